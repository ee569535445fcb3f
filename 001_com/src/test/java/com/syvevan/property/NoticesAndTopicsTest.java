package com.syvevan.property;

import static com.syvevan.property.PropertyTests.click;
import static com.syvevan.property.PropertyTests.data;
import static com.syvevan.property.PropertyTests.login;
import static com.syvevan.property.PropertyTests.start;
import static com.syvevan.property.PropertyTests.tap;
import static com.syvevan.property.PropertyTests.text;
import static com.syvevan.property.PropertyTests.waitFor;
import static com.syvevan.property.PropertyTests.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvevan.R;
import com.syvevan.entity.Topic;
import com.syvevan.mvp.discover.activity.TopicActivity;
import com.syvevan.mvp.discover.activity.TopicDetailsActivity;
import com.syvevan.ui.activity.BulletinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;

import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class NoticesAndTopicsTest {

    @Test
    public void aBulletinOpensFromTheList() throws Exception {
        login("13900000005");
        BulletinActivity page = start(BulletinActivity.class, new Intent().putExtra("corp_id", "1"));
        waitFor(() -> withText(page.getWindow().getDecorView(), "停水通知") != null);
        tap(page.getWindow().getDecorView(), "停水通知");
        waitFor(() -> "本周六 9:00-12:00 小区停水检修。".equals(text(page, R.id.tv_bulletin_content)));
        assertEquals("停水通知", text(page, R.id.tv_bulletin_title));
    }

    @Test
    public void anAnswerToATopicIsSentAndCounted() throws Exception {
        Store.Account account = login("13900000006");
        Topic topic = new Gson().fromJson(PropertyTests.backend().store.documents.get("topics").getAsJsonArray().get(0), Topic.class);
        int before = topic.getAnswerCount();
        TopicDetailsActivity page = start(TopicDetailsActivity.class, new Intent().putExtra("topic", topic));
        ((EditText) page.findViewById(R.id.et_topic_answer)).setText("街口的豆浆油条");
        click(page, R.id.tv_topic_answer);
        waitFor(() -> ("共" + (before + 1) + "个回答").equals(text(page, R.id.tv_answer_count)));
        waitFor(() -> withText(page.findViewById(R.id.rv_topic_comments), "街口的豆浆油条") != null);
        JsonObject answer = data("topic_answers").get(data("topic_answers").size() - 1).getAsJsonObject();
        assertEquals(String.valueOf(account.id), answer.getAsJsonObject("user").get("id").getAsString());
    }

    @Test
    public void theAnswerFieldStaysAboveTheKeyboard() throws Exception {
        login("13900000006");
        Topic topic = new Gson().fromJson(PropertyTests.backend().store.documents.get("topics").getAsJsonArray().get(0), Topic.class);
        TopicDetailsActivity page = start(TopicDetailsActivity.class, new Intent().putExtra("topic", topic));
        View root = page.getWindow().getDecorView();
        int full = root.getHeight();
        // Robolectric's visible display frame is the display's size: a display cut to half while the
        // window keeps its height stands in for a keyboard over the lower half.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(full / 2);
        root.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        View answer = page.findViewById(R.id.et_topic_answer);
        int[] at = new int[2];
        answer.getLocationInWindow(at);
        assertTrue(at[1] + answer.getHeight() <= full / 2);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(full);
        root.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(full, ((View) answer.getParent()).getHeight());
    }

    @Test
    public void theTopicsListOpensATopic() throws Exception {
        login("13900000015");
        TopicActivity page = start(TopicActivity.class, new Intent());
        waitFor(() -> withText(page.findViewById(R.id.rv_list), "小区里哪家早餐最好吃？") != null);
        tap(page.findViewById(R.id.rv_list), "小区里哪家早餐最好吃？");
        Intent details = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", ((Topic) details.getParcelableExtra("topic")).getId());
    }
}
