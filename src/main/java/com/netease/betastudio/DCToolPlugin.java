/*
 * Lazily created singleton that registers itself as the SDK listener when setDctoolConfig gets a
 * context, then passes each uploaded device ID to unity3dSendMessage, whose body is empty here.
 * The target module name is public mutable state set through setCallbackModule.
 */
package com.netease.betastudio;

import android.content.Context;

import com.netease.unisdk.dctool.unisdkdctool;
import com.netease.unisdk.dctool.unisdkdctoolListener;

public class DCToolPlugin implements unisdkdctoolListener {
    public String U3DModuleName = "Main Camera";
    private static DCToolPlugin _instance;

    private DCToolPlugin() {
    }

    public static DCToolPlugin GetInstance() {
        if (_instance == null) {
            _instance = new DCToolPlugin();
        }
        return _instance;
    }

    private static Context unisdkdctoolContext;

    public static void setCallbackModule(String moduleName) {
        GetInstance().U3DModuleName = moduleName;
    }

    /**
     * Stores the context in a static field before passing it, with this instance as listener, to
     * the SDK init call.
     */
    public void setDctoolConfig(Context context) {
        unisdkdctoolContext = context;
        unisdkdctool.ntInitConfigOfdctool(unisdkdctoolContext, this);
    }

    @Override
    public void onUploadID(String deviceID) {
        this.unity3dSendMessage(deviceID);
    }

    public void unity3dSendMessage(String message) {
    }
};
