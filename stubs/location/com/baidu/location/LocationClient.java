/*
 * Stand-in for the Baidu location SDK's LocationClient (the device's position, not available
 * here). start() delivers one fix to the registered listeners on the main thread. The position is
 * a setting, the system properties "baidu.location.longitude" and "baidu.location.latitude"; with
 * either unset there is no fix and the listeners get null.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = fix();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation fix() {
        String longitude = System.getProperty("baidu.location.longitude");
        String latitude = System.getProperty("baidu.location.latitude");
        if (longitude == null || latitude == null) {
            return null;
        }
        return new BDLocation(Double.parseDouble(longitude), Double.parseDouble(latitude));
    }
}
