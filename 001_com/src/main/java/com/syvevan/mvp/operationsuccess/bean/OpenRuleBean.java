/*
 * Holds text for a main title, subtitle, body and button, plus two int values, gamesRule and
 * signStatus. Each field is exposed through a plain getter and setter with no validation, so any
 * defaults or checks must come from the code that fills the object.
 */
package com.syvevan.mvp.operationsuccess.bean;

public class OpenRuleBean{

    private String gamesButtonContent;
    private String gamesContent;
    private String gamesMainTitle;
    /**
     * gamesRule and signStatus default to 0 when never set, so an explicit 0 is indistinguishable
     * from an absent value.
     */
    private int gamesRule;
    private String gamesSubTitle;
    private int signStatus;

    public String getGamesButtonContent() {
        return gamesButtonContent;
    }

    public String getGamesContent() {
        return gamesContent;
    }

    public String getGamesMainTitle() {
        return gamesMainTitle;
    }

    public int getGamesRule() {
        return gamesRule;
    }

    public String getGamesSubTitle() {
        return gamesSubTitle;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setGamesButtonContent(String gamesButtonContent) {
        this.gamesButtonContent = gamesButtonContent;
    }

    public void setGamesContent(String gamesContent) {
        this.gamesContent = gamesContent;
    }

    public void setGamesMainTitle(String gamesMainTitle) {
        this.gamesMainTitle = gamesMainTitle;
    }

    /**
     * Any int is stored as given; no allowed range is enforced here.
     */
    public void setGamesRule(int gamesRule) {
        this.gamesRule = gamesRule;
    }

    public void setGamesSubTitle(String gamesSubTitle) {
        this.gamesSubTitle = gamesSubTitle;
    }

    /**
     * Stored unchanged, with no check against gamesRule.
     */
    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }
}
