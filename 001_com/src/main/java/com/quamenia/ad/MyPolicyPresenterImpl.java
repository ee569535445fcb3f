package com.quamenia.ad;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.entity.Insurance;

import java.util.ArrayList;

/**
 * Loads the user's insurance orders ({"orders": [...]}) for the policy list; the refresh spinner
 * runs while the request is open.
 */
public class MyPolicyPresenterImpl implements KeyCaseContract.MyPolicyPresenter {
    private final KeyCaseContract.MyPolicyView view;

    public MyPolicyPresenterImpl(KeyCaseContract.MyPolicyView view) {
        this.view = view;
    }

    @Override
    public void getMyPolicy() {
        OkGo.<String>get(ApiUrls.GET_INSURANCE_ORDERS)
                .tag(view.getActivity())
                .execute(new ApiResponseCallback(view.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        view.setRefreshing(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        view.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject result = JsonParser.parseString(response.body()).getAsJsonObject();
                            ArrayList<Insurance> insurances = new Gson().fromJson(result.get("orders"),
                                    new TypeToken<ArrayList<Insurance>>() {
                                    }.getType());
                            view.loadMyPolicy(insurances);
                        }
                    }
                });
    }
}
