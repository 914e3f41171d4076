/*
 * The tests drive HttpRequest against a loopback server from the base class. Each test sends a
 * request and then polls GetState from the test thread while the request runs elsewhere, until it
 * reaches at least S_COMPLETE. The cases are an in-memory GET, a gzipped POST carrying a cookie, a
 * download resumed from a partial temp file with and without range support, failures and a cancel
 * mid-receive.
 */
package jp.obririx.android.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import jp.obririx.GameTestBase;

import org.junit.Test;

/** HttpRequest, polled through GetState as the engine does. */
public class HttpRequestTest extends GameTestBase {
    /**
     * This polls every 50 ms, 100 times at most (5 s), and returns the state reached either way. A
     * request still running then fails the caller's assertEquals instead of hanging.
     */
    private static int await(HttpRequest request) throws InterruptedException {
        for (int i = 0; i < 100 && request.GetState() < HttpRequest.S_COMPLETE; i++) {
            Thread.sleep(50);
        }
        return request.GetState();
    }

    /**
     * Only the path /data is served, and any other path gets a 404 from the base class's server.
     */
    private String serveFile(byte[] data) throws Exception {
        Map<String, byte[]> files = new HashMap<>();
        files.put("/data", data);
        return serve(files);
    }

    @Test
    public void getsIntoMemory() throws Exception {
        String base = serveFile("hello".getBytes());
        HttpRequest request = new HttpRequest(1);
        // A return of 0 means the request was accepted. The result itself arrives later through
        // GetState.
        assertEquals(0, request.SendRequest(base + "/data", null, "a=1".getBytes(), false));
        assertEquals(HttpRequest.S_COMPLETE, await(request));
        assertEquals(200, request.GetStatusCode());
        // Only the first GetReceiveDataLength bytes of the receive buffer are content.
        assertEquals("hello", new String(request.GetReceiveData(), 0, request.GetReceiveDataLength()));
        // A read timeout of 600000 ms is 10 minutes.
        assertTrue(request.GetLog().contains("setReadTimeout 600000 msec"));
    }

    @Test
    public void postsGzippedDataWithTheSessionCookie() throws Exception {
        // The handler gunzips the body and echoes the Cookie header before it. A reply of "sid=5
        // q=1" therefore proves that the second argument went out as the Cookie and that the body
        // arrived still gzipped as the test built it.
        String base = serve(exchange -> {
            byte[] body = new GZIPInputStream(exchange.getRequestBody()).readAllBytes();
            byte[] reply = (exchange.getRequestHeaders().getFirst("Cookie") + " " + new String(body)).getBytes();
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
        try (OutputStream out = new GZIPOutputStream(gzipped)) {
            out.write("q=1".getBytes());
        }
        HttpRequest request = new HttpRequest(0);
        request.SendRequest(base + "/api", "sid=5", gzipped.toByteArray(), true);
        assertEquals(HttpRequest.S_COMPLETE, await(request));
        assertEquals("sid=5 q=1", new String(request.GetReceiveData(), 0, request.GetReceiveDataLength()));
    }

    /**
     * The file is 20 bytes, so resuming after 8 leaves 12 to fetch.
     */
    private static final byte[] FILE = "0123456789abcdefghij".getBytes();

    /** Downloads base/data, with the first 8 bytes of FILE already in the temp file; returns the file saved. */
    private static byte[] resume(String base, int status) throws Exception {
        String dir = Files.createTempDirectory("http").toString() + File.separator;
        // The partial temp file is named "f" plus TMP_FILE_SUFFIX in the temp path, holding bytes
        // 0 to 7 of FILE.
        Files.write(new File(dir + "f" + HttpRequest.TMP_FILE_SUFFIX).toPath(), Arrays.copyOf(FILE, 8));
        HttpRequest request = new HttpRequest(0);
        request.SetFilePath(dir);
        request.SetTmpFilePath(dir);
        request.SetSaveFileName("f", ".bin");
        request.SendRequest(base + "/data", null, null, false);
        assertEquals(HttpRequest.S_COMPLETE, await(request));
        assertEquals(status, request.GetStatusCode());
        // The finished download is read from the save name plus its extension, "f.bin".
        return Files.readAllBytes(new File(dir + "f.bin").toPath());
    }

    @Test
    public void resumesADownloadIntoAFile() throws Exception {
        // The base server honours "bytes=8-" with a 206 response carrying bytes 8 to 19. Appending
        // them to the 8 kept bytes gives all 20.
        assertArrayEquals(FILE, resume(serveFile(FILE), 206));
    }

    @Test
    public void aServerThatIgnoresTheRangeSendsTheWholeFileInstead() throws Exception {
        String base = serve(exchange -> {
            exchange.sendResponseHeaders(200, FILE.length);
            exchange.getResponseBody().write(FILE);
            exchange.close();
        });
        // The 200 response carries all 20 bytes, and an equal result shows they replaced the
        // partial file rather than being appended to it (that would give 28 bytes).
        assertArrayEquals(FILE, resume(base, 200));
    }

    @Test
    public void failuresEndInTheErrorState() throws Exception {
        HttpRequest badUrl = new HttpRequest(0);
        // A URL without a scheme fails at once: -1 is returned and the state is already S_ERROR,
        // with no polling needed.
        assertEquals(-1, badUrl.SendRequest("no scheme", null, null, false));
        assertEquals(HttpRequest.S_ERROR, badUrl.GetState());

        HttpRequest missing = new HttpRequest(0);
        missing.SendRequest(serveFile(new byte[1]) + "/missing", null, null, false);
        assertEquals(HttpRequest.S_ERROR, await(missing));
        // A 404 ends in S_ERROR with the status code still readable.
        assertEquals(404, missing.GetStatusCode());
    }

    @Test
    public void cancelStopsAReceivingRequest() throws Exception {
        String base = serve(exchange -> {
            // A length of 0 makes the response chunked with no set end. Flushing 100 bytes lets
            // the client start receiving, and the 500 ms sleep keeps the response open.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[100]);
            exchange.getResponseBody().flush();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.close();
        });
        HttpRequest request = new HttpRequest(0);
        request.SendRequest(base + "/slow", null, null, false);
        // This waits up to about 1 s, in 10 ms steps, so that Cancel lands while data is being
        // received.
        for (int i = 0; i < 100 && request.GetState() < HttpRequest.S_RECEIVING; i++) {
            Thread.sleep(10);
        }
        request.Cancel();
        assertEquals(HttpRequest.S_CANCELED, await(request));
    }
}
