package com.syvevan.mvp.main.bean;

/**
 * One choice of a radio/multi-check popup: a label with its value (gender, resident type), or a
 * room (id, room_id and full name); che is whether it is checked.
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
