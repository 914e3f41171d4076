/*
 * Drives NtPatchDownloadMgr and NtDownloadHttp against local HTTP servers that GameTestBase
 * provides and checks what reaches the engine through the recorded native calls. Each test serves
 * its own files, starts downloads through the manager's entry points or
 * NtDownloadHttp.downloadFile directly, then waits for the call that ends the download. Files land
 * under DeviceUtil's inner storage path, which the resume and content checks also read back.
 */
package com.netease.betastudio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.obririx.GameTestBase;
import jp.quaroto.com.utils.DeviceUtil;

import org.junit.Test;

/** The patch downloads' failures, resume and redirect (NtPatchDownloadMgr over NtDownloadHttp). */
public class NtPatchDownloadMgrTest extends GameTestBase {
    /**
     * Every test serves this one payload, and its MD5 is what the downloads are told to expect.
     */
    private final byte[] patch = "patch data, long enough to be split in two".getBytes();

    @Test
    public void aMissingFileReportsItsErrorOnce() throws Exception {
        start();
        // An empty map, so every path on this server is missing.
        String base = serve(new HashMap<String, byte[]>());
        NtPatchDownloadMgr.CheckToDownload(base + "/version", "version.txt");
        awaitCall("nativeOnDownloadServerContent(\"" + base + "/version\", 102, \"\")");

        NtPatchDownloadMgr.OnDownloadFile(base + "/x.bin", "x.bin", "x.bin", md5(patch));
        awaitCall("nativeOnDownloadFile(\"x.bin\", false)");
        // Exactly one 404 report is required, so an error reported twice for one download fails.
        assertEquals(1, Collections.frequency(calls(), "nativeOnDownloadError(\"x.bin\", 404)"));
    }

    @Test
    public void aWrongMd5FailsAndKeepsNoFile() throws Exception {
        start();
        Map<String, byte[]> files = new HashMap<>();
        files.put("/b.bin", patch);
        String base = serve(files);
        // The expected MD5 is that of other bytes, so the full download cannot match it.
        NtPatchDownloadMgr.OnDownloadFile(base + "/b.bin", "b.bin", "b.bin", md5("other".getBytes()));
        awaitCall("nativeOnDownloadFile(\"b.bin\", false)");
        assertTrue(calls().contains("nativeOnDownloadError(\"b.bin\", 401)"));
        // The target path must not exist after the MD5 mismatch.
        assertFalse(new File(DeviceUtil.getInnerSDCardPath() + "b.bin").exists());
    }

    /** A path with no folder in it: the file cannot be made, and the engine hears of the failure. */
    @Test
    public void aFileThatCannotBeMadeReportsAnError() throws Exception {
        start();
        Map<String, byte[]> files = new HashMap<>();
        files.put("/g.bin", patch);
        String base = serve(files);
        // The error must also reach the engine through the manager passed here, not only the false
        // return.
        assertFalse(NtDownloadHttp.downloadFile(base + "/g.bin", "g.bin", "", NtPatchDownloadMgr.getInstance()));
        assertTrue(calls().contains("nativeOnDownloadError(\"g.bin\", 401)"));
    }

    @Test
    public void aPartialFileResumes() throws Exception {
        start();
        Map<String, byte[]> files = new HashMap<>();
        files.put("/c.bin", patch);
        String base = serve(files);
        String md5 = md5(patch);
        // The partial file sits at the target path plus ".v" and the MD5, so the download finds it
        // under the name it uses while in progress.
        File partial = new File(DeviceUtil.getInnerSDCardPath() + "c.bin.v" + md5);
        partial.getParentFile().mkdirs();
        // Only the first 10 bytes are present, so a correct final file needs the rest added to
        // them.
        Files.write(partial.toPath(), Arrays.copyOf(patch, 10));
        NtPatchDownloadMgr.OnDownloadFile(base + "/c.bin", "c.bin", "c.bin", md5);
        awaitCall("nativeOnDownloadFile(\"c.bin\", true)");
        // The finished file holds the whole payload, with no bytes doubled or missing at the
        // 10-byte seam.
        assertArrayEquals(patch, Files.readAllBytes(new File(DeviceUtil.getInnerSDCardPath() + "c.bin").toPath()));
    }

    @Test
    public void filesAskedAtOnceEachDownload() throws Exception {
        start();
        Map<String, byte[]> files = new HashMap<>();
        for (int i = 0; i < 4; i++) {
            files.put("/f" + i, patch);
        }
        String base = serve(files);
        // All four downloads are started before any is waited for, so they overlap.
        for (int i = 0; i < 4; i++) {
            NtPatchDownloadMgr.OnDownloadFile(base + "/f" + i, "f" + i, "f" + i, md5(patch));
        }
        for (int i = 0; i < 4; i++) {
            awaitCall("nativeOnDownloadFile(\"f" + i + "\", true)");
            assertArrayEquals(patch, Files.readAllBytes(new File(DeviceUtil.getInnerSDCardPath() + "f" + i).toPath()));
        }
    }

    /** A redirect the connection does not follow itself (one to another scheme, on a device). */
    @Test
    public void aRedirectIsFollowedToTheFile() throws Exception {
        String base = serve(exchange -> {
            // /old answers 302 with Location pointing at /new on the same host; /new answers 200
            // with the payload. Its Location header is set too but plays no part.
            boolean old = exchange.getRequestURI().getPath().equals("/old");
            exchange.getResponseHeaders().set("Location", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/new");
            // A length of -1 tells the server API there is no body.
            exchange.sendResponseHeaders(old ? 302 : 200, old ? -1 : patch.length);
            if (!old) {
                exchange.getResponseBody().write(patch);
            }
            exchange.close();
        });
        File file = new File(record.getParentFile(), record.getName() + ".bin");
        // setFollowRedirects is static and applies to every HttpURLConnection, so downloadFile has
        // to follow the Location itself. The finally block restores it so later tests keep the
        // default.
        HttpURLConnection.setFollowRedirects(false);
        try {
            // The MD5 is given so the content is verified; with a null manager nothing is reported
            // to the engine.
            assertTrue(NtDownloadHttp.downloadFile(base + "/old", file.getPath(), md5(patch), null));
        } finally {
            HttpURLConnection.setFollowRedirects(true);
        }
        assertArrayEquals(patch, Files.readAllBytes(file.toPath()));
    }
}
