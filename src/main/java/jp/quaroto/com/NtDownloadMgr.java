package jp.quaroto.com;

import android.content.Context;

/**
 * The game's download manager: one instance, set up with the activity. The downloads themselves
 * run in NtPatchDownloadMgr and NtDownloadHttp; nothing reads back what this one is set up with.
 */
public class NtDownloadMgr {
    private static NtDownloadMgr single = null;

    public static NtDownloadMgr getInstance() {
        if (single == null) {
            single = new NtDownloadMgr();
        }
        return single;
    }

    private NtDownloadMgr() {
    }

    public void Init(Context context) {
    }
}
