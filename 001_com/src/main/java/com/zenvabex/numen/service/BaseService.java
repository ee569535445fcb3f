package com.zenvabex.numen.service;

import android.app.Service;
import android.content.Intent;

public abstract class BaseService extends Service {

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        releaseResources();
    }

    @Override
    public void onDestroy() {
        releaseResources();
    }

    /**
     * May run twice, once from onTaskRemoved and again from onDestroy.
     */
    public abstract void releaseResources();
}
