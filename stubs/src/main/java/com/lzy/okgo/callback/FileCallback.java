// Stand-in for OkGo's FileCallback: saves the reply body to a file, reporting progress on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileName) {
        this(null, destFileName);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String dir = destFileDir;
        if (dir == null) {
            File base = OkGo.getInstance().getContext() != null
                    ? OkGo.getInstance().getContext().getExternalFilesDir(null) : null;
            dir = (base != null ? base : new File(System.getProperty("java.io.tmpdir"))).getPath();
        }
        String name = destFileName;
        if (name == null) {
            String path = response.request().url().encodedPath();
            name = path.substring(path.lastIndexOf('/') + 1);
            if (name.isEmpty()) name = "download";
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        File file = new File(folder, name);
        ResponseBody body = response.body();
        if (body == null) return null;
        final Progress progress = new Progress();
        progress.url = response.request().url().toString();
        progress.filePath = file.getPath();
        progress.fileName = name;
        progress.totalSize = body.contentLength();
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                progress.currentSize += read;
                postProgress(progress, false);
            }
        }
        postProgress(progress, true);
        return file;
    }

    private long lastPost;

    private void postProgress(Progress progress, boolean done) {
        long now = System.currentTimeMillis();
        if (!done && now - lastPost < 300) return;
        lastPost = now;
        final Progress copy = new Progress();
        copy.url = progress.url;
        copy.filePath = progress.filePath;
        copy.fileName = progress.fileName;
        copy.totalSize = progress.totalSize;
        copy.currentSize = progress.currentSize;
        copy.fraction = done ? 1f : progress.totalSize > 0 ? progress.currentSize * 1f / progress.totalSize : 0f;
        OkGo.getInstance().getDelivery().post(() -> downloadProgress(copy));
    }
}
