/*
 * Loads a user's face records for a FaceView by firing two independent network requests through
 * RetrofitClient: one for the user's resident data and one for the attached data. Each result
 * reaches its own view callback only when the response bean reports success, and unsuccessful
 * responses produce no view call. Each request's onFinished calls dismissProgressDialog, so a
 * single getFaceHistoryLog can trigger that call twice. Nothing orders the two results relative to
 * each other.
 */
package com.quamenia.ad;

import com.syvevan.mvp.mine.bean.UserFaceActtachedInfo;
import com.syvevan.mvp.mine.bean.UserFaceInfo;
import com.syvevan.mvp.model.bean.BaseBean;

import io.reactivex.disposables.Disposable;

public class FaceManagementPresenter implements KeyCaseContract.FacePresenter
{
    private KeyCaseContract.FaceView view;
    public FaceManagementPresenter (KeyCaseContract.FaceView view)
    {
        this.view=view;
    }

    @Override
    public void getFaceHistoryLog()
    {
        RetrofitClient.addNetWork(RetrofitClient.getInstance().buildService(AdApiService.class).getUserResident(), new FaceResultObserver<BaseBean<UserFaceInfo>>() {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onResult(BaseBean<UserFaceInfo> groupBaseBean)
            {
                // Only a successful bean is forwarded; getData is not checked for null before it
                // is passed to the view.
                boolean isSuccess=groupBaseBean.isSuccess();
                if (isSuccess)
                {
                   view.getUserFaceInfoSuccess(groupBaseBean.getData());
                }
            }

            @Override
            public void onFinished()
            {
                view.dismissProgressDialog();
            }
        });


        // Issued right after the first request without waiting for it, so the two responses may
        // arrive in either order.
        RetrofitClient.addNetWork(RetrofitClient.getInstance().buildService(AdApiService.class).getUserResidentArrached(), new FaceResultObserver<BaseBean<UserFaceActtachedInfo>>() {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onResult(BaseBean<UserFaceActtachedInfo> groupBaseBean)
            {
                boolean isSuccess=groupBaseBean.isSuccess();
                if (isSuccess)
                {
                   view.getUserFaceInfoAttachedSuccess(groupBaseBean.getData());
                }
            }

            @Override
            public void onFinished()
            {
                view.dismissProgressDialog();
            }
        });
    }
}
