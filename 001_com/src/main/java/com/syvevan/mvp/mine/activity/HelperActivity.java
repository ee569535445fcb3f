/*
 * Shows the help list and overlays a single article's details on top of it. showHelpDetails adds a
 * details fragment over the list and remembers it. The back key then removes that overlay instead
 * of leaving the activity, and only a press with no overlay falls through to the normal back
 * behaviour.
 */
package com.syvevan.mvp.mine.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.HelpArticle;
import com.syvevan.mvp.mine.fragment.HelperDetailsFragment;
import com.syvevan.mvp.mine.fragment.HelperFragment;

public class HelperActivity extends BaseTitleActivity {

    private HelperDetailsFragment helperDetailsFragment;

    @Override
    public void onBackPressed() {
        // Clearing the field after the removal makes the next back press close the activity.
        if (helperDetailsFragment != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(helperDetailsFragment);
            fragmentTransaction.commit();
            helperDetailsFragment = null;
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("使用帮助");

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, HelperFragment.newInstance());
        fragmentTransaction.commit();
    }

    public void showHelpDetails(HelpArticle helpArticle) {
        String body = helpArticle.getBody();
        // Only the article's id and body reach the details fragment.
        helperDetailsFragment = HelperDetailsFragment.newInstance(helpArticle.getId(), body);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, helperDetailsFragment);
        fragmentTransaction.commit();
    }
}
