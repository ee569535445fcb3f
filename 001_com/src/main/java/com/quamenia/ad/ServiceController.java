/*
 * Lifecycle contract with a start and a shutdown method; implementations define what each does.
 */
package com.quamenia.ad;

public interface ServiceController {

    /**
     * 服务启动
     */
    void start();

    /**
     * 服务关闭
     */
    void shutdown();
}
