/*
 * Loads and deletes the user's delivery addresses for a view through OkGo calls tagged with the
 * view's activity. Each response goes through ApiResponseCallback first, and the result reaches
 * the view only on HTTP 200.
 */
package com.quamenia.ad;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.syvevan.entity.RecvAdd;

import java.util.ArrayList;

public class AddressPresenter implements MallContracts.AddressListPresenter {

    private MallContracts.AddressListView chooseView;

    public AddressPresenter(MallContracts.AddressListView chooseView){
        this.chooseView = chooseView;
    }

    @Override
    public void getAddressList() {
        OkGo.<String>get(ApiUrls.GET_MALL_RECVADD)
                .tag(chooseView.getActivity())
                .execute(new ApiResponseCallback(chooseView.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // Reads the "recvadds" array from the body object; when that key is
                            // absent, the view receives a null list rather than an empty one.
                            JsonElement jsonElement = new JsonParser().parse(response.body()).getAsJsonObject()
                                    .get("recvadds");
                            ArrayList<RecvAdd> addressList = null;
                            if(jsonElement != null) {
                                JsonArray list = jsonElement.getAsJsonArray();
                                addressList = new Gson().fromJson(list, new TypeToken<ArrayList<RecvAdd>>() {
                                }.getType());
                            }
                            chooseView.loadAddressList(addressList);
                        }
                    }
                });
    }

    @Override
    public void removeAddress(final int position, String addId) {
        // The body is {"recvadd_id": addId}; the position is kept only to tell the view which row
        // to drop once the server confirms.
        JsonObject removeParams = new JsonObject();
        removeParams.addProperty("recvadd_id", addId);

        OkGo.<String>post(ApiUrls.POST_MALL_RECVADD_DEL)
                .tag(chooseView.getActivity())
                .upJson(removeParams.toString())
                .execute(new ApiResponseCallback(chooseView.getActivity()) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // The position is the one passed at call time, so the view's list must
                            // not have shifted while the request was in flight.
                            chooseView.removeAddress(position);
                        }
                    }
                });
    }
}
