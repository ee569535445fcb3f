/*
 * Keeps the main view given at construction and has no other behaviour.
 */
package com.quamenia.ad;

public class MainPresenter implements MainContract.MainPresenterContract {
    private MainContract.MainView mMainView;

    public MainPresenter(MainContract.MainView mainView) {
        this.mMainView = mainView;
    }
}
