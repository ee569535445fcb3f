package com.zm.fda.oaid;

/**
 * Receives one OAID lookup result, which may be empty or all zeros.
 */
public interface IdCallback {

    /**
     * @param oaid 获取到的 OAID 字符串
     */
    void onOaidResult(String oaid);
}
