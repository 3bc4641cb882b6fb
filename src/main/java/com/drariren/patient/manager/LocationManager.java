/*
 * Wraps an AMap location client as a process-wide singleton. It takes single, high-accuracy fixes
 * with addresses and hands each one as an AmapBean to one registered callback. Construction
 * configures the client and starts a first request at once. Each setLocationInfoCallback call
 * replaces the callback and starts another request. A successful fix is converted, delivered and
 * followed by stopLocation; failed fixes are only logged.
 */
package com.drariren.patient.manager;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.drariren.patient.model.AmapBean;
import com.lib.utils.Logger;

public class LocationManager implements AMapLocationListener {
    Context mContext;
    private AMapLocationClient mLocationClient = null;

    public interface LocationInfoCallback {
        void onGetInfo(AmapBean bean);

    }

    /**
     * Only one callback is held, and it is never cleared. A newer caller replaces the older one
     * before its fix arrives, and the remaining one also hears any later fixes.
     */
    private LocationInfoCallback locationInfoCallback;

    public void setLocationInfoCallback(LocationInfoCallback callback) {
        this.locationInfoCallback = callback;
        // Each request needs a fix of its own: the client stops after every single fix.
        mLocationClient.startLocation();
    }
    public LocationManager(Context context) {
        this.mContext = context;
        initLoc();
    }

    private void initLoc() {
        //初始化定位
        mLocationClient = new AMapLocationClient(mContext);

        AMapLocationClientOption mLocationOption = null;
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setGpsFirst(false);
        // Network timeout for location requests, in milliseconds: 30000 is 30 seconds.
        mLocationOption.setHttpTimeOut(30000);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        mLocationOption.setNeedAddress(true);
        // Together with the next option, each startLocation yields one result.
        mLocationOption.setOnceLocation(true);
        //获取一次定位结果：
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setSensorEnable(false);
        mLocationOption.setWifiScan(true);
        //设置网络请求的协议，可选HTTP或者HTTPS
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mLocationOption.setLocationCacheEnable(true);
        mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(this);
        // This first request runs before any callback exists. If its fix succeeds, it is dropped
        // and the client still stops.
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // An error code of 0 means success. Coordinates become strings through "" + value, so
        // 31.23 becomes "31.23".
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            //定位成功
            AmapBean amapBean = new AmapBean();
            amapBean.setAdCode("" + amapLocation.getAdCode());
            amapBean.setCityCode("" + amapLocation.getCityCode());
            amapBean.setCityName(amapLocation.getCity());
            amapBean.setLat("" + amapLocation.getLatitude());
            amapBean.setLng("" + amapLocation.getLongitude());
            if (locationInfoCallback !=null) {
                locationInfoCallback.onGetInfo(amapBean);
            }
            mLocationClient.stopLocation();
        } else if (amapLocation != null) {
            // Failures only go to the log. The callback is not called, so a waiting bridge request
            // gets no reply from this fix.
            Logger.e("aaa HomeController onLocationChanged line:380  " + amapLocation.getErrorCode() + " " + amapLocation.getErrorInfo());
        }

    }

    private static LocationManager uniqueInstance;

    /**
     * Built on the first call with that caller's context. Later calls ignore their context
     * argument. The second null check inside the lock stops two threads from both constructing.
     */
    public static LocationManager getInstance(Context context) {
        if (uniqueInstance == null) {
            synchronized (LocationManager.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new LocationManager(context);
                }
            }
        }
        return uniqueInstance;
    }

}
