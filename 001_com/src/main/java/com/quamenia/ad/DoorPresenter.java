package com.quamenia.ad;

import com.syvevan.mvp.mine.bean.CallElevatorListBean;
import com.syvevan.mvp.mine.bean.LongDoorBean;
import com.syvevan.mvp.model.bean.BaseBean;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote door opening and lift calling for the mine tab: lists the doors and lifts the user may
 * reach, opens a door by its key id, calls a lift to a floor. Only successful responses reach the
 * view; the progress dialog the view shows before a command is closed at the end either way.
 */
public class DoorPresenter {
    private final KeyCaseContract.DoorView view;

    public DoorPresenter(KeyCaseContract.DoorView view) {
        this.view = view;
    }

    public void getLongDoor(Map<String, Integer> params) {
        RetrofitClient.addNetWork(RetrofitClient.getInstance().buildService(AdApiService.class)
                .getLongDoor(params), new ResponseObserver<BaseBean<LongDoorBean>>() {
            @Override
            public void onSuccess(BaseBean<LongDoorBean> baseBean) {
                if (baseBean.isSuccess()) {
                    view.getLongDoorSuccess(baseBean.getData());
                }
            }
        });
    }

    public void openLongDoor(String keyId, final String name) {
        JSONObject body = new JSONObject();
        try {
            body.put("key_id", keyId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        RetrofitClient.addNetWork(RetrofitClient.getInstance().buildService(AdApiService.class)
                .openLongDoor(json(body)), new ResponseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean.isSuccess()) {
                    view.openLongDoorSuccess(name);
                }
            }

            @Override
            public void onFinish() {
                view.dismissProgressDialog();
            }
        });
    }

    public void getElevatorList(Map<String, Integer> params) {
        RetrofitClient.addNetWork(RetrofitClient.getInstance().buildService(AdApiService.class)
                .getElevatorList(params), new ResponseObserver<BaseBean<List<CallElevatorListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<CallElevatorListBean>> baseBean) {
                if (baseBean.isSuccess()) {
                    view.getElevatorListSuccess(baseBean.getData());
                }
            }
        });
    }

    public void callElevator(String deviceId, int floor) {
        JSONObject body = new JSONObject();
        try {
            body.put("device_id", deviceId);
            body.put("floor", floor);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        RetrofitClient.addNetWork(RetrofitClient.getInstance().buildService(AdApiService.class)
                .callElevator(json(body)), new ResponseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean.isSuccess()) {
                    view.callElevatorSuccess();
                }
            }

            @Override
            public void onFinish() {
                view.dismissProgressDialog();
            }
        });
    }

    private static RequestBody json(JSONObject body) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
    }
}
