/*
 * Holds a floor name and a boxed Integer number, and is Serializable so it can be serialized
 * whole.
 */
package com.syvevan.mvp.main.bean;

import java.io.Serializable;

public class UserFloorBean implements Serializable {

    private String name;
    /**
     * Boxed, so it stays null until set, and unboxing it then throws NullPointerException.
     */
    private Integer numbers;

    public String getName() {
        return name;
    }

    public Integer getNumbers() {
        return numbers;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumbers(Integer numbers) {
        this.numbers = numbers;
    }
}
