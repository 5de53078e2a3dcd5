/*
 * Downloads a URL to savePath on a new thread for each call and reports to the listener through a
 * main-thread handler. The total length comes first, then whole percentages as they change, then
 * 100 and the install callback once the stream ends.
 */
package com.evnotro.hxdfoa.download;

import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 子线程下载到savePath，主线程回调总大小与进度(0-100)
 */
public class DownLoadManager {

    private final String savePath;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DownLoadManager(String savePath) {
        this.savePath = savePath;
    }

    public void downLoad(final String url, final ProgressUpdateListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // An unknown length comes back as -1, which keeps every percentage at 0.
                    final long total = conn.getContentLengthLong();
                    handler.post(() -> listener.getTotalValue(total));
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(savePath);
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int last = -1;
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        done += len;
                        // The math is done in long to avoid overflow. With a total of 200000, the
                        // first 8192-byte read gives 819200 / 200000 = 4.
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // Only changed values below 100 are posted, so 100 arrives exactly once,
                        // after the file is complete.
                        if (percent != last && percent < 100) {
                            last = percent;
                            handler.post(() -> listener.callCurProgress(percent));
                        }
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    handler.post(() -> {
                        listener.callCurProgress(100);
                        listener.callBackInstall();
                    });
                } catch (Exception e) {
                    // An error only prints its stack trace; the listener receives no further call.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
