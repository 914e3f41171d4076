package com.netease.mpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.netease.mpay.intent.Result;
import com.netease.mpay.params.game.GameInfo;
import com.netease.mpay.task.core.HttpTask;
import com.netease.mpay.widget.RIdentifier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import loginserver.LoginServer;

/**
 * What the login SDK's tests start from: a caller activity, and the login server stand-in on
 * loopback with the SDK's server address pointed at it.
 */
public abstract class SdkTestBase {
    public static final String GAME = "g100";
    protected final GameInfo game = new GameInfo(GAME, "u1");
    protected LoginServer server;
    protected FragmentActivity activity;

    @Before
    public void startServer() throws Exception {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        RIdentifier.init(activity);
        serve(new File("stubs/loginserver/seed.json"));
    }

    /** (Re)starts the server from a seed file. */
    protected void serve(File seed) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new LoginServer(0, seed);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData
                .putString(HttpTask.SERVER_KEY, "http://127.0.0.1:" + server.port());
    }

    /** Posts a form to the server (path, then fields and values) as the SDK's tasks do. */
    protected JSONObject post(String path, String... fields) throws Exception {
        Map<String, String> form = new HashMap<String, String>();
        for (int i = 0; i < fields.length; i += 2) {
            form.put(fields[i], fields[i + 1]);
        }
        return HttpTask.request(activity, GAME, path, form);
    }

    /** The result a finished screen set. */
    protected static Result result(Activity host) {
        return Result.from(shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
