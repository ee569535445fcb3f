package com.syvevan.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quamenia.ad.AdUnitInfo;
import com.syvevan.R;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "Can't open the door?": checks what unlocking by phone needs (Bluetooth, location, network,
 * location in the background) and tells the user what to switch on.
 */
public class CheckDialog extends Dialog {
    /** The hosts post AdUnitInfo when the answer to request 1 comes back. */
    private static final int REQUEST_BACKGROUND_LOCATION = 1;

    public CheckView mCheckView;
    public TextView mCheckStatus;
    public TextView mBluetoothChecking;
    public ImageView mBluetoothStatus;
    public TextView mBluetoothSuggest;
    public TextView mLocationChecking;
    public ImageView mLocationStatus;
    public TextView mLocationSuggest;
    public TextView mNetworkChecking;
    public ImageView mNetworkStatus;
    public TextView mNetworkSuggest;
    public TextView mBgLocationChecking;
    public ImageView mBgLocationStatus;
    public TextView mBgLocationSuggest;

    public CheckDialog(Context context) {
        super(context);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        check();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestPermissionEvent(AdUnitInfo event) {
        check();
    }

    /** Runs every check and shows its result; the status line counts the problems found. */
    public void check() {
        Context context = getContext();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean bluetooth = adapter != null && adapter.isEnabled();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean location = locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        boolean background = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                == PackageManager.PERMISSION_GRANTED;

        int problems = show(bluetooth, mBluetoothStatus, mBluetoothSuggest, "请打开手机蓝牙")
                + show(location, mLocationStatus, mLocationSuggest, "请打开手机定位")
                + show(online, mNetworkStatus, mNetworkSuggest, "请连接网络")
                + show(background, mBgLocationStatus, mBgLocationSuggest, "去授权");
        mCheckStatus.setText(problems == 0 ? "检测完成，一切正常" : "发现" + problems + "个问题");
    }

    private int show(boolean ok, ImageView status, TextView suggest, String hint) {
        status.setImageResource(ok ? R.drawable.ic_check_ok : R.drawable.ic_check_fail);
        suggest.setText(hint);
        suggest.setVisibility(ok ? View.GONE : View.VISIBLE);
        return ok ? 0 : 1;
    }

    public void requestPermission() {
        Activity activity = getOwnerActivity();
        if (activity != null) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, REQUEST_BACKGROUND_LOCATION);
        }
    }

    public void goSet() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getContext().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    public void close() {
        dismiss();
    }
}
