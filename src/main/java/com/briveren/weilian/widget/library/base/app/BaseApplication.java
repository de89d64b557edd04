package com.briveren.weilian.widget.library.base.app;

import android.app.Application;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.Utils;

/**
 * Base application: initialises the utility library and starts the location client, whose every
 * fix is handed to updateLocationToService.
 */
public abstract class BaseApplication extends Application {
    private LocationClient mLocationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        initLocationClient();
    }

    private void initLocationClient() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                updateLocationToService(bdLocation);
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("BD09ll");
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Receives each location fix; the fix may be null or unusable.
     */
    protected abstract void updateLocationToService(BDLocation location);
}
