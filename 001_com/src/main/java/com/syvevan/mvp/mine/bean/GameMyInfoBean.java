/*
 * Holds four values that are read and written directly: boundHouse, projectId and wyAuthentication
 * as strings, and money as a Double.
 */
package com.syvevan.mvp.mine.bean;

public class GameMyInfoBean {

    private String boundHouse;
    /**
     * Double rather than double, so an unset amount is null; as binary floating point, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private Double  money;
    private String projectId;
    private String wyAuthentication;

    public String getBoundHouse() {
        return boundHouse;
    }

    public Double getMoney() {
        return money;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getWyAuthentication() {
        return wyAuthentication;
    }

    public void setBoundHouse(String boundHouse) {
        this.boundHouse = boundHouse;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setWyAuthentication(String wyAuthentication) {
        this.wyAuthentication = wyAuthentication;
    }
}
