package com.briveren.weilian.widget.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.briveren.weilian.widget.library.type.RegionBean;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The region tree (province, city, ...) read from a JSON asset, and lookups in it.
 */
public class AddressUtils {

    /**
     * Reads and parses the asset off the main thread; the listener gets the list on the main
     * thread. A missing or unreadable asset gives no call.
     */
    public static void getJson(Context context, String fileName, OnRegionListener listener) {
        Context appContext = context.getApplicationContext();
        Observable.fromCallable(() -> {
            try (InputStream in = appContext.getAssets().open(fileName)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                List<RegionBean> list = GsonUtils.getInstance().getClassBean(out.toString("UTF-8"),
                        new TypeToken<List<RegionBean>>() {}.getType());
                if (list == null) {
                    throw new IllegalStateException("no regions in " + fileName);
                }
                return list;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onRegionList, Throwable::printStackTrace);
    }

    /**
     * Index of the region with the given code, or -1.
     */
    public static int getRegionBeanIndexFromCode(List<RegionBean> regionBeans, int code) {
        if (regionBeans != null) {
            for (int i = 0; i < regionBeans.size(); i++) {
                if (regionBeans.get(i).getValue() == code) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The region with the given name, or null.
     */
    public static RegionBean getRegionBeanFromLabel(List<RegionBean> regionBeans, String label) {
        if (regionBeans != null) {
            for (RegionBean bean : regionBeans) {
                if (TextUtils.equals(bean.getLabel(), label)) {
                    return bean;
                }
            }
        }
        return null;
    }

    public interface OnRegionListener {
        void onRegionList(List<RegionBean> data);
    }
}
