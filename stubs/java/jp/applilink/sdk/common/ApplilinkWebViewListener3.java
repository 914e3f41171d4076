/* Stand-in for the Applilink ad SDK's app-list listener (not served), as AppliLink implements it. */
package jp.applilink.sdk.common;

/**
 * Listener for the app list; in this stub, RecommendNetwork.openAppList only ever calls
 * onFailedOpen.
 */
public interface ApplilinkWebViewListener3 {
    void onOpened(ApplilinkListenerContainer container);

    void onLoaded(ApplilinkListenerContainer container);

    void onFailed(ApplilinkListenerContainer container, int errorCode, String errorMessage, Throwable cause);

    void onClosed(ApplilinkListenerContainer container);

    void onClosedWithError(ApplilinkListenerContainer container, int errorCode, String errorMessage);

    void onFailedOpen(ApplilinkListenerContainer container, int errorCode, String errorMessage, Throwable cause);

    void onSoundUseStarted(ApplilinkListenerContainer container);

    void onSoundUseFinished(ApplilinkListenerContainer container);
}
