/*
 * Loads VIP card data and life services over HTTP with OkGo, parses each JSON body with Gson,
 * filters it and pushes the result to a view. Some results are also cached in the "vip_card"
 * SPUtils preferences file. One class serves two screens: the constructor used decides whether
 * listView or detailsView is set, and the other stays null. getCardDetails uses only detailsView
 * and the other three methods use only listView, so each must be called on an instance built with
 * the matching view. Each request is tagged with the view's activity, which OkGo can use to cancel
 * requests by tag.
 */
package com.quamenia.ad;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.entity.LifeService;
import com.syvevan.entity.VipCard;

import java.util.ArrayList;

public class VipCardPresenterImpl implements VipCardContract.VipCardPresenter {
    private VipCardContract.VipCardListView listView;

    private VipCardContract.VipCardDetailsView detailsView;

    public VipCardPresenterImpl(VipCardContract.VipCardListView listView) {
        this.listView = listView;
    }

    public VipCardPresenterImpl(VipCardContract.VipCardDetailsView detailsView) {
        this.detailsView = detailsView;
    }

    @Override
    public void getCardDetails(String cardId) {
        // Only a 200 response is parsed. The view gets the card first, then the raw body is cached
        // under the card's id, so card "42" is stored as the full JSON string under key "42".
        OkGo.<String>get(ApiUrls.getVipCardDetailsUrl(cardId)).tag(detailsView.getActivity()).execute(new ApiResponseCallback(detailsView.getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    VipCardDetailsResponse vipCardDetailsResp = new Gson().fromJson(response.body(), VipCardDetailsResponse.class);
                    detailsView.loadVipCardDetails(vipCardDetailsResp.getVipCard());
                    SPUtils.getInstance("vip_card").put(vipCardDetailsResp.getVipCard().getId(), response.body());
                }
            }
        });
    }

    @Override
    public void getCardList() {
        OkGo.<String>get(ApiUrls.GET_VIP_CARD).tag(listView.getActivity()).execute(new ApiResponseCallback(listView.getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    VipCardListResponse vipCardListResp = new Gson().fromJson(response.body(), VipCardListResponse.class);
                    ArrayList<VipCard> vipCardList = new ArrayList<>();
                    for (VipCard vipCard : vipCardListResp.getVipCards()) {
                        // Keeps cards of type 1, 2 or 3 and drops the rest; for types [1, 4, 3],
                        // the view receives the first and third.
                        if (vipCard.getType() == 1 || vipCard.getType() == 2 || vipCard.getType() == 3) {
                            vipCardList.add(vipCard);
                        }
                    }
                    // Unlike getRecommendCardList, this method shows the filtered list but does
                    // not cache it.
                    listView.loadVipCards(vipCardList);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // All three list requests drive the same refreshing indicator, turning it on at
                // start and off at finish. When two run at once, the first to finish turns it off.
                listView.setRefreshing(false);
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                listView.setRefreshing(true);
            }
        });
    }

    @Override
    public void getLifeServices() {
        OkGo.<String>get(ApiUrls.GET_LIFE_SERVICES).tag(listView.getActivity()).execute(new ApiResponseCallback(listView.getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    Gson gson = new Gson();
                    LifeServiceResponse lifeServiceResponse = gson.fromJson(response.body(), LifeServiceResponse.class);
                    // A missing body or list clears the cached services to an empty string and
                    // leaves the view unchanged.
                    if (lifeServiceResponse == null || lifeServiceResponse.getLifeServices() == null) {
                        SPUtils.getInstance("vip_card").put("vip_card_life_services", "");
                        return;
                    }
                    ArrayList<LifeService> lifeServices = new ArrayList<>();
                    for (LifeService lifeService : lifeServiceResponse.getLifeServices()) {
                        // Drops entries typed "game"; because the comparison starts from the
                        // literal, entries whose type is null are kept.
                        if (!"game".equals(lifeService.getType()))
                            lifeServices.add(lifeService);
                    }
                    listView.loadLifeServices(lifeServices);
                    // The cache holds the filtered list re-serialized, not the raw body that
                    // getCardDetails stores.
                    SPUtils.getInstance("vip_card").put("vip_card_life_services", gson.toJson(lifeServices));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                listView.setRefreshing(false);
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                listView.setRefreshing(true);
            }
        });
    }

    @Override
    public void getRecommendCardList() {
        OkGo.<String>get(ApiUrls.GET_VIP_CARD_RECOMMEND).tag(listView.getActivity()).execute(new ApiResponseCallback(listView.getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    Gson gson = new Gson();
                    VipCardListResponse vipCardListResp = gson.fromJson(response.body(), VipCardListResponse.class);
                    ArrayList<VipCard> vipCardList = new ArrayList<>();
                    for (VipCard vipCard : vipCardListResp.getVipCards()) {
                        if (vipCard.getType() == 1 || vipCard.getType() == 2 || vipCard.getType() == 3) {
                            vipCardList.add(vipCard);
                        }
                    }
                    listView.loadVipCards(vipCardList);
                    // Caches the same filtered list that was shown, under its own key, so it does
                    // not overwrite the life-services entry.
                    SPUtils.getInstance("vip_card").put("vip_card_recommend_list", gson.toJson(vipCardList));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                listView.setRefreshing(false);
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                listView.setRefreshing(true);
            }
        });
    }
}
