package com.netease.mpay.widget;

import java.util.HashMap;

/**
 * Dismiss listeners by id, so a message can carry a number in place of its listener.
 */
class ListenerRegistry {
    private final HashMap<Long, MessageBar.DismissListener> listeners = new HashMap<Long, MessageBar.DismissListener>();
    private long nextId = 0;

    synchronized long put(MessageBar.DismissListener listener) {
        long id = nextId++;
        listeners.put(id, listener);
        return id;
    }

    synchronized MessageBar.DismissListener get(long id) {
        return listeners.get(id);
    }
}
