/*
 * Holds six text fields describing an app (name, version, developer, permission text, introduction
 * and privacy text) as a plain mutable bean; every field starts as null.
 */
package com.quamenia.ad;

/**
 * 应用信息
 */
public class AppInfo2 {

    private String appName;

    private String appVersion;

    private String appDeveloper;

    private String appPermission;

    private String appIntro;

    private String appPrivacy;

    public String getAppDeveloper() {
        return appDeveloper;
    }

    public String getAppIntro() {
        return appIntro;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPermission() {
        return appPermission;
    }

    public String getAppPrivacy() {
        return appPrivacy;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Setters store whatever they get, null or empty included, with no checks, so callers must
     * check the values they read back.
     */
    public void setAppDeveloper(String appDeveloper) {
        this.appDeveloper = appDeveloper;
    }

    public void setAppIntro(String appIntro) {
        this.appIntro = appIntro;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPermission(String appPermission) {
        this.appPermission = appPermission;
    }

    public void setAppPrivacy(String appPrivacy) {
        this.appPrivacy = appPrivacy;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
