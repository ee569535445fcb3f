/*
 * Defines the view and presenter contract for the property shopping screen. The presenter's fetch
 * methods for banners, announcements, the shopping list and banner URLs are answered by matching
 * success callbacks on the view.
 */
package com.quamenia.ad;

import android.app.Activity;

import com.syvevan.mvp.propertorshopping.bean.PorpertyAnnouncementBean;
import com.syvevan.mvp.propertorshopping.bean.PorpertyBannerBean;
import com.syvevan.mvp.propertorshopping.bean.PorpertyBannerUrlBean;
import com.syvevan.mvp.propertorshopping.bean.ShoppingListDataBean;

import java.util.List;

public class ShoppingContract {

    public interface ShoppingView {


        void getBannerDataSuccess(List<PorpertyBannerBean> bannerDataBeanList);

        void getAnnouncementDataSuccess(List<PorpertyAnnouncementBean> Announcement);

        void getShoppingListDataSuccess(ShoppingListDataBean shoppingListDataBean, boolean isLoadMore);

        void getBannerUrlSuccess(PorpertyBannerUrlBean bannerUrlBean);

        /**
         * Only the shopping list load has a failure callback; the other loads report success only.
         */
        void getShoppingListDataFailure();

        void setRefreshing(boolean refreshing);

        /**
         * Gives the presenter the host activity.
         */
        Activity getActivity();
    }

    public interface ShoppingPresenter {

        void getBannerData();

        void getAnnouncementData(String type);

        void getShoppingListData(String propertyId, String postType, int pageSize, int pageIndex, boolean isRefresh);

        void getBannerUrl(String carouselId);
    }

}
