// Stand-in for the TK (AnyThink) ad SDK's splash close details.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
