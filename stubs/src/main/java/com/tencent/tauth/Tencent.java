// Stand-in for the QQ connect SDK entry (QQ sign-in and share are services that are not rebuilt).
package com.tencent.tauth;

public class Tencent {

    private Tencent() {
    }

    public static void setIsPermissionGranted(boolean granted) {
    }
}
