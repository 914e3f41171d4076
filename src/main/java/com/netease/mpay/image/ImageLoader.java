package com.netease.mpay.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads icons from URLs into image views. A fetched icon is kept in the cache folder named by the
 * caller, so it is fetched once; until it arrives, or when it cannot be had, the view shows the
 * default drawable.
 */
public class ImageLoader {
    private final File cacheDir;
    private final int defaultDrawableRes;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context, String cacheName, int defaultDrawableRes) {
        this.cacheDir = new File(context.getCacheDir(), cacheName);
        this.defaultDrawableRes = defaultDrawableRes;
    }

    public void load(final String url, final ImageView target) {
        target.setImageResource(defaultDrawableRes);
        // A recycled row keeps only the image of the URL it was last asked for.
        target.setTag(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(target.getTag())) {
                                target.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private Bitmap fetch(String url) {
        File file = new File(cacheDir, Integer.toHexString(url.hashCode()));
        try {
            if (!file.exists()) {
                cacheDir.mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap == null) {
                file.delete();
            }
            return bitmap;
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }
}
