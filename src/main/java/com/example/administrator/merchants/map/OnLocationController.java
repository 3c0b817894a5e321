/*
 * Wraps a Baidu LocationClient and forwards each fix to an OnLocationCallback. getLocation
 * creates, configures and starts the client; stopLocationClient must come after it, because until
 * then locationClient is null.
 */
package com.example.administrator.merchants.map;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class OnLocationController implements BDLocationListener {
    private LocationClient locationClient;
    private OnLocationCallback callback;

    public OnLocationController(OnLocationCallback callback){
        this.callback=callback;
    }

    public void getLocation(Context context, int scanSpan) {
        //初始化client
        locationClient = new LocationClient(context);
        //注册locationListener
        locationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Coordinates come back in the bd09ll type, and scanSpan is passed through unchanged as
        // the client's scan span.
        option.setCoorType("bd09ll");
        option.setScanSpan(scanSpan);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    //关闭定位客户端
    public void stopLocationClient(){
        locationClient.unRegisterLocationListener(this);
        locationClient.stop();
    }


    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null result is reported through onLocationFailed instead of being passed on.
        if (location!=null) {
            callback.onLocationSuccess(location);
        } else {
            callback.onLocationFailed();
        }
    }
}
