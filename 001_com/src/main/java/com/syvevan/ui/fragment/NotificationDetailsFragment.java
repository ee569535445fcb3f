/*
 * Shows one notification's share request in detail and lets the user accept or refuse it. The data
 * arrives as a sticky NotificationItem event, delivered on the main thread once onStart registers
 * the fragment with EventBus. notificationEvent copies the event's list position and Notification
 * into fields and then fills the views. The agree and refuse handlers read that stored
 * Notification and post an accept value of yes or no for its request id. On a 200 reply they
 * switch the activity back to tab 0 and publish a StatusEvent carrying the same position and the
 * returned request_status, so notificationEvent must run before either button is pressed.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Notification;
import com.syvevan.ui.activity.NotificationActivity;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.StatusEvent;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.NotificationItem;

import org.greenrobot.eventbus.ThreadMode;

public class NotificationDetailsFragment extends BaseFragment {

    @BindView(R.id.btn_agree)
    public Button mAgree;
    @BindView(R.id.btn_refuse)
    public Button mRefuse;
    @BindView(R.id.tv_key_name)
    public TextView mKeyName;
    @BindView(R.id.tv_key_valid)
    public TextView mKeyValid;
    @BindView(R.id.tv_note)
    public TextView mNote;
    @BindView(R.id.iv_user_avatar)
    public ImageView mAvatar;
    @BindView(R.id.tv_user_name)
    public TextView mUserName;
    @BindView(R.id.tv_user_phone)
    public TextView mUserPhone;

    /**
     * Index of the shown item in the list adapter's data, copied from the incoming event and sent
     * back in StatusEvent so the list can update that row.
     */
    private int position;
    /**
     * Set only by notificationEvent, so it stays null until the first event arrives;
     * respondToRequest reads it for the request id.
     */
    private Notification notification;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification_details;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.btn_agree)
    public void agreeRequest() {
        respondToRequest("yes");
    }

    @OnClick(R.id.btn_refuse)
    public void refuseRequest() {
        respondToRequest("no");
    }

    /**
     * Sends {"accept": action} as the JSON body to the share-request URL with the request id
     * appended, tagged with this fragment.
     */
    private void respondToRequest(String action) {
        String requestId = notification.getRich().getV1().getRequestId();
        JsonObject object = new JsonObject();
        object.addProperty("accept", action);
        OkGo.<String>post(ApiUrls.POST_SHARE_REQUESTS + requestId)
                .tag(this)
                .upJson(object.toString())
                .execute(new ApiResponseCallback(mContext) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog is shown when the call starts and dismissed in onFinish,
                        // which OkGo runs after either success or error, so it does not stay open
                        // on failure.
                        mProgressDialog.setMessage("操作请求发送中...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only a 200 response is acted on; any other code leaves the tab and the
                        // list unchanged in this method.
                        if (response.code() == 200) {
                            JsonElement element = new JsonParser().parse(response.body());
                            if (element != null && !element.isJsonNull()) {
                                // request_status is read as an int and passed on unchecked, so
                                // whatever the server returns becomes the row's new status.
                                int status = element.getAsJsonObject()
                                        .get("request_status")
                                        .getAsInt();
                                // 返回通知列表
                                ((NotificationActivity) mContext).setTabSelection(0);
                                // 把按钮所在条目的位置和请求状态发送出来
                                EventBus.getDefault().post(new StatusEvent(position, status));
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * Sticky, so an item posted before this fragment registered is still delivered at register
     * time; MAIN keeps the view updates on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void notificationEvent(NotificationItem event) {
        position = event.getPosition();
        notification = event.getNotification();

        Glide.with(this)
                .load(notification.getRich().getV1().getSender().getAvatar())
                .apply(ZkApp.sAvatarOptions)
                .into(mAvatar);
        mUserName.setText(notification.getRich().getV1().getSender().getScreenName());
        mUserPhone.setText(notification.getRich().getV1().getSender().getPhone());
        mKeyName.setText(notification.getRich().getV1().getKey().getName());
        String validBegin = notification.getRich().getV1().getKey().getValidBegin();
        String validEnd = notification.getRich().getV1().getKey().getValidEnd();
        // An empty end shows the fixed open-ended label whatever the start is. Otherwise an empty
        // start shows only the end after the separator, e.g. end E gives "至 E". With both set,
        // begin B and end E gives "B 至 E".
        if (TextUtils.isEmpty(validEnd)) {
            mKeyValid.setText("永久");
        } else if (TextUtils.isEmpty(validBegin)) {
            mKeyValid.setText("至 " + validEnd);
        } else {
            mKeyValid.setText(validBegin + " 至 " + validEnd);
        }
        mNote.setText(notification.getRich().getV1().getNote());

        // Both buttons are enabled only while the status is 0; any other status, including one
        // already answered, disables them.
        if (notification.getRich().getV1().getStatus() == 0) {
            mAgree.setEnabled(true);
            mRefuse.setEnabled(true);
        } else {
            mAgree.setEnabled(false);
            mRefuse.setEnabled(false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onStop keeps the fragment subscribed while stopped,
        // from its first onStart until it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, and the check stops a second register call, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public static NotificationDetailsFragment newInstance() {
        // The arguments Bundle is empty; all shown data comes from the event.
        Bundle args = new Bundle();
        NotificationDetailsFragment fragment = new NotificationDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
