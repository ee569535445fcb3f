package com.syvevan.mvp.web.bean;

/**
 * A WeChat payment came back; request tells which kind of page asked for it (ZkApp.WXPayType).
 */
public class WXPaySuccessBean {
    private final int request;

    public WXPaySuccessBean(int request) {
        this.request = request;
    }

    public int getRequest() {
        return request;
    }
}
