package com.quamenia.ad;

/**
 * Whether a lift-call dialog is on screen.
 */
public class LiftCallerState {
    public static boolean mLiftCallerShowing;
}
