/*
 * Requests network-provider location updates once both location permissions are granted, then
 * reverse-geocodes each fix on its own thread. Each lookup writes a readable address plus the
 * coordinates into AppApplication. Every fix takes a number from a static counter under a shared
 * lock, and a finished lookup stores its result only if no newer fix has arrived, so slow lookups
 * cannot overwrite fresher ones. Callers pair start with stop.
 */
package com.cylarex.videoproject.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cylarex.videoproject.AppApplication;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

public class LocationManagerUtil implements LocationListener {

    private LocationManager mLocationManager;
    private RxPermissions mRxPermissions;
    private Context mContext;

    /**
     * True only after permission was granted and updates registered; stop clears it so start can
     * register again.
     */
    private boolean isStart;
    private static final String TAG = "LocationManagerUtil";
    private static final Object LOCATION_LOCK = new Object();
    /**
     * Static, so the newest-fix rule spans every instance, not just this one.
     */
    private static long sLatestSeq;

    public LocationManagerUtil(Activity context) {
        mContext = context;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mRxPermissions = new RxPermissions(context);
    }

    @SuppressLint("MissingPermission")
    public void start() {
        if (isStart) return;
        // With the network provider disabled nothing is requested, and start leaves the helper
        // idle.
        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            mRxPermissions.request("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION").subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        isStart = true;
                        // Asks for updates no more often than every 5000 ms and only after at
                        // least 3 meters of movement.
                        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 3, LocationManagerUtil.this);
                    }
                }
            });
        } else {
            isStart = false;
        }
    }

    /** Stops the updates; the owning screen calls it when it is destroyed. */
    public void stop() {
        mLocationManager.removeUpdates(this);
        isStart = false;
    }

    @Override
    public void onLocationChanged(Location location) {
       final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        Log.e(TAG,"onLocationChanged: latitude = "+latitude);
        Log.e(TAG,"onLocationChanged: longitude = "+longitude);
        final long seq;
        // Example: fixes A and B get 1 and 2; if A's lookup ends after B arrived, A sees 2 at the
        // later check and drops its result.
        synchronized (LOCATION_LOCK) {
            seq = ++sLatestSeq;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "onLocationChanged: start");

                Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
                // 返回1个地址
                List<Address> addresses = null;
                try {
                    // An IOException leaves addresses null, so the thread ends below without
                    // changing stored values.
                    addresses = geocoder.getFromLocation(latitude,longitude,1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // 判断List是否为空
                if (addresses == null || addresses.isEmpty()) return;
                StringBuilder sb = new StringBuilder();

                // 得到List中的地址
                Address address = addresses.get(0);
                String countryName = address.getCountryName();
                Log.i(TAG, "countryName = " + countryName);
                String locality = address.getLocality();
                Log.i(TAG, "locality = " + locality);

                Log.e(TAG,"run: address = "+address);
                // 最大的行号，最多取到3
                int level = Math.min(3,address.getMaxAddressLineIndex());
                if (level == 0 || level > 2 ) {
                    // 地址行只有一行或行数较多时，先拼上国家名称
                    sb.append(TextUtils.isEmpty(countryName) ? "" : countryName);
                }
                // 循环得到所有的地址
                for (int i = level; i >= 0; i--) {
                    // Returns the line <index> of the address string or null if no such line exists.
                    String addressLine = address.getAddressLine(i);
                    Log.i(TAG, "addressLine = " + addressLine);
                    // Empty or missing lines are skipped rather than appended as the text "null".
                    if (TextUtils.isEmpty(addressLine)) continue;
                    sb.append(addressLine);
                }
                String s = sb.toString();
                Log.e("定位到的位置名称 ", s);
                if (TextUtils.isEmpty(s)) return;

            //给地址赋值
                synchronized (LOCATION_LOCK) {
                    // A newer fix has been numbered since this one, so this lookup's result is
                    // discarded.
                    if (seq != sLatestSeq) return;
                    AppApplication.getInstance().setLocationInfo(sb.toString());
                    AppApplication.getInstance().setLat(String.valueOf(latitude));
                    AppApplication.getInstance().setLng(String.valueOf(longitude));
                }

            }
        }).start();
        
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
