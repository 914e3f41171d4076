/*
 * Runs manifest and file downloads on new background threads and reports their results to native
 * code. The static CheckToDownload and OnDownloadFile enter the lazily created singleton. Init
 * must run first: both paths prefix m_rootPath, which is null until then, so a path would begin
 * with "null". As the callback for file downloads, it forwards each event as progress or as an
 * error depending on its HTTP code.
 */
package com.netease.betastudio;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import jp.quaroto.com.NtDownloadCallbackInterface;
import jp.quaroto.com.NtDownloadInfo;
import jp.quaroto.com.NtDwonloadConst;
import jp.quaroto.com.utils.DeviceUtil;

public class NtPatchDownloadMgr implements NtDownloadCallbackInterface {
    private static NtPatchDownloadMgr single = null;
    private static String TAG = "NtPatchDownloadMgr";
    public static String ServerUrl = "/client/ma78/cdn/AssetBundles/Android";
    public static String VersionUrl = "/client/ma78/cdn/version/Android";
    private final String ManifestName = "version_android";
    private final String BaseResUrl = "http://192.168.45.225";

    ArrayList<NtDownloadInfo> m_NeedDownloadList = new ArrayList<NtDownloadInfo>();

    public static NtPatchDownloadMgr getInstance() {
        if (single == null) {
            single = new NtPatchDownloadMgr();
        }
        return single;
    }

    public String m_rootPath;

    private NtPatchDownloadMgr() {

    }

    static Context mContext;
    static NtDwonloadConst.DownloadState m_downloadState =
            NtDwonloadConst.DownloadState.None;

    public static void CheckToDownload(String versionUrl, String savePath) {
        getInstance().OnDownloadManifest(versionUrl, savePath);
    }

    public static void OnDownloadFile(String url, String savePath, String fileName, String md5) {
        getInstance().DownloadFile(url, savePath, fileName, md5);
    }

    public void Init(Context context) {
        mContext = context;
        m_rootPath = DeviceUtil.getInnerSDCardPath();
    }

    String m_versionUrl;
    String m_savePath;

    /**
     * Records the URL and path and returns at once; the check runs on its own thread, so callers
     * never wait on the network.
     */
    public void OnDownloadManifest(final String versionUrl, final String savePath) {
        m_versionUrl = versionUrl;
        m_savePath = savePath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                OnBeginCheckManifest(versionUrl, savePath);
            }
        }).start();
    }

    /**
     * The old manifest is deleted first so the new download is written into a fresh file; failures
     * to delete are ignored.
     */
    public void OnBeginCheckManifest(String url, String savePath) {
        final String SavePath = m_rootPath + savePath;

        try
        {
            File tempFile = new File(SavePath);
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
        catch(Exception e) {

        }

        // An empty md5 writes straight to SavePath and skips the hash check, and the null callback
        // means no progress events.
        Boolean download = NtDownloadHttp.downloadFile(url, SavePath, "", null);
        if (download) {
            File file = new File(SavePath);
            int line = 1;
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                StringBuffer sb = new StringBuffer();
                String lineText;
                // Blank lines are dropped and each kept line gets a CRLF ending, so "a", "", "b"
                // becomes "a\r\nb\r\n".
                while ((lineText = reader.readLine()) != null) {
                    System.out.println("line" + line + ":" + lineText);
                    if (!lineText.isEmpty()) {
                        lineText += "\r\n";
                        sb.append(lineText);
                    }
                    line++;
                }
                String content = sb.toString();
                System.out.println("All Str:" + content);
                // Native code receives 200 with the text, 103 if reading the saved file fails, or
                // 102 if the download failed.
                nativeOnDownloadServerContent(url, 200, content);
            } catch (Exception e) {
                nativeOnDownloadServerContent(url, 103, "");
            }
        } else {
            nativeOnDownloadServerContent(url, 102, "");
        }
    }

    public native void nativeOnDownloadFile(String fileName, boolean success);

    public native void nativeOnDownloadError(String fileName, int errorCode);

    public native void nativeOnDownloadProgress(String fileName, long hasDowndLen, long totalLen);

    public native void nativeOnDownloadServerContent(String url, int code, String ret);

    String m_Url;

    String m_SavePath;

    String m_FileName;

    String m_Md5;

    /**
     * The fields record the last request, but the thread uses its own captured arguments, so a
     * later call overwriting the fields does not change a download already started.
     */
    public void DownloadFile(final String url, final String savePath, final String fileName, final String md5) {
        m_Url = url;
        m_SavePath = m_rootPath + savePath;
        m_FileName = fileName;
        m_Md5 = md5;
        new Thread(new Runnable() {
            @Override
            public void run() {
                InnerDownloadFile(url, m_rootPath + savePath, fileName, md5);

            }
        }).start();
    }

    /**
     * Reports only success or failure per file; progress and error codes arrive separately through
     * the callback methods below.
     */
    private void InnerDownloadFile(String url, String savePath, String fileName, String md5) {
        Boolean download =
                NtDownloadHttp.downloadFile(url, savePath, md5, this);
        if (!download) {
            nativeOnDownloadFile(fileName, false);
        } else {
            nativeOnDownloadFile(fileName, true);
        }
    }

    String m_curFileName;
    long m_curFileSize;
    long m_totalSize;
    int m_code;

    /**
     * Codes other than 200 and 206 go to nativeOnDownloadError. Progress events from downloadFile
     * carry 200 or 206, because it reads the body only after one of those codes.
     */
    void ProgessdownloadFile(String fileName, long hasDowndLen, long totalLen, int code) {
        m_curFileName = fileName;
        m_curFileSize = hasDowndLen;
        m_totalSize = totalLen;
        m_code = code;
        if (m_code != HttpURLConnection.HTTP_OK &&
                m_code != HttpURLConnection.HTTP_PARTIAL) {
            nativeOnDownloadError(m_curFileName, m_code);
        } else {
            nativeOnDownloadProgress(m_curFileName, m_curFileSize, m_totalSize);
        }
    }

    int m_currentTotalDownloadSize = 0;
    int m_currentHasDownloadSize = 0;
    int m_currentIndex = 0;

    @Override
    public void OnDownloadBegin(String fileName, long hasDowndLen, long totalLen,
            int code) {
        ProgessdownloadFile(fileName, hasDowndLen, totalLen, code);
    }

    @Override
    public void OnDownloadProgress(String fileName, long hasDowndLen, long totalLen,
            int code) {
        ProgessdownloadFile(fileName, hasDowndLen, totalLen, code);
    }

    @Override
    public void OnDownloadFinished(String fileName, long hasDowndLen, long totalLen,
            int code) {
        // A successful finish sends nothing here, since InnerDownloadFile reports the outcome.
        // Error codes include downloadFile's 400, 401 and 500 as well as HTTP statuses.
        if (code != HttpURLConnection.HTTP_OK &&
                code != HttpURLConnection.HTTP_PARTIAL) {
            nativeOnDownloadError(fileName, code);
        }
    }
}
