package com.quamenia.ad;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.syvevan.entity.Goods;

/**
 * Loads one goods' details for the goods page.
 */
public class GoodsDetailsPresenterImpl implements MallContracts.GoodsPresenter {
    private MallContracts.GoodsView view;

    public GoodsDetailsPresenterImpl(MallContracts.GoodsView view) {
        this.view = view;
    }

    @Override
    public void getGoodsDetails(String goodsId) {
        OkGo.<String>get(ApiUrls.getMallGoodsDetailsUrl(goodsId))
                .tag(view.getActivity())
                .execute(new ApiResponseCallback(view.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            view.loadGoodsDetails(new Gson().fromJson(response.body(), Goods.class));
                        } else {
                            view.showEmptyLayout();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        view.showEmptyLayout();
                    }
                });
    }
}
