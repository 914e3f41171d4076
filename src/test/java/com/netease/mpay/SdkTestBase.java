package com.netease.mpay;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.netease.mpay.params.game.GameInfo;
import com.netease.mpay.task.core.HttpTask;
import com.netease.mpay.widget.RIdentifier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.File;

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

    @After
    public void stopServer() {
        server.stop();
    }
}
