package jp.quaroto.com.utils;

import android.os.Environment;

import java.io.File;

public class DeviceUtil {
    /**
     * The root of the game's files on the device's own (inner) storage, ending with a separator,
     * since callers append a relative save path to it.
     */
    public static String getInnerSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }
}
