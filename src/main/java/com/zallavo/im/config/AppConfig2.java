/*
 * Answers feature-flag questions from two sources: the local product config in ProductConfig and
 * server switch states from SwitchConfigUtils, plus corp config for the watermark and SMS notice.
 * Most getters pick a key and apply one of three checks. isShownLocal uses the local state only.
 * isShownWithSrvSwitch combines the local state with the server switch through shouldShow.
 * isProductShown uses the local state only, but is forced true in debug builds. shouldShow returns
 * true for hidden, so its callers negate it.
 */
package com.zallavo.im.config;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zallavo.BuildConfig;
import com.zallavo.im.net.http.response.ConfigureResponse;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.auth.model.ESrvSwitchProduct;
import com.zallavo.sdk.wrapper.auth.model.SwitchConfigUtils;
import com.zallavo.sdk.wrapper.corp.CorpService;
import com.zallavo.sdk.wrapper.corp.model.KKCorpConfig;

public class AppConfig2 {
    private boolean primaryEnabled = true;
    private boolean secondaryEnabled = true;

    /**
     * Both fields start true and nothing in this class assigns them, so this returns true.
     */
    public boolean isFullyEnabled() {
        return secondaryEnabled && primaryEnabled;
    }

    /**
     * 设置product
     */
    public static void setProduct(String product, EProduct value) {
        // Only a key already present in the parsed config is replaced; unknown keys are ignored.
        ProductConfig.setProduct(product, value);
    }

    /**
     * 配置是否显示，由配置文件决定，debug 包始终显示
     */
    public static boolean isProductShown(String product) {
        // In debug builds every product counts as shown, whatever the config says.
        if (BuildConfig.isDebug) {
            return true;
        }
        // A missing key counts as hidden here, unlike getProduct, which defaults to SHOW_LOCAL. A
        // key configured as NO_VALUE is also hidden. Otherwise SHOW_LOCAL and FORCE_SHOW give
        // true, while HIDE and DEFULT_AUTO_SHOW give false.
        EProduct eProduct = ProductConfig.getProductOrNoValue(product);
        if (eProduct.isNoValue()) {
            return false;
        } else {
            return eProduct.isShow();
        }
    }

    /**
     * 是否设置成debug 模式下开启消息 json 界面
     *
     * @return true 显示消息 json debug 入口
     */
    public static boolean isDebugMsgJsonEnabled() {
        return isProductShown(ProductConfig.DEBUG_MSG_JSON);
    }

    /**
     * 是否设置成debug 模式下开启 debug center
     */
    public static boolean isDebugCenterEnabled() {
        return isProductShown(ProductConfig.DEBUG_CENTER);
    }

    /**
     * 是否设置成debug 模式下开启聊天更多操作
     */
    public static boolean isDebugChatMoreActionEnabled() {
        return isProductShown(ProductConfig.DEBUG_CHAT_MORE_ACTION);
    }

    /**
     * 是否设置成debug 模式下开启 debug workbench
     */
    public static boolean isDebugWorkbenchEnabled() {
        return isProductShown(ProductConfig.DEBUG_WORKBENCH);
    }

    /**
     * splash_delay 开关
     *
     * @return true 表示打开
     */
    public static boolean isSplashDelayOff() {
        // True when splash_delay fails the combined local and server check.
        return !isShownWithSrvSwitch(ProductConfig.SPLASH_DELAY);
    }
    /**
     * 是否显示强提醒
     */
    public static boolean isStrongCallEnabled() {
        return isShownLocal(ProductConfig.STRONG_CALL);
    }

    /**
     * 是否显示搜索
     */
    public static boolean isSearchEnabled() {
        return isShownLocal(ProductConfig.SEARCH);
    }

    /**
     * 是否显示消息引用
     */
    public static boolean isMessageQuoteEnabled() {
        return isShownLocal(ProductConfig.MESSAGE_QUOTE);
    }

    /**
     * 是否显示语音备忘录
     */
    public static boolean isVoiceNotesEnabled() {
        return isShownLocal(ProductConfig.VOICE_NOTES);
    }

    /**
     * 是否显示收藏夹
     */
    public static boolean isCollectionEnabled() {
        return isShownLocal(ProductConfig.COLLECTION);
    }

    /**
     * 是否显示水印
     */
    public static boolean isWaterMarkEnabled() {
        // A null corp config counts as water_mark 0, so the method then returns false. With
        // water_mark 1 the result equals isShownWithSrvSwitch.
        long cid = KKClient.getService(AuthService.class).getCid();
        KKCorpConfig config = KKClient.getService(CorpService.class).getLocalCfg(cid);
        boolean configures = false;
        if ((config != null ? config.getCfg().getWater_mark() : 0) == 1) {
            configures = true;
        }
        return isShownWithSrvSwitch(ProductConfig.WATER_MARK) && configures;
    }

    /**
     * 是否显示多语言
     */
    public static boolean isMultiLanguageEnabled() {
        return isShownLocal(ProductConfig.MULTI_LANGUAGE);
    }


    /**
     * 是否显示消息类表
     */
    public static boolean isTabMsgEnabled() {
        return isShownLocal(ProductConfig.TAB_MSG);
    }

    /**
     * 是否显示联系人列表
     */
    public static boolean isTabContactEnabled() {
        return isShownLocal(ProductConfig.TAB_CONTACT);
    }

    /**
     * 是否显示 work bench
     */
    public static boolean isTabWorkBenchEnabled() {
        return isShownLocal(ProductConfig.TAB_WORK_BENCH);
    }

    /**
     * 是否显示门户
     */
    public static boolean isWorkPortalEnabled() {
        return isShownLocal(ProductConfig.WORK_PORTAL);
    }

    /**
     * 是否显示工作圈选项卡
     */
    public static boolean isTabWorkCircleEnabled() {
        // The tab is shown if moments are shown or if the tab's own switch allows it; either one
        // is enough.
        return isMomentsEnabled() || isShownWithSrvSwitch(ProductConfig.TAB_WORK_CIRCLE);
    }

    /**
     * 是否显示显示ip配置
     */
    public static boolean isShowIpConfigEnabled() {
        return isShownLocal(ProductConfig.SHOW_IP_CONFIG);
    }

    /**
     * 是否显示我的选项卡
     */
    public static boolean isTabMeEnabled() {
        return isShownLocal(ProductConfig.TAB_ME);
    }

    /**
     * 是否显示工作圈功能
     */
    public static boolean isMomentsEnabled() {
        return isShownWithSrvSwitch(ProductConfig.MOMENTS);
    }

    /**
     * 是否显示分享到群
     */
    public static boolean isGroupShareEnabled() {
        return isShownWithSrvSwitch(ProductConfig.GROUP_SHARE);
    }

    /**
     * 是否显示定时提醒
     */
    public static boolean isReminderEnabled() {
        return isShownWithSrvSwitch(ProductConfig.REMINDER);
    }

    /**
     * A missing key gives SHOW_LOCAL, so unconfigured features pass isShownLocal.
     */
    public static EProduct getProduct(String product) {
        return ProductConfig.getProduct(product);
    }

    public static ESrvSwitchProduct getSrvSwitchProduct(String product) {
        return SwitchConfigUtils.getSwitchProduct(product);
    }

    /**
     * 是否显示门户配置
     */
    public static boolean isWorkPortalVisible() {
        return isShownLocal(ProductConfig.WORK_PORTAL);
    }

    /**
     * 是否显示换端后轻提示
     */
    public static boolean isOtherClientLoginedTipsEnabled() {
        return isShownLocal(ProductConfig.OTHER_CLIENT_LOGINED_TIPS);
    }

    /**
     * 判断是否隐藏状态，由配置文件决定
     *
     * @param defaultValue 配置文件没有配置的返回默认值
     */
    public static boolean isHidden(@NonNull String featureKey, boolean defaultValue) {
        // getProductOrNoValue is used, so a missing key and a key configured as NO_VALUE both
        // return defaultValue. Any other state returns true only for HIDE.
        EProduct srvSwitchStatus = ProductConfig.getProductOrNoValue(featureKey);

        if (srvSwitchStatus == EProduct.NO_VALUE) {
            return defaultValue;
        }
        return srvSwitchStatus.isHide();
    }

    /**
     * 是否显示在线状态管理
     */
    public static boolean isOnlineStatusEnabled() {
        return isShownLocal(ProductConfig.ONLINE_STATUS);
    }

    /**
     * 某项功能显示与否，由配置文件和新版API接口共同决定
     */
    public static boolean isShownWithSrvSwitch(String featureKey) {
        // Example: local SHOW_LOCAL with the server switch open makes shouldShow return false, so
        // the feature is shown. The same local state with a pulled but closed switch is hidden.
        EProduct localProduct = getProduct(featureKey);
        ESrvSwitchProduct srvSwitchProduct = getSrvSwitchProduct(featureKey);
        return !shouldShow(localProduct, srvSwitchProduct);
    }

    /**
     * 某项功能显示与否，由配置文件决定
     */
    public static boolean isShownLocal(String featureKey) {
        // An unconfigured key resolves to SHOW_LOCAL here, so it is treated as shown.
        EProduct localProduct = getProduct(featureKey);
        return isShown(localProduct);
    }

    /**
     * The server switch is fixed to NO_VALUE, so only local HIDE gives false. Every other state,
     * including NO_VALUE, gives true.
     */
    public static boolean isShown(EProduct localProduct) {
        ESrvSwitchProduct srvSwitchProduct = ESrvSwitchProduct.NO_VALUE;
        return !shouldShow(localProduct, srvSwitchProduct);
    }

    /**
     * 是否开启灯光
     */
    public static boolean isEnableLightsEnabled() {
        return isShownLocal(ProductConfig.ENABLE_LIGHTS);
    }

    /**
     * 返回 true 表示隐藏
     */
    public static boolean shouldShow(EProduct localProduct, ESrvSwitchProduct
            srvSwitchProduct) {
        // Checks run in priority order. A local HIDE hides the feature whatever the server says.
        if (localProduct.isHide()) {
            return true;
        }

        // FORCE_SHOW shows the feature even if the server switch is closed.
        if (localProduct.isForceOpen()) {
            return false;
        }

        // With no server value, a local state that is not hidden is enough to show.
        if (srvSwitchProduct.isNoValue()) {
            return false;
        }

        // If the server switch has not been pulled yet, the local state's isDefultAutoShow result
        // decides, and true means hide.
        if (srvSwitchProduct.isNotPull()) {
            return localProduct.isDefultAutoShow();
        }
        // When a server value is present, the feature is hidden unless the switch is open.
        return !srvSwitchProduct.isOpen();
    }

    /**
     * 任务是否显示
     */
    public static boolean isTaskEnabled() {
        return isShownWithSrvSwitch(ProductConfig.TASK);
    }

    /**
     * 广告是否显示
     */
    public static boolean isAdEnabled() {
        return isShownWithSrvSwitch(ProductConfig.AD);
    }

    public static int getMsgTabSelectedSegment() {
        // Null or empty values, values failing the digit check, and digit strings too large for
        // int (parseInt throws) all give 0. For example, "1" gives 1 and "a" gives 0.
        String productValue = ProductConfig.getValue(ProductConfig.MSG_TAB_SELECTED_SEGMENT);
        if (!TextUtils.isEmpty(productValue)) {
            try {
                if (StringUtils.isDigitsOnly(productValue)) {
                    return Integer.parseInt(productValue);
                }
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * 文件发送开关
     */
    public static boolean isSendFileEnabled() {
        return isShownWithSrvSwitch(ProductConfig.SEND_FILE);
    }

    public static boolean isSmsNoticeEnabled() {
        // With no corp config yet, the SMS notice counts as off.
        ConfigureResponse.CorpConf conf = SwitchConfigUtils.getCorpConf();
        if (conf == null) {
            return false;
        }
        return conf.isSms_notice();
    }

    /**
     * 视频会议开关
     */
    public static boolean isVideoConferenceEnabled() {
        return isShownWithSrvSwitch(ProductConfig.VIDEO_CONFERENCE);
    }

    /**
     * Fixed to false; this does not read the config.
     */
    public static boolean isFeatureDisabledA() {
        return false;
    }

    public static boolean isFeatureDisabledB() {
        return false;
    }

    //获取服务器地址
    public static String getServerAddress() {
        return "192.168.1.251:8282";
    }
}
