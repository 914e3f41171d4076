/* Stand-in for the Applilink ad SDK's result handler (not served), as AppliLink implements it. */
package jp.applilink.sdk.common.network;

public interface ApplilinkNetworkHandler {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
