package cn.renrador.model.listener;

import cn.renrador.model.DevicePoint;
import cn.renrador.model.symbol.LocationState;
import cn.renrador.model.symbol.ResultState;

/**
 * 回调接口
 */
public class Callbacks {

    /**
     * 状态回调
     */
    public interface StatusListener {
        /**
         * 状态码回调
         */
        void onStatus(int what, int arg);

        /**
         * 状态信息回调
         *
         * @param message 状态说明
         */
        void onMessage(String message);
    }

    /**
     * 结果回调
     */
    public interface ResultListener {
        /**
         * Success path of ResultListener; it delivers the outcome as a ResultState.
         */
        void onResult(ResultState resultState);

        /**
         * Carries a bare integer code rather than a ResultState.
         */
        void onError(int error);
    }

    /**
     * 模型更新回调
     */
    public interface ModelListener {
        /**
         * Passes a single DevicePoint with each model change.
         */
        void onModelChanged(DevicePoint devicePoint);
    }

    /**
     * 位置更新
     */
    public interface LocationListener {
        /**
         * Passes two DevicePoint values, to and align, together with a LocationState in one call.
         */
        void onLocationChanged(DevicePoint to, DevicePoint align, LocationState locationState);
    }
}
