package jp.quaroto.com;

/** One file of a download list (the download managers keep lists of them). */
public class NtDownloadInfo {
}
