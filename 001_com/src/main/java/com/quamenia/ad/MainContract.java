package com.quamenia.ad;

/**
 * The merged key tab's view and presenter; neither has members.
 */
public class MainContract {

    public interface MainView {
    }

    public interface MainPresenterContract {
    }
}
