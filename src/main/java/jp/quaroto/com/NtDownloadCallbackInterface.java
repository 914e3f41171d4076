package jp.quaroto.com;

/** What a download reports to its owner: the file, the bytes held so far, the total and the HTTP status. */
public interface NtDownloadCallbackInterface {
    void OnDownloadBegin(String fileName, long hasDowndLen, long totalLen, int code);

    void OnDownloadProgress(String fileName, long hasDowndLen, long totalLen, int code);

    void OnDownloadFinished(String fileName, long hasDowndLen, long totalLen, int code);
}
