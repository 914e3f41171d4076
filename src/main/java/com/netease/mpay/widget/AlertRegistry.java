package com.netease.mpay.widget;

import java.util.HashMap;

/**
 * AlertData by the id passed to AlerterWindowService in its extra "5".
 */
public class AlertRegistry {
    public static final HashMap<Long, AlertData> entries = new HashMap<Long, AlertData>();
}
