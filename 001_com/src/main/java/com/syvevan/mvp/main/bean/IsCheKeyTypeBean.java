package com.syvevan.mvp.main.bean;

/**
 * One key-case filter of the key type popup: id, whether it is checked, and its label.
 */
public class IsCheKeyTypeBean {
    private final int id;
    private boolean che;
    private final String name;

    public IsCheKeyTypeBean(int id, boolean che, String name) {
        this.id = id;
        this.che = che;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public boolean isChe() {
        return che;
    }

    public void setChe(boolean che) {
        this.che = che;
    }

    public String getName() {
        return name;
    }
}
