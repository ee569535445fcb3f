package com.zenvabex.numen.service;

import android.app.job.JobParameters;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.zenvabex.numen.ServiceLauncher;
import com.zenvabex.numen.util.Logger;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class JobService extends android.app.job.JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        Logger.log("job scheduler try start work service");
        ServiceLauncher.getInstance().start();
        // False means the job is finished here; the work service runs on its own.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Logger.log("job scheduler has stop");
        // Returning false asks the scheduler not to reschedule this job.
        return false;
    }
}
