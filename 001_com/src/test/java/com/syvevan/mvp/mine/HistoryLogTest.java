package com.syvevan.mvp.mine;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quamenia.ad.HomeKeyCasePresenter;
import com.syvevan.R;
import com.syvevan.mvp.mine.activity.HistoryLogActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.HashMap;

import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class HistoryLogTest {

    @BeforeClass
    public static void backend() {
        MineBackend.get();
    }

    @Test
    public void theDoorHistoryShowsTheUnlocks() {
        Store.Account account = MineBackend.signIn();
        // An unlock the key screens reported earlier, as the stand-in keeps it.
        JsonObject record = new JsonObject();
        record.addProperty("id", "r1");
        record.addProperty("unlock_time", "2026-12-16 08:00:00");
        record.addProperty("unlock_ms", 1797408000000L);
        record.addProperty("unlock_type_text", "二维码开门");
        record.addProperty("comment", "东门");
        JsonArray records = new JsonArray();
        records.add(record);
        MineBackend.store().documents.put("open_records_" + account.id, records);

        HistoryLogActivity activity = Robolectric.buildActivity(HistoryLogActivity.class).setup().get();
        MineBackend.waitFor("the unlock", () -> MineBackend.shows(activity, "二维码开门")
                && MineBackend.shows(activity, "2026-12-16 08:00:00") && MineBackend.shows(activity, "东门"));
    }

    @Test
    public void thePhonesOpeningIsNamedInWords() {
        Store.Account account = MineBackend.signIn();
        MineBackend.store().documents.put("open_records_" + account.id, new JsonArray());
        // The key tab's report of an opening of the gate by the phone.
        HashMap<String, String> opening = new HashMap<>();
        opening.put("user_type", "resident");
        opening.put("unlock_type", "PHONE_DOOR");
        opening.put("device_type", "Access");
        opening.put("unlock_time", String.valueOf(System.currentTimeMillis()));
        new HomeKeyCasePresenter(null, null).updateKeyLog(opening);
        MineBackend.waitFor("the report", () -> MineBackend.store().documents.get("open_records_" + account.id).getAsJsonArray().size() == 1);

        HistoryLogActivity activity = Robolectric.buildActivity(HistoryLogActivity.class).setup().get();
        MineBackend.waitFor("the opening in words", () -> MineBackend.shows(activity, "手机开门"));
    }

    @Test
    public void todayToTodayFindsTheUnlocksOfToday() {
        Store.Account account = MineBackend.signIn();
        MineBackend.store().documents.put("open_records_" + account.id, new JsonArray());
        HistoryLogActivity activity = Robolectric.buildActivity(HistoryLogActivity.class).setup().get();
        MineBackend.waitFor("the empty history", () -> MineBackend.shows(activity, "暂无数据"));

        // An unlock in the first second of today.
        Calendar today = Calendar.getInstance();
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 1);
        JsonObject record = new JsonObject();
        record.addProperty("id", "r2");
        record.addProperty("unlock_time", "00:00:01");
        record.addProperty("unlock_ms", today.getTimeInMillis() / 1000 * 1000);
        record.addProperty("unlock_type_text", "二维码开门");
        MineBackend.store().documents.get("open_records_" + account.id).getAsJsonArray().add(record);

        View calendar = activity.findViewById(R.id.calendarview);
        String day = String.valueOf(today.get(Calendar.DAY_OF_MONTH));
        MineBackend.tap(MineBackend.find(calendar, day));
        MineBackend.tap(MineBackend.find(calendar, day));
        MineBackend.tap(activity.findViewById(R.id.tv_search));
        MineBackend.waitFor("today's unlock", () -> MineBackend.shows(activity, "00:00:01"));
    }
}
