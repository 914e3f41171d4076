package com.netease.mpay.task.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.netease.mpay.storage.LocalStore;
import com.netease.mpay.task.core.error.ErrorCode;
import com.netease.mpay.widget.RIdentifier;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the login server. Its address is the meta-data SERVER_KEY of the app's manifest.
 * Each request posts a form with the game id and this device's client id to the server's path and
 * reads a JSON answer, which names the ErrorCode of a refusal in "error" with the "message" to
 * show. execute() sends it off the main thread and hands the answer to onAnswer, or the failure to
 * onFailure, on the main thread.
 */
public abstract class HttpTask {
    public static final String SERVER_KEY = "com.netease.mpay.LOGIN_SERVER";

    protected final Context context;
    protected final String gameId;
    private final String path;
    protected final Map<String, String> form = new LinkedHashMap<String, String>();

    protected HttpTask(Context context, String gameId, String path) {
        this.context = context;
        this.gameId = gameId;
        this.path = path;
    }

    protected abstract void onAnswer(JSONObject answer) throws JSONException;

    protected abstract void onFailure(ErrorCode code, String message);

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject answer = request(context, gameId, path, form);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                onAnswer(answer);
                            } catch (JSONException e) {
                                onFailure(ErrorCode.ERR_SERVER, e.getMessage());
                            }
                        }
                    });
                } catch (final TaskException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onFailure(e.code, e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Sends the request on the calling thread. A request that does not get through fails with
     * ERR_RETRY, an answer that is no JSON with ERR_SERVER, each with the SDK's message for it.
     */
    public static JSONObject request(Context context, String gameId, String path, Map<String, String> form) throws TaskException {
        JSONObject answer;
        try {
            String base = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(SERVER_KEY);
            StringBuilder body = new StringBuilder("game_id=").append(URLEncoder.encode(gameId, "UTF-8"))
                    .append("&client_id=").append(new LocalStore(context, gameId).userInfoStore().load().clientId);
            for (Map.Entry<String, String> field : form.entrySet()) {
                if (field.getValue() != null) {
                    body.append('&').append(field.getKey()).append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "/" + path).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new TaskException(ErrorCode.ERR_RETRY, context.getString(RIdentifier.string.networkErrServerStatus));
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            in.close();
            answer = new JSONObject(text.toString("UTF-8"));
        } catch (IOException | PackageManager.NameNotFoundException e) {
            throw new TaskException(ErrorCode.ERR_RETRY, context.getString(RIdentifier.string.networkErrRetriable));
        } catch (JSONException e) {
            throw new TaskException(ErrorCode.ERR_SERVER, context.getString(RIdentifier.string.networkErrDataParsing));
        }
        if (answer.has("error")) {
            throw new TaskException(ErrorCode.valueOf(answer.optString("error")), answer.optString("message"));
        }
        return answer;
    }

    public static class TaskException extends Exception {
        public final ErrorCode code;

        TaskException(ErrorCode code, String message) {
            super(message);
            this.code = code;
        }
    }
}
