/*
 * Gets a single location fix for the page through the AMap location client. handler reads the
 * request options into fields, asks for location and related permissions, and calls startLocation
 * only when they are granted. The fix arrives later in onLocationChanged, which builds a Location
 * from it plus network, Wi-Fi, GPS and carrier state, and replies through the inherited cb. The
 * client is created on the first start, reused after that, and released in onDestroy.
 */
package com.zallavo.im.jsapi.device.geolocation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.NetStatusMonitor;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class Get extends AbsBridgeHandler implements AMapLocationListener {
    /**
     * Replaced by the request value on every handler call before the client is configured, so the
     * initial true never reaches the options.
     */
    private boolean useCache = true;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient locationClient;
    /**
     * Request options are kept in fields because they are read later, in startLocation and
     * onLocationChanged, not in handler itself.
     */
    private int targetAccuracy;
    private int coordinate;
    private boolean withReGeocode;


    public Get(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @SuppressLint("CheckResult")
    @Override
    public void handler(String data, WJCallbacks cb) {
        super.handler(data, cb);
        targetAccuracy = jsonObject.optInt("targetAccuracy");
        coordinate = jsonObject.optInt("coordinate");
        withReGeocode = jsonObject.optBoolean("withReGeocode");
        useCache = jsonObject.optBoolean("useCache");
        // Errors from the permission request are turned into false, so a failure behaves like a
        // refusal and location is not started.
        new RxPermissions((Activity) jsBridgeWrapper.getActivity().getContext()).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN).onErrorReturn(new Function<Throwable, Boolean>() {
            @Override
            public Boolean apply(Throwable throwable) throws Exception {
                return false;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    startLocation();
                }
            }
        });
    }

    /**
     * Options are applied only when the client is first built. Later requests reuse the client and
     * just restart it, so their targetAccuracy, useCache and withReGeocode do not change its
     * configuration.
     */
    private void startLocation(){
        if (locationClient == null) {
            locationClient = new AMapLocationClient(jsBridgeWrapper.getActivity()
                    .getContext().getApplicationContext());
            mLocationOption = new AMapLocationClientOption();
            mLocationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One fix per start, with a 20-second network timeout.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setHttpTimeOut(20000L);
            mLocationOption.setLocationCacheEnable(useCache);
            // Overrides the mode set above according to the requested accuracy: 0 or 150 gives
            // high accuracy, 300 gives battery saving, and 500 uses device sensors only.
            if(targetAccuracy<=200){
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            }else if (targetAccuracy<=400){
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            }else {
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
            }
            mLocationOption.setInterval(3000L);

            mLocationOption.setNeedAddress(withReGeocode);
            // Mock locations are accepted here; isFromMock in the reply tells the page whether the
            // fix was one.
            mLocationOption.setMockEnable(true);
            locationClient.setLocationOption(mLocationOption);
            locationClient.setLocationListener(this);
        }
        locationClient.startLocation();
    }


    /**
     * Returns true when either the GPS or the network provider is enabled, so it reports any
     * location source, not GPS alone.
     */
    public final static boolean gPSIsOPen(Context activity) {
        LocationManager locationManager
                = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络确定的位置
        boolean network = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);

        if (gps || network) {
            return true;
        }

        return false;
    }
    @Override
    public void onLocationChanged(AMapLocation normalLocation) {
        Logger.i("Get", "onLocated  result:" + normalLocation);
        // A missing fix is reported as failure code 1. An AMap error code other than 0 is passed
        // on with its message.
        if (normalLocation == null) {
            doCallBackFailed(cb, 1, " err ");
            return;
        }
        if (normalLocation.getErrorCode() != 0) {
            doCallBackFailed(cb, normalLocation.getErrorCode(), normalLocation.getErrorInfo());
            return;
        }
        String network = NetStatusMonitor.getInstance().getNetworkType().toString();
        double latitude = normalLocation.getLatitude();
        double longitude = normalLocation.getLongitude();
        int coordinate=this.coordinate;
        double locationAccuracy = normalLocation.getAccuracy();
        String vAddress = normalLocation.getAddress();
        String provider = normalLocation.getProvider();
        String operatorType = NetStatusMonitor.getOperatorType(jsBridgeWrapper.getContext());
        String errorInfo = normalLocation.getErrorInfo();

        // Built only for a successful fix, so errorCode is fixed at 0 while errorMessage still
        // copies AMap's info text.
        Location location=new Location();
        location.latitude=latitude;
        location.longitude=longitude;
        location.accuracy=locationAccuracy;
        location.address=vAddress;
        boolean getAddress = withReGeocode;
        location.netType=network;
        location.operatorType=operatorType;
        location.errorMessage=errorInfo;
        location.errorCode = 0;
        location.isWifiEnabled = NetStatusMonitor.getInstance().isWifiEnabled();
        location.isGpsEnabled=gPSIsOPen(jsBridgeWrapper.getActivity().getContext());
        location.isFromMock=normalLocation.isMock();
        location.provider=provider;
        location.isMobileEnabled= NetStatusMonitor.getInstance().isMobileEnabled(jsBridgeWrapper.getActivity().getContext());
        doCallBack(cb, location, 0);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    public static class Location{
       double latitude;
       double longitude;
       double accuracy;
       String address;
       String netType;
       String operatorType;
       String errorMessage;
       int errorCode;
       boolean isWifiEnabled;
       boolean isGpsEnabled;
       boolean isFromMock;
       String city;
       String province;
       String district;
       String road;
       String provider;
       boolean isMobileEnabled;
    }
}
