/*
 * Resolves the device OAID on a background thread through a chain of sources, moving to the next
 * one when a source is missing or returns an invalid value. resolveOaid tries HuaweiIdProvider
 * first when its service package is installed. It then uses ServiceIdProvider when FdaUtils
 * reports Google Play available, and last the two vendor SDK providers. Results from the first two
 * sources pass through isValidOaid before reaching the caller's IdCallback, while vendor SDK
 * results are forwarded unchecked. Subclasses implement fetchOaid separately from this chain.
 */
package com.zm.fda.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.zm.fda.crashreport.FdaUtils;
import com.zm.fda.oaid.provider.ServiceIdProvider;
import com.zm.fda.oaid.provider.common.HuaweiIdProvider;
import com.zm.fda.oaid.provider.common.PrimarySdkProvider;
import com.zm.fda.oaid.provider.common.SecondarySdkProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AbstractIdProvider implements IdSource {
    /**
     * Must be set before getOaid, because resolveOaid builds the Huawei provider and runs the
     * Google Play check from it.
     */
    public Context context;

    /** 实现类需提供具体 OAID 获取逻辑，获取完成后调用 callback */
    public abstract void fetchOaid(IdCallback callback);

    /**
     * 判断 OAID 是否有效
     */
    public static boolean isValidOaid(String oaid) {
        // A null, empty or zero-filled value counts as no OAID, and every fallback decision in
        // this chain and in OaidIdentifier uses this test.
        return !TextUtils.isEmpty(oaid)
                && !TextUtils.equals(oaid, "00000000-0000-0000-0000-000000000000");
    }

    /**
     * 供外部调用：启动异步任务获取 OAID，结果通过 callback 回调
     */
    public final void getOaid(IdCallback callback) {
        // Creates a new single-thread executor on each call; shutdown still lets the submitted
        // task run, after which the thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> resolveOaid(callback));
        executor.shutdown();
    }

    /**
     * 后台线程中获取 OAID
     */
    private void resolveOaid(IdCallback callback) {
        // With no receiver for the result, no provider is created.
        if (callback == null) return;
        HuaweiIdProvider huaweiProvider = new HuaweiIdProvider(context);
        Context providerContext = huaweiProvider.context;
        // 已安装对应服务包时优先使用 HuaweiIdProvider
        boolean serviceInstalled = false;
        if (providerContext != null) {
            try {
                // getPackageInfo throws when the package is not installed, and the catch turns
                // that into false so the chain moves on.
                serviceInstalled = providerContext.getPackageManager()
                        .getPackageInfo(HuaweiIdProvider.SERVICE_PACKAGE, 0) != null;
            } catch (Exception e) {
                serviceInstalled = false;
            }
        }
        if (serviceInstalled) {
            getOaidFrom(huaweiProvider, context, callback);
        } else if (FdaUtils.isGooglePlayAvailable(context)) {
            requestOaid(context, callback);
        } else {
            requestFromVendorSdks(context, callback);
        }
    }

    /**
     * 通过 HuaweiIdProvider 获取 OAID，结果交由 handleOaidResult 处理
     */
    public final void getOaidFrom(
            IdSource source,
            Context context,
            IdCallback callback
    ) {
        // Wraps the caller's callback so that an invalid result continues down the chain. source
        // must be a HuaweiIdProvider, because it is cast below.
        IdCallback internalCallback = oaid -> handleOaidResult(callback, context, oaid);
        ((HuaweiIdProvider) source).getOaid(internalCallback);
    }

    /**
     * 根据 OAID 结果决定是直接回调，还是改用其他来源获取
     */
    private void handleOaidResult(IdCallback callback, Context context, String oaid) {
        if (isValidOaid(oaid)) {
            callback.onOaidResult(oaid);
        } else if (FdaUtils.isGooglePlayAvailable(context)) {
            requestOaid(context, callback);
        } else {
            requestFromVendorSdks(context, callback);
        }
    }

    /**
     * 依次尝试备用 SDK 获取 OAID
     */
    public final void requestFromVendorSdks(Context context, IdCallback callback) {
        PrimarySdkProvider primaryProvider = new PrimarySdkProvider(context);
        SecondarySdkProvider secondaryProvider = new SecondarySdkProvider(context);
        // A provider is usable only when its class, instance and method were all found, and the
        // primary provider wins when both are usable. When neither is usable, the callback is not
        // invoked.
        if (primaryProvider.providerClass != null && primaryProvider.providerInstance != null
                && primaryProvider.oaidMethod != null) {
            primaryProvider.queryOaid(callback::onOaidResult);
        } else if (secondaryProvider.providerClass != null && secondaryProvider.providerInstance != null
                && secondaryProvider.oaidMethod != null) {
            secondaryProvider.queryOaid(callback::onOaidResult);
        }
    }

    /**
     * 通过 ServiceIdProvider 请求 OAID
     */
    public final void requestOaid(Context context, IdCallback callback) {
        ServiceIdProvider client = new ServiceIdProvider(context);
        // An invalid ServiceIdProvider result goes straight to the vendor SDKs without repeating
        // the Huawei step.
        client.queryOaid(oaid -> handleOaidResultWithFallback(callback, "", context, oaid));
    }

    /**
     * 当 ServiceIdProvider 查询结果无效时，再尝试备用 SDK
     */
    private void handleOaidResultWithFallback(
            IdCallback callback,
            String oaid,
            Context context,
            String providerResult
    ) {
        if (isValidOaid(providerResult)) {
            callback.onOaidResult(providerResult);
        } else {
            requestFromVendorSdks(context, callback);
        }
    }
}
