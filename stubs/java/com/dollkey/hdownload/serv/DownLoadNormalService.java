// Small working replacement for the download library's apk download service, written from the
// project's call sites: downloads the "apk" URL into the app's files as "<name>.apk", then stops.
package com.dollkey.hdownload.serv;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dollkey.hdownload.util.ValidateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadNormalService extends Service {

    private static final String TAG = "DownLoadNormalService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("apk");
        String name = intent == null ? null : intent.getStringExtra("name");
        if (!ValidateUtil.isUrl(url) || name == null || name.isEmpty()) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        File target = new File(getFilesDir(), name + ".apk");
        new Thread(() -> {
            try {
                download(url, target);
            } catch (IOException e) {
                Log.e(TAG, "download failed: " + url, e);
            }
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    /** Writes to a temporary file first, so a failed download never leaves a partial apk. */
    private static void download(String url, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        File part = new File(target.getPath() + ".part");
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
        } finally {
            part.delete();
            connection.disconnect();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
