/*
 * Looks up one ad space record by its ID through the ad SDK singleton, initialising the SDK first
 * if needed, and records why a lookup failed in a shared static error code. Callers run
 * findAdSpace and then call consumeErrorCode, which returns the code and resets it to 0. The code
 * is process-wide, so concurrent lookups share one value.
 */
package com.quamenia.ad;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * 广告空间查询器
 *
 */
public class AdSpaceFinder {
    /**
     * 0 means no error recorded; findAdSpace sets 1 when the SDK returns no manager and 2 when no
     * space matches.
     */
    private static int errorCode = 0;

    /**
     * 通过平台秘钥与广告空间ID获取广告优化数据
     *
     * @param context Context
     * @param spaceId 广告空间ID
     * @return 广告优化数据
     */
    public static AdOptimizeData findAdSpace(Context context, String spaceId, String accountKey) {
        AdOptimizeData result = null;
        // With a null context or an empty spaceId or accountKey the method returns null and leaves
        // the error code as it was.
        if (context != null && !TextUtils.isEmpty(spaceId) && !TextUtils.isEmpty(accountKey)) {
            //获取广告SDK操作接口单例对象
            AdSdk3 sdk = AdSdk3.getInstance(context);
            if (!sdk.isInit()) {
                sdk.init();
            }
            //获取广告SDK管理单例对象
            AdManager2 manager = sdk.getManager();
            if (manager != null) {
                //获取全部广告优化数据
                List<AdOptimizeData> adOptimizeDatas = manager.getAdSpaces();
                if (adOptimizeDatas != null && adOptimizeDatas.size() > 0) {
                    for (int i = 0, size = adOptimizeDatas.size(); i < size; i++) {
                        AdOptimizeData adSpace = adOptimizeDatas.get(i);
                        // The first space whose ID equals spaceId wins; later entries with the
                        // same ID are ignored.
                        if (spaceId.equals(adSpace.getSpaceId())) {
                            result = adSpace;
                            break;
                        }
                    }
                }
                // A successful lookup does not clear an earlier code, so a stale value stays until
                // consumeErrorCode is called.
                if (result == null) {
                    // 未找到广告空间
                    setErrorCode(2);
                }
            } else {
                // 广告管理对象为空
                setErrorCode(1);
            }
        }

        return result;
    }

    /**
     * 消费错误号，该行为具备副作用，消费后会将错误号重置为0
     *
     * @return 当前错误码值
     */
    public static int consumeErrorCode() {
        int errorCode = AdSpaceFinder.errorCode;
        setErrorCode(0);
        return errorCode;
    }

    /**
     * 设置错误号
     *
     * @param errorCode 错误号
     */
    public static void setErrorCode(int errorCode) {
        AdSpaceFinder.errorCode = errorCode;
    }
}
