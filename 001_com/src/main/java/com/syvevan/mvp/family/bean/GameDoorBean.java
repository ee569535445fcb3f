/*
 * Holds a position index and a UI id as primitive ints, both 0 until set.
 */
package com.syvevan.mvp.family.bean;

public class GameDoorBean {

    private int positionIndex;
    private int uiId;

    public int getPositionIndex() {
        return positionIndex;
    }

    public int getUiId() {
        return uiId;
    }

    public void setPositionIndex(int positionIndex) {
        this.positionIndex = positionIndex;
    }

    public void setUiId(int uiId) {
        this.uiId = uiId;
    }
}
