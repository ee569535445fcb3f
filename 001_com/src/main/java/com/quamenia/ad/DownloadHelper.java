package com.quamenia.ad;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Downloads an ad's APK through the system DownloadManager; ClickAction fills in the request and
 * registers the receiver.
 */
public class DownloadHelper {

    public interface DownloadListener {
        void onDownloadStart();

        void onDownloadComplete(File apkFile);

        void onDownloadProgress(int progress);

        void onDownloadFailed(String error);
    }

    public final Context context;
    public final DownloadManager downloadManager;
    public String fileName;
    public long downloadId = -1;
    public BroadcastReceiver receiver;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadHelper(Activity activity) {
        this.context = activity;
        this.downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** Status of the download, or -1 when the manager no longer knows it. */
    private int[] query(long id) {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new int[]{
                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))};
        } finally {
            cursor.close();
        }
    }

    public class DownloadReceiver extends BroadcastReceiver {
        private final DownloadListener listener;

        public DownloadReceiver(DownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context ctx, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id != downloadId) {
                return;
            }
            context.unregisterReceiver(this);
            int[] state = query(id);
            if (state != null && state[0] == DownloadManager.STATUS_SUCCESSFUL) {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                listener.onDownloadComplete(new File(dir, fileName));
            } else {
                listener.onDownloadFailed("download failed");
            }
        }
    }

    public class DownloadTask implements Runnable {
        private final long id;
        private final DownloadListener listener;

        public DownloadTask(long id, DownloadListener listener) {
            this.id = id;
            this.listener = listener;
        }

        @Override
        public void run() {
            while (true) {
                int[] state = query(id);
                if (state == null || state[0] == DownloadManager.STATUS_SUCCESSFUL
                        || state[0] == DownloadManager.STATUS_FAILED) {
                    return;
                }
                if (state[2] > 0) {
                    int progress = (int) (state[1] * 100L / state[2]);
                    mainHandler.post(() -> listener.onDownloadProgress(progress));
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
