package com.quamenia.ad;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Groups view interfaces: progress dialogs, refresh state and sign-in hooks with their Activity,
 * and setup of a RecyclerView for an Activity.
 */
public class ViewContracts {
    public interface ProgressView {
        void showProgressDialog(String loadingMessage);

        void dismissProgressDialog();

        void setRefreshing(boolean refreshing);

        void onSignIn();
        Activity getActivity();
    }

    public interface RecyclerViewInitializer {
        void initRecyclerView(RecyclerView recyclerView, Activity context);
    }
}
