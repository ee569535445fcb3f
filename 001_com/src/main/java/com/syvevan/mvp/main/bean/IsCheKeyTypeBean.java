package com.syvevan.mvp.main.bean;

/**
 * A key type of the key-case filter and whether it is the one chosen.
 */
public class IsCheKeyTypeBean {
    private int id;
    private boolean che;
    private String name;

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
