/*
 * Groups presenter and view interface pairs for the mall screens: home, goods details, address
 * editing and listing, order creation, payment, order details and order history. In each pair the
 * presenter declares the requests a screen can make and the view declares the callbacks for their
 * results. Every view exposes getActivity, so an implementation has the screen's Activity to bind
 * its work to.
 */
package com.quamenia.ad;

import android.app.Activity;

import com.syvevan.entity.City;
import com.syvevan.entity.Goods;
import com.syvevan.entity.MyOrder;
import com.syvevan.entity.Order;
import com.syvevan.entity.OrderGoods;
import com.syvevan.entity.RecvAdd;

import java.util.ArrayList;

public class MallContracts {

    public interface MallHomePresenter {
        void getMallHomeIndex();
    }

    public interface MallHomeView {
        Activity getActivity();

        /**
         * The home index arrives as an unparsed String, so turning it into content is left to the
         * view.
         */
        void loadHomeIndex(String content);

        void refreshFinish();

        void dismissEmptyView();

        void showEmptyView();
    }

    public interface GoodsPresenter {
        void getGoodsDetails(String goodsId);
    }

    public interface GoodsView {
        Activity getActivity();

        void loadGoodsDetails(Goods goods);

        void showEmptyLayout();
    }

    public interface AddressEditPresenter {
        /**
         * Takes a parent city id, and the matching cities come back through
         * AddressEditView.loadCities as an ArrayList<City>.
         */
        void getCities(int parentCityId);

        /**
         * Addresses are passed as Strings, so a caller serialises the address before calling
         * addAddress or updateAddress.
         */
        void addAddress(String address);

        void updateAddress(String addressId, String address);
    }

    public interface AddressEditView {
        Activity getActivity();

        void loadCities(ArrayList<City> cities);

        void showSuccess(String message);

        void showProgressDialog(String message);

        void dismissProgressDialog();
    }

    public interface AddressListPresenter {
        void getAddressList();

        /**
         * The presenter removes by unionId and addressId, while the view's removeAddress takes an
         * int position, so an implementation must map between the two.
         */
        void removeAddress(int unionId, String addressId);
    }

    public interface AddressListView {
        Activity getActivity();

        void loadAddressList(ArrayList<RecvAdd> recvAdds);

        void removeAddress(int index);
    }

    public interface OrderPresenter {
        void postOrder(RecvAdd recvAdd, ArrayList<OrderGoods> goodsList);

        void getDefaultRecvadd();
    }

    public interface OrderView {
        Activity getActivity();

        void createOrder(Order order);

        void loadDefaultRecvadd(RecvAdd recvAdd);

        void setNoneDefault(boolean none);

        void showProgressDialog(String message);

        void dismissProgressDialog();
    }

    public interface PayPresenter {
        void pay(String paycode, String orderId);
    }

    /**
     * PayView declares only getActivity, so pay reports no result to the view through this
     * contract.
     */
    public interface PayView {
        Activity getActivity();
    }

    public interface OrderDetailPresenter {
        void getOrderDetails(String orderNo);

        void applyRefund(String orderNo);
    }

    public interface OrderDetailView {
        Activity getActivity();

        void loadOrderDetails(Order order);

        void loadFail();

        void refundSuccess();

        void refundFail();
    }

    public interface MyOrdersPresenter {
        void getMyOrders();

        /**
         * getMyOrdersMore takes no page argument, so any paging position must be kept by the
         * implementation between calls.
         */
        void getMyOrdersMore();
    }

    public interface MyOrdersView {
        Activity getActivity();

        void loadMyOrders(ArrayList<MyOrder> orders);

        void loadMyOrdersMore(ArrayList<MyOrder> orders);

        void loadMoreFail();

        /**
         * loadMoreEnd and loadMoreFail give the view separate signals for "no further orders" and
         * "the next page failed".
         */
        void loadMoreEnd();

        void setRefreshing(boolean refreshing);
    }
}
