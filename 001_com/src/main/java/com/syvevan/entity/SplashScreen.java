package com.syvevan.entity;

/**
 * The launch screen the server offers; the splash caches it for the next start, which reads it back
 * as a SplashScreenNew (picture, link, countdown and the time it runs).
 */
public class SplashScreen extends SplashScreenNew {
}
