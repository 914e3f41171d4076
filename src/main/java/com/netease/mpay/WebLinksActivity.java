package com.netease.mpay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.mpay.intent.BaseArgs;
import com.netease.mpay.intent.CancelResult;
import com.netease.mpay.intent.ErrorResult;
import com.netease.mpay.intent.FinishResult;
import com.netease.mpay.params.WebLinksParams;
import com.netease.mpay.server.ServerCallbacks;
import com.netease.mpay.task.WebLinkTask;
import com.netease.mpay.task.core.TaskCallback;
import com.netease.mpay.task.core.error.ErrorCode;
import com.netease.mpay.widget.RIdentifier;

/**
 * The login server's web pages (targets WebLinksActivity and RegistrationActivity, whose page is
 * the server's registration page): the page's address, asked of the server (WebLinkTask) where the
 * launch does not give it, opens in a WebView with the identity hint. Leaving a page that loaded
 * ends the screen as finished and tells the listener of success; a page that could not be had, or
 * was left before it loaded, ends it with an error or a cancel, told to the listener as a failure.
 */
public class WebLinksActivity extends BasePresenter implements TaskCallback {
    BaseArgs args;
    WebLinksParams page;
    boolean loaded;

    public WebLinksActivity(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected BaseArgs parseArgs(Intent intent) {
        args = new BaseArgs(intent);
        page = args.params instanceof WebLinksParams ? (WebLinksParams) args.params
                : new WebLinksParams(args.params.getGameInfo(), WebLinkTask.LinkType.REGISTRATION);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (page.url == null) {
            new WebLinkTask(activity, page.getGameId(), page.linkType, this).execute();
        } else {
            onSuccess(page.url);
        }
    }

    /**
     * The page's address: it opens, with the identity hint as its query parameter "identity".
     */
    @Override
    public void onSuccess(Object url) {
        Uri address = Uri.parse((String) url);
        if (page.identity != null) {
            address = address.buildUpon().appendQueryParameter("identity", page.identity).build();
        }
        WebView view = new WebView(activity);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loaded = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                onFailure(ErrorCode.ERR_RETRY, description);
            }
        });
        activity.setContentView(view);
        view.loadUrl(address.toString());
    }

    @Override
    public void onFailure(ErrorCode code, String message) {
        if (!isClosed()) {
            toast(message);
            end(new ErrorResult(message, false), message);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (loaded) {
            end(new FinishResult(), null);
        } else {
            end(new CancelResult(), activity.getString(RIdentifier.StringRes.cancel));
        }
        return true;
    }

    /**
     * Tells the listener how the page ended (a failure's message, or success when there is none)
     * and ends the screen with the result.
     */
    private void end(com.netease.mpay.intent.Result result, String failure) {
        ServerCallbacks.Listener listener = page.listener;
        if (listener != null && failure != null) {
            listener.onFailure(failure);
        } else if (listener != null) {
            listener.onSuccess();
        }
        result.deliver(activity);
    }
}
