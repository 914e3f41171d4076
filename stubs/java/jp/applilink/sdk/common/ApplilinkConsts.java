/* Stand-in for the Applilink ad SDK's constants (not served), as AppliLink uses them. */
package jp.applilink.sdk.common;

public class ApplilinkConsts {
    public enum Environment { SANDBOX, RELEASE }

    public enum AdModel { AREA_RECTANGLE, LIST }

    public enum AdVerticalAlign { MIDDLE }
}
