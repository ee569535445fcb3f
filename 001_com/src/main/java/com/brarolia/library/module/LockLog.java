package com.brarolia.library.module;

/**
 * One lock log record as the lock reports it.
 */
public class LockLog {
    public int logType;
    public long logTime;
    public int keyCode;
    public int keyType;
    public int battery;
    public int keyOperation;
    public int errorCode;
    public int privatePwdLength;
    public String privatePwd;
}
