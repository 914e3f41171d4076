package com.netease.mpay.params;

import com.netease.mpay.params.game.GameInfo;
import com.netease.mpay.server.ServerCallbacks;
import com.netease.mpay.task.WebLinkTask;

/**
 * A web page of the login server: its kind, its address when known already (else WebLinkTask asks
 * for it), the identity hint to pass and the listener told how the page ended.
 */
public class WebLinksParams extends BaseParams {
    public final WebLinkTask.LinkType linkType;
    public String url;
    public String identity;
    public ServerCallbacks.Listener listener;

    public WebLinksParams(GameInfo gameInfo, WebLinkTask.LinkType linkType) {
        super(gameInfo, null);
        this.linkType = linkType;
    }

    public WebLinksParams withUrl(String url, String identity) {
        this.url = url;
        this.identity = identity;
        return this;
    }

    public WebLinksParams withListener(ServerCallbacks.Listener listener) {
        this.listener = listener;
        return this;
    }
}
