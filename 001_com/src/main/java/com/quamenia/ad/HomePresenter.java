/*
 * Builds the home screen as one RecyclerView laid out by a vlayout VirtualLayoutManager and
 * DelegateAdapter, with sections created from a home configuration bean. initRecyclerView must run
 * first, since it stores the activity, RecyclerView and layout manager that everything else uses.
 * It then calls initAllAdapter, which fetches the configuration or falls back to the copy cached
 * under HomeConfig. renderHomeConfig adds the section adapters, and later requests for the
 * mini-game switch, recommended friends and tribes fill them when they answer. The add-friend
 * dialog reads the pending position and friend id that the friend adapter's tap stored.
 */
package com.quamenia.ad;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.mvp.family.adapter.FriendAdapter;
import com.syvevan.mvp.family.adapter.GoFamilyAdapter;
import com.syvevan.mvp.family.adapter.HomeBannerAdapter;
import com.syvevan.mvp.family.adapter.HomeChannelAdapter;
import com.syvevan.mvp.family.adapter.TribeInterestNewAdapter;
import com.syvevan.mvp.family.bean.FriendBean;
import com.syvevan.mvp.family.bean.HomeChannelBean;
import com.syvevan.mvp.family.bean.HomeConfigBean;
import com.syvevan.mvp.family.bean.TribeInterestBean;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.model.bean.BaseBean;
import com.syvevan.mvp.model.bean.BaseGameBean;
import com.syvevan.mvp.share.activity.ShareDialogActivity;
import com.syvevan.mvp.web.activity.WebUrlActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class HomePresenter implements ViewContracts.RecyclerViewInitializer {

    private Activity activity;
    /**
     * Request code passed to ActivityCompat.requestPermissions; Android delivers the user's answer
     * to the activity's onRequestPermissionsResult tagged with this value.
     */
    public static final int WRITE_READ_PHONE_STATE = 123;

    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;
    private VirtualLayoutManager layoutManager;

    /**
     * Set in initRecyclerView from 10 dp and 12 dp, converted to pixels for the current screen
     * density.
     */
    private int smallSpacing, largeSpacing;

    private GoFamilyAdapter goFamilyAdapter;
    private HomeChannelAdapter homeChannelAdapter;
    private HomeBannerAdapter homeBannerAdapter;
    private FriendAdapter friendAdapter;
    private TribeInterestNewAdapter tribeInterestAdapter;
    /**
     * List currently shown by homeChannelAdapter. The channel click handler looks entries up by
     * adapter position, so this field is reassigned whenever the adapter gets a new list.
     */
    private List<HomeChannelBean> channelGateList;

    private ViewContracts.ProgressView view;
    /**
     * Row position and friend id of the last add-friend tap. They are kept here because the
     * confirm dialog is built once in initRecommend and reads them only when the user confirms; a
     * later tap overwrites both.
     */
    private int pendingPosition;
    private String pendingFriendId;

    public HomePresenter(ViewContracts.ProgressView mainView) {
        this.view = mainView;
    }

    /**
     * Asks the server for the mini_game switch. When the value is "1", the five default channel
     * entries from initAnyGate are replaced by six, with the game center entry (scene 98) in third
     * place. Example: switch "1" gives scenes 8, 99, 98, 4, 2, 16, while any other value leaves 8,
     * 99, 4, 2, 16. It writes into homeChannelAdapter, so it must run after initAnyGate, as
     * renderHomeConfig does.
     */
    private void initMiniGameState() {
        //小游戏开关
        HashMap<String, String> params = new HashMap<>();
        params.put("key", "switch");
        params.put("type", "mini_game");
        NetworkManager.addNetWork(NetworkManager.getInstance().buildService(AdApiService.class)
                .getMiniGameState(params), new CallbackObserver<BaseGameBean<String>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void callBackSuccess(BaseGameBean<String> baseBean) {
                if(baseBean.isSuccess()){
                   String value= baseBean.getValue();
                   // Comparing from the literal side means a null value simply fails the test
                   // instead of throwing.
                   if("1".equals(value)){
                       List<HomeChannelBean> channelGates = new ArrayList<>();
                       // The second constructor argument of each entry matches a scene id handled
                       // by the channel click switch in initAnyGate.
                       channelGates.add(new HomeChannelBean(R.drawable.species_shopping_gif, 8, 0));
                       channelGates.add(new HomeChannelBean(R.drawable.daily_tasks_gif, 99, 0));
                       channelGates.add(new HomeChannelBean(R.drawable.game_center_gif, 98,0));
                       channelGates.add(new HomeChannelBean(R.mipmap.my_home_icon, 4,0));
                       channelGates.add(new HomeChannelBean(R.mipmap.community_square_icon, 2, 1));
                       channelGates.add(new HomeChannelBean(R.mipmap.interested_tribes_icon, 16,0));
                       // The field and the adapter get the same list, so click positions keep
                       // matching the rendered entries.
                       channelGateList = channelGates;
                       homeChannelAdapter.setAnyGateList(channelGates);
                   }

                }
            }

            @Override
            public void callBackComplete() {
                view.dismissProgressDialog();
            }
        });


    }

    /**
     * Adds the banner section; logged-out users get an empty list in place of the configured
     * banners.
     */
    private void initBanner(List<HomeConfigBean.BannerBean.DataBean> bannerData) {
        LinearLayoutHelper defaultItemConfig = new LinearLayoutHelper();
        if(ZkApp.isLogin()){
            homeBannerAdapter = new HomeBannerAdapter(activity, defaultItemConfig, bannerData);
        }else{
            homeBannerAdapter = new HomeBannerAdapter(activity, defaultItemConfig, new ArrayList<>());
        }
        homeBannerAdapter.setOnClickKeyCase(new HomeBannerAdapter.BannerKeyClickListener() {
            @Override
            public void OnItemClick(String url) {
                Intent intent = new Intent(activity, WebUrlActivity.class);
                // Routes a tapped banner URL by substring, testing the branches in order so the
                // first match wins; the "http" check also accepts https. Example: a URL containing
                // http and lekai_boss/gold_coin_sign_in opens the sign-in page. An unmatched
                // non-empty URL opens a generic page titled 广告, and an empty one does nothing. The
                // URL must be non-null because contains is called on it first.
                if(url.contains("http")&&url.contains("pages/gold/GoldShop")){
                    intent.putExtra("title", "金币商城");
                    intent.putExtra("webUrl", url);
                    ActivityUtils.startActivity(intent);
                }else if(url.contains("http")&&url.contains("lekai_boss/gold_coin_sign_in")){
                    intent.putExtra("title", "我的签到");
                    intent.putExtra("webUrl", url);
                    ActivityUtils.startActivity(intent);
                }else if(url.contains("http")&&url.contains("game.com/dailytask")){
                    // Constructing the GameLauncher is the whole action here; the instance is not
                    // kept.
                    new GameLauncher(activity,"task","","","");
                }else if(url.contains("http")&&(url.contains("guoyuan/index") || url.contains("wenda/index") || url.contains("xiaofeixia/index")) ){

                    new GameLauncher(activity,"miniGames",url);
                }else if(!StringUtils2.isEmpty(url)){
                    intent.putExtra("title", "广告");
                    intent.putExtra("webUrl", url);
                    ActivityUtils.startActivity(intent);
                }

            }
        });
        delegateAdapter.addAdapter(homeBannerAdapter);
    }

    private void initAnyGate(List<HomeConfigBean.AnyGateBean.DataBean> anyGateList) {
        // Five fixed entries for the default grid; initMiniGameState may later swap in a six-entry
        // list.
        List<HomeChannelBean> channelGates = new ArrayList<>();
        channelGates.add(new HomeChannelBean(R.drawable.species_shopping_gif, 8, 0));
        channelGates.add(new HomeChannelBean(R.drawable.daily_tasks_gif, 99, 0));
        channelGates.add(new HomeChannelBean(R.mipmap.my_home_icon, 4, 0));
        channelGates.add(new HomeChannelBean(R.mipmap.community_square_icon, 2, 1));
        channelGates.add(new HomeChannelBean(R.mipmap.interested_tribes_icon, 16, 0));
        channelGateList = channelGates;

        // setSpanCount(3) below replaces the 4 given here, so entries sit three per row: five
        // entries give a row of three and a row of two. The 15 dp value serves as padding on every
        // side and as both gaps, and the three equal weights match the three columns.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        int padding = DensityUtils.dip2px(activity,15);
        gridLayoutHelper.setPadding(padding,padding,padding,padding);
        float columnWeight = 33.0F;
        gridLayoutHelper.setWeights(new float[]{
                columnWeight, columnWeight, columnWeight
        });
        gridLayoutHelper.setVGap(padding);
        gridLayoutHelper.setHGap(padding);

        gridLayoutHelper.setAutoExpand(true);
        gridLayoutHelper.setSpanCount(3);
        homeChannelAdapter = new HomeChannelAdapter(activity, gridLayoutHelper, channelGates);
        homeChannelAdapter.setOnChannelOnClick(new HomeChannelAdapter.ChannelClickListener() {
            @Override
            public void onChannelOnClick(int position,String sceneType,Integer scene_id) {
                // Every channel needs a login; a logged-out tap opens UserActivity and goes no
                // further.
                if (!ZkApp.isLogin()) {
                    Intent intent = new Intent(activity, UserActivity.class);
                    ActivityUtils.startActivity(intent);
                    return;
                }
                // scene_id is unboxed by the switch, so a null value throws NullPointerException;
                // ids without a case are ignored.
                switch (scene_id){
                    case 2:
                        // position must index channelGateList as currently shown, which is why
                        // that field is kept in step with the adapter.
                        new GameLauncher(activity,"door", channelGateList.get(position).getPosition_index()+"","","");
                        break;
                    case 4:
                        new GameLauncher(activity,"home", "","","");
                        break;
                    case 16:
                        new GameLauncher(activity,"tent", "","","");
                        break;
                    case 8:
                        Intent intent = new Intent(activity, WebUrlActivity.class);
                        intent.putExtra("title", "金币商城");
                        // The gold shop address is built from ZkApp.shoppingBaseUrl plus a fixed
                        // path, not taken from the channel entry.
                        intent.putExtra("webUrl", ZkApp.shoppingBaseUrl+"/mobile/#/pages/gold/GoldShop");
                        ActivityUtils.startActivity(intent);
                        break;
                    case 99:
                        new GameLauncher(activity,"task","","","");
                        break;
                    case 98:
                        new GameLauncher(activity,"gameCenter","","","");
                        break;
                }

            }
        });
        delegateAdapter.addAdapter(homeChannelAdapter);
    }

    /**
     * Adds the homeland section, which renderHomeConfig adds first on every render, even with an
     * empty background list.
     */
    private void initHomeland(List<HomeConfigBean.BackgroundBean> homeConfigBeans) {
        LinearLayoutHelper homeConfigItemConfig = new LinearLayoutHelper();
        goFamilyAdapter = new GoFamilyAdapter(activity, homeConfigItemConfig, homeConfigBeans);
        goFamilyAdapter.setOnMyHomelandOnClick(new GoFamilyAdapter.HomelandClickListener() {
            @Override
            public void onGoHomelandOnClick() {
                if (!ZkApp.isLogin()) {
                    Intent intent = new Intent(activity, UserActivity.class);
                    ActivityUtils.startActivity(intent);
                    return;
                }
                new GameLauncher(activity,"default","","","");
            }
        });
        delegateAdapter.addAdapter(goFamilyAdapter);
    }

    /**
     * Adds the recommended-friends section with one shared request dialog. A tap on add stores the
     * row and friend id, then shows the dialog. Confirming with an empty message shows a toast and
     * leaves the dialog open; otherwise addFriend is sent with the stored values.
     */
    private void initRecommend(HomeConfigBean.RecommendBean.DataBean dataBeans) {

        DialogBuilder.FriendRequestDialog dialog =new  DialogBuilder.FriendRequestDialog(activity);
        dialog.title("添加好友");
        dialog.desc("请输入申请留言");
        dialog.confim("发送申请");
        dialog.setConfimListenr(new DialogBuilder.FriendRequestDialog.FriendRequestListener() {
            @Override
            public void confim(String content) {
                if(StringUtils2.isEmpty(content)){
                    ToastUtils2.showMessage("请输入申请留言");
                }else{
                    addFriend(pendingFriendId,content,pendingPosition);
                    dialog.hint();
                }
            }
            @Override
            public void cancle() {

            }
        });
        LinearLayoutHelper friendItemConfig = new LinearLayoutHelper();
        friendAdapter = new FriendAdapter(activity, friendItemConfig, dataBeans);
        friendAdapter.setOnFriendClick(new FriendAdapter.FriendAdapterListener() {
            @Override
            public void onMoreFriendClick() {
            }

            @Override
            public void onAddFriendClick(int position, String friendId) {
                pendingPosition = position;
                pendingFriendId = friendId;
                // The pending fields are written before the dialog opens so the confirm callback
                // sends the tapped row, not an earlier one.
                dialog.show();
            }
        });
        delegateAdapter.addAdapter(friendAdapter);
        // The friend list is fetched only for a logged-in user; otherwise the adapter keeps the
        // data it was built with.
        if(ZkApp.isLogin()){
            getRecommendFriendList();
        }

    }

    private void initInterest(HomeConfigBean.InterestBean.DataBean dataBeans) {
        LinearLayoutHelper tribeInterestItemConfig = new LinearLayoutHelper();
        tribeInterestAdapter = new TribeInterestNewAdapter(activity, tribeInterestItemConfig, dataBeans);
        tribeInterestAdapter.setOnFriendClick(new TribeInterestNewAdapter.TribeInterestCallback() {
            @Override
            public void onTribeInterestClick() {
            }

            @Override
            public void goTribeInterestClick(String id, String communityId,String userId) {
                new GameLauncher(activity,userId,communityId,id);
            }
        });
        delegateAdapter.addAdapter(tribeInterestAdapter);
        // Logged-out users get an empty tribe list at once; logged-in users get the list when
        // getTribeList answers.
        if(ZkApp.isLogin()){
            getTribeList();
        }else{
            tribeInterestAdapter.setTribeInterestData(new ArrayList<>());
        }


    }

    /**
     * Lays out every section from a configuration payload. A new DelegateAdapter is set each time,
     * so rendering again replaces all sections instead of appending. Sections are added in
     * on-screen order: homeland, channel grid, banner and recommended friends for logged-in users,
     * then interests. Each optional block needs a non-null bean with is_show true. Requires
     * initRecyclerView to have set recyclerView and layoutManager, and getData() must be non-null.
     */
    private void renderHomeConfig(BaseBean<HomeConfigBean> userPayload){
        delegateAdapter = new DelegateAdapter(layoutManager,false);
        recyclerView.setAdapter(delegateAdapter);

        // 个人家园
        if (userPayload.getData().getBackground() != null) {
            Log.i("首页加载-->>", "初始化我的家园1");
            initHomeland(userPayload.getData().getBackground());
        } else {
            Log.i("首页加载-->>", "初始化我的家园2");
            initHomeland(new ArrayList<HomeConfigBean.BackgroundBean>());
        }
        if (userPayload.getData().getAny_gate() != null && userPayload.getData().getAny_gate().getIs_show()
            ) {
            initAnyGate(userPayload.getData().getAny_gate().getData());
            // Called after initAnyGate because its callback writes into homeChannelAdapter.
            initMiniGameState();
        }

        // 未登录状态不显示以下两个block
        if (ZkApp.isLogin()) {
            if (userPayload.getData().getBanner() != null && userPayload.getData
                    ().getBanner().getIs_show()) {
                initBanner(userPayload.getData().getBanner().getData());
            }
            if (userPayload.getData().getRecommend() != null && userPayload
                    .getData().getRecommend().getIs_show()) {
                initRecommend(userPayload.getData().getRecommend().getData());
            }
        }

        if (userPayload.getData().getInterest() != null && userPayload
                .getData().getInterest().getIs_show()) {
            initInterest(userPayload.getData().getInterest().getData());
        }
    }

    /**
     * 加好友
     */
    public void addFriend(String friendId, String requestInformation,int position) {
        // Each value goes through fastjson's toJSONString, so strings arrive quoted and any quote
        // inside the message is escaped in the body.
        String userPhone = SpUtils.getStringForDefault("user_phone");
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                "{\"mobile\":" + JSON.toJSONString(userPhone) + ",\"requestInformation\":" + JSON.toJSONString(requestInformation) + ",\"friendId\":" + JSON.toJSONString(friendId) + "}");
        NetworkManager.addNetWork(NetworkManager.getInstance().buildService(AdApiService.class)
                .addFriend(body), new CallbackObserver<BaseGameBean>() {
            @Override
            public void callBackSuccess(BaseGameBean baseBean) {
                // The tracking event fires on every answer passed to callBackSuccess, before the
                // success flag is checked.
                EventTracker.getInstance().burialPoint(activity,"app_request_game_friend");
                if (baseBean.isSuccess()) {
                    ToastUtils2.showMessage("发送申请成功");
                    friendAdapter.setAddSuccess(position);
                }
                // An existing request reported with this message also marks the row as added, so
                // the button changes state even though no new request was made.
                if("已有申请记录".equals(baseBean.getMessage())){
                    friendAdapter.setAddSuccess(position);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void callBackComplete() {
                view.dismissProgressDialog();
            }
        });
    }

    /**
     * 获取首页所有配置文件
     */
    public void getHomeConfiguration() {

        // Uses ApiClient with a ResponseObserver and overrides callBackError so a failed request
        // can still render the cached copy.
        ApiClient.addNetWork(ApiClient.getInstance()
                .buildService(AdApiService.class).getHomeConfig(), new ResponseObserver<BaseBean<HomeConfigBean>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void callBackSuccess(BaseBean<HomeConfigBean> userPayload) {
                if (userPayload.isSuccess()) {
                    // The whole successful payload is cached as JSON before rendering. The offline
                    // paths read it back with Gson, so the bean's field names must map the same
                    // way under both libraries.
                    SpUtils.putStringForDefault("HomeConfig",JSON.toJSONString(userPayload));
                    renderHomeConfig(userPayload);
                }
            }

            @Override
            public void callBackError(Throwable t) {
                super.callBackError(t);
                // On error, the last cached configuration is rendered if there is one.
                String homeConfig= SpUtils.getStringForDefault("HomeConfig");
                if(!StringUtils2.isEmpty(homeConfig)){
                    BaseBean<HomeConfigBean> userPayload = new Gson().fromJson(homeConfig, new TypeToken<BaseBean<HomeConfigBean>> () {}.getType());
                    renderHomeConfig(userPayload);
                }else{
                    //需要渲染一个空的
                    delegateAdapter = new DelegateAdapter(layoutManager,false);
                    recyclerView.setAdapter(delegateAdapter);
                    initHomeland(new ArrayList<HomeConfigBean.BackgroundBean>());
                }

            }

            @Override
            public void callBackComplete() {
                view.dismissProgressDialog();
            }
        });
    }

    /**
     * 获取推荐好友列表
     */
    public void getRecommendFriendList() {
        String userPhone = SpUtils.getStringForDefault("user_phone");
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                "{\"mobile\":\"" + userPhone + "\"}");
        NetworkManager.addNetWork(NetworkManager.getInstance().buildService(AdApiService.class)
                .getRecommendFriendList(body), new CallbackObserver<BaseGameBean<List<FriendBean>>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void callBackSuccess(BaseGameBean<List<FriendBean>> baseBean) {
                if(baseBean.isSuccess()){
                    friendAdapter.setFriendData(baseBean.getValue());
                }
            }

            @Override
            public void callBackComplete() {
                view.dismissProgressDialog();
            }
        });


    }

    /**
     * 获取推荐加群列表
     */
    public void getTribeList() {
        String userPhone = SpUtils.getStringForDefault("user_phone");
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                "{\"mobile\":\"" + userPhone + "\"}");
        NetworkManager.addNetWork(NetworkManager.getInstance().buildService(AdApiService.class)
                .getTribeList(body), new CallbackObserver<BaseGameBean<List<TribeInterestBean>>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void callBackSuccess(BaseGameBean<List<TribeInterestBean>> baseBean) {
                if(baseBean.isSuccess()){
                    tribeInterestAdapter.setTribeInterestData(baseBean.getValue());
                }
            }

            @Override
            public void callBackComplete() {
                view.dismissProgressDialog();
            }
        });
    }

    public void initAllAdapter() {
        // Offline with no cached configuration, nothing is rendered and no adapter is set on the
        // list.
        if (NetworkUtils.isConnected()) {
            getHomeConfiguration();
        } else {
            // 节点断网时
            String homeConfig= SpUtils.getStringForDefault("HomeConfig");
            if(!StringUtils2.isEmpty(homeConfig)){
                BaseBean<HomeConfigBean> userPayload = new Gson().fromJson(homeConfig, new TypeToken<BaseBean<HomeConfigBean>> () {}.getType());
                renderHomeConfig(userPayload);
            }
        }
    }

    @Override
    public void initRecyclerView(RecyclerView recyclerView, Activity mContext) {
        // Must run before any other method here, because activity, recyclerView and layoutManager
        // are set only in this method and are read by the render and click code.
        activity = mContext;
        // 初始化 RecyclerView
        this.recyclerView = recyclerView;
        smallSpacing = DensityUtils.dip2px(mContext, 10.0F);
        largeSpacing = DensityUtils.dip2px(mContext, 12.0F);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // 视图类型0和1各缓存最多10个
        viewPool.setMaxRecycledViews(0, 10);
        viewPool.setMaxRecycledViews(1, 10);
        recyclerView.setRecycledViewPool(viewPool);
        // 创建VirtualLayoutManager
        layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Loading starts as soon as the layout manager is attached.
        initAllAdapter();
    }

    public void refreshMyHomelandAdapter(){
        Log.i("outGameEvent","开始刷新: ");
        // goFamilyAdapter exists only after a render, so a call made earlier does nothing.
        if(goFamilyAdapter!=null){
            goFamilyAdapter.startVideo();
        }
    }


    public void requestPermission() {
        // From Android 6.0 (API 23) these permissions are requested at runtime with code 123, and
        // nothing else happens in this method. On older versions, where permissions are granted at
        // install, the app share dialog opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS_STORAGE = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS};    //申请权限
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, WRITE_READ_PHONE_STATE);
        } else {
            Intent intent = new Intent(activity, ShareDialogActivity.class);
            intent.putExtra("shareType", ShareDialogActivity.SHARE_APP);
            ActivityUtils.startActivity(intent);
        }
    }

    public void goMessageList() {
    }

    public void onShareOnClick() {
    }

    public void onSignIn() {
    }
}
