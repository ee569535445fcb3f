package com.zm.fda.log;

/**
 * FDA日志回调接口
 */
public interface LogListener {
    /**
     * 收到日志时回调
     *
     * @param logLevel      日志等级
     * @param tag           日志标签
     * @param log           日志信息
     */
    void log(int logLevel, String tag, Object log);
}
