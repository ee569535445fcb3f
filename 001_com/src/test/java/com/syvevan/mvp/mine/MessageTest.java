package com.syvevan.mvp.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.syvevan.R;
import com.syvevan.mvp.message.activity.MessageDetailsActivty;
import com.syvevan.mvp.message.activity.MessageListActivty;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @BeforeClass
    public static void backend() {
        MineBackend.get();
    }

    @Test
    public void aMessageIsReadAfterItIsOpened() {
        Store.Account account = MineBackend.signIn();
        ActivityController<MessageListActivty> list = Robolectric.buildActivity(MessageListActivty.class).setup();
        MineBackend.waitFor("the unread count", () -> {
            TextView count = list.get().findViewById(R.id.tv_message_num);
            return count != null && count.getVisibility() == View.VISIBLE && "2".equals(count.getText().toString());
        });

        MineBackend.tap(list.get().findViewById(R.id.con_message));
        Intent opened = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(MessageDetailsActivty.class.getName(), opened.getComponent().getClassName());
        ActivityController<MessageDetailsActivty> details = Robolectric.buildActivity(MessageDetailsActivty.class, opened).setup();
        MineBackend.waitFor("the notices", () -> MineBackend.shows(details.get(), "物业费缴纳提醒")
                && MineBackend.shows(details.get(), "停水通知"));
        MineBackend.waitFor("the notices read on the stand-in", () -> {
            for (JsonElement n : MineBackend.store().documents.get("messages_" + account.id).getAsJsonArray()) {
                if (!n.getAsJsonObject().get("read").getAsBoolean()) return false;
            }
            return true;
        });
        details.pause().stop().destroy();

        list.pause().resume();
        MineBackend.waitFor("the unread count gone", () ->
                list.get().findViewById(R.id.tv_message_num).getVisibility() == View.GONE);
    }
}
