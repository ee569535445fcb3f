/*
 * Connects a key-case screen to the backend: it loads the user's key list, deletes or updates an
 * entry, and uploads an unlock history record. Each method hands a Retrofit call from AdApiService
 * to RetrofitClient.addNetWork with a ResponseObserver. The view hears of a result only when the
 * returned BaseBean reports isSuccess. The update and history calls send JSON text built by hand
 * from a HashMap, so field order follows the map's iteration order. The load and delete paths open
 * a progress dialog first and close it in onFinish.
 */
package com.quamenia.ad;

import com.syvevan.mvp.main.bean.UserKeyCaseBean;
import com.syvevan.mvp.model.bean.BaseBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class KeyCasePresenter implements KeyCaseContract.KeyCasePresenterApi, KeyCaseContract.KeyCaseUpdater {
    private final KeyCaseContract.KeyCaseView view;

    public KeyCasePresenter(KeyCaseContract.KeyCaseView mainView) {
        this.view = mainView;
    }

    @Override
    public void getKeyCase() {
        // The stored community ID only decides whether to make the request; it is not passed to
        // getUsrKeyCase. An empty value shows a toast instead and opens no dialog.
        String community = SpUtils.getStringForDefault("CommunityID");
        if (!StringUtils2.isEmpty(community)) {
            view.showProgressDialog("加载中...");
            RetrofitClient.addNetWork(RetrofitClient.getInstance()
                            .buildService(AdApiService.class)
                            .getUsrKeyCase(),
                    new ResponseObserver<BaseBean<List<UserKeyCaseBean>>>() {
                        @Override
                        public void onSuccess(BaseBean<List<UserKeyCaseBean>> listBaseBean) {
                            // A BaseBean that is not isSuccess is dropped, and the view gets no
                            // callback for it.
                            if (listBaseBean.isSuccess()) {
                                view.getKeycaseListSuccess(listBaseBean.getData());
                            }
                        }

                        @Override
                        public void onFinish() {
                            view.dismissProgressDialog();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                    });
        } else {
            ToastUtils2.showMessage("暂无钥匙");
        }
    }

    @Override
    public void deleteUsrKeyCase(HashMap<String, String> hashMap) {
        view.showProgressDialog("加载中...");
        Set<String> keySet = hashMap.keySet();
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        int index = 0;
        for (String key : keySet) {
            sb.append("\"");
            sb.append(key);
            sb.append("\":");
            sb.append("\"").append(hashMap.get(key)).append("\"");
            if (index != keySet.size() - 1) {
                sb.append(",");
            }
            index++;
        }
        sb.append("}");
        // 请求体已拼好，但删除接口实际按参数表提交
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), sb.toString());
        RetrofitClient.addNetWork(RetrofitClient.getInstance()
                        .buildService(AdApiService.class)
                        .deleteUsrKeyCase(hashMap),
                new ResponseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean.isSuccess()) {
                            view.deleteUsrKeyCaseSuccess();
                        }
                    }

                    @Override
                    public void onFinish() {
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    @Override
    public void updateKeyCase(HashMap<String, String> hashMap, final String id) {
        Set<String> keySet = hashMap.keySet();
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // index counts the entries so that a comma follows each one except the last. For a map
        // holding name=x and sound=1 the body is {"name":"x","sound":1}, in HashMap order, and an
        // empty map gives {}.
        int index = 0;
        for (String key : keySet) {
            sb.append("\"");
            sb.append(key);
            sb.append("\":");
            // 这几个字段按原值写入，不加引号
            if ("is_commonly".equals(key) || "sound".equals(key) || "shock".equals(key)) {
                sb.append(hashMap.get(key));
            } else {
                // Only the value is escaped; the key is copied as it is.
                sb.append("\"").append(escapeJson(hashMap.get(key))).append("\"");
            }
            if (index != keySet.size() - 1) {
                sb.append(",");
            }
            index++;
        }
        sb.append("}");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), sb.toString());
        RetrofitClient.addNetWork(RetrofitClient.getInstance()
                        .buildService(AdApiService.class)
                        .updateUsrKeyCase(body),
                new ResponseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean.isSuccess()) {
                            view.updateKeyCaseSuccess(id);
                        }
                    }

                    @Override
                    public void onFinish() {
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Backslashes are doubled before quotes are escaped, because in the other order the backslash
     * added before each quote would be doubled again. For example, a"b becomes a\"b and a\b
     * becomes a\\b. String.valueOf turns a null value into the text null.
     */
    private static String escapeJson(String value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
    }

    @Override
    public void upHistoryLog(HashMap<String, String> hashMap) {
        Set<String> keySet = hashMap.keySet();
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        int index = 0;
        for (String key : keySet) {
            sb.append("\"");
            sb.append(key);
            sb.append("\":");
            // unlock_time is written unquoted, so its value must be a numeric string; every other
            // value is quoted without escaping.
            if ("unlock_time".equals(key)) {
                sb.append(hashMap.get(key));
            } else {
                sb.append("\"").append(hashMap.get(key)).append("\"");
            }
            if (index != keySet.size() - 1) {
                sb.append(",");
            }
            index++;
        }
        sb.append("}");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), sb.toString());
        // The response is ignored: all observer callbacks are empty, and this method neither shows
        // nor closes a progress dialog.
        RetrofitClient.addNetWork(RetrofitClient.getInstance()
                        .buildService(AdApiService.class)
                        .upOpenLog(body),
                new ResponseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean base) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }
}
