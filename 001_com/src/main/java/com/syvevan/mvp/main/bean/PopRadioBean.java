package com.syvevan.mvp.main.bean;

/**
 * A choice of a radio popup (name shown, value sent) and whether it is chosen; a room choice
 * also carries its ids.
 */
public class PopRadioBean {
    private String id;
    private String room_id;
    private String name;
    private String value;
    private boolean che;

    public PopRadioBean(String name, String value, boolean che) {
        this.name = name;
        this.value = value;
        this.che = che;
    }

    public PopRadioBean(String id, String room_id, String name, boolean che) {
        this.id = id;
        this.room_id = room_id;
        this.name = name;
        this.che = che;
    }

    public String getId() {
        return id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isChe() {
        return che;
    }

    public void setChe(boolean che) {
        this.che = che;
    }
}
