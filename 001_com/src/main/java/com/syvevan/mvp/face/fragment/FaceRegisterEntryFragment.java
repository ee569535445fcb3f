/*
 * Collects a resident's name, phone, role type and a building, unit, floor and room choice, then
 * stores them in the host activity's shared FaceApplyModule and advances it to the photo step.
 * Each select handler asks the presenter for the options at one level. The presenter answers
 * through loadBldgs, loadUnits, loadFloors or loadRooms, each of which opens a pick list. Choosing
 * a level clears every level below it, so ids always form a consistent chain. When the step is
 * shown again, initViews restores the fields from the module.
 */
package com.syvevan.mvp.face.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.face.activity.FaceRegisterActivity;
import com.syvevan.mvp.face.module.FaceApplyModule;
import com.syvevan.mvp.face.module.FaceRegisterModule;
import com.syvevan.widget.MultiRadioGroup;
import com.quamenia.ad.FaceContract;
import com.quamenia.ad.FaceRegisterPresenter;
import com.quamenia.ad.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

public class FaceRegisterEntryFragment extends BaseFragment implements FaceContract.FaceRegisterView {

    @BindView(R.id.et_name)
    public EditText mNameView;

    @BindView(R.id.et_phone_number)
    public EditText mPhoneNumberView;

    @BindView(R.id.rg_role)
    public MultiRadioGroup mRoleGroup;

    @BindView(R.id.tv_select_bldg)
    public TextView mBldgView;
    @BindView(R.id.tv_select_unit)
    public TextView mUnitView;
    @BindView(R.id.tv_select_floor)
    public TextView mFloorView;
    @BindView(R.id.tv_select_room)
    public TextView mRoomView;

    /**
     * Read from the "corp_id" argument and passed to every presenter query.
     */
    private String corpId;
    private FaceContract.FacePresenter presenter;
    /**
     * Stays null unless the host is FaceRegisterActivity, and startUploadPhoto depends on it.
     */
    private FaceRegisterActivity activity;

    /**
     * Role code 1–4, matching the four radio buttons; 1 is used until a role is restored or
     * picked.
     */
    private int type = 1;
    /**
     * Empty strings mean "not chosen". The select and submit checks test the ids with
     * TextUtils.isEmpty, and the names are kept to rebuild the room label.
     */
    private String bldgId = "";
    private String bldgName = "";
    private String unitId = "";
    private String unitName = "";
    private String floorId = "";
    private String floorName = "";
    private String roomId = "";
    private String roomName = "";
    private FaceApplyModule applyModule;

    public static FaceRegisterEntryFragment newInstance(String corpId) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        FaceRegisterEntryFragment fragment = new FaceRegisterEntryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void initData() {
        // getArguments is null when the fragment was not made by newInstance, and corpId then
        // stays null.
        if (getArguments() != null) {
            corpId = getArguments().getString("corp_id");
        }
        if (getActivity() instanceof FaceRegisterActivity) {
            // The activity's module is the same object startUploadPhoto writes to, so values
            // survive going back and forth between steps.
            applyModule = ((FaceRegisterActivity) getActivity()).getData();
            activity = (FaceRegisterActivity) getActivity();
        }
        presenter = new FaceRegisterPresenter(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {

        if (applyModule != null) {
            mNameView.setText(applyModule.getName());
            mPhoneNumberView.setText(applyModule.getPhone());
            type = applyModule.getType();
            // A stored type outside 1–4 checks no button, yet that value stays in type until the
            // user picks a role.
            switch (type) {
                case 1:
                    mRoleGroup.check(R.id.rb_type_1);
                    break;
                case 2:
                    mRoleGroup.check(R.id.rb_type_2);
                    break;
                case 3:
                    mRoleGroup.check(R.id.rb_type_3);
                    break;
                case 4:
                    mRoleGroup.check(R.id.rb_type_4);
                    break;
            }
            if (!TextUtils.isEmpty(applyModule.getRoom())) {
                // The limit of -1 keeps trailing empty parts. For example, "A-1-3-301" gives 4
                // parts, but a name that itself contains "-" gives more than 4, so the selection
                // is not restored and must be chosen again.
                String[] names = applyModule.getRoom().split("-", -1);
                if (names.length == 4) {
                    bldgId = applyModule.getBldgId();
                    bldgName = names[0];
                    mBldgView.setText(bldgName);
                    unitId = applyModule.getUnitId();
                    unitName = names[1];
                    mUnitView.setText(unitName);
                    floorId = applyModule.getFloorId();
                    floorName = names[2];
                    mFloorView.setText(floorName);

                    roomId = applyModule.getRoomId();
                    roomName = names[3];
                    mRoomView.setText(roomName);
                }
            }
        }

        // The listener is attached only after the restore above, so those check calls do not run
        // it; type was already set directly.
        mRoleGroup.setOnCheckedChangeListener(new MultiRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_type_1:
                        type = 1;
                        break;
                    case R.id.rb_type_2:
                        type = 2;
                        break;
                    case R.id.rb_type_3:
                        type = 3;
                        break;
                    case R.id.rb_type_4:
                        type = 4;
                        break;
                }
            }
        });
    }

    @Override
    public void loadBldgs( List<FaceRegisterModule.FaceData> data) {
        // An empty result shows a toast and opens no dialog, leaving the current selection
        // unchanged.
        if (data.size() < 1) {
            ToastUtils2.showMessage("暂无楼号");
            return;
        }
        // Items are built in the same order as data, so the dialog position indexes data directly.
        List<String> items = new ArrayList<>();
        for (FaceRegisterModule.FaceData datum : data) {
            items.add(datum.getName());
        }
        new MaterialDialog.Builder(mContext)
                .title("请选择楼号")
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        bldgId = data.get(position).getId();
                        bldgName = data.get(position).getName();
                        mBldgView.setText(text);

                        // A new building invalidates the lower levels, so unit, floor and room
                        // ids, names and labels are all reset.
                        unitId = "";
                        unitName = "";
                        floorId = "";
                        floorName = "";
                        roomId = "";
                        roomName = "";
                        mUnitView.setText("");
                        mFloorView.setText("");
                        mRoomView.setText("");
                    }
                })
                .show();
    }

    @Override
    public void loadFloors( List<FaceRegisterModule.FaceData> data) {
        if (data.size() < 1) {
            ToastUtils2.showMessage("暂无楼层");
            return;
        }
        List<String> items = new ArrayList<>();
        for (FaceRegisterModule.FaceData datum : data) {
            items.add(datum.getName());
        }
        new MaterialDialog.Builder(mContext)
                .title("请选择楼层")
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Changing the floor resets only the room, since building and unit stay
                        // valid.
                        floorId = data.get(position).getId();
                        floorName = data.get(position).getName();
                        mFloorView.setText(text);

                        roomId = "";
                        roomName = "";
                        mRoomView.setText("");
                    }
                })
                .show();
    }

    @Override
    public void loadRooms( List<FaceRegisterModule.FaceData> data) {

        if (data.size() < 1) {
            ToastUtils2.showMessage("暂无房间");
            return;
        }
        List<String> items = new ArrayList<>();
        for (FaceRegisterModule.FaceData datum : data) {
            items.add(datum.getName());
        }
        new MaterialDialog.Builder(mContext)
                .title("请选择房间")
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Room is the last level, so nothing below it is cleared.
                        roomId = data.get(position).getId();
                        roomName = data.get(position).getName();
                        mRoomView.setText(text);
                    }
                })
                .show();
    }

    @Override
    public void loadUnits( List<FaceRegisterModule.FaceData> data) {
        if (data.size() < 1) {
            ToastUtils2.showMessage("暂无单元");
            return;
        }
        List<String> items = new ArrayList<>();
        for (FaceRegisterModule.FaceData datum : data) {
            items.add(datum.getName());
        }
        new MaterialDialog.Builder(mContext)
                .title("请选择单元")
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Changing the unit resets floor and room but keeps the building.
                        unitId = data.get(position).getId();
                        unitName = data.get(position).getName();
                        mUnitView.setText(text);

                        floorId = "";
                        floorName = "";
                        roomId = "";
                        roomName = "";
                        mFloorView.setText("");
                        mRoomView.setText("");
                    }
                })
                .show();
    }

    @OnClick(R.id.tv_select_bldg)
    public void selectBldg() {
        // The building list depends only on corpId, so no prior choice is required.
        presenter.getBldgs(corpId);
    }

    @OnClick(R.id.tv_select_floor)
    public void selectFloor() {
        // Floors are queried by building and unit, so both must be chosen first; the first missing
        // one is reported.
        if (TextUtils.isEmpty(bldgId)) {
            ToastUtils2.showMessage("请选择楼号");
            return;
        }
        if (TextUtils.isEmpty(unitId)) {
            ToastUtils2.showMessage("请选择单元");
            return;
        }
        presenter.getFloors(corpId, bldgId, unitId);
    }

    @OnClick(R.id.tv_select_room)
    public void selectRoom() {
        if (TextUtils.isEmpty(bldgId)) {
            ToastUtils2.showMessage("请选择楼号");
            return;
        }
        if (TextUtils.isEmpty(unitId)) {
            ToastUtils2.showMessage("请选择单元");
            return;
        }
        if (TextUtils.isEmpty(floorId)) {
            ToastUtils2.showMessage("请选择楼层");
            return;
        }
        // Runs only after building, unit and floor ids are all set.
        presenter.getRooms(corpId, bldgId, unitId, floorId);
    }

    @OnClick(R.id.tv_select_unit)
    public void selectUnit() {
        if (TextUtils.isEmpty(bldgId)) {
            ToastUtils2.showMessage("请选择楼号");
            return;
        }
        // Units are queried by building, so a building must be chosen first.
        presenter.getUnits(corpId, bldgId);
    }

    @Override
    public void showProgressDialog() {
        mProgressDialog.setMessage("正在加载中...");
        mProgressDialog.show();
    }

    @OnClick(R.id.btn_start_upload_photo)
    public void startUploadPhoto() {
        String name = mNameView.getText().toString();
        String phone = mPhoneNumberView.getText().toString();
        // The checks run in form order and stop at the first gap, so only one message is shown per
        // tap.
        if (TextUtils.isEmpty(name)) {
            ToastUtils2.showMessage("请填写姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showMessage("请填写手机号");
            return;
        }
        if (TextUtils.isEmpty(bldgId)) {
            ToastUtils2.showMessage("请选择楼号");
            return;
        }
        if (TextUtils.isEmpty(unitId)) {
            ToastUtils2.showMessage("请选择单元");
            return;
        }
        if (TextUtils.isEmpty(floorId)) {
            ToastUtils2.showMessage("请选择楼层");
            return;
        }
        if (TextUtils.isEmpty(roomId)) {
            ToastUtils2.showMessage("请选择房间");
            return;
        }

        // This needs activity to be set, which is true only when the host is FaceRegisterActivity.
        FaceApplyModule applyModule = activity.getData();

        applyModule.setName(mNameView.getText().toString());
        applyModule.setPhone(mPhoneNumberView.getText().toString());

        applyModule.setType(type);

        applyModule.setBldgId(bldgId);
        applyModule.setUnitId(unitId);
        applyModule.setFloorId(floorId);
        applyModule.setRoomId(roomId);

        // The label joins the four names with "-" in the order initViews splits them back. For
        // example, "A", "1", "3" and "301" become "A-1-3-301".
        applyModule.setRoom(bldgName + "-" + unitName + "-" + floorName + "-" + roomName);
        // The module is filled before switching, so the photo step and a later return here both
        // see the new values.
        activity.switchFragment(2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_entry_info;
    }


}
