/*
 * Sends a visitor key to a phone number by SMS through the server. newInstance stores a key id and
 * a QR code string, initData copies them into fields, and initViews hooks the send button: a click
 * posts the phone, key id and QR string as JSON to the share-key SMS endpoint. The progress dialog
 * spans the request. A success shows a toast, records a tracking event and closes the host
 * activity.
 */
package com.syvevan.mvp.key.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.EventTracker;
import com.quamenia.ad.InputRelevanceHelper;
import com.quamenia.ad.ToastUtils2;

public class SendVisitorKeyFragment extends BaseFragment {
	/**
	 * Keep their empty-string defaults when the fragment has no arguments.
	 */
	private String keyId = "";
	private String qrCodeString = "";

	@BindView(R.id.et_phone_number)
	public EditText mPhoneNumberView;

	@BindView(R.id.btn_send_key)
	public AppCompatButton mSendKeyButton;

	public static SendVisitorKeyFragment newInstance(String keyId, String qrCodeString) {
		Bundle bundle = new Bundle();
		bundle.putString("key_id", keyId);
		bundle.putString("qr_code_string", qrCodeString);
		SendVisitorKeyFragment sendVisitorKeyFragment = new SendVisitorKeyFragment();
		sendVisitorKeyFragment.setArguments(bundle);
		return sendVisitorKeyFragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_send_visitor_key;
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {
		if (getArguments() != null) {
			keyId = getArguments().getString("key_id");
			qrCodeString = getArguments().getString("qr_code_string");
		}
	}

	@Override
	public void initViews() {
		// ties the send button's state to the 11-digit phone number input
		InputRelevanceHelper.getInstance().relevance(mSendKeyButton, mPhoneNumberView, 11);

		mSendKeyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = mPhoneNumberView.getText().toString();
				// The body comes out as {"phone":"…","key_id":"…","qr_code_string":"…"}.
				JsonObject data = new JsonObject();
				data.addProperty("phone", phone);
				data.addProperty("key_id", keyId);
				data.addProperty("qr_code_string", qrCodeString);
				// tag(this) uses the anonymous click listener as the request tag, because this
				// inside it refers to the listener, not the fragment.
				OkGo.<String>post(ApiUrls.HOST + "/1.1/mini-program/share-key/sms/")
						.tag(this)
						.upJson(data.toString())
						.execute(new ApiResponseCallback(getActivity()) {
							@Override
							public void onFinish() {
								// onStart and onFinish bracket the request, so the dialog shown
								// before sending is dismissed on success and failure alike.
								super.onFinish();
								mProgressDialog.dismiss();
							}

							@Override
							public void onStart(Request<String, ? extends Request> request) {
								super.onStart(request);
								mProgressDialog.setMessage("正在发送访客钥匙...");
								mProgressDialog.show();
							}

							@Override
							public void onSuccess(Response<String> response) {
								super.onSuccess(response);
								ToastUtils2.showMessage("发送成功");
								EventTracker.getInstance().burialPoint(mContext, "app_send_visitor_key_huiju");
								Activity activity = getActivity();
								// The activity may be gone by the time the response arrives, so
								// finish is only called when one is attached.
								if (activity != null) {
									getActivity().finish();
								}
							}
						});
			}
		});
	}
}
