/*
 * Fragment form for adding or editing a person's face record: name, gender, resident type, ID
 * number, rooms, remark and a face photo. The int passed under "type" in the arguments sets the
 * mode. The mode decides whether an existing record is prefilled, whether the delete button shows,
 * which type options appear and whether the room picker can be edited. Popups and the room picker
 * write the chosen server values into the gender, type and roomIds fields, while the text views
 * show labels; upUserInfo checks both and sends a map to FaceManagePresenter. Photos come from the
 * camera or the gallery behind runtime permission checks and are uploaded through the presenter,
 * and the returned cache key goes along with the next submit. The presenter reports back through
 * the FaceEditView methods with room lists, upload results and success.
 */
package com.syvevan.mvp.mine.fragment.face;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.main.bean.PopRadioBean;
import com.syvevan.mvp.main.xpop.RadioPopup;
import com.syvevan.mvp.mine.activity.face.AddOrUpdateActivity;
import com.syvevan.mvp.mine.activity.face.FaceCameraActivity;
import com.syvevan.mvp.mine.bean.FaceImageBean;
import com.syvevan.mvp.mine.bean.ResidentRoomBean;
import com.syvevan.mvp.mine.bean.UserFaceInfo;
import com.syvevan.utils.dialog.MuchCheUtils;
import com.quamenia.ad.AddOrUpdateFragmentPermissions;
import com.quamenia.ad.AvatarCropper;
import com.quamenia.ad.CommentSentEvent;
import com.quamenia.ad.FaceManagePresenter;
import com.bumptech.glide.Glide;
import com.quamenia.ad.KeyCaseContract;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import com.lxj.xpopup.XPopup;
import permissions.dispatcher.RuntimePermissions;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.ToastUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

@RuntimePermissions
public class AddOrUpdateFragment extends BaseFragment implements KeyCaseContract.FaceEditView {
    @BindView(R.id.face_icon)
    public ImageView face_icon;

    @BindView(R.id.et_name)
    public EditText et_name;

    @BindView(R.id.tv_sex)
    public TextView tv_sex;

    @BindView(R.id.line_sex)
    public LinearLayout line_sex;

    @BindView(R.id.et_idcard)
    public EditText et_idcard;

    @BindView(R.id.tv_type)
    public TextView tv_type;

    @BindView(R.id.line_type)
    public LinearLayout line_type;

    @BindView(R.id.tv_house)
    public TextView tv_house;

    @BindView(R.id.line_house)
    public LinearLayout line_house;

    @BindView(R.id.et_beizhu)
    public EditText et_beizhu;

    @BindView(R.id.delete_user_info)
    public TextView delete_user_info;

    @BindView(R.id.tv_camera)
    public TextView tv_camera;

    @BindView(R.id.tv_pic)
    public TextView tv_pic;

    /**
     * Assigned only in initData and used by initViews, submit, delete and photo upload, so
     * initData must run before any of them.
     */
    private FaceManagePresenter presenter;

    /**
     * Existing record read from the arguments in the two update modes; otherwise it stays null,
     * which skips both prefilling and room pre-checking.
     */
    private UserFaceInfo.UserInfoBean userInfo;
    /**
     * Mode constant read from the "type" argument; it is 0 when no such argument was given, as
     * with the no-argument newInstance.
     */
    private int mode;

    /**
     * Record id sent as "id" on submit and delete; it stays unset when nothing was prefilled, so
     * neither map gets an id.
     */
    private String userId;
    private List<PopRadioBean> genderList;
    /**
     * gender, type and roomIds hold server values (for example MALE, OWNER, "11,12") while the
     * text views hold display labels; submit requires both to be set.
     */
    private String gender = "";
    private List<PopRadioBean> typeList;
    private String type = "";
    private String roomIds = "";
    private List<PopRadioBean> houseList;
    /**
     * Cache key from the last successful photo upload; it is sent on submit only when non-empty.
     */
    private String cacheKey="";

    /**
     * Holds whichever radio popup was opened last so its selection callback can dismiss it; each
     * new popup overwrites it.
     */
    private BasePopupView popupView;

    /**
     * Request codes handed to the cropper; uploadPhoto compares against cameraRequestCode to tell
     * a camera crop from a gallery crop.
     */
    private int cameraRequestCode = 999;
    private int galleryRequestCode = 888;

    /**
     * Builds the option lists as pairs of display label and server value. Reads mode, so it must
     * run after initData; FAMILY is offered in every mode except UPDATEUSERFACEINFO, giving three
     * type options there and four elsewhere.
     */
    private void initRadioOptions() {
        genderList = new ArrayList<>();
        genderList.add(new PopRadioBean("男", "MALE", false));
        genderList.add(new PopRadioBean("女", "FEMALE", false));

        typeList = new ArrayList<>();
        typeList.add(new PopRadioBean("业主", "OWNER",false));
        typeList.add(new PopRadioBean("租户", "TENANT",false));
        typeList.add(new PopRadioBean("其他", "OTHER",false));
        if(mode!=AddOrUpdateActivity.UPDATEUSERFACEINFO){
            typeList.add(new PopRadioBean("家属", "FAMILY",false));
        }
    }

    /**
     * Copies userInfo into the form and the backing fields. Rooms are joined in list order, with
     * names and ids in separate strings, comma-separated and with no trailing comma, so rooms 11
     * and 12 give roomIds "11,12". The stored community name is removed wherever it appears in the
     * joined names, so "Park A-101,Park B-202" with community "Park " shows as "A-101,B-202".
     */
    private void fillUserInfo() {
        if (userInfo != null) {
            et_name.setText(userInfo.getName());
            tv_sex.setText(userInfo.getGender_text());
            // Shows the default head icon when the record's image fails to load.
            Glide.with(mContext).load(userInfo.getFace_image()).error(R.mipmap.head_icon).into(face_icon);
            if (!StringUtils2.isEmpty(userInfo.getId_card_number())) {
                et_idcard.setText(userInfo.getId_card_number());
            }

            tv_type.setText(userInfo.getType_text());
            List<UserFaceInfo.UserInfoBean.ResidentListBean> residentList = userInfo.getResident_list();
            StringBuilder joinedRoomNames = new StringBuilder();
            StringBuilder joinedRoomIds = new StringBuilder();
            if (residentList.size() > 0) {
                for (int i = 0; i < residentList.size(); i++) {
                    joinedRoomNames.append(residentList.get(i).getRoom_full_name());
                    joinedRoomIds.append(residentList.get(i).getRoom_id());
                    if (i != residentList.size() - 1) {
                        joinedRoomNames.append(",");
                        joinedRoomIds.append(",");
                    }
                }
            }
            String commName = SpUtils.getStringForDefault("CommunityName");

            tv_house.setText(joinedRoomNames.toString().replace(commName, ""));
            if (!StringUtils2.isEmpty(userInfo.getComment())) {
                et_beizhu.setText(userInfo.getComment());
            }
            // Server values are copied here so that submitting without further edits still passes
            // validation.
            gender = userInfo.getGender();
            type = userInfo.getType();
            roomIds = joinedRoomIds.toString();
            userId = userInfo.getId();
        }

    }

    /**
     * Creates the fragment with empty arguments, so initData reads mode as 0.
     */
    public static AddOrUpdateFragment newInstance() {
        Bundle args = new Bundle();
        AddOrUpdateFragment fragment = new AddOrUpdateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static AddOrUpdateFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        AddOrUpdateFragment fragment = new AddOrUpdateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used for the update modes; the record travels as a Serializable and initData reads it back.
     */
    public static AddOrUpdateFragment newInstance(int type, UserFaceInfo.UserInfoBean userFaceInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("userFaceInfo", userFaceInfo);
        AddOrUpdateFragment fragment = new AddOrUpdateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_addorupdate_face;
    }

    /**
     * Needs mode and presenter, both set in initData, so initData has to have run first; the room
     * request answers in getResidentRoomSuccess.
     */
    @Override
    public void initViews() {
        initRadioOptions();
        presenter.getResidentRoom();
    }

    @Override
    public void initListeners() {
    }

    /**
     * Reads the mode and prefills the form in the two update modes. The delete button is hidden
     * for UPDATEUSERFACEINFO and ADDUSERFACEINFO_ATTACHED and otherwise keeps its layout
     * visibility.
     */
    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mode = bundle.getInt("type");
            if (mode == AddOrUpdateActivity.UPDATEUSERFACEINFO) {
                userInfo = (UserFaceInfo.UserInfoBean) getArguments().getSerializable("userFaceInfo");
                fillUserInfo();
                delete_user_info.setVisibility(View.GONE);
            } else if (mode == AddOrUpdateActivity.ADDUSERFACEINFO_ATTACHED) {


                delete_user_info.setVisibility(View.GONE);
            } else if (mode == AddOrUpdateActivity.UPDATEUSERFACEINFO_ATTACHED) {
                userInfo = (UserFaceInfo.UserInfoBean) getArguments().getSerializable("userFaceInfo");
                fillUserInfo();
            }
        }
        presenter = new FaceManagePresenter(this);
    }

    @OnClick(R.id.line_sex)
    public void lineSex() {
        // Opens a single-choice list anchored to the gender row. The callback clears every flag
        // before checking the chosen index, so only one entry is checked when the popup reopens.
        // It stores the value (MALE or FEMALE) separately from the label.
        RadioPopup radioPopup = new RadioPopup(mContext, genderList, new RadioPopup.OnItemChosenListener() {
            @Override
            public void cheItem(int cheItme) {
                popupView.dismiss();
                for (PopRadioBean bean : genderList) {
                    bean.setChe(false);
                }
                genderList.get(cheItme).setChe(true);
                tv_sex.setText(genderList.get(cheItme).getName());
                gender = genderList.get(cheItme).getValue();
            }
        });
        popupView = new XPopup.Builder(mContext)
                .hasShadowBg(true)
                .hasNavigationBar(false)
                .atView(line_sex)
                .popupPosition(PopupPosition.Left)
                .asCustom(radioPopup)
                .show();


    }

    /**
     * Same single-choice flow as lineSex, run over typeList and writing the type value and label.
     */
    @OnClick(R.id.line_type)
    public void lineType() {
        RadioPopup radioPopup = new RadioPopup(mContext, typeList, new RadioPopup.OnItemChosenListener() {
            @Override
            public void cheItem(int cheItme) {
                popupView.dismiss();
                for (PopRadioBean bean : typeList) {
                    bean.setChe(false);
                }
                typeList.get(cheItme).setChe(true);
                tv_type.setText(typeList.get(cheItme).getName());
                type = typeList.get(cheItme).getValue();
            }
        });

        popupView = new XPopup.Builder(mContext)
                .hasShadowBg(true)
                .hasNavigationBar(false)
                .atView(line_type)
                .popupPosition(PopupPosition.Left)
                .asCustom(radioPopup)
                .show();

    }

    @OnClick(R.id.line_house)
    public void lineHouse() {
        // In UPDATEUSERFACEINFO the room list is only displayed; no confirm listener is set, so
        // nothing here changes roomIds or the room label.
        if (mode == AddOrUpdateActivity.UPDATEUSERFACEINFO) {
            MuchCheUtils.Builder muchCheBuilder = new MuchCheUtils.Builder(mContext);
            muchCheBuilder.setPopTitle("查看房屋");
            muchCheBuilder.setButtonViewVis();
            muchCheBuilder.setMuchCheData(houseList);
            muchCheBuilder.show();
        } else {

            // Other modes let the user change the selection; confirm receives the list and
            // rebuilds roomIds and the label from the entries whose flag is set.
            MuchCheUtils.Builder muchCheBuilder = new MuchCheUtils.Builder(mContext);
            muchCheBuilder.setPopTitle("房屋选择");
            muchCheBuilder.setMuchCheData(houseList);

            muchCheBuilder.canceled();
            muchCheBuilder.setConfimListenr(new MuchCheUtils.Builder.ConfirmListener() {
                @Override
                public void confim(List<PopRadioBean> mPopList) {
                    muchCheBuilder.hint();
                    if (mPopList.size() > 0) {
                        boolean anyChecked = false;
                        // A comma follows each checked id and name; the id string then drops its
                        // last comma, so rooms 11 and 12 build "11,12," and become "11,12".
                        StringBuilder stringBuilderId = new StringBuilder();
                        StringBuilder stringBuilderName = new StringBuilder();
                        for (int i = 0; i < mPopList.size(); i++) {
                            if (mPopList.get(i).isChe()) {
                                anyChecked = true;
                                stringBuilderId.append(mPopList.get(i).getRoom_id());
                                stringBuilderId.append(",");
                                stringBuilderName.append(mPopList.get(i).getName());
                                stringBuilderName.append(",");
                            }
                        }
                        // Whether the list has entries with none checked or is empty, the
                        // selection is cleared, and submit then stops at the room check.
                        if (anyChecked) {
                            roomIds = stringBuilderId.substring(0, stringBuilderId.length() - 1);
                            String commName = SpUtils.getStringForDefault("CommunityName");
                            tv_house.setText(stringBuilderName.toString().replace(commName, ""));
                        } else {
                            roomIds = "";
                            tv_house.setText("");
                        }

                    } else {
                        roomIds = "";
                        tv_house.setText("");
                    }
                }

                @Override
                public void cancle() {

                }
            });
            muchCheBuilder.show();
        }
    }

    /**
     * Checks run in the order name, gender, type, rooms, each showing a toast and returning on the
     * first miss. A choice counts as unset if its label still shows the placeholder or its backing
     * value is empty.
     */
    @OnClick(R.id.up_user_info)
    public void upUserInfo() {
        String name = et_name.getText().toString();
        if (StringUtils2.isEmpty(name)) {
            ToastUtils2.showMessage("请填写姓名");
            return;
        }

        if (tv_sex.getText().toString().equals("请选择姓别") || gender.equals("")) {
            ToastUtils2.showMessage("请选择姓别");
            return;
        }

        if (tv_type.getText().toString().equals("请选择类型") || type.equals("")) {
            ToastUtils2.showMessage("请选择类型");
            return;
        }

        if (tv_house.getText().toString().equals("请选择房屋") || roomIds.equals("")) {
            ToastUtils2.showMessage("请选择房屋");
            return;
        }

        // id and cache_key are added only when present, so a submit with no prefilled record and
        // no new photo sends neither.
        HashMap<String, String> map = new HashMap<>();
        if (!StringUtils2.isEmpty(userId)) {
            map.put("id", userId);
        }
        map.put("name", name);
        map.put("gender", gender);
        if(!StringUtils2.isEmpty(cacheKey)){
            map.put("cache_key", cacheKey);
        }

        map.put("type", type);
        // comment is always sent, as an empty string when the remark is blank.
        String beizhu = et_beizhu.getText().toString();
        if (!StringUtils2.isEmpty(beizhu)) {
            map.put("comment", beizhu);
        } else {
            map.put("comment", "");
        }

        // The ID number is optional, but once entered it must pass personIdValidation; otherwise
        // the submit stops after the map is built and nothing is sent.
        String idCard = et_idcard.getText().toString();

        if (!StringUtils2.isEmpty(idCard)) {
            if (!StringUtils2.personIdValidation(idCard)) {
                ToastUtils2.showMessage("请输入合法的身份证号码");
                return;
            }
            map.put("id_number", idCard);
        }
        // Room ids are sent with each separator wrapped in quotes
        map.put("room_ids", roomIds.replaceAll(",","\",\""));
        // With roomIds "11,12" the room_ids value becomes 11","12; the presenter receives the map
        // together with the current mode.
        presenter.addOrUpdateFace(map, mode);
    }

    /**
     * Asks for confirmation first; on the positive button it sends the record id, left out when
     * empty, together with the mode.
     */
    @OnClick(R.id.delete_user_info)
    public void deleteUserInfo() {
        new MaterialDialog.Builder(mContext)
                .content("确定删除该附属信息吗？")
                .positiveText("删除")
                .positiveColor(Color.RED)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        HashMap<String, String> map = new HashMap<>();
                        if (!StringUtils2.isEmpty(userId)) {
                            map.put("id", userId);
                        }
                        presenter.deleteUserResident(map, mode);
                    }
                })
                .negativeText("取消")
                .show();
    }

    /**
     * Goes through the permission helper, which calls onCameraPermissionGranted once CAMERA is
     * granted, showCameraRationale when an explanation is due and onCameraPermissionDenied on
     * refusal.
     */
    @OnClick(R.id.tv_camera)
    public void camera(){
        AddOrUpdateFragmentPermissions.requestCameraPermissionWithCheck(this);
    }

    /**
     * Same permission flow for READ_EXTERNAL_STORAGE, ending in the gallery cropper.
     */
    @OnClick(R.id.tv_pic)
    public void pic(){
        AddOrUpdateFragmentPermissions.requestStoragePermissionWithCheck(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(CommentSentEvent event) {
    }

    @Override
    public void showProgressDialog(String message) {
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    /**
     * Registering here and unregistering in onDestroy keeps the subscription for the fragment's
     * whole life; the check avoids the exception EventBus raises when the same subscriber
     * registers twice.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Takes a cropped image and the request code it came from. A camera result goes to
     * FaceCameraActivity with request code 777, started through the host activity so that its
     * answer arrives there. Any other code, such as the gallery's 888, is uploaded directly.
     */
    public void uploadPhoto(Uri resultUri, int requestCode) {
        if (requestCode == cameraRequestCode) {
            Intent intent = new Intent(mContext, FaceCameraActivity.class);
            intent.putExtra("iconUri", resultUri);
            mContext.startActivityForResult(intent, 777);
        }
        else
            uploadFaceImage(resultUri);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void onCameraPermissionGranted() {
        cropAvatarFromCamera();
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void showCameraRationale(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setMessage("请允许乐开访问您的摄像头，否则将无法选取头像")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // proceed continues the pending permission request. The dialog cannot be
                        // cancelled, so one of the buttons must be chosen, and the negative button
                        // does nothing further.
                        request.proceed();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraPermissionDenied() {
        ToastUtils2.showMessage("请在系统中设置允许乐开使用摄像头");
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onStoragePermissionGranted() {
        AvatarCropper.cropAvatarFromGallery(mContext, galleryRequestCode);
    }

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void showStorageRationale(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setMessage("请允许乐开访问您的存储空间，否则将无法从相册中选取头像")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onStoragePermissionDenied() {
        ToastUtils2.showMessage("请在系统中设置允许乐开使用存储权限");
    }

    /**
     * Forwards results to the permission helper; without this the annotated granted and denied
     * methods would not run after the system dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AddOrUpdateFragmentPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The cropper reports back with cameraRequestCode, which uploadPhoto uses to route camera
     * results to FaceCameraActivity.
     */
    public void cropAvatarFromCamera() {
        AvatarCropper.cropAvatarFromCamera(mContext, cameraRequestCode);
    }

    /**
     * Rebuilds houseList from scratch on each response, so it stays null until the first response
     * arrives. When a record is loaded, each room whose room_id matches one in the record's
     * resident list is pre-checked, so the picker opens with the current rooms selected.
     */
    @Override
    public void getResidentRoomSuccess(ResidentRoomBean data) {
        houseList = new ArrayList<>();
        List<ResidentRoomBean.RoomListBean> roomList = data.getRoom_list();
        if (roomList != null && roomList.size() > 0) {
            for (int i = 0; i < roomList.size(); i++) {
                houseList.add(new PopRadioBean(roomList.get(i).getId(), roomList.get(i).getRoom_id(), roomList.get(i).getRoom_full_name(), false));
            }
        }

        if(userInfo!=null&&userInfo.getResident_list().size()>0){
            List<UserFaceInfo.UserInfoBean.ResidentListBean> residentList = userInfo.getResident_list();
            if(houseList!=null&&houseList.size()>0){
                for(int i=0;i<houseList.size();i++){
                    for(int x=0;x<residentList.size();x++){
                        if(residentList.get(x).getRoom_id().equals(houseList.get(i).getRoom_id())){
                            houseList.get(i).setChe(true);
                        }
                    }
                }
            }

        }
    }

    /**
     * Finishes the host activity, so the form closes after every successful add or update.
     */
    @Override
    public void addOrUpdateFaceSuccess() {
        ToastUtils2.showMessage("操作成功");
        mContext.finish();
    }

    public void uploadFaceImage(Uri resultUri) {
        presenter.uploadFaceImage(resultUri);
    }

    /**
     * Keeps the cache key for the next submit and shows the uploaded image with the app's face
     * image options.
     */
    @Override
    public void uploadFaceImageSuccess(FaceImageBean data) {
        cacheKey = data.getCache_key();
        Glide.with(this).load(data.getImage_url()).apply(ZkApp.sFaceImageOptions).into(face_icon);
    }
}
