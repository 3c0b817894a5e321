/*
 * Receives OnLocationController results: a BDLocation on success, or a failure call when null
 * arrives.
 */
package com.example.administrator.merchants.map;

import com.baidu.location.BDLocation;

//定位回调接口


public interface OnLocationCallback {
    public void onLocationSuccess(BDLocation location);

    public void onLocationFailed();
}
