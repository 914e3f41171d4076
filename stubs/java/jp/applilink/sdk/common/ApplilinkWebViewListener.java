/* Stand-in for the Applilink ad SDK's ad-area listener (not served), as AppliLink implements it. */
package jp.applilink.sdk.common;

public interface ApplilinkWebViewListener {
    void OnOpened();

    void OnClosedWithError(int errorCode, String errorMessage);

    void OnFailedOpen(Throwable cause);

    void OnClosed();
}
