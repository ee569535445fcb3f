/*
 * Carries an int gameid and a jwt string, which start as 0 and null until their setters run.
 */
package com.syvevan.mvp.share.bean;

public class GameToTribeBean {

    private int gameid;
    private String jwt;

    public int getGameid() {
        return gameid;
    }

    public String getJwt() {
        return jwt;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }
}
