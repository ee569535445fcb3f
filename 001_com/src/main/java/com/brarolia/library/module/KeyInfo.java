package com.brarolia.library.module;

/**
 * One key slot the lock reports: its code and its property byte.
 */
public class KeyInfo {
    private int keyCode;
    private int keyProperty;

    public int getKeyCode() { return keyCode; }
    public void setKeyCode(int keyCode) { this.keyCode = keyCode; }
    public int getKeyProperty() { return keyProperty; }
    public void setKeyProperty(int keyProperty) { this.keyProperty = keyProperty; }
}
