/*
 * Declares the contracts between the gateway screens and their presenter. GatewayPresenter
 * requests loading, paging, detail lookup, binding, unbinding, renaming and deleting by gateway ID
 * or MAC address, and each view interface receives the outcome for its own screen. Every view
 * interface also exposes its Activity and a show/dismiss pair for a progress dialog around these
 * operations.
 */
package com.quamenia.ad;

import android.app.Activity;

import com.syvevan.entity.Gateway;

import java.util.ArrayList;

/**
 * 约定网关相关界面和presenter
 */

public class GatewayContract {

    /**
     * Receives the first page and further pages of gateways through separate calls, and removes
     * one row by its list position, the same position that the presenter's deleteGateway is given.
     */
    public interface GatewayListView {
        /**
         * 加载网关列表
         *
         * @param arrayList 网关列表
         */
        void loadGateways(ArrayList<Gateway> arrayList);

        /**
         * 加载网关列表更多
         *
         * @param arrayList 网关列表
         */
        void loadMoreGateways(ArrayList<Gateway> arrayList);

        /**
         * 加载网关列表更多失败
         */
        void loadMoreFail();

        /**
         * 加载网关列表更多结束
         */
        void loadMoreEnd();

        /**
         * 删除网关列表项
         */
        void removeGateway(int position);

        /**
         * Separate from the progress dialog pair below, this only reports whether a refresh is
         * under way.
         */
        void setRefreshing(boolean isRefreshing);

        Activity getActivity();

        void showProgressDialog(String message);

        void dismissProgressDialog();
    }

    public interface GatewayDetailView {
        /**
         * 加载网关详细信息
         *
         * @param gateway 网关信息
         */
        void loadGatewayDetails(Gateway gateway);

        /**
         * 解绑网关回调
         */
        void unbindSuccess();

        /**
         * 修改网关名称回调
         */
        void modGatewayNameSuccess(String name);

        Activity getActivity();

        void showProgressDialog(String message);

        void dismissProgressDialog();
    }

    public interface GatewayBindView {
        /**
         * 绑定网关成功
         */
        void bindingSuccess(long gateway_id);

        /**
         * 绑定网关失败
         */
        void bindingFail();

        /**
         * 绑定网关开始
         */
        void bindingStart();

        Activity getActivity();

        void showProgressDialog(String message);

        void dismissProgressDialog();
    }

    public interface GatewayModifyView {
        /**
         * 修改网关信息成功
         */
        void modSuccess();

        Activity getActivity();

        void showProgressDialog(String message);

        void dismissProgressDialog();
    }

    /**
     * One presenter interface serves all four view interfaces, and gateway IDs are passed to it as
     * strings.
     */
    public interface GatewayPresenter {
        /**
         * 获取网关列表
         */
        void getGateways();

        /**
         * 获取更多网关列表
         */
        void getMoreGateways();

        /**
         * 获取网关详细信息
         *
         * @param gatewayId
         */
        void getGatewayDetails(String gatewayId);

        /**
         * 解绑网关
         *
         * @param gatewayId
         * @param gatewayMacAddress
         */
        void unbindGateway(String gatewayId, String gatewayMacAddress);

        /**
         * 修改网关信息
         *
         * @param gatewayId
         * @param gatewayName
         */
        void modGatewayInfo(String gatewayId, String gatewayName);

        /**
         * 绑定网关
         *
         * @param gatewayMacAddress
         */
        void bindGateway(String gatewayMacAddress);

        /**
         * 删除网关
         *
         * @param gatewayId
         * @param position
         */
        void deleteGateway(String gatewayId, int position);
    }
}
