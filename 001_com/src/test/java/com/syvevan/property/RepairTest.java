package com.syvevan.property;

import static com.syvevan.property.PropertyTests.click;
import static com.syvevan.property.PropertyTests.data;
import static com.syvevan.property.PropertyTests.login;
import static com.syvevan.property.PropertyTests.start;
import static com.syvevan.property.PropertyTests.tap;
import static com.syvevan.property.PropertyTests.waitFor;
import static com.syvevan.property.PropertyTests.withText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syvevan.R;
import com.syvevan.mvp.key.activity.DetailChildActivity;
import com.syvevan.ui.activity.SubmitRepairActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class RepairTest {

    @Test
    public void aRepairRequestIsFiledWithItsTag() throws Exception {
        Store.Account account = login("13900000003");
        SubmitRepairActivity page = start(SubmitRepairActivity.class, new Intent().putExtra("corp_id", "1"));
        waitFor(() -> withText(page.findViewById(R.id.tag_flow_layout), "水电") != null);
        tap(page.findViewById(R.id.tag_flow_layout), "水电");
        ((EditText) page.findViewById(R.id.et_contact)).setText("李四");
        ((EditText) page.findViewById(R.id.et_phone)).setText("13900000003");
        ((EditText) page.findViewById(R.id.et_address)).setText("3 栋 502");
        ((EditText) page.findViewById(R.id.et_desc)).setText("厨房水管漏水");
        click(page, R.id.rl_bottom_layout);
        waitFor(() -> data("repairs_" + account.id).size() == 1);
        JsonObject repair = data("repairs_" + account.id).get(0).getAsJsonObject();
        assertEquals("水电", repair.get("tag").getAsString());
        assertEquals("厨房水管漏水", repair.get("desc").getAsString());

        // The repair list shows it waiting.
        DetailChildActivity list = start(DetailChildActivity.class, new Intent().putExtra("item", 8).putExtra("corp_id", "1"));
        waitFor(() -> withText(list.getWindow().getDecorView(), "待处理") != null);
    }
}
