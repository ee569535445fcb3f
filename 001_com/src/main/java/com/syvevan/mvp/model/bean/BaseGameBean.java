/*
 * Holds one result as a success flag, a message and a payload of type T. The flag starts false, so
 * a bean whose state is never set reads as failed. It is Serializable, so the held value must be
 * serializable too for the bean to survive Java serialization.
 */
package com.syvevan.mvp.model.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class BaseGameBean<T> implements Serializable {

    private boolean state = false;
    private String message;
    private T value;

    public String getMessage() {
        return message;
    }

    public T getValue() {
        return value;
    }

    public boolean isState() {
        return state;
    }


    /**
     * Returns the same field as isState, giving callers a second name for the one flag.
     */
    public boolean isSuccess() {
        return state;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setValue(T value) {
        this.value = value;
    }

    @Override
    @NonNull
    public String toString() {
        // Leaves the value out and labels itself BaseBean, so logged text shows only the flag and
        // message.
        return "BaseBean{" +
                "state=" + state +
                ", msg='" + message +
                "'}";
    }
}
