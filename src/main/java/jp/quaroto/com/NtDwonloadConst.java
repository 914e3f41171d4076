package jp.quaroto.com;

public class NtDwonloadConst {
    /** The state of a download manager. */
    public enum DownloadState {
        None
    }
}
