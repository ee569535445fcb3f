package com.quamenia.ad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.syvevan.R;
import com.syvevan.mvp.main.adapter.zhixingkey.BannerAdapter;
import com.syvevan.mvp.main.adapter.zhixingkey.KayAdapter;
import com.syvevan.mvp.main.adapter.zhixingkey.KayCaseAdapter;
import com.syvevan.mvp.main.bean.BannerBean;
import com.syvevan.mvp.main.bean.IsLongAccessBean;
import com.syvevan.mvp.main.bean.UserKeyCaseBean;
import com.syvevan.mvp.mine.bean.LongDoorBean;
import com.syvevan.mvp.model.bean.BaseBean;
import com.syvevan.mvp.qrcode.activity.QRCodeVisitorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The home tab's presenter: the list of key cases and keys of the chosen community (banner, key
 * cases, keys), their QR and visitor actions, remote doors and lifts, and the unlock log.
 */
public class HomeKeyCasePresenter implements KeyListContract.Presenter {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final KeyListContract.View view;
    private final KeyCaseContract.DoorView doorView;
    private BannerAdapter bannerAdapter;
    private KayCaseAdapter keyCaseAdapter;
    private KayAdapter keyAdapter;

    public HomeKeyCasePresenter(KeyListContract.View view, KeyCaseContract.DoorView doorView) {
        this.view = view;
        this.doorView = doorView;
    }

    private AdApiService service() {
        return RetrofitClient.getInstance().buildService(AdApiService.class);
    }

    /**
     * The community's key cases and keys; the keys are also handed to the unlock service through
     * LocalKeyManager, and to the lock library through KeyDataManager.
     */
    @Override
    public void getKeyList(String communityId) {
        RetrofitClient.addNetWork(service().getUsrKeyCase(communityId),
                new ResponseObserver<BaseBean<List<UserKeyCaseBean>>>() {
                    @Override
                    public void onSuccess(BaseBean<List<UserKeyCaseBean>> bean) {
                        if (bean.isSuccess() && bean.getData() != null) {
                            List<UserKeyCaseBean> keyCases = new ArrayList<>();
                            List<UserKeyCaseBean> keys = new ArrayList<>();
                            for (UserKeyCaseBean item : bean.getData()) {
                                if (Boolean.TRUE.equals(item.getIs_case())) {
                                    keyCases.add(item);
                                } else {
                                    keys.add(item);
                                }
                            }
                            setKeyCaseData(keyCases);
                            setKeyData(keys);
                            KeyListCache.getInstance(view.getActivity()).setKeyList(bean.getData());
                            LocalKeyManager.getInstance(view.getActivity()).ZhiXingDate(bean.getData());
                            KeyDataManager.getInstance(view.getActivity()).ZhiXingDate(LocalKeyManager.buildKeyList(
                                    LocalKeyManager.getInstance(view.getActivity()), bean.getData()));
                            view.getKeyListSuccess(bean.getData());
                        }
                    }

                    @Override
                    public void onFinish() {
                        view.setRefreshing(false);
                    }
                });
    }

    @Override
    public void getNotificationCounts() {
        MessageCounter.getInstance(view.getActivity(), 0).getMessageNum();
    }

    @Override
    public void initRecyclerView(RecyclerView rv, Activity activity) {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        rv.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        bannerAdapter = new BannerAdapter(activity, new LinearLayoutHelper());
        bannerAdapter.setOnClickKeyCase(new BannerAdapter.BannerClickListener() {
            @Override
            public void OnItemClick(String url) {
                view.onClickBanner();
            }
        });
        keyCaseAdapter = new KayCaseAdapter(activity, new LinearLayoutHelper(), width);
        keyCaseAdapter.setOnClickKeyCase(new KayCaseAdapter.KeyCaseActionListener() {
            @Override
            public void OnItemClick(UserKeyCaseBean keyCase) {
                isLongAccess(keyCase);
            }

            @Override
            public void OnSaoClick(UserKeyCaseBean keyCase) {
                showQrCode(keyCase);
            }

            @Override
            public void OnVisitClick(UserKeyCaseBean keyCase) {
                openVisitor(keyCase);
            }

            @Override
            public void OnOpenKeyProblem() {
                view.onOpenKeyProblem();
            }
        });
        keyAdapter = new KayAdapter(activity, new LinearLayoutHelper(), width);
        keyAdapter.setOnClickKeyCase(new KayAdapter.KeyCaseClickListener() {
            @Override
            public void OnItemClick(UserKeyCaseBean keyCase) {
                isLongAccess(keyCase);
            }

            @Override
            public void OnSaoClick(UserKeyCaseBean keyCase) {
                showQrCode(keyCase);
            }

            @Override
            public void OnVisitClick(UserKeyCaseBean keyCase) {
                openVisitor(keyCase);
            }
        });
        delegateAdapter.addAdapter(bannerAdapter);
        delegateAdapter.addAdapter(keyCaseAdapter);
        delegateAdapter.addAdapter(keyAdapter);
        rv.setAdapter(delegateAdapter);
    }

    public void setBannerData(List<BannerBean> banners) {
        bannerAdapter.setAdData(banners);
    }

    public void setKeyCaseData(List<UserKeyCaseBean> keyCases) {
        keyCaseAdapter.setAdData(keyCases, keyCases.isEmpty() ? "" : "我的钥匙包");
    }

    public void setKeyData(List<UserKeyCaseBean> keys) {
        keyAdapter.setAdData(keys, keys.isEmpty() ? "" : "我的钥匙");
    }

    /** Uploads one unlock (user type, unlock and device type, time, key and device). */
    @Override
    public void updateKeyLog(HashMap<String, String> keyValues) {
        RetrofitClient.addNetWork(service().upOpenLog(RequestBody.create(JSON, new Gson().toJson(keyValues))),
                new ResponseObserver<BaseBean>() {
                });
    }

    private void isLongAccess(UserKeyCaseBean keyCase) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", keyCase.getId());
        RetrofitClient.addNetWork(service().IsLongAccessElevator(RequestBody.create(JSON, new Gson().toJson(params))),
                new ResponseObserver<BaseBean<IsLongAccessBean>>() {
                    @Override
                    public void onSuccess(BaseBean<IsLongAccessBean> bean) {
                        if (bean.isSuccess() && bean.getData() != null) {
                            doorView.IsLongAccessElevatorSuccess(bean.getData());
                        }
                    }
                });
    }

    private void showQrCode(UserKeyCaseBean keyCase) {
        List<String> qrCode = new QrCodeGenerator().getQRCode(keyCase, -1, null, 30 * 60 * 1000);
        Bitmap icon = BitmapFactory.decodeResource(view.getActivity().getResources(), R.mipmap.ic_launcher_new);
        Bitmap bitmap = QRCodeUtils2.createQRCode(qrCode.get(2), 600, 600, icon);
        new QrDialog.Builder(view.getActivity()).setQRData(qrCode.get(0), qrCode.get(1), bitmap).show();
        // The unlock log goes up as the code is shown, as the key case screens send it: a resident
        // key (range 1) by its key type, ranges 2 and 3 QR_ACCESS, 4 QR_DOOR, 5 QR_ELEVATOR.
        HashMap<String, String> log = new HashMap<>();
        int range = keyCase.getKey_range();
        String type = range == 1 ? keyCase.getKey_type() : range == 4 ? "access" : range == 5 ? "elevator" : "";
        boolean single = !Boolean.TRUE.equals(keyCase.getIs_case());
        if (range >= 1 && range <= 5) {
            log.put("unlock_type", "elevator".equals(type) ? "QR_ELEVATOR" : "access".equals(type) ? "QR_DOOR" : "QR_ACCESS");
        }
        if (single && ("elevator".equals(type) || "access".equals(type))) {
            log.put("device_type", "elevator".equals(type) ? "Elevator" : "Access");
        }
        if (single && range == 1) {
            log.put("device_id", keyCase.getKeys().get(0).getKey_info_dict().getId());
        }
        log.put("user_type", range == 1 ? "resident" : "administrator");
        log.put("unlock_time", System.currentTimeMillis() + "");
        updateKeyLog(log);
    }

    private void openVisitor(UserKeyCaseBean keyCase) {
        Intent intent = new Intent(view.getActivity(), QRCodeVisitorActivity.class);
        intent.putExtra("userKeyCaseBean", keyCase);
        view.getActivity().startActivity(intent);
    }

    /** The remote doors the user may open (page and per_page as the dialog asks). */
    public void getOpenLongDoorList(HashMap<String, Integer> params) {
        doorView.showProgressDialog("加载中...");
        RetrofitClient.addNetWork(service().getLongDoor(params),
                new ResponseObserver<BaseBean<LongDoorBean>>() {
                    @Override
                    public void onSuccess(BaseBean<LongDoorBean> bean) {
                        if (bean.isSuccess()) {
                            doorView.getLongDoorSuccess(bean.getData());
                        }
                    }

                    @Override
                    public void onFinish() {
                        doorView.dismissProgressDialog();
                    }
                });
    }

    public void openLongDoor(final String deviceId, String infoDict) {
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("info_dict", infoDict);
        RetrofitClient.addNetWork(service().openLongDoor(RequestBody.create(JSON, new Gson().toJson(params))),
                new ResponseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        if (bean.isSuccess()) {
                            doorView.openLongDoorSuccess(deviceId);
                        } else {
                            ToastUtils2.showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        doorView.dismissProgressDialog();
                    }
                });
    }

    public void callElevator(String tenantId, int liftId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tenant_id", tenantId);
        params.put("lift_id", liftId);
        RetrofitClient.addNetWork(service().callElevator(RequestBody.create(JSON, new Gson().toJson(params))),
                new ResponseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        if (bean.isSuccess()) {
                            doorView.callElevatorSuccess();
                        } else {
                            ToastUtils2.showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        doorView.dismissProgressDialog();
                    }
                });
    }
}
