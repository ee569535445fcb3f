package com.syvevan.mvp.push.bean;

/**
 * The action_data of a push link: what to open (action), where (scene), and the target's own
 * fields as a JSON text (data), read into PushShoppingBean or PushGameBean.
 */
public class PushMassageDataBean {
    private String action;
    private String scene;
    private String data;

    public String getAction() {
        return action;
    }

    public String getScene() {
        return scene;
    }

    public String getData() {
        return data;
    }
}
