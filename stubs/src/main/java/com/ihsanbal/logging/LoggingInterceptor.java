// Stand-in for the LoggingInterceptor library (com.ihsanbal.logging): hands on to okhttp3's HttpLoggingInterceptor, writing to the Android log.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor implements Interceptor {
    private final Interceptor delegate;

    private LoggingInterceptor(Builder b) {
        if (!b.loggable || b.level == Level.NONE) {
            delegate = null;
            return;
        }
        final int priority = b.priority;
        final String tag = b.requestTag;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> Log.println(priority, tag, message));
        logging.setLevel(HttpLoggingInterceptor.Level.valueOf(b.level.name()));
        delegate = logging;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate == null ? chain.proceed(chain.request()) : delegate.intercept(chain);
    }

    public static class Builder {
        private boolean loggable;
        private Level level = Level.BASIC;
        private int priority = Log.INFO;
        private String requestTag = "LoggingI";
        private String responseTag = "LoggingI";

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
