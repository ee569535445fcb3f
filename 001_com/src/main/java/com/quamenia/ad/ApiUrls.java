/*
 * Builds the REST endpoint URLs the app calls, as static string constants plus helper methods that
 * splice ids and query values into them. Almost every constant is HOST plus a fixed path,
 * concatenated once during class initialization. Later assignments to the non-final HOST therefore
 * reach only the helpers that read HOST inside their bodies. Helpers either append directly to a
 * constant that already ends in a slash or insert the slash themselves. Two helpers omit their
 * query when the value is null or empty, and getKeysSummary omits it for a negative version.
 */
package com.quamenia.ad;

import android.text.TextUtils;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * Holds only static members, so nothing here needs an instance.
 */
public class ApiUrls {
  /**
   * The app-settings address goes through BackendHost.of on its own full URL rather than HOST, so
   * it does not share HOST's base and any later change to HOST leaves it as it is.
   */
  public static final String GET_APP_CONFIG = BackendHost.of("https://assistant.service-host.example/api/getAppSetting?platform=Android");

  /**
   * Left non-final, but every HOST-based constant below copies its value during class
   * initialization, so it must stay declared above them. Reassigning it afterwards changes only
   * the six helpers that concatenate HOST in their bodies: the three building helpers,
   * getVipCardDetailsUrl, getLockLogUrl and getLockRecordUrl.
   */
  public static String HOST = BackendHost.of("https://rest.service-host.example");

  /**
   * 启动页开屏广告
   */
  public static final String GET_SPLASH_SCREEN = HOST + "/1.0/splash/";

  /**
   * 文件上传
   */
  public static final String POST_MEDIA = HOST + "/1.0/media";

  /**
   * 请求验证码
   */
  public static final String POST_GET_SMS = HOST + "/1.2/captcha/sms";
  /**
   * 第三方登录
   */
  public static final String POST_SOCIAL_LOGIN = HOST + "/1.1/account/social-login";
  /**
   * 绑定第三方登录
   */
  public static final String POST_SOCIAL_BINDING = HOST + "/1.0/account/bind-social";
  /**
   * 第三方登录绑定手机号
   */
  public static final String POST_SOCIAL_BIND_PHONE = HOST + "/1.1/account/social-bind-phone";

  /**
   * 第三方登录设置密码
   */

  public static final String POST_SOCIAL_SET_PWD = HOST + "/1.0/account/social-set-pwd";


  /**
   * 验证手机号是否注册过
   */
  public static final String POST_CHECK_PHONE = HOST + "/1.0/account/is-available";

  /**
   * 用户注册
   */
  public static final String POST_SIGNUP = HOST + "/1.1/account/signup";

  /**
   * 账号密码登录
   */
  public static final String POST_LOGIN = HOST + "/1.1/account/login";
  /*
   一键登录
  * */
  public static final String POST_ONE_CLICK_LOGIN = HOST + "/1.1/account/one-click-login";

  /**
   * 验证码登录
   */
  public static final String POST_LOGIN_USE_CODE = HOST + "/1.1/account/login-use-code";
  /**
   * 旧手机号校验
   */
  public static final String POST_OLD_PHONE_INSPECT = HOST + "/1.0/account/change-phone/inspect-old-phone";
  /**
   * 新手机号验证
   */
  public static final String POST_NEW_PHONE_INSPECT = HOST + "/1.0/account/change-phone/use-phone";
  /**
   * 接口调用刷新Token
   */
  public static final String POST_REFRESH_TOKEN = HOST + "/1.1/account/refresh-token";

  /**
   * 获取推荐商品列表
   */
  public static final String POST_PROPERTY_SHOPPING_LIST = HOST + "/1.0/account/near-scaas-recommend-search";

  /**
   * 开门购物
   */
  public static final String GET_OPEN_DOOR_SHOPPING = HOST + "/1.0/account/app-product-unlock-page";


  public static final String POST_ALL_COMMUNITY = HOST + "/1.0/account/get-all-community";

  /**
   * 获取第三方token
   */
  public static final String POST_THIRD_TOKEN = HOST + "/1.0/account/get-third-token";


  /**
   * 获取 link plus token
   */
  public static final String POST_LINK_TOKEN = HOST + "/1.0/account/get-user-link-plus-token";
  /**
   * 获取用户订单状态数量
   */
  public static final String POST_ORDER_STATE_COUNT = HOST + "/1.0/account/get-order-state-count";
  /**
   * 上传分享次数
   */
  public static final String POST_ORDER_SHARE_COUNT = HOST + "/1.0/upload/share-count";

  /**
   * 获取用户会员信息
   */
  public static final String GET_USER_MEMBER = HOST + "/1.0/account/get-user-member";

  /**
   * 用户个性化配置
   */
  public static final String POST_PERSONALISE_CONFIG = HOST + "/1.1/account/user-personalise-config";

  /**
   * 重置密码
   */
  public static final String POST_RESET_PASSWORD = HOST + "/1.0/account/reset-password";
  /**
   * 更新个人信息
   */
  public static final String POST_UPDATE_PROFILE = HOST + "/1.0/account/update-profile";
  /**
   * 更新个人头像
   */
  public static final String POST_UPDATE_PROFILE_IMAGE = HOST + "/1.0/account/update-profile-image";
  /**
   * 修改密码
   */
  public static final String POST_CHANGE_PASSWORD = HOST + "/1.1/account/change-password";

  /**
   * 修改手机号
   */
  public static final String POST_CHANGE_PHONE = HOST + "/1.0/account/change-phone";
  /**
   * 退出登录
   */
  public static final String POST_LOG_OUT = HOST + "/1.1/account/logout";
  /**
   * 用户信息汇总
   */
  public static final String GET_USER_SUMMARY = HOST + "/1.0/user/summary";

  /**
   * 根据手机号码查询用户
   */
  public static final String POST_USER_BY_PHONE = HOST + "/1.0/users/query";

  /**
   * 获取用户的钥匙列表
   */
  public static final String GET_MY_KEYS = HOST + "/1.1/keys";
  /**
   * 获取钥匙信息
   */
  public static final String GET_KEYS_INFO = HOST + "/1.0/keys/";
  /**
   * 钥匙数量信息
   */
  public static final String GET_KEYS_SUMMARY = HOST + "/1.0/keys/summary";
  /**
   * 获取消息列表
   */
  public static final String GET_NOTIFICATIONS = HOST + "/1.0/notifications";
  /**
   * 获取消息未读数量
   */
  public static final String GET_NOTIFICATIONS_COUNTS = HOST + "/1.0/notifications/counts";
  /**
   * 门锁信息
   */
  public static final String GET_LOCKS_INFO = HOST + "/1.0/locks/";

  /**
   * 发送电子钥匙
   */
  public static final String POST_SEND_KEY = HOST + "/1.0/share/send";
  /**
   * 分享电子钥匙
   */
  public static final String POST_SEND_SHARE_RECORD = HOST + "/1.0/share/barcode";
  /**
   * 获取分享钥匙记录
   */
  public static final String GET_SHARE_RECORDS = HOST + "/1.0/share/records/";
  /**
   * 申请分享电子钥匙
   */
  public static final String POST_SHARE_REQUEST = HOST + "/1.0/share/request";
  /**
   * 获取钥匙分享申请列表 / 接受分享钥匙 / 拒绝分享钥匙
   */
  public static final String POST_SHARE_REQUESTS = HOST + "/1.0/share/requests/";
  /**
   * 添加开锁记录
   */
  public static final String POST_UNLOCK_RECORD = HOST + "/1.0/records";
  /**
   * 添加二维码开锁记录
   */
  public static final String POST_QRCODE_UNLOCK_RECORD = HOST + "/1.0/qrcode/records";
  /**
   * 是否可以添加绑定
   */
  public static final String POST_BINDING_ALLOWED = HOST + "/1.0/locks/is-binding-allowed";

  /**
   * 通过mac地址查询设备信息
   */
  public static final String POST_DEVICE_INFO_BY_MAC = HOST + "/1.0/locks/info";

  /**
   * 添加管理员门锁
   */
  public static final String POST_ADD_ADMIN = HOST + "/1.0/initial-lock";
  /**
   * 更新版本
   */
  public static final String GET_CHECK_UPDATE = HOST + "/1.0/check-update";

  /**
   * 物业公司相关信息
   */
  public static final String GET_CORP_SETTINGS = HOST + "/1.0/corp/settings";

  /**
   * 物业商城
   */
  public static final String GET_CORP_MALL = HOST + "/1.0/mall";

  /**
   * 公告列表
   */
  public static final String GET_CORP_BULLETINS = HOST + "/1.0/corp/bulletins";
  /**
   * 公告详情
   */
  public static final String GET_CORP_BULLETINS_DETAIL = HOST + "/1.0/corp/bulletins/";
  /**
   * 维修类型列表
   */
  public static final String GET_REPAIR_TAGS = HOST + "/1.0/wuye/repair/tags";
  /**
   * 维修记录列表
   */
  public static final String GET_REPAIR_LIST = HOST + "/1.0/wuye/repair";
  /**
   * 新建报修
   */
  public static final String NEW_REPAIR = HOST + "/1.0/wuye/repair/new";

  /**
   * 获取报修详情
   */
  public static final String GET_REPAIR_DETAIL = HOST + "/1.0/wuye/repair/";
  /**
   * 投诉记录列表
   */
  public static final String GET_COMPLAINT_LIST = HOST + "/1.0/wuye/complaint";
  /**
   * 投诉类型列表
   */
  public static final String GET_COMPLAINT_TAGS = HOST + "/1.0/wuye/complaint/tags";
  /**
   * 新建投诉
   */
  public static final String NEW_COMPLAINT = HOST + "/1.0/wuye/complaint/new";
  /**
   * 获取投诉详情
   */
  public static final String GET_COMPLAINT_DETAIL = HOST + "/1.0/wuye/complaint/";
  /**
   * 获取服务请求列表
   */
  public static final String GET_SERVICE_LIST = HOST + "/1.0/wuye/service";
  /**
   * 获取服务详情
   */
  public static final String GET_SERVICE_DETAIL = HOST + "/1.0/wuye/service/";
  /**
   * 物业电话列表
   */
  public static final String GET_CORP_PHONE = HOST + "/1.0/wuye/phone";

  /**
   * 意见反馈
   */
  public static final String POST_FEEDBACK = HOST + "/1.0/feedback";
  /**
   * 帖子列表(社区首页)
   */
  public static final String GET_COMMUNITY = HOST + "/1.0/community";
  /**
   * 帖子
   */
  public static final String COMMUNITY_POST = HOST + "/1.0/community/post/";
  /**
   * 评论
   */
  public static final String COMMUNITY_COMMENT = HOST + "/1.0/community/comment/";
  /**
   * 回复
   */
  public static final String COMMUNITY_REPLY = HOST + "/1.0/community/reply/";

  /**
   * 发布帖子
   */
  public static final String POST_COMMUNITY_POST_NEW = COMMUNITY_POST + "new";

  /**
   * 社区上传媒体文件
   */
  public static final String POST_COMMUNITY_MEDIA = HOST + "/1.0/community/media";

  /**
   * 获取我的帖子列表
   */
  public static final String GET_MY_POSTS = HOST + "/1.0/user/community/post";

  /**
   * 获取我的评论列表
   */
  public static final String GET_MY_COMMENT = HOST + "/1.0/user/community/comment";

  /**
   * 举报
   */
  public static final String POST_REPORT = HOST + "/1.0/report";
  /**
   * 远程开门
   */
  public static final String POST_REMOTE_UNLOCK = HOST + "/1.0/remote-unlock";

  /**
   * 商城首页
   */
  public static final String GET_MALL_INDEX = HOST + "/1.0/mall/index";
  /**
   * 获取收件地址列表
   */
  public static final String GET_MALL_RECVADD = HOST + "/1.0/mall/recvadd";
  /**
   * 默认收件地址
   */
  public static final String GET_MALL_DEFAULT_RECVADD = HOST + "/1.0/mall/recvadd/default";
  /**
   * 新增/修改收件地址
   */
  public static final String POST_MALL_RECVADD_NEW = HOST + "/1.0/mall/recvadd/new";
  /**
   * 删除收件地址
   */
  public static final String POST_MALL_RECVADD_DEL = HOST + "/1.0/mall/recvadd/del";
  /**
   * 商品详情
   */
  public static final String GET_MALL_GOODS_DETAILS = HOST + "/1.0/mall/goods/";
  /**
   * 新建订单
   */
  public static final String POST_MALL_ORDER_NEW = HOST + "/1.0/mall/orders/new";
  /**
   * 获取商城支持城市
   */
  public static final String GET_MALL_CITIES = HOST + "/1.0/cities";
  /**
   * 生成支付订单
   */
  public static final String POST_MALL_PAY = HOST + "/1.0/mall/pay";
  /**
   * 商城订单列表
   */
  public static final String GET_MALL_ORDERS = HOST + "/1.0/i/mall/orders";
  /**
   * 申请退款
   */
  public static final String PUT_MALL_ORDERS_APPLY_REFUND = HOST + "/1.0/i/mall/orders";
  /**
   * 帮助文章列表
   */
  public static final String GET_HELP_ARTICLE = HOST + "/1.0/help/article";
  /**
   * 获取企业列表
   */
  public static final String GET_CORPS = HOST + "/1.0/corp";

  /**
   * 企业服务
   */
  public static final String GET_CORPS_SERVICE = GET_CORPS + "/service";

  /**
   * 主题列表
   */
  public static final String GET_TOPIC = HOST + "/1.0/discover/topic";
  /**
   * 我关注的主题
   */
  public static final String GET_TOPIC_MY_FOLLOWED = HOST + "/1.0/i/discover/topic/followed";

  /**
   * 我回答的主题
   */
  public static final String GET_TOPIC_MY_ANSWER = HOST + "/1.0/i/discover/topic/answered";


  /**
   * 获取用户点赞的主题
   */
  public static final String GET_TOPIC_MY_LIKED = HOST + "/1.0/i/discover/topic/liked";

  /**
   * 获取该用户网关列表
   */
  public static final String GET_GATEWAY = HOST + "/1.0/device/gateway";
  /**
   * 添加网关
   */
  public static final String POST_NEW_GATEWAY = HOST + "/1.0/device/gateway/new";
  /**
   * 删除网关
   */
  public static final String POST_DELETE_GATEWAY = HOST + "/1.0/device/gateway/del";
  /**
   * 网关进入绑定模式
   */
  public static final String POST_GATEWAY_ENTER_BIND_MODE = HOST + "/1.0/device/gateway/enter-bind-mode";
  /**
   * 设备门锁
   */
  public static final String GET_DEVICE_LOCKS = HOST + "/1.0/device/locks";
  /**
   * 取消绑定门锁关联网关
   */
  public static final String POST_UNBIND_GATEWAY = HOST + "/1.0/device/gateway/unbind";

  /**
   * VIP 卡接口
   */
  public static final String GET_VIP_CARD = HOST + "/1.1/card/all";

  /**
   * VIP 卡推荐
   */
  public static final String GET_VIP_CARD_RECOMMEND = HOST + "/1.1/card/recommend/";


  /**
   * APP配置接口
   */
  public static final String GET_APP_CONFIGS = HOST + "/1.0/app/setting/";


  /**
   * 京东商城
   */
  public static final String POST_JD_TOMALL = HOST + "/1.0/jd/to_mall/";


  /**
   * 生活服务
   */
  public static final String GET_LIFE_SERVICES = HOST + "/1.1/life/services/";


  /**
   * 获取保险成单信息
   */
  public static final String GET_INSURANCE_ORDERS = HOST + "/1.0/insurance/orders/";

  /**
   *
   * 楼栋信息接口
   */
  public static final String GET_BLDG_DATA = HOST + "/1.0/bldg-data/";

  /**
   *
   * 上传人脸照片
   */
  public static final String UPLOAD_FACE_IMAGE = HOST + "/1.0/corp/upload-face-image/";

  /**
   * 新增门禁人脸申请
   */
  public static final String NEW_FACE_APPLY = HOST + "/1.0/corp/face-apply/new/";

  /**
   * 获取人脸申请记录
   */
  public static final String GET_FACE_APPLY = HOST + "/1.0/corp/face-apply/";

  /**
   * 客服信息
   */
  public static final String GET_ASSISTANT_INFO = HOST + "/1.0/ai/customer_service";


  /**
   * TextUtils.isEmpty treats null and "" alike, so both return the bare GET_COMMUNITY with no
   * data_version query.
   */
  public static String getCommunityUrl(String dataVersion) {
    if (TextUtils.isEmpty(dataVersion)) {
      return GET_COMMUNITY;
    } else {
      // For dataVersion "12" the result ends in /1.0/community?data_version=12.
      return GET_COMMUNITY + "?data_version=" + dataVersion;
    }
  }

  /**
   * Recomputed on every call from the metrics ScreenUtils reports at that moment.
   * GET_SPLASH_SCREEN ends in a slash, so width*height forms the next path segment. A 1080 by 2340
   * screen at 440 dpi gives .../1.0/splash/1080*2340?density=440.
   */
  public static String getSplashScreenUrl() {
    return ApiUrls.GET_SPLASH_SCREEN + ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight()
        + "?density=" + ScreenUtils.getScreenDensityDpi();
  }

  /**
   * 获取楼栋的单元信息
   */
  public static String getBldgUnits(String bldgId) {
    // Reads HOST at call time instead of using GET_BLDG_DATA, so it follows any later reassignment
    // of HOST. For example, bldgId "7" gives .../1.0/bldg-data/bldg/7/unit.
    return HOST + "/1.0/bldg-data/bldg/" + bldgId + "/unit";
  }

  /**
   * 获取楼栋的单元的楼层信息
   */
  public static String getBldgUnitsFloor(String bldgId, String unitId) {
    // Goes one level deeper on the same path: building 7, unit 2 gives .../bldg/7/unit/2/floor.
    return HOST + "/1.0/bldg-data/bldg/" + bldgId + "/unit/" + unitId + "/floor";
  }

  /**
   * 获取楼栋的单元的楼层的房间号
   */
  public static String getBldgUnitsFloorRoom(String bldgId, String unitId, String floorId) {
    // Deepest level of the building chain. Ids must be given outer to inner, since each is spliced
    // into its fixed slot between literal segments.
    return HOST + "/1.0/bldg-data/bldg/" + bldgId + "/unit/" + unitId + "/floor/" + floorId + "/room";
  }

  /**
   * GET_CORP_BULLETINS_DETAIL already ends in a slash, so the id follows directly. Compare
   * getBulletins, which selects the list by corp_id in the query instead.
   */
  public static String getBulletinsDetail(String bulletinId) {
    return GET_CORP_BULLETINS_DETAIL + bulletinId;
  }

  /**
   * Both ids sit in the path: post 5, comment 9 gives .../community/post/5/comment/9/ident.
   */
  public static String getCommentReplyUrl(String postId, String commentId) {
    return COMMUNITY_POST +  postId + "/comment/" + commentId + "/ident";
  }

  /**
   * Uses the same post prefix without /ident, so it ends at the post's comment path.
   */
  public static String getPostCommentUrl(String postId) {
    return COMMUNITY_POST + postId + "/comment";
  }

  public static String getPostDetailUrl(String postId) {
    return COMMUNITY_POST + postId + "/ident";
  }

  /**
   * Reads HOST at call time and keeps a trailing slash after ident, unlike the other /ident
   * helpers.
   */
  public static String getVipCardDetailsUrl(String cardId) {
    return HOST + "/1.1/card/vip-cards/" + cardId + "/ident/";
  }

  /**
   * GET_LOCKS_INFO ends in a slash, so lockId follows it directly, then the member id under
   * /members/.
   */
  public static String getUnlockNotifyUrl(String lockId, String memberId) {
    return GET_LOCKS_INFO + lockId + "/members/" + memberId + "/ident";
  }

  /**
   * GET_TOPIC has no trailing slash, so this helper and the other topic helpers insert one before
   * the id.
   */
  public static String getTopicDetailsUrl(String topicId) {
    return GET_TOPIC + "/" + topicId + "/ident";
  }

  public static String getGatewayInfoUrl(String gatewayId) {
    return GET_GATEWAY + "/" + gatewayId + "/ident";
  }

  public static String getLockDetailsUrl(String lockId) {
    return GET_DEVICE_LOCKS + "/" + lockId + "/ident";
  }

  /**
   * sort goes through unchanged as the s query value. Java string concatenation turns a null sort
   * into the text "null".
   */
  public static String getTopicAnswerUrl(String topicId, String sort) {
    return GET_TOPIC + "/" + topicId + "/answer?s=" + sort;
  }

  /**
   * The base equals PUT_MALL_ORDERS_APPLY_REFUND; the two order helpers differ only in the suffix
   * each adds after the order id.
   */
  public static String getMallOrderDetailsUrl(String orderId) {
    return GET_MALL_ORDERS + "/" + orderId + "/ident";
  }

  public static String getTopicFollowUrl(String topicId) {
    return GET_TOPIC + "/" + topicId + "/follow";
  }

  public static String getTopicNewAnswerUrl(String topicId) {
    return GET_TOPIC + "/" + topicId + "/answer/new";
  }

  /**
   * GET_MALL_GOODS_DETAILS ends in a slash, so no separator is added before the id.
   */
  public static String getMallGoodsDetailsUrl(String goodsId) {
    return GET_MALL_GOODS_DETAILS + goodsId + "/ident";
  }

  public static String getHelpArticleDetailsUrl(String articleId) {
    return GET_HELP_ARTICLE + "/" + articleId + "/ident";
  }

  /**
   * corp_id goes in the query rather than the path, as in getBulletins, getCorpPhone and
   * getCorpMall.
   */
  public static String getCorpSettings(String corpId) {
    return GET_CORP_SETTINGS + "?corp_id=" + corpId;
  }

  /**
   * The key helpers share GET_KEYS_INFO, whose trailing slash separates the id. Only the action
   * suffix differs: freeze, unfreeze, remove, roles or records.
   */
  public static String getFreezeKeyUrl(String keyId) {
    return GET_KEYS_INFO + keyId + "/freeze";
  }

  public static String getUnFreezeKeyUrl(String keyId) {
    return GET_KEYS_INFO + keyId + "/unfreeze";
  }

  public static String getRemoveKeyUrl(String keyId) {
    return GET_KEYS_INFO + keyId + "/remove";
  }

  /**
   * 添加家庭成员
   */
  public static String addLockFamilyMember(String lockId) {
    // Adding and deleting both post under the lock's /members path; getLockFamilyMembers uses the
    // bare /members path.
    return GET_LOCKS_INFO + lockId + "/members/new";
  }

  /**
   * 删除家庭成员
   */
  public static String deleteFamilyMember(String lockId) {
    return GET_LOCKS_INFO + lockId + "/members/del";
  }

  /**
   * 获取该门锁的家庭成员
   */
  public static String getLockFamilyMembers(String lockId) {
    return GET_LOCKS_INFO + lockId + "/members";
  }



  /**
   * 修改锁扣时间
   */
  public static String getLockBoltTimeoutUrl(String lockId) {
    // GET_DEVICE_LOCKS has no trailing slash, so one is inserted. Its base /1.0/device/locks
    // differs from the /1.0/locks/ of GET_LOCKS_INFO.
    return GET_DEVICE_LOCKS + "/" + lockId + "/set-lock-bolt-timeout";
  }

  public static String getKeyRole(String keyId) {
    return GET_KEYS_INFO + keyId + "/roles";
  }

  public static String getKeyRecordList(String keyId) {
    return GET_KEYS_INFO + keyId + "/records";
  }


  /**
   * 添加钥匙
   */
  public static String addLockKey(String lockId) {
    // The IC-key helpers build on GET_LOCKS_INFO. getLockLogUrl reaches the same
    // /1.0/locks/{id}/ic-key path, but from HOST directly.
    return GET_LOCKS_INFO + lockId + "/ic-key/new";
  }

  /**
   * 删除钥匙
   */
  public static String deleteLockKey(String lockId) {
    return GET_LOCKS_INFO + lockId + "/ic-key/del";
  }
  /**
   * 更新钥匙描述
   */
  public static String updateLockKeyDesc(String lockId, String icKeyId) {
    // Both ids go in the path: lock 3, key 8 gives .../1.0/locks/3/ic-key/8/ident.
    return GET_LOCKS_INFO + lockId + "/ic-key/" + icKeyId + "/ident";
  }

  /**
   * 门锁的IC钥匙列表
   */
  public static String getLockLogUrl(String lockId) {
    // Reads HOST at call time, so unlike the GET_LOCKS_INFO helpers it follows any reassignment of
    // HOST made after the class loads.
    return HOST + "/1.0/locks/" + lockId + "/ic-key";
  }

  /**
   * 门锁密码汇总
   */
  public static String getLockPasswords(String lockId) {
    // The three password helpers differ only in their final segment; the temporary-password one
    // uses generate_v3.
    return GET_LOCKS_INFO + lockId + "/passwords/summary";
  }

  /**
   * 生成门锁密码
   */
  public static String getLockPassword(String lockId) {
    return GET_LOCKS_INFO + lockId + "/passwords/generate";
  }

  /**
   * 生成门锁临时密码
   */
  public static String getLockTempPassword(String lockId) {
    return GET_LOCKS_INFO + lockId + "/passwords/generate_v3";
  }

  /**
   * 通行记录列表
   */
  public static String getLockRecordUrl(String lockId) {
    // Uses path version 1.1 rather than the 1.0 of GET_LOCKS_INFO, and builds from HOST at call
    // time.
    return HOST + "/1.1/locks/" + lockId + "/records";
  }

  /**
   * A negative version returns the bare summary URL. Zero and above are sent, so 0 gives
   * ...?key_version=0.
   */
  public static String getKeysSummary(long version) {
    if (version < 0) return GET_KEYS_SUMMARY;
    return GET_KEYS_SUMMARY + "?key_version=" + version;
  }

  /**
   * Builds a repeated id parameter from the arguments, in order. With no arguments the bare
   * key-list URL comes back, with no question mark.
   */
  public static String getKeysList(String... ids) {
    StringBuilder sb = new StringBuilder(ApiUrls.GET_MY_KEYS);
    if (ids.length > 0) {
      sb.append("?");
      // The ampersand goes only between items: ids "a", "b", "c" give ?id=a&id=b&id=c, with no
      // trailing ampersand.
      for (int i = 0; i < ids.length; i++) {
        sb.append("id=").append(ids[i]);
        if (i < ids.length - 1) sb.append("&");
      }
    }
    return sb.toString();
  }

  public static String getLockKeysList(String lockId) {
    return ApiUrls.GET_LOCKS_INFO + lockId + "/keys";
  }

  /**
   * Adds overwrite=true only when requested; false leaves the plain key URL rather than adding
   * overwrite=false.
   */
  public static String getUpdateKey(String keyId, boolean isOverwrite) {
    StringBuilder sb = new StringBuilder(ApiUrls.GET_KEYS_INFO + keyId);
    if (isOverwrite) sb.append("?overwrite=true");
    return sb.toString();
  }

  /**
   * sn goes in the path, giving .../1.0/i/mall/orders/{sn}/refund-apply.
   */
  public static String applyRefund(String sn) {
    return ApiUrls.PUT_MALL_ORDERS_APPLY_REFUND + "/" + sn + "/refund-apply";
  }

  public static String getBulletins(String corpId) {
    return ApiUrls.GET_CORP_BULLETINS + "?corp_id=" + corpId;
  }

  // 获取报修详情（物业）
  public static String getRepairDetail(String repairId) {
    return ApiUrls.GET_REPAIR_DETAIL + repairId + "/ident";
  }

  // 获取投诉（物业）
  public static String getComplaintDetail(String complaintId) {
    return ApiUrls.GET_COMPLAINT_DETAIL + complaintId + "/ident";
  }

  // 获取服务请求（物业）
  public static String getPropertyServiceDetail(String serviceId) {
    return ApiUrls.GET_SERVICE_DETAIL + serviceId + "/ident";
  }

  /**
   * 物业联系电话
   */
  public static String getCorpPhone(String corpId) {
    return GET_CORP_PHONE + "?corp_id=" + corpId;
  }

  public static String getCorpMall(String corpId) {
    return GET_CORP_MALL + "?corp_id=" + corpId;
  }

  // 帖子列表，可按节点过滤
  public static String getPostsUrl(String nodeId) {
    // A null or empty node id returns the unfiltered post path. Otherwise node_id is added to the
    // query, so "4" gives .../community/post?node_id=4.
    if (TextUtils.isEmpty(nodeId)) {
      return GET_COMMUNITY + "/post";
    }
    return GET_COMMUNITY + "/post?node_id=" + nodeId;
  }

  /**
   * COMMUNITY_COMMENT and COMMUNITY_POST end in slashes, so the id follows directly.
   * likeTopicAnswerUrl must add its own slash after GET_TOPIC.
   */
  public static String likeCommentUrl(String commentId) {
    return ApiUrls.COMMUNITY_COMMENT + commentId + "/like";
  }

  public static String likeTopicAnswerUrl(String topicId, String answerId) {
    return ApiUrls.GET_TOPIC + "/" + topicId + "/answer/" + answerId + "/like";
  }

  public static String likePostUrl(String postId) {
    return ApiUrls.COMMUNITY_POST + postId + "/like";
  }
}
