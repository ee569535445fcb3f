package com.syvevan.mvp.key;

import static com.syvevan.mvp.key.KeyTests.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvevan.R;
import com.syvevan.mvp.qrcodeauthentication.activity.CheFloorActivty;
import com.syvevan.mvp.qrcodeauthentication.activity.CheHouseActivty;
import com.syvevan.mvp.qrcodeauthentication.activity.CheUnitActivty;
import com.syvevan.mvp.qrcodeauthentication.activity.QRScanAuthenicationActivity;
import com.syvevan.mvp.qrcodeauthentication.activity.SubmitSuccessActivity;
import com.syvevan.mvp.qrcodeauthentication.activity.UserAuthenicationActivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import standin.backend.Store;

/**
 * Resident authentication: the community's QR code read from a picture, building, unit and room
 * picked level by level, the resident's details sent; the server keeps the application.
 */
@RunWith(RobolectricTestRunner.class)
public class ResidentAuthenticationTest {

    @Test
    public void aResidentAppliesFromTheCommunityCode() throws Exception {
        Store.Account user = account(newPhone());
        login(user);
        String recordId = "qr" + user.id;
        JsonObject records = new JsonObject();
        records.add(recordId, JsonParser.parseString("{\"is_exists\":false,\"title_type\":\"RESIDENT\","
                + "\"title_type_text\":\"住户认证\",\"community\":{\"id\":\"c1\",\"name\":\"Sunny Garden\",\"corp_id\":\"p1\"},"
                + "\"build_data\":[{\"id\":\"b1\",\"name\":\"Building A\",\"build_type\":\"BUILDING\",\"children\":["
                + "{\"id\":\"u1\",\"name\":\"Unit 2\",\"build_type\":\"UNIT\",\"children\":["
                + "{\"id\":\"r1\",\"name\":\"301\",\"build_type\":\"ROOM\"}]}]}]}"));
        backend().store.documents.put("community_qr_records", records);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // The code read from a picture in the gallery.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "community" + user.id + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            QRCodeEncoder.syncEncodeQRCode("{\"record_id\":\"" + recordId + "\"}", 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        QRScanAuthenicationActivity scanner = start(QRScanAuthenicationActivity.class, new Intent());
        tap(scanner, "相册");
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, shadowOf(scanner).getNextStartedActivity().getAction());
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        UserAuthenicationActivty form = next(scanner, UserAuthenicationActivty.class);
        waitFor(() -> shows(form.getWindow().getDecorView(), "Sunny Garden"));

        // Building, unit, room.
        click(form, R.id.tv_house);
        CheFloorActivty buildings = next(form, CheFloorActivty.class);
        tap(buildings, "Building A");
        waitFor(() -> shadowOf(buildings).peekNextStartedActivity() != null);
        CheUnitActivty units = next(buildings, CheUnitActivty.class);
        tap(units, "Unit 2");
        waitFor(() -> shadowOf(units).peekNextStartedActivity() != null);
        CheHouseActivty rooms = next(units, CheHouseActivty.class);
        tap(rooms, "301");
        click(rooms, R.id.up_user_info);
        // The room step goes back to the form, which has the choice by then.
        assertEquals(UserAuthenicationActivty.class.getName(),
                shadowOf(rooms).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> shows(form.getWindow().getDecorView(), "Building A/Unit 2/301"));

        // Identity, name, gender, then submit.
        click(form, R.id.line_type);
        // The identity list is a popup in a window of its own.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "业主") != null);
        View owner = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "业主");
        while (!owner.hasOnClickListeners()) owner = (View) owner.getParent();
        owner.performClick();
        waitFor(() -> shows(form.getWindow().getDecorView(), "业主"));
        type(form, R.id.et_name, "Li Lei");
        click(form, R.id.line_sex_man);
        click(form, R.id.up_user_info);
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        SubmitSuccessActivity done = next(form, SubmitSuccessActivity.class);

        JsonArray applications = backend().store.documents.get("resident_applications").getAsJsonArray();
        JsonObject application = applications.get(applications.size() - 1).getAsJsonObject();
        assertEquals(recordId, application.get("qr_record_id").getAsString());
        assertEquals("Li Lei", application.get("name").getAsString());
        assertEquals("MALE", application.get("gender").getAsString());
        JsonObject room = application.getAsJsonArray("room_list").get(0).getAsJsonObject();
        assertEquals("r1", room.get("room_id").getAsString());
        assertEquals("OWNER", room.get("identity").getAsString());
        waitFor(() -> shows(done.getWindow().getDecorView(), "住户认证"));
    }

    @Test
    public void theRoomStepBringsBackTheOpenForm() throws Exception {
        // The room step starts the form without its record: only the form already open may take it.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), UserAuthenicationActivty.class), 0).launchMode);
    }
}
