package com.brarolia.library.module;

/**
 * One log record of an access or lift device.
 */
public class DeviceLog {
    public int deviceType;
    public int logType;
    public long logTime;
    public String uId;
}
