/*
 * Shows the screen that follows a successful door or elevator access, then fills optional panels
 * from OpenDoorShoppingPresenter: a coupon card, a promoted game or task entry, and a two-column
 * product grid. onCreate picks the door or elevator visuals from the successType extra, builds the
 * grid adapter before creating the presenter, and then sends the requests. The presenter answers
 * through the ShoppingView callbacks, and the product, coupon and rule callbacks stop early if
 * their bound view is already null. signInType, set in openRuleSuccess, decides what a tap on the
 * entry image opens. The coupon button's own label serves as its claim/use state.
 */
package com.syvevan.mvp.operationsuccess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.communityworld.web.GameWebUrlActivity;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseActivity;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.main.bean.LinkAndZhiCommunityBean;
import com.syvevan.mvp.operationsuccess.adapter.SuccessShoppingAdapter;
import com.syvevan.mvp.operationsuccess.bean.GiveGoldBean;
import com.syvevan.mvp.operationsuccess.bean.GivePreferentialBean;
import com.syvevan.mvp.operationsuccess.bean.OpenDoorShoppingBean;
import com.syvevan.mvp.operationsuccess.bean.OpenRuleBean;
import com.syvevan.mvp.web.activity.WebUrlActivity;
import com.quamenia.ad.DensityUtils;
import com.quamenia.ad.EventTracker;
import com.quamenia.ad.GameLauncher;
import com.quamenia.ad.OpenDoorShoppingContract;
import com.quamenia.ad.OpenDoorShoppingPresenter;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StringUtils2;

public class OperationSuccessActivty extends BaseActivity implements OpenDoorShoppingContract.ShoppingView {
    @BindView(R.id.lineUltraViewpager)
    public LinearLayout lineUltraViewpager;
    @BindView(R.id.image_sign_in)
    public ImageView image_sign_in;
    @BindView(R.id.tv_give_gold)
    public TextView tv_give_gold;
    @BindView(R.id.tv_success_hint)
    public TextView tv_success_hint;
    @BindView(R.id.tv_go_game)
    public TextView tv_go_game;
    @BindView(R.id.image_ele)
    public ImageView image_ele;
    @BindView(R.id.image_door)
    public ImageView image_door;
    @BindView(R.id.image_shopping)
    public ImageView image_shopping;
    @BindView(R.id.recycler_shopping)
    public RecyclerView recycler_shopping;
    /**
     * Created in setupShoppingRecycler before the presenter exists, so getShoppingListDataSuccess
     * always has an adapter to hand products to.
     */
    private SuccessShoppingAdapter shoppingAdapter;
    private Activity activity;

    private OpenDoorShoppingPresenter presenter;

    //红包
    private GivePreferentialBean givePreferentialData;
    @BindView(R.id.con_preferential)
    public ConstraintLayout con_preferential;

    //签到页游戏
    @BindView(R.id.line_go_game)
    public ConstraintLayout line_go_game;
    @BindView(R.id.tv_sign_in_name)
    public TextView tv_sign_in_name;
    @BindView(R.id.tv_sign_in_des1)
    public TextView tv_sign_in_des1;

    @BindView(R.id.tv_money_num)
    public TextView tv_money_num;
    @BindView(R.id.tv_money)
    public TextView tv_money;
    @BindView(R.id.tv_discount)
    public TextView tv_discount;
    @BindView(R.id.tv_operation_name)
    public TextView tv_operation_name;
    @BindView(R.id.tv_operation_des)
    public TextView tv_operation_des;
    @BindView(R.id.tv_button_use)
    public TextView tv_button_use;

    /**
     * Read from ZkApp when the activity is constructed; used for the product detail and gold shop
     * pages, while tvButtonUse reads ZkApp.shoppingBaseUrl again at tap time.
     */
    private final String shoppingBaseUrl = ZkApp.shoppingBaseUrl;
    /**
     * Base for the three mini-game page paths built in imageSignIn.
     */
    public static String miniGameBaseUrl = "https://minigame.example";
    /**
     * Stays 0 until openRuleSuccess maps the rule: 1 sign-in page, 2 default game, 3, 4 and 7
     * mini-game pages, 5 task centre, 6 gold shop. With 0 or any unmapped value, a tap only
     * records the tracking event.
     */
    private int signInType = 0;

    @Override
    public int setLayoutId() {
        return R.layout.activity_operation_success;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTranslucent(true,false);
        super.onCreate(savedInstanceState);
        activity = this;
        // A missing extra defaults to 1 and shows the door variant; every other value shows the
        // elevator variant.
        int successType = getIntent().getIntExtra("successType", 1);
        String message = getIntent().getStringExtra("message");
        if (successType == 1) {
            tv_success_hint.setText("开门成功");
            image_door.setVisibility(View.VISIBLE);
            image_ele.setVisibility(View.GONE);
        } else {
            tv_success_hint.setText("乘梯成功");
            image_door.setVisibility(View.GONE);
            image_ele.setVisibility(View.VISIBLE);
        }

        // Must run before initData, which calls the presenter right away.
        initPresenter();


        initData();
    }

    private void initData() {
        // Gold and the entry rule are requested for every user, whether or not a community is
        // stored.
        String user_phone = SpUtils.getStringForDefault("user_phone");
        presenter.getGiveGold(user_phone);

        presenter.openRule(user_phone);

        LinkAndZhiCommunityBean communityBean = ZkApp.getIsChelinkAndZhiData();

        // Coupon and product requests go out only when a community is stored, its NearScsaas is
        // non-null and a non-empty link token exists. A failure at any of the three levels hides
        // both the coupon card and the product header image.
        if (communityBean != null) {
            if (communityBean.getNearScsaas() != null) {
                String token = ZkApp.getCommunityToken(communityBean.getId(), "link");
                if (!StringUtils2.isEmpty(token)) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lineUltraViewpager.getLayoutParams();
                    // -2 is LayoutParams.WRAP_CONTENT, so the container sizes itself to the coupon
                    // and products that arrive later.
                    layoutParams.height = -2;
                    lineUltraViewpager.setLayoutParams(layoutParams);
                    presenter.getGivePreferential();
                    presenter.getShoppingListData(token, communityBean.getParentId(), communityBean.getId());
                } else {
                    con_preferential.setVisibility(View.GONE);
                    image_shopping.setVisibility(View.GONE);
                }
            } else {
                con_preferential.setVisibility(View.GONE);
                image_shopping.setVisibility(View.GONE);
            }
        } else {
            //用户无小区
            con_preferential.setVisibility(View.GONE);
            image_shopping.setVisibility(View.GONE);
        }
    }

    private void setupShoppingRecycler() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Column width is half the screen width after the 45dp converted by DensityUtils is taken
        // off. Example: if that gives 135px on a 1080px-wide screen, each column is (1080-135)/2 =
        // 472px, using integer division.
        int width = (metric.widthPixels- DensityUtils.dip2px(activity,45))/2;
        shoppingAdapter = new SuccessShoppingAdapter(activity, width);
        recycler_shopping.setNestedScrollingEnabled(false);
        recycler_shopping.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recycler_shopping.setAdapter(shoppingAdapter);
        shoppingAdapter.setOnChannelOnClick(new SuccessShoppingAdapter.OnChannelClickListener() {
            @Override
            public void onChannelOnClick(OpenDoorShoppingBean.ProductListDTO dto) {
                // Each product tap records a tracking event, then builds the detail page query.
                // The query uses the stored community's parent id and id as root and sub tenant,
                // the product's tenant, id and shop, and the saved phone.
                EventTracker.getInstance().burialPoint(activity,"app_landing_page_goods");
                String user_phone = SpUtils.getStringForDefault("user_phone");

                LinkAndZhiCommunityBean communityBean = ZkApp.getIsChelinkAndZhiData();
                // The community is read again at tap time rather than kept from initData.
                String tenantId = communityBean.getParentId();
                String communityId = communityBean.getId();
                String shoppingStr = "?rootTenantId="+tenantId+"&subTenantId="+communityId+"&tenantId="+dto.getTenantId()+"&systemCode=nearScsaas&productId="+dto.getId()+"&shopId="+dto.getShopId()+"&mobile="+user_phone+"&platform=Android&type=common&webBack=0";
                Intent intent = new Intent(activity, GameWebUrlActivity.class);
                intent.putExtra("title", "商品详情");
                intent.putExtra("type", -2);
                intent.putExtra("urlStr", shoppingBaseUrl+"/mobile/#/pages/home/productDetail"+shoppingStr);
                startActivity(intent);
            }
        });
    }

    private void initPresenter() {
        setupShoppingRecycler();
        // The adapter is built first so product results always find it in place.
        presenter = new OpenDoorShoppingPresenter(this, this);
    }


    @OnClick(R.id.iv_title_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.tv_button_use)
    public void tvButtonUse() {
        // The trimmed label acts as the state. The claim label asks the presenter to claim the
        // coupon. The use label, set by usePreferentialSuccess, opens the market page. Any other
        // text does nothing.
        String toString = tv_button_use.getText().toString().trim();

        //立即领取
        if ("立即领取".equals(toString)) {
            // A claim happens only once coupon data has arrived with a non-empty grant id;
            // otherwise the tap is ignored.
            if (givePreferentialData != null && !StringUtils2.isEmpty(givePreferentialData.getGrantId())) {
                EventTracker.getInstance().burialPoint(activity,"app_landing_page_coupon");
                presenter.usePreferential(givePreferentialData.getGrantId());
            }
        }else if ("立即使用".equals(toString)) {
            Intent intent = new Intent(activity, GameWebUrlActivity.class);
            String user_phone = SpUtils.getStringForDefault("user_phone");
            LinkAndZhiCommunityBean communityBean = ZkApp.getIsChelinkAndZhiData();
            String tenantId = communityBean.getParentId();
            String communityId = communityBean.getId();
            String url = ZkApp.shoppingBaseUrl+"/near_scsaas/#/pages/index?rootTenantId="+tenantId+"&subTenantId="+communityId+"&systemCode=nearScsaas&mobile="+user_phone+"&platform=Android&webBack=0";
            intent.putExtra("title", "周边集市");
            intent.putExtra("type", -2);
            intent.putExtra("urlStr", url);
            startActivity(intent);

            // Closing after the launch means going back from the market page skips this screen.
            finish();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void getShoppingListDataFailure() {
        // Only the header image is hidden; the grid adapter keeps whatever it already holds.
        image_shopping.setVisibility(View.GONE);
    }

    @Override
    public void getShoppingListDataSuccess(OpenDoorShoppingBean data) {
        // Fields become null once the bindings are cleared, so a late callback stops here.
        if (image_shopping==null){
            return;
        }
        // An empty list hides the header; a non-empty one shows it and passes the list to the
        // adapter.
        if (data.getProductList().size() > 0) {
            image_shopping.setVisibility(View.VISIBLE);
            shoppingAdapter.setRecommendedAppData(data.getProductList());
        } else {
            image_shopping.setVisibility(View.GONE);
        }
    }

    /**
     * The gold result is ignored here, so tv_give_gold is never filled by this class.
     */
    @Override
    public void getGiveGoldSuccess(GiveGoldBean data) {
    }

    @Override
    public void getGivePreferentialSuccess(GivePreferentialBean data) {
        if (con_preferential==null){
            return;
        }
        // Keeping the bean lets tvButtonUse read its grant id later; null data hides the card.
        if (data != null) {
            givePreferentialData = data;
            con_preferential.setVisibility(View.VISIBLE);
            // Only these two coupon types switch between the amount label and the discount label.
            // Any other type leaves both as the layout set them.
            if ("满减券".equals(data.getCouponType())) {
                tv_money.setVisibility(View.VISIBLE);
                tv_discount.setVisibility(View.GONE);
            } else if ("折扣券".equals(data.getCouponType())) {
                tv_money.setVisibility(View.GONE);
                tv_discount.setVisibility(View.VISIBLE);
            }
            tv_operation_name.setText(data.getCouponName());
            tv_money_num.setText(data.getAmount());

            // The threshold is parsed for its sign only. "0" or "0.00" shows the no-threshold
            // text. "20" shows the threshold text with the server string "20" as given. A negative
            // value leaves the previous text.
            double price = Double.parseDouble(data.getThresholdPrice());
            if (price==0) {
                tv_operation_des.setText("无门槛使用");
            }else if (price>0){
                tv_operation_des.setText("满"+data.getThresholdPrice()+"可用");
            }

        } else {
            con_preferential.setVisibility(View.GONE);
        }
    }

    @Override
    public void usePreferentialSuccess() {

        // Changing the label is what sends the next button tap down the use branch.
        tv_button_use.setText("立即使用");
    }

    @OnClick(R.id.image_sign_in)
    public void imageSignIn() {
        // The event is recorded on every tap, even while signInType is still 0.
        EventTracker.getInstance().burialPoint(activity,"app_landing_page_task");
        switch (signInType) {
            case 1:
                // Cases 1 and 6 need a login; a user who isn't logged in is sent to UserActivity
                // and this screen stays open.
                if (! ZkApp.isLogin()) {
                    Intent intent = new Intent(activity, UserActivity.class);
                    startActivity(intent);
                    return;
                }
                //签到
                Intent intent1 = new Intent(activity, WebUrlActivity.class);
                intent1.putExtra("title", "我的签到");
                intent1.putExtra("webUrl", ZkApp.goldBaseUrl + "/lekai_boss/gold_coin_sign_in/index.html#/");
                startActivity(intent1);
                finish();
                break;
            case 2:
                //转盘
                new GameLauncher(activity, "default", true);
                break;
            case 3:
            case 4:
            case 7:
                // Cases 3, 4 and 7 share one branch, and this inner test picks the page path from
                // the base URL.
                if (signInType==3) {
                    new GameLauncher(activity, "miniGames", miniGameBaseUrl+"/guoyuan/index.html", true);
                }else if (signInType==4) {
                    new GameLauncher(activity, "miniGames", miniGameBaseUrl+"/wenda/index.html", true);
                }else  if (signInType==7) {
                    new GameLauncher(activity, "miniGames", miniGameBaseUrl+"/xiaofeixia/index.html", true);
                }
                break;
            case 5:
                //任务
                new GameLauncher(activity, "task", true);
                break;
            case 6:
                if (! ZkApp.isLogin()) {
                    Intent intent2 = new Intent(activity, UserActivity.class);
                    startActivity(intent2);
                    return;
                }
                //商城
                Intent intent3 = new Intent(activity, WebUrlActivity.class);
                intent3.putExtra("title", "金币商城");
                intent3.putExtra("webUrl", shoppingBaseUrl + "/mobile/#/pages/gold/GoldShop");
                startActivity(intent3);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void openRuleSuccess(OpenRuleBean openRuleBean) {
        if (line_go_game==null){
            return;
        }
        // The panel appears only when gamesContent is present, and its title, subtitle and button
        // text are filled before the type is mapped.
        if (openRuleBean != null && openRuleBean.getGamesContent() != null) {
            line_go_game.setVisibility(View.VISIBLE);

            tv_sign_in_name.setText(openRuleBean.getGamesMainTitle());
            tv_sign_in_des1.setText(openRuleBean.getGamesSubTitle());
            tv_go_game.setText(openRuleBean.getGamesButtonContent());

            // gamesContent values other than "1" to "4" leave signInType as it was, while the
            // panel stays visible.
            switch (openRuleBean.getGamesContent()) {
                case "1":
                    //签到
                    signInType = 1;
                    // For the sign-in type, a signStatus of 1 hides the panel again even though
                    // signInType is already 1.
                    if (openRuleBean.getSignStatus() == 1) {
                        line_go_game.setVisibility(View.GONE);
                    }
                    break;
                case "2":
                    //小游戏
                    if (openRuleBean.getGamesRule() == 1) {
                        signInType = 2;
                    } else if (openRuleBean.getGamesRule() == 2) {
                        signInType = 3;
                    } else if (openRuleBean.getGamesRule() == 3) {
                        signInType = 4;
                    }else if (openRuleBean.getGamesRule() == 7) {
                        signInType = 7;
                    }
                    break;
                case "3":
                    //任务中心
                    signInType = 5;
                    break;
                case "4":
                    //金币商城
                    signInType = 6;
                    break;
                default:
                    break;
            }
        } else {
            line_go_game.setVisibility(View.GONE);
        }
    }

}
