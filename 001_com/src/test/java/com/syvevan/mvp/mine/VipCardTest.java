package com.syvevan.mvp.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.syvevan.R;
import com.syvevan.mvp.newkey.activity.KeyShopActivity;
import com.syvevan.mvp.vip.activity.VipCardAllActivity;
import com.syvevan.mvp.vip.activity.VipCardDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipCardTest {

    @BeforeClass
    public static void backend() {
        MineBackend.get();
    }

    @Test
    public void theVipCardsAreShown() {
        MineBackend.signIn();
        KeyShopActivity shop = Robolectric.buildActivity(KeyShopActivity.class).setup().get();
        MineBackend.waitFor("the recommended card", () -> MineBackend.shows(shop, "物业月卡"));
        assertEquals(null, MineBackend.find(shop.getWindow().getDecorView(), "洗车套餐"));

        MineBackend.tap(shop.findViewById(R.id.tv_card_all));
        Intent all = shadowOf(shop).getNextStartedActivity();
        assertEquals(VipCardAllActivity.class.getName(), all.getComponent().getClassName());
        VipCardAllActivity cards = Robolectric.buildActivity(VipCardAllActivity.class, all).setup().get();
        MineBackend.waitFor("all cards", () -> MineBackend.shows(cards, "物业月卡") && MineBackend.shows(cards, "洗车套餐"));

        View card = MineBackend.find(cards.getWindow().getDecorView(), "物业月卡");
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        MineBackend.tap(card);
        Intent details = shadowOf(cards).getNextStartedActivity();
        assertEquals("c1", details.getStringExtra("card_id"));
        VipCardDetailsActivity page = Robolectric.buildActivity(VipCardDetailsActivity.class, details).setup().get();
        MineBackend.waitFor("the card's details", () -> MineBackend.shows(page, "使用说明")
                && MineBackend.shows(page, "开通后立即生效") && MineBackend.shows(page, "立即开通"));
    }
}
