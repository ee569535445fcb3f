/*
 * Queues background work that posts stored crash and ANR files to a server and deletes each file
 * the server accepts. uploadCrashFiles passes two CrashFileTask jobs and an upload runnable to
 * FdaUtils.executeTask. The runnable asks the CrashFileStore to prepare, lists and sorts its
 * matching files, then posts each file's bytes with the NetManager options. Nothing is queued
 * until uploadTask is assigned.
 */
package com.zm.fda.crash;

import android.content.Context;

import com.zm.fda.crashreport.FdaUtils;
import com.zm.fda.bean.ResponseBean;
import com.zm.fda.common.FileUtils;
import com.zm.fda.crash.filelog.FileLogTask;
import com.zm.fda.crash.report.ReportTask;
import com.zm.fda.crash.upload.CrashFileStore;
import com.zm.fda.net.HttpUtils;
import com.zm.fda.net.NetManager;
import com.zm.fda.utils.EventLog;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class CrashUploader {

    public AtomicBoolean uploading = new AtomicBoolean(false);

    public Context context;

    public ReportTask reportTask;

    public FileLogTask fileLogTask;

    public CrashFileStore uploadTask;

    public static volatile CrashUploader instance;

    /**
     * Double-checked lazy creation: the volatile field makes a fully built instance visible to
     * other threads once it is assigned.
     */
    public static CrashUploader getInstance() {
        if (null == instance) {
            synchronized (CrashUploader.class) {
                if (null == instance) {
                    instance = new CrashUploader();
                }
            }
        }

        return instance;
    }


    /**
     * 上传ANR和Crash
     */
    public void uploadCrashFiles() {
        // With no store assigned, no job is queued, not even the two CrashFileTask jobs.
        if (uploadTask == null) {
            return;
        }

        // Both CrashFileTask jobs share the same store and get the codes 1 and 2. They are
        // submitted before the upload runnable.
        FdaUtils.executeTask(new CrashFileTask(1, uploadTask), null);
        FdaUtils.executeTask(new CrashFileTask(2, uploadTask), null);
        FdaUtils.executeTask(new Runnable() {
            @Override
            public void run() {
                NetManager executor = NetManager.Holder.instance;
                String url = EventLog.isDebugEnable() ? "http://test.example/sdk/crash" : "https://api.example/sdk/crash";
                // The field is read once when the runnable starts, so reassigning it later does
                // not change this pass.
                CrashFileStore uploadTask = CrashUploader.this.uploadTask;

                // The whole scan-and-post pass holds the NetManager lock, so passes that share
                // this executor run one at a time. A pass returns at once while the uploading flag
                // is set.
                synchronized (executor) {
                    if (uploadTask == null) {
                        return;
                    }

                    if (executor.uploading.get()) {
                        EventLog.d("fob_fda", "crash uploading return");
                        return;
                    }

                    executor.uploading.set(true);
                    File[] crashFiles;
                    // Preparing, listing and sorting happen under the store's own lock. listFiles
                    // returns null for a missing or unreadable directory, and any throwable also
                    // leaves the list null, so nothing is posted in either case.
                    synchronized (uploadTask) {
                        crashFiles = null;
                        uploadTask.prepare();
                        File crashDir = uploadTask.dir;
                        if (crashDir != null) {
                            try {
                                crashFiles = crashDir.listFiles(uploadTask.filter);
                                if (crashFiles != null) {
                                    Arrays.sort(crashFiles, uploadTask.comparator);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                crashFiles = null;
                            }
                        }
                    }

                    if (crashFiles != null && crashFiles.length > 0) {
                        EventLog.d("fob_fda", "crash/anr 上传数量：", crashFiles.length);
                        for (File file : crashFiles) {
                            // A file that no longer exists, or whose bytes read as null, is
                            // skipped and the loop goes on.
                            if (file == null || !file.exists()) {
                                continue;
                            }

                            EventLog.d("fob_fda", "crash/anr 上传文件：", file.getAbsolutePath());
                            byte[] fileBytes = FileUtils.readBytes(file.getAbsolutePath());
                            if (fileBytes == null) {
                                EventLog.d("fob_fda", "bytes is null continue");
                                continue;
                            }

                            byte[] bytes = HttpUtils.post(url, fileBytes, executor.options);
                            // A missing or empty reply leaves the file on disk for a later pass.
                            if (bytes == null || bytes.length == 0) {
                                continue;
                            }

                            try {
                                ResponseBean responseBean = FdaUtils.parseResponseBean(bytes);
                                // Only response code 0 deletes the file. Any other code, a null
                                // bean or a parse exception keeps it.
                                if (responseBean != null && responseBean.code == 0) {
                                    EventLog.d("fob_fda", "fda crash/anr 上传文件成功，删除文件：", file.getAbsolutePath());
                                    uploadTask.deleteFile(file);
                                }
                            } catch (Exception ignore) {
                            }
                        }
                    }

                    executor.uploading.set(false);
                }
            }
        }, null);
    }
}
