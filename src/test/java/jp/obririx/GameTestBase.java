package jp.obririx;

import static org.junit.Assert.assertTrue;

import com.netease.betastudio.NtSdk;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * What the game's tests share: one Robolectric configuration (the engine stand-in's native library
 * loads in one class loader only), the engine's record, the started activity and a loopback server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected File record;
    private HttpServer server;

    /**
     * The game sets its SDKs up once a process; the tests share one, so each starts as a new
     * process would.
     */
    @Before
    public void recordEngineCalls() throws Exception {
        record = File.createTempFile("engine", ".txt");
        System.setProperty("engine.record", record.getPath());
        for (Field field : new Field[] {NtSdk.class.getDeclaredField("sInstance"), GameHelperManager.class.getDeclaredField("uniSDK")}) {
            field.setAccessible(true);
            field.set(GameHelperManager.GetInst(), null);
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    protected static NativeLibLoader start() {
        return Robolectric.buildActivity(NativeLibLoader.class).setup().get();
    }

    protected static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    protected List<String> calls() throws IOException {
        return Files.readAllLines(record.toPath());
    }

    /** Waits at most 5 s for a call that a worker thread makes. */
    protected void awaitCall(String call) throws Exception {
        for (int i = 0; i < 100 && !calls().contains(call); i++) {
            Thread.sleep(50);
        }
        assertTrue(calls().toString(), calls().contains(call));
    }

    /** Serves on loopback until the test ends; returns the server's base URL. */
    protected String serve(HttpHandler handler) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", handler);
        server.start();
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** Serves the given files by path, from a "Range: bytes=N-" offset when asked (206); others 404. */
    protected String serve(final Map<String, byte[]> files) throws IOException {
        return serve(exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(from > 0 ? 206 : 200, body.length - from);
                exchange.getResponseBody().write(body, from, body.length - from);
            }
            exchange.close();
        });
    }
}
