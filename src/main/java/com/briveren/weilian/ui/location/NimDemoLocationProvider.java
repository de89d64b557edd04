/*
 * Implements the NIM UIKit location hooks for chat location messages. requestLocation starts a
 * single-fix Baidu LocationClient, releases it on the first callback, and reports longitude,
 * latitude and an address. openMap sends coordinates to any app that handles a geo: URI. Addresses
 * come from the Android Geocoder, with formatted coordinates used whenever no address line is
 * found.
 */
package com.briveren.weilian.ui.location;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.briveren.weilian.widget.library.location.LBSLocationType;
import com.netease.nim.uikit.LocationProvider;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 聊天里的位置消息：用百度定位取当前位置发送，收到的位置交给地图应用打开。
 */
public class NimDemoLocationProvider implements LocationProvider {

    @Override
    public void requestLocation(Context context, Callback callback) {
        // A new client is created for each request and stopped by its own listener after the first
        // result.
        LocationClient client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Requests a single fix rather than continuous updates.
        option.isOnceLocation = true;
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Unregistering and stopping come before the validity check, so the client is
                // released on both failure and success.
                client.unRegisterLocationListener(this);
                client.stop();
                // On a null or unavailable location the user only sees a toast, and callback is
                // never invoked.
                if (location == null || !LBSLocationType.isLocationAvailable(location.getLongitude(), location.getLatitude())) {
                    ToastUtils.showRoundRectToast("定位失败，请检查定位权限");
                    return;
                }
                callback.onSuccess(location.getLongitude(), location.getLatitude(),
                        getAddress(context, location.getLatitude(), location.getLongitude()));
            }
        });
        client.start();
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
        // geo URIs put latitude first: for latitude 31.2 and longitude 121.5 the URI becomes
        // geo:31.2,121.5?q=31.2,121.5(label), with the label URI-encoded.
        String point = latitude + "," + longitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode(address) + ")"));
        // Checking for a handler first avoids the exception startActivity throws when no app
        // resolves the intent.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtils.showRoundRectToast("没有可以打开地图的应用");
        }
    }

    /**
     * 坐标对应的地址；系统查不到时用坐标本身
     */
    private static String getAddress(Context context, double latitude, double longitude) {
        if (Geocoder.isPresent()) {
            try {
                // Asks for at most one result, with addresses formatted for Locale.CHINA.
                List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(latitude, longitude, 1);
                if (list != null && !list.isEmpty() && list.get(0).getAddressLine(0) != null) {
                    return list.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                // A lookup I/O failure is only logged, and the coordinate fallback below is
                // returned.
                e.printStackTrace();
            }
        }
        // Locale.US forces a dot as the decimal separator: 31.23456789, 121.5 becomes "31.23457,
        // 121.50000".
        return String.format(Locale.US, "%.5f, %.5f", latitude, longitude);
    }
}
