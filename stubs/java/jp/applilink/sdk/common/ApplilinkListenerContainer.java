/* Stand-in for the Applilink ad SDK's listener container (not served): passed to ApplilinkWebViewListener3. */
package jp.applilink.sdk.common;

public class ApplilinkListenerContainer {
}
