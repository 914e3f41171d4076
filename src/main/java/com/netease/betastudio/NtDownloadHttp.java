/*
 * Downloads files over HTTP to local paths with resume and MD5 checking, and separately fetches a
 * text response from a URL. downloadFile opens a connection through ConfitHttpUrlConnection,
 * writes the body into a temp file starting at the length already on disk, and reports progress to
 * an optional callback. It then verifies and renames the file, and reports a final code through
 * OnDownloadFinished in its finally block. The static m_currentDownloadSize is shared by every
 * download and only grows, in whole kilobytes.
 */
package com.netease.betastudio;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jp.quaroto.com.NtDownloadCallbackInterface;

public class NtDownloadHttp {
    /**
     * Running total in kilobytes across all calls to downloadFile; nothing in this class resets
     * it.
     */
    public static int m_currentDownloadSize = 0;
    final String TAG = "NtDownloadHttp";

    private NtDownloadHttp() {

    }

    private static NtDownloadHttp single = null;

    public static NtDownloadHttp getInstance() {
        if (single == null) {
            single = new NtDownloadHttp();
        }
        return single;
    }

    public static int GetCurrentDownloadSize() {
        return m_currentDownloadSize;
    }

    /**
     * Returns 0 when the file is absent, so a first download starts at offset zero and sends no
     * Range header.
     */
    private static long getFileSize(String filePath) throws IOException {
        long tempFileSize = 0;
        File file = new File(filePath);
        if (file.exists()) {
            tempFileSize = file.length();
        }
        return tempFileSize;
    }

    /**
     * Streams the file through MD5 in 8 KB blocks and formats each digest byte as two lowercase
     * hex digits, for example 0x0a as "0a", giving a fixed 32-character string. A missing
     * algorithm is rethrown as IOException so callers handle one exception type.
     */
    private static String getFileMd5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e.toString());
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * A positive downloadLen adds a Range header from that offset onward, so 4096 gives
     * "bytes=4096-" and the server may answer 206 with only the remainder. connect() runs here so
     * callers can read the response code right away.
     */
    public static HttpURLConnection ConfitHttpUrlConnection(String connecUrl, long downloadLen)
            throws IOException {
        //prepare connect
        URL url = new URL(connecUrl);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("connection", "Keep-Alive");
        httpURLConnection.setDoInput(true);
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setRequestProperty("Content-type", "application/x-java-serialized-object");
        httpURLConnection.setRequestProperty("Charset", "UTF-8");
        if (downloadLen > 0) {
            httpURLConnection.setRequestProperty("Range", "bytes=" + downloadLen + "-");
        }
        httpURLConnection.connect();
        return httpURLConnection;
    }

    /**
     * Returns true only when the body was fully written and, for a non-empty md5, the hash matched
     * and the file was moved to savePath. The code sent to OnDownloadFinished is the HTTP status
     * for answers other than 200/206. It is 400 for a malformed URL, 401 for other IO errors or
     * any other throwable, and 500 when the IO error text contains ENETUNREACH.
     */
    public static boolean downloadFile(String urlPath, String savePath, String md5,
            NtDownloadCallbackInterface callBack) {
        int code = -1;
        // The text after the last slash labels this download in callbacks; a path with no slash is
        // used whole.
        String fileName = savePath.substring(savePath.lastIndexOf("/") + 1);
        long totalLen = 0;
        boolean downloadSuccess = false;
        long downloadLen = 0;
        long hasDowndLen = 0;
        String tempFilePath = savePath;
        /* get connection url */
        try {
            //generate temp name
            if (md5 != "" && !md5.isEmpty()) {
                // With an md5, data goes to savePath plus ".v" plus the hash, so a partial file
                // left by an earlier run with the same hash is resumed from its current length.
                // Without one, the target itself is written from offset 0.
                tempFilePath = tempFilePath + ".v" + md5;
                hasDowndLen = getFileSize(tempFilePath);
            }
            HttpURLConnection httpURLConnection = ConfitHttpUrlConnection(urlPath, hasDowndLen);
            code = httpURLConnection.getResponseCode();
            //if redirect
            if (code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP) {
                String location = httpURLConnection.getHeaderField("Location");
                httpURLConnection = ConfitHttpUrlConnection(location, hasDowndLen);
                code = httpURLConnection.getResponseCode();
            }
            //Downloading is not ready
            if (code != HttpURLConnection.HTTP_OK &&
                    code != HttpURLConnection.HTTP_PARTIAL) {
                return false;
            }
            //the server sent the whole file, not the rest of it
            if (code == HttpURLConnection.HTTP_OK) {
                // A 200 means the server sent the whole file and ignored the range, so writing
                // restarts at offset 0.
                hasDowndLen = 0;
            }
            // getContentLength returns -1 when the length is unknown, and then totalLen stays -1.
            // Otherwise the resumed bytes are added: 1000 bytes on disk plus a 206 of 500 gives
            // 1500.
            totalLen = httpURLConnection.getContentLength();
            if (totalLen >= 0) {
                totalLen += hasDowndLen;
            }
            BufferedInputStream bin = new BufferedInputStream(httpURLConnection.getInputStream());
            File file = new File(tempFilePath);
            //create dirs while the dirs is not exists
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            RandomAccessFile writeFile = new RandomAccessFile(file, "rw");
            // Writing starts at the resume offset, so the bytes already on disk before it are
            // kept.
            writeFile.seek(hasDowndLen);

            byte[] buf = new byte[2048];
            int size;
            // Resumed bytes count toward the kilobyte total before any new data is read.
            m_currentDownloadSize += hasDowndLen / 1024;
            downloadLen += hasDowndLen;
            try {
                while ((size = bin.read(buf)) != -1) {
                    downloadLen += size;
                    writeFile.write(buf, 0, size);
                    // Adds only the kilobyte boundaries this chunk crossed, so the counter tracks
                    // whole kilobytes without drift. Going from 1000 to 3048 bytes gives 3048/1024
                    // - 1000/1024 = 2 - 0 = 2.
                    m_currentDownloadSize += downloadLen / 1024 - (downloadLen - size) / 1024;
                    if (callBack != null) {
                        callBack.OnDownloadProgress(fileName, downloadLen, totalLen, code);
                    }
                }
            } finally {
                bin.close();
                writeFile.close();
            }
            // Verification runs only when a temp name was used. A mismatched file is deleted, so
            // the next attempt downloads from scratch instead of resuming bad data.
            if (!savePath.equals(tempFilePath)) {
                if (!md5.equalsIgnoreCase(getFileMd5(file))) {
                    file.delete();
                    throw new IOException("md5 mismatch: " + fileName);
                }
                // Any existing file at savePath is removed before the temp file is renamed onto
                // it.
                File oldFile = new File(savePath);
                if (oldFile.exists()) {
                    oldFile.delete();
                }
                file.renameTo(new File(savePath));
            }
            downloadSuccess = true;
            callBack.OnDownloadProgress(fileName, downloadLen, totalLen, code);
        } catch (MalformedURLException e) {
            code = 400;
            downloadSuccess = false;
        } catch (IOException e) {
            downloadSuccess = false;
            code = 401;
            // An unreachable network is reported as 500, distinct from other IO failures.
            if (e.toString().indexOf("ENETUNREACH") != -1) {
                code = 500;
            }
        } catch (Throwable e) {
            code = 401;
        } finally {
            if (callBack != null) {
                callBack.OnDownloadFinished(fileName, downloadLen, totalLen, code);
            }
        }
        return downloadSuccess;
    }

    /**
     * POSTs with no body and 30-second timeouts, and returns the response text on a 200. It
     * returns an empty string for an empty URL, a non-200 answer or any exception, and null if
     * streamToString fails.
     */
    public String GetServerUrlList(String Url) {
        String result = "";
        HttpURLConnection urlConn = null;
        try {
            if (Url.isEmpty()) {
                return result;
            }
            URL url = new URL(Url);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setConnectTimeout(30 * 1000);
            urlConn.setReadTimeout(30 * 1000);
            urlConn.setDoOutput(true);
            urlConn.setDoInput(true);
            urlConn.setUseCaches(false);
            urlConn.setRequestMethod("POST");
            urlConn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            urlConn.setRequestProperty("Connection", "Keep-Alive");
            urlConn.setRequestProperty("Charset", "UTF-8");
            urlConn.connect();

            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = urlConn.getInputStream();
                result = streamToString(in);
            }
        } catch (Exception e) {
        } finally {
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }
        return result;
    }

    /**
     * Decodes with the platform default charset rather than a named one, closes the input stream,
     * and returns null if reading fails.
     */
    public String streamToString(InputStream is) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.close();
            is.close();
            return new String(baos.toByteArray());
        } catch (Exception e) {
            return null;
        }
    }
}
