package com.syvevan.mvp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.syvevan.mvp.mine.activity.HelperActivity;
import com.syvevan.mvp.mine.fragment.HelperDetailsFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @BeforeClass
    public static void backend() {
        MineBackend.get();
    }

    private static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aHelpArticleIsReadAndRated() {
        Store.Account account = MineBackend.signIn();
        HelperActivity activity = Robolectric.buildActivity(HelperActivity.class).setup().get();
        MineBackend.waitFor("the articles", () -> MineBackend.shows(activity, "如何分享钥匙"));

        MineBackend.tap((View) MineBackend.find(activity.getWindow().getDecorView(), "如何用手机开门").getParent());
        MineBackend.waitFor("the article page", () -> webView(activity.getWindow().getDecorView()) != null);
        String page = shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("靠近门锁即可开门"));

        // The page's "useful" button calls the app through the JavaScript object "help".
        HelperDetailsFragment details = (HelperDetailsFragment) activity.getSupportFragmentManager().getFragments()
                .get(activity.getSupportFragmentManager().getFragments().size() - 1);
        details.useful();
        MineBackend.waitFor("the vote on the stand-in", () -> MineBackend.store().documents.containsKey("help_feedback"));
        JsonArray votes = MineBackend.store().documents.get("help_feedback").getAsJsonArray();
        assertEquals("h1", votes.get(votes.size() - 1).getAsJsonObject().get("article_id").getAsString());
        assertEquals("yes", votes.get(votes.size() - 1).getAsJsonObject().get("useful").getAsString());
        assertEquals(account.id, votes.get(votes.size() - 1).getAsJsonObject().get("user_id").getAsLong());
    }
}
