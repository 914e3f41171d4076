package jp.quaroto.com;

import android.content.Context;

import jp.quaroto.com.utils.DeviceUtil;

/** The game's download manager: one instance, set up with the activity and the storage root. */
public class NtDownloadMgr {
    private static NtDownloadMgr single = null;

    public static NtDownloadMgr getInstance() {
        if (single == null) {
            single = new NtDownloadMgr();
        }
        return single;
    }

    static Context mContext;
    public String m_rootPath;

    private NtDownloadMgr() {
    }

    public void Init(Context context) {
        mContext = context;
        m_rootPath = DeviceUtil.getInnerSDCardPath();
    }
}
