/*
 * Obtains one location fix in the background and shares it with the rest of the app. Starting the
 * service runs getLoc from onCreate, which picks a provider and waits for the first update. It
 * saves longitude and latitude as strings in default preferences and posts them as a sticky
 * LocationChangedEvent. It then unregisters and stops itself. If no enabled provider fits, the
 * service stops without a fix.
 */
package com.syvevan.mvp.main.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.syvevan.mvp.main.bean.LocationChangedEvent;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.SpUtils;

public class LocationService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }
    @SuppressLint("MissingPermission")
    public void getLoc(){
        Log.i("LocationService---》》》","开始获取定位");
        final LocationManager locationManager =  (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Criteria 一个设置，设置让你的某些属性的，然后将那些条件传到您的位置提供
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);// 较高的精度
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false); //是否包含航向信息
        criteria.setCostAllowed(true);//是否允许运行商收费
        criteria.setPowerRequirement(Criteria.POWER_LOW); //对电量的要求,此处的含义是：低功耗

        // Passing true limits the choice to enabled providers, so null means no switched-on
        // provider fits the criteria.
        String provider = locationManager.getBestProvider(criteria,true); //提供者
        if (provider == null) {
            stopSelf();
            return;
        }
        locationManager.getLastKnownLocation(provider);// 获取最后一个已知的位置
        //监听地址变化
        locationManager.requestLocationUpdates(provider,2000 , 10, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                Log.i("LocationService---》》》",""+(location.getLatitude() + location.getLongitude()));
                SpUtils.putStringForDefault("Longitude",""+ location.getLongitude());
                SpUtils.putStringForDefault("Latitude",""+ location.getLatitude());
                /**
                 * 发粘性事件通知
                 */
                EventBus.getDefault().postSticky(new LocationChangedEvent(location.getLongitude(),location.getLatitude()));
                // Unregistering and stopping here makes the service one-shot: each start stores at
                // most one fix.
                locationManager.removeUpdates(this);
                LocationService.this.stopSelf();
            }
            // Provider被disable时触发此函数
            @Override
            public void onProviderDisabled(String provider) {
            }
            // Provider被enable时触发此函数，比如GPS被打开
            @Override
            public void onProviderEnabled(String provider) {

            }
            // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

        }});
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getLoc();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
