/*
 * Runs the crash-file upload as a BaseTask step. It does nothing unless FdaConfig.enabled is set,
 * and otherwise hands the work to the given CrashUploader.
 */
package com.zm.fda.crash;

import com.zm.fda.crashreport.FdaConfig;
import com.zm.fda.device.BaseTask;

public class CrashUploadTask extends BaseTask {

    public final CrashUploader crashUploader;

    public CrashUploadTask(CrashUploader crashUploader) {
        this.crashUploader = crashUploader;
    }

    @Override
    public void execute() {
        if(!FdaConfig.enabled){
            return;
        }

        this.crashUploader.uploadCrashFiles();
    }
}
