/*
 * Declares the notification-settings operations shared by the local manager and the remote client,
 * plus the bus event name under which setting changes are published.
 */
package com.zallavo.config;

public interface AppSettingApi {

    /**
     * Posted with a NotifySettings bundle by AppSettingManager and subscribed to by
     * RemoteSettingsClient.
     */
    String CHANGE_EVENT = "globe_change";


    boolean isAcceptNotify();

    void setAcceptNotify(boolean accept);

    void saveAcceptNotify(boolean accept, boolean notify);

    boolean isPlaySound();

    void setPlaySound(boolean isAllow);

    void savePlaySound(boolean isAllow, boolean notify);

    void setVibration(boolean is);

    void saveVibration(boolean is, boolean notify);

    boolean isVibration();

    /**
     * 是否开启移动端在线
     *
     * @return 移动端在线
     */
    boolean isMobileNotify();

    /**
     * 开启或关闭移动端在线
     *
     * @param open 是否开启
     * @param upload 移动端在线上传
     */
    void saveMobileNotify(boolean open,boolean upload);

}
