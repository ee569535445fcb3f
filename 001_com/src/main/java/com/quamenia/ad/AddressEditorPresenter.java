package com.quamenia.ad;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.entity.City;

import java.util.ArrayList;

/**
 * The address editor's requests: the province list, and saving a new or changed address.
 */
public class AddressEditorPresenter implements MallContracts.AddressEditPresenter {
    private MallContracts.AddressEditView view;

    public AddressEditorPresenter(MallContracts.AddressEditView view) {
        this.view = view;
    }

    @Override
    public void getCities(int parentCityId) {
        OkGo.<String>get(ApiUrls.GET_MALL_CITIES + "?id=" + parentCityId)
                .tag(view.getActivity())
                .execute(new ApiResponseCallback(view.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            String citiesStr = new JsonParser().parse(response.body()).getAsJsonObject().get("cities").toString();
                            ArrayList<City> cities = new Gson().fromJson(citiesStr, new TypeToken<ArrayList<City>>() {
                            }.getType());
                            view.loadCities(cities);
                        }
                    }
                });
    }

    @Override
    public void addAddress(String address) {
        save(address, "添加成功");
    }

    /**
     * A changed address goes to the same endpoint as a new one, with its id as recvadd_id.
     */
    @Override
    public void updateAddress(String addressId, String address) {
        JsonObject json = new JsonParser().parse(address).getAsJsonObject();
        json.addProperty("recvadd_id", addressId);
        save(json.toString(), "修改成功");
    }

    private void save(String address, final String successMessage) {
        OkGo.<String>post(ApiUrls.POST_MALL_RECVADD_NEW)
                .tag(view.getActivity())
                .upJson(address)
                .execute(new ApiResponseCallback(view.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        view.showProgressDialog("正在保存...");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            view.showSuccess(successMessage);
                        }
                    }
                });
    }
}
