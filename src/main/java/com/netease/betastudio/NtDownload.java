/*
 * Fetches a URL's body as text with a GET and reports the result to native code through
 * nativeGetText. That call runs on every path, success or failure, after the connection is closed.
 */
package com.netease.betastudio;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NtDownload {

    final static int BUFFER_SIZE = 1024;

    /**
     * Reads the stream to its end in 1024-byte chunks and decodes the whole buffer as UTF-8 at
     * once, so a multi-byte character split across two chunks still decodes correctly.
     */
    public static String InputStreamTOString(InputStream in) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] data = new byte[BUFFER_SIZE];
        int count = -1;
        while ((count = in.read(data, 0, BUFFER_SIZE)) != -1)
            outStream.write(data, 0, count);

        data = null;
        return new String(outStream.toByteArray(), "UTF-8");
    }

    public static void GetText(final int requestId, final String fileUrl) {
        HttpURLConnection conn = null;
        String ret = null;
        int code = 0;

        try {
            URL url = new URL(fileUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.connect();

            code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                ret = InputStreamTOString(new DataInputStream(conn.getInputStream()));
            }
        } catch (Exception e) {
            System.out.println("这是异常！");
        } finally {
            if (conn != null)
                conn.disconnect();
        }

        // code stays 0 if connecting throws, and ret stays null for any non-200 response or
        // exception, so native code can tell these cases apart.
        nativeGetText(requestId, fileUrl, code, ret);
    }

    private static native void nativeGetText(int requestId, String url, int code, String ret);
}
