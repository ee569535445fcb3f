/*
 * Shows a QR code for a share record and lets the user save it to the album or share it. The
 * record arrives as a sticky ShareRecordHolder event. When the fragment registers in onStart, the
 * last posted holder is delivered at once on the main thread, encoded with its id and expiry into
 * a bitmap, and displayed. The save and share actions read that bitmap back from the image view.
 */
package com.syvevan.mvp.key.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.ShareRecord;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.ImageShareUtils;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import com.quamenia.ad.ShareRecordHolder;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class KeyCodeShareFragment extends BaseFragment {

	@BindView(R.id.iv_qr_code)
	public ImageView mQrCodeView;
	private final String shareUrl = "http://www.keyshare.example/qr";
	private ShareRecord shareRecord;

	public static KeyCodeShareFragment newInstance() {

		Bundle args = new Bundle();

		KeyCodeShareFragment fragment = new KeyCodeShareFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_send_code_share;
	}

	@Override
	public void initViews() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void initListeners() {

	}

	@Override
	public void onStart() {
		super.onStart();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@OnClick(R.id.btn_save)
	public void saveQRCode() {
		// The bitmap is read back from the view, so this depends on shareEvent having already set
		// the image.
		Bitmap icon = ((BitmapDrawable) mQrCodeView.getDrawable()).getBitmap();
		ImageShareUtils.saveImageToAlbum(getContext(), icon);
	}

	/**
	 * Because the subscription is sticky, a record posted before registration is still delivered
	 * when onStart registers.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void shareEvent(ShareRecordHolder shareRecordHolder) {
		shareRecord = shareRecordHolder.getShareRecord();

		// The code text is the base address followed by the record_id and valid_end query
		// parameters, rendered at 150 dp converted to pixels.
		Bitmap qrCodeBitmap = QRCodeEncoder.syncEncodeQRCode(shareUrl + "?record_id=" + shareRecord.getId() + "&valid_end=" + shareRecord.getValidEnd(),
				ConvertUtils.dp2px(150f));
		mQrCodeView.setImageBitmap(qrCodeBitmap);
	}

	@OnClick(R.id.btn_share)
	public void shareQRCode() {
		// Shares the same bitmap that saveQRCode stores, again read from the image view.
		Bitmap icon = ((BitmapDrawable) mQrCodeView.getDrawable()).getBitmap();
		ImageShareUtils.shareQRCode(getActivity(), icon);
	}
}
