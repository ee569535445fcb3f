/*
 * Fetches the community notification count and broadcasts it on the default EventBus as a
 * ChangeMessageSumBean tagged with the type given when the singleton was created. getInstance must
 * be called first. getMessageNum then fires the request without returning anything to the caller,
 * and subscribers receive the count asynchronously.
 */
package com.quamenia.ad;

import org.greenrobot.eventbus.EventBus;
import android.annotation.SuppressLint;
import android.app.Activity;

import com.syvevan.mvp.main.bean.ChangeMessageSumBean;
import com.syvevan.mvp.main.bean.CommunityNotifyBean;
import com.syvevan.mvp.model.bean.BaseBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class MessageCounter {
    @SuppressLint("StaticFieldLeak")
    private static volatile MessageCounter instance;
    private Activity context;
    private int type;

    private MessageCounter(Activity context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Double-checked locking on the volatile field creates a single instance. Later calls ignore
     * both arguments, so the first caller's activity and type stay fixed.
     */
    public static MessageCounter getInstance(Activity context, int num) {
        if (null == instance) {
            synchronized (MessageCounter.class) {
                if (null == instance) {
                    instance = new MessageCounter(context, num);
                }
            }
        }
        return instance;
    }

    public void getMessageNum() {
        HashMap<String, String> param = new HashMap<>();
        param.put("count_num", "1");
        RetrofitClient.addNetWork(RetrofitClient.getInstance().buildService(AdApiService.class).getCommunityNotify(param),
                new ResponseObserver<BaseBean<CommunityNotifyBean>>() {
                    @Override
                    public void onSuccess(BaseBean<CommunityNotifyBean> baseBean) {
                        if (baseBean.isSuccess() && baseBean.getData() != null) {
                            // Negative counts and unsuccessful or empty responses post nothing; a
                            // count of zero is still posted.
                            if (baseBean.getData().getCount() >= 0) {
                                EventBus.getDefault().post(new ChangeMessageSumBean(baseBean.getData().getCount(), type));
                            }
                        }
                    }

                    // Finish and subscribe are left empty, so the Disposable is not kept and the
                    // request cannot be cancelled from here.
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });

    }
}
