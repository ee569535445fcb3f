/*
 * Maps each listed UI or service class to the names, event types and delivery threads of its
 * event-handling methods, so that EventBus, given this index, can resolve subscribers without
 * scanning every class by reflection. The static block fills one shared map through putIndex when
 * the class is first initialised, and getSubscriberInfo only reads it afterwards. On register, the
 * library asks getSubscriberInfo for the subscriber's class, then binds each listed method name to
 * a declared method taking exactly the listed event type. Many event types, such as LoginEvent and
 * ExitCommunityEvent, appear under several classes, so one post can reach every registered
 * instance among them.
 */
package com.quamenia.ad;

import com.garrevik.communityworld.web.GameWebUrlActivity;
import com.syvevan.entity.Role;
import com.syvevan.mvp.aiim.AIChatFragment;
import com.syvevan.mvp.discover.fragment.DiscoverFragment;
import com.syvevan.mvp.family.bean.ShowAvailableEvent;
import com.syvevan.mvp.family.fragment.FamilyFragment;
import com.syvevan.mvp.family.fragment.FamilyNewFragment;
import com.syvevan.mvp.gateway.fragment.GatewayBindingFragment;
import com.syvevan.mvp.gateway.fragment.GatewayListFragment;
import com.syvevan.mvp.key.fragment.DetailUserFragment;
import com.syvevan.mvp.key.fragment.KeyBookSendFragment;
import com.syvevan.mvp.key.fragment.KeyBookSetFragment;
import com.syvevan.mvp.key.fragment.KeyCodeFragment;
import com.syvevan.mvp.key.fragment.KeyCodeShareFragment;
import com.syvevan.mvp.key.fragment.KeyPhoneFragment;
import com.syvevan.mvp.key.fragment.KeyPhoneSureFragment;
import com.syvevan.mvp.lock.activity.LockAddKeyActivity;
import com.syvevan.mvp.lock.activity.LockAddingKeyActivity;
import com.syvevan.mvp.lock.activity.LockChangeAdminPasswordActivity;
import com.syvevan.mvp.lock.activity.LockKeyManagerActivity;
import com.syvevan.mvp.lock.activity.LockLogActivity;
import com.syvevan.mvp.lock.fragment.LockKeyManagerFragment;
import com.syvevan.mvp.lock.fragment.LockManagerFragment;
import com.syvevan.mvp.lock.fragment.LockRestoreHintFragment;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.main.activity.MainActivity;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.syvevan.mvp.main.bean.ChangeMessageSumBean;
import com.syvevan.mvp.main.bean.QrSubmitAuthenicationBean;
import com.syvevan.mvp.main.fragment.DevKeyCaseFragment;
import com.syvevan.mvp.main.fragment.MainFragment;
import com.syvevan.mvp.mall.fragment.AddressEditorFragment;
import com.syvevan.mvp.mall.fragment.ConfirmOrderFragment;
import com.syvevan.mvp.mall.fragment.GoodsDetailsFragment;
import com.syvevan.mvp.mall.fragment.PaymentFragment;
import com.syvevan.mvp.mall.fragment.ShoppingCartFragment;
import com.syvevan.mvp.mine.fragment.AccountSafetyFragment;
import com.syvevan.mvp.mine.fragment.MineFragment;
import com.syvevan.mvp.mine.fragment.MineNewFragment;
import com.syvevan.mvp.mine.fragment.SystemSettingsFragment;
import com.syvevan.mvp.mine.fragment.face.AddOrUpdateFragment;
import com.syvevan.mvp.mine.fragment.face.FaceManagermentFragment;
import com.syvevan.mvp.newkey.bean.ChangeKeyListEvent;
import com.syvevan.mvp.newkey.bean.SelectKeyEvnet;
import com.syvevan.mvp.newkey.fragment.HomeKeyCaseFragment;
import com.syvevan.mvp.newkey.fragment.KeyFragment;
import com.syvevan.mvp.newkey.fragment.KeyNewFragment;
import com.syvevan.mvp.newkey.fragment.TwoKeyMergeFragment;
import com.syvevan.mvp.operationsuccess.bean.GoSuccessBean;
import com.syvevan.mvp.propertorshopping.PropertyOrShoppingFragment;
import com.syvevan.mvp.qrcodeauthentication.fragment.UserAuthenicationFragment;
import com.syvevan.mvp.vip.fragment.VipCardFragment;
import com.syvevan.mvp.web.activity.WebUrlActivity;
import com.syvevan.mvp.web.bean.WXPaySuccessBean;
import com.syvevan.mvp.web.newshopping.WebShoppingFragment;
import com.syvevan.mvp.web.propertymanagement.WebUrlFragment;
import com.syvevan.mvp.zztest.viewpager2.ViewPager2Fragment;
import com.syvevan.service.OperationService;
import com.syvevan.ui.fragment.CommunityFragment;
import com.syvevan.ui.fragment.ComplaintListFragment;
import com.syvevan.ui.fragment.NotificationDetailsFragment;
import com.syvevan.ui.fragment.NotificationFragment;
import com.syvevan.ui.fragment.PostDetailFragment;
import com.syvevan.ui.fragment.PostMineListFragment;
import com.syvevan.ui.fragment.PostNodeListFragment;
import com.syvevan.ui.fragment.RepairListFragment;
import com.syvevan.ui.fragment.ScanDeviceFragment;
import com.syvevan.widget.CheckDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Index of EventBus subscriber methods, looked up by subscriber class. */
public class SubscriberIndex implements SubscriberInfoIndex {
    /**
     * Filled only inside the static initialiser below and then read only, so the JVM's
     * class-initialisation guarantee makes the entries visible to any thread calling
     * getSubscriberInfo. The field must stay declared above the static block: the initialisers run
     * in source order, and putIndex would otherwise call put on a null map.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<Class<?>, SubscriberInfo>();

    static {

        // Each entry passes the subscriber class, the library's superclass-check flag (true in
        // every entry here), and one SubscriberMethodInfo per handler. The three-argument form
        // means priority 0 and not sticky. The method is looked up on the class by exact name and
        // parameter type, so renaming refreshEvent or changing its parameter makes registration of
        // RepairListFragment throw.
        putIndex(new SimpleSubscriberInfo(RepairListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshEvent", CommentSentEvent.class, ThreadMode.MAIN),
        }));

        // AdUnitInfo is delivered to CheckDialog on the main thread: directly if posted from the
        // main thread, otherwise queued to it.
        putIndex(new SimpleSubscriberInfo(CheckDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("requestPermissionEvent", AdUnitInfo.class, ThreadMode.MAIN),
        }));

        // MAIN_ORDERED always queues delivery onto the main thread, even when the poster is
        // already on it, so the handler runs after the posting call returns and in posting order.
        // MAIN, by contrast, runs inline when posted from the main thread. Here the token refresh
        // and community-name handlers use the queued mode while the others run inline.
        putIndex(new SimpleSubscriberInfo(PropertyOrShoppingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("RefreshPropertyTokenEvent", RefreshConfig.class, ThreadMode.MAIN_ORDERED),
            new SubscriberMethodInfo("onSynchronousLinkAndZhiEvent", CommunityNameEvent.class, ThreadMode.MAIN_ORDERED),
            new SubscriberMethodInfo("changeMessageNum", ChangeMessageSumBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("exitEvent", ExitCommunityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginEvent", LoginEvent.class, ThreadMode.MAIN),
        }));

        // ChangeMessageSumBean, ExitCommunityEvent and LoginEvent are also listed under several
        // other fragments and activities. Since every entry in this index has priority 0, priority
        // puts none of those subscribers ahead of another.
        putIndex(new SimpleSubscriberInfo(FamilyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("changeMessageNum", ChangeMessageSumBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("exitEvent", ExitCommunityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginEvent", LoginEvent.class, ThreadMode.MAIN),
        }));

        // GoodsDetailsFragment takes two unrelated event types, each bound to its own one-argument
        // handler.
        putIndex(new SimpleSubscriberInfo(GoodsDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("goodsSelected", GoodsSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("goodsOpt", GoodsOptEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(NotificationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("statusEvent", StatusEvent.class, ThreadMode.MAIN),
        }));

        // Role is used directly as an event type. KeyCodeFragment, KeyBookSetFragment and
        // KeyPhoneFragment each list getRoleEvent for it, so one posted Role reaches whichever of
        // the three are registered.
        putIndex(new SimpleSubscriberInfo(KeyCodeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getRoleEvent", Role.class, ThreadMode.MAIN),
        }));

        // The five-argument form sets priority 0 and sticky true. For example, if a ContactEvent
        // was sent with postSticky before this fragment registers, contactEvent receives that
        // latest instance at registration instead of waiting for the next post.
        putIndex(new SimpleSubscriberInfo(KeyBookSendFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("contactEvent", ContactEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("sendKeysEvent", SendKeysEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // EmptyHolder is also bound to MineFragment's clearCacheEvent, so both react to the same
        // post.
        putIndex(new SimpleSubscriberInfo(SystemSettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("clearCacheEvent", EmptyHolder.class, ThreadMode.MAIN),
        }));

        // CommentSentEvent is listed under eight classes in this index (this one, the repair,
        // complaint, face, account-safety and user-detail fragments, the community fragment and
        // the user's post list), under differing method names. Changing its meaning affects all of
        // them.
        putIndex(new SimpleSubscriberInfo(AddOrUpdateFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshEvent", CommentSentEvent.class, ThreadMode.MAIN),
        }));

        // ApiResult feeds bluetoothStateEvent in five classes here: this one, MainAppActivity,
        // MainFragment, DevKeyCaseFragment and HomeKeyCaseFragment.
        putIndex(new SimpleSubscriberInfo(TwoKeyMergeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSynchronousLinkAndZhiEvent", CommunityNameEvent.class, ThreadMode.MAIN_ORDERED),
            new SubscriberMethodInfo("changeMessageNum", ChangeMessageSumBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("exitEvent", ExitCommunityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeKeyList", ChangeKeyListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("bluetoothStateEvent", ApiResult.class, ThreadMode.MAIN),
        }));

        // The two-argument form uses ThreadMode.POSTING, priority 0 and not sticky, so
        // setAppInBack runs synchronously on whatever thread posts. A BackgroundFlag posted from a
        // worker thread thus runs this handler on that worker, while LockManagerFragment's
        // eventBusEvent for the same type is moved to the main thread.
        putIndex(new SimpleSubscriberInfo(OperationService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setAppInBack", BackgroundFlag.class),
        }));

        putIndex(new SimpleSubscriberInfo(UserAuthenicationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("submitEvent", QrSubmitAuthenicationBean.class, ThreadMode.MAIN),
        }));

        // MainAppActivity and MainActivity share several handler names and event types
        // (liftCallerEvent, unlockSuccess, SelectFloorSendEvent, goSuccess, loginEvent), each
        // resolved separately on its own class.
        putIndex(new SimpleSubscriberInfo(MainAppActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onZhixingOpenDoorClickEvent", OpenDoorClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("liftCallerEvent", LiftCallerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("unlockSuccess", UnlockSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("SelectFloorSendEvent", SelectFloorSendEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("goSuccess", GoSuccessBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginEvent", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("bluetoothStateEvent", ApiResult.class, ThreadMode.MAIN),
        }));

        // ViewPager2Fragment handles only ExitCommunityEvent.
        putIndex(new SimpleSubscriberInfo(ViewPager2Fragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("exitEvent", ExitCommunityEvent.class, ThreadMode.MAIN),
        }));

        // WXPaySuccessBean is also listed for WebShoppingFragment and WebUrlActivity, so one
        // payment result reaches each of those that is registered.
        putIndex(new SimpleSubscriberInfo(GameWebUrlActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("WXPaySuccess", WXPaySuccessBean.class, ThreadMode.MAIN),
        }));

        // LockCommandEvent goes to viewEvent in six lock screens in this index; each gets it on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(LockChangeAdminPasswordActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("viewEvent", LockCommandEvent.class, ThreadMode.MAIN),
        }));

        // Region is the event type, so any posted Region reaches selectArea in
        // AddressEditorFragment.
        putIndex(new SimpleSubscriberInfo(AddressEditorFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("selectArea", Region.class, ThreadMode.MAIN),
        }));

        // The order of entries inside one array does not order deliveries between different event
        // types; each post goes only to the handlers for its own type.
        putIndex(new SimpleSubscriberInfo(MineNewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("RefreshPropertyTokenEvent", RefreshConfig.class, ThreadMode.MAIN_ORDERED),
            new SubscriberMethodInfo("loginEvent", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("exitEvent", ExitCommunityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setPhoneNumber", AccountChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeMessageNum", ChangeMessageSumBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSynchronousLinkAndZhiEvent", CommunityNameEvent.class, ThreadMode.MAIN_ORDERED),
        }));

        putIndex(new SimpleSubscriberInfo(LockRestoreHintFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("viewEvent", LockCommandEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LockKeyManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("viewEvent", LockCommandEvent.class, ThreadMode.MAIN),
        }));

        // The method name ContactEvent is matched case-sensitively as written. Only that handler
        // is sticky; getRoleEvent waits for new posts.
        putIndex(new SimpleSubscriberInfo(KeyBookSetFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("ContactEvent", ContactKeyEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("getRoleEvent", Role.class, ThreadMode.MAIN),
        }));

        // stopScan runs on the main thread when a StopScanEvent is posted.
        putIndex(new SimpleSubscriberInfo(ScanDeviceFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("stopScan", StopScanEvent.class, ThreadMode.MAIN),
        }));

        // countdownEvent and getNotificationEvent here also appear on the key and mine fragments,
        // so one CountdownEvent or NotificationCountEvent updates each registered screen.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("countdownEvent", CountdownEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getNotificationEvent", NotificationCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("liftCallerEvent", LiftCallerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("unlockSuccess", UnlockSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("SelectFloorSendEvent", SelectFloorSendEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("goSuccess", GoSuccessBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginEvent", LoginEvent.class, ThreadMode.MAIN),
        }));

        // showAdvertisingDialog is queued onto the main thread, so it never runs inside the call
        // that posts ShowAvailableEvent.
        putIndex(new SimpleSubscriberInfo(FamilyNewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("changeMessageNum", ChangeMessageSumBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("exitEvent", ExitCommunityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginEvent", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSynchronousLinkAndZhiEvent", CommunityNameEvent.class, ThreadMode.MAIN_ORDERED),
            new SubscriberMethodInfo("showAdvertisingDialog", ShowAvailableEvent.class, ThreadMode.MAIN_ORDERED),
        }));

        // This entry has the same five handler names as PropertyOrShoppingFragment's.
        putIndex(new SimpleSubscriberInfo(WebUrlFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("changeMessageNum", ChangeMessageSumBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("exitEvent", ExitCommunityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginEvent", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("RefreshPropertyTokenEvent", RefreshConfig.class, ThreadMode.MAIN_ORDERED),
            new SubscriberMethodInfo("onSynchronousLinkAndZhiEvent", CommunityNameEvent.class, ThreadMode.MAIN_ORDERED),
        }));

        putIndex(new SimpleSubscriberInfo(LockLogActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("viewEvent", LockCommandEvent.class, ThreadMode.MAIN),
        }));

        // BACKGROUND delivers on the posting thread if it is not the main thread. When posted from
        // the main thread, it is queued to the library's background executor, so foundParkEvent
        // must not touch views directly.
        putIndex(new SimpleSubscriberInfo(KeyNewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("selectKeyEvnet", SelectKeyEvnet.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("unlockSuccess", UnlockSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("exitEvent", ExitCommunityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("foundParkEvent", FoundParkEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("countdownEvent", CountdownEvent.class, ThreadMode.MAIN),
        }));

        // KeyPhoneFragment takes only the Role event, on the main thread.
        putIndex(new SimpleSubscriberInfo(KeyPhoneFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getRoleEvent", Role.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(VipCardFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginEvent", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("exitEvent", ExitCommunityEvent.class, ThreadMode.MAIN),
        }));

        // Both RequestStatus and BindSuccessEvent reach this fragment. BindSuccessEvent is also
        // listed for GatewayListFragment and LockManagerFragment, so a successful bind notifies up
        // to three screens.
        putIndex(new SimpleSubscriberInfo(GatewayBindingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("gatewayOnlineEvent", RequestStatus.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("bindSuccessEvent", BindSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("bindFailEvent", BindFailEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DiscoverFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginEvent", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("exitEvent", ExitCommunityEvent.class, ThreadMode.MAIN),
        }));

        // PostLikeEvent and CommentRefreshEvent are shared with the node and personal post lists,
        // and CommentSentEvent here goes to refreshPosts.
        putIndex(new SimpleSubscriberInfo(CommunityFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshLike", PostLikeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshComment", CommentRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshPosts", CommentSentEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ComplaintListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshEvent", CommentSentEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PostNodeListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshLike", PostLikeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshComment", CommentRefreshEvent.class, ThreadMode.MAIN),
        }));

        // KeyFragment has the same four handlers as KeyNewFragment, minus selectKeyEvnet, with
        // foundParkEvent again on a background thread.
        putIndex(new SimpleSubscriberInfo(KeyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("unlockSuccess", UnlockSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("exitEvent", ExitCommunityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("foundParkEvent", FoundParkEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("countdownEvent", CountdownEvent.class, ThreadMode.MAIN),
        }));

        // Registering for String means any String posted on the bus reaches eventBusEvent, as it
        // also does in LockAddKeyActivity.
        putIndex(new SimpleSubscriberInfo(LockKeyManagerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventBusEvent", String.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(WebShoppingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSynchronousLinkAndZhiEvent", CommunityNameEvent.class, ThreadMode.MAIN_ORDERED),
            new SubscriberMethodInfo("changeMessageNum", ChangeMessageSumBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("exitEvent", ExitCommunityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginEvent", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("WXPaySuccess", WXPaySuccessBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FaceManagermentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshEvent", CommentSentEvent.class, ThreadMode.MAIN),
        }));

        // paySuccess runs on the main thread for each PaySuccessEvent.
        putIndex(new SimpleSubscriberInfo(PaymentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("paySuccess", PaySuccessEvent.class, ThreadMode.MAIN),
        }));

        // Of this entry's event types, only AccountChangedEvent is shared with just
        // MineNewFragment and AccountSafetyFragment.
        putIndex(new SimpleSubscriberInfo(MineFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginEvent", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("exitEvent", ExitCommunityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setPhoneNumber", AccountChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("clearCacheEvent", EmptyHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getNotificationEvent", NotificationCountEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AccountSafetyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshEvent", CommentSentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setPhoneNumber", AccountChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("wxLoginEvent", WxLoginEvent.class, ThreadMode.MAIN),
        }));

        // foundDeviceEvent, posted as FoundDeviceEvent, is also handled by DevKeyCaseFragment and
        // HomeKeyCaseFragment.
        putIndex(new SimpleSubscriberInfo(MainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginEvent", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("exitEvent", ExitCommunityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("foundParkEvent", FoundParkEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("countdownEvent", CountdownEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("unlockSuccess", UnlockSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("bluetoothStateEvent", ApiResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("foundDeviceEvent", FoundDeviceEvent.class, ThreadMode.MAIN),
        }));

        // Sticky, so the latest SendKeyEvent posted with postSticky is delivered as soon as this
        // fragment registers.
        putIndex(new SimpleSubscriberInfo(KeyPhoneSureFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("sendKeyEvent", SendKeyEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(DevKeyCaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginEvent", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("exitEvent", ExitCommunityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("foundParkEvent", FoundParkEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("countdownEvent", CountdownEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("unlockSuccess", UnlockSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("bluetoothStateEvent", ApiResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("foundDeviceEvent", FoundDeviceEvent.class, ThreadMode.MAIN),
        }));

        // Besides BackgroundFlag, this fragment takes BindSuccessEvent and GatewayUnboundEvent, so
        // its gateway state follows both binding and unbinding posts.
        putIndex(new SimpleSubscriberInfo(LockManagerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventBusEvent", BackgroundFlag.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("bindGatewayEvent", BindSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("unbindGatewayEvent", GatewayUnboundEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DetailUserFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshEvent", CommentSentEvent.class, ThreadMode.MAIN),
        }));

        // CommentSentEvent lands here in refreshList, not refreshEvent; the name must match the
        // declared method.
        putIndex(new SimpleSubscriberInfo(PostMineListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshLike", PostLikeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshComment", CommentRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshList", CommentSentEvent.class, ThreadMode.MAIN),
        }));

        // Two handlers with different parameter types: eventBusEvent for any String and viewEvent
        // for LockCommandEvent.
        putIndex(new SimpleSubscriberInfo(LockAddKeyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventBusEvent", String.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("viewEvent", LockCommandEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(WebUrlActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("WXPaySuccess", WXPaySuccessBean.class, ThreadMode.MAIN),
        }));

        // Sticky ShareRecordHolder: a record posted sticky before the fragment opens is delivered
        // on registration.
        putIndex(new SimpleSubscriberInfo(KeyCodeShareFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("shareEvent", ShareRecordHolder.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(ShoppingCartFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshCartEvent", RefreshCartEvent.class, ThreadMode.MAIN),
        }));

        // Sticky NotificationItem, so the detail screen can receive the item posted sticky just
        // before it is shown.
        putIndex(new SimpleSubscriberInfo(NotificationDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("notificationEvent", NotificationItem.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(GatewayListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshListEvent", RefreshListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("bindSuccessEvent", BindSuccessEvent.class, ThreadMode.MAIN),
        }));

        // The largest entry here, with ten handlers. Both parking-lock handlers run on the main
        // thread, and parkingLockDown takes MacAddressHolder as its event type, so any posted
        // MacAddressHolder triggers it.
        putIndex(new SimpleSubscriberInfo(HomeKeyCaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSynchronousLinkAndZhiEvent", CommunityNameEvent.class, ThreadMode.MAIN_ORDERED),
            new SubscriberMethodInfo("onKeyListChange", KeyListChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("foundDeviceEvent", FoundDeviceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("UpdateAllLockKeysFoundDeviceEvent", UpdateLockKeysFoundDeviceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("exitEvent", ExitCommunityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginEvent", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("parkingLockUp", ParkingLockUpEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("parkingLockDown", MacAddressHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("unlockSuccess", UnlockSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("bluetoothStateEvent", ApiResult.class, ThreadMode.MAIN),
        }));

        // selectAddress takes RecvAddHolder on the main thread.
        putIndex(new SimpleSubscriberInfo(ConfirmOrderFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("selectAddress", RecvAddHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LockAddingKeyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("viewEvent", LockCommandEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AIChatFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("exitEvent", ExitCommunityEvent.class, ThreadMode.MAIN),
        }));

        // WxLoginEvent is also listed for AccountSafetyFragment.
        putIndex(new SimpleSubscriberInfo(UserActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("wxLoginEvent", WxLoginEvent.class, ThreadMode.MAIN),
        }));

        // The handler names refershLike and refreshLike are distinct methods, bound to
        // CommentLikeEvent and RefreshPostLikeEvent respectively.
        putIndex(new SimpleSubscriberInfo(PostDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshComment", CommentRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refershLike", CommentLikeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshLike", RefreshPostLikeEvent.class, ThreadMode.MAIN),
        }));
    }

    /**
     * Keys the entry by the class the info reports.
     */
    private static void putIndex(SubscriberInfo info) {
        // HashMap.put replaces any earlier entry, so a class listed twice keeps only its last
        // method list.
        subscriberInfos.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by EventBus for each class it inspects. A hit lets the library use these method
     * names; a null makes it fall back to reflection for that class.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The lookup is by exact class. A subclass of an indexed class has no entry of its own and
        // gets null here, while its superclass is asked for separately.
        SubscriberInfo info = subscriberInfos.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // Reached only when no entry exists for the class.
            return null;
        }
    }
}
