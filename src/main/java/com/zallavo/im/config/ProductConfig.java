/*
 * Holds the product configuration. A static initializer decrypts an embedded string, splits it
 * into key=value pairs separated by ';', and fills two maps: one with each raw value, and one with
 * an EProduct for each value made only of digits. getProduct and getProductOrNoValue differ only
 * in what a missing key returns. setProduct can change an existing entry but cannot add one. The
 * string constants are the keys that AppConfig2 looks up.
 */
package com.zallavo.im.config;

import android.text.TextUtils;

import com.zallavo.libs.utils.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public class ProductConfig {
    public static final String TAG = "ProductConfig";
    //忘记密码
    public static final String FORGET_PASSWORD = "forget_password";
    //消息选项卡
    public static final String TAB_MSG = "tab_msg";
    //通讯录选项卡
    public static final String TAB_CONTACT = "tab_contact";
    //我的选项卡
    public static final String TAB_ME = "tab_me";
    //工作圈选项卡
    public static final String TAB_WORK_CIRCLE = "tab_work_circle";
    //门户
    public static final String WORK_PORTAL = "work_portal";
    //日志加密
    public static final String ENCRYPT_LOG = "encrypLog";
    //在线状态
    public static final String ONLINE_STATUS = "online_status";

    public static final String OTHER_CLIENT_LOGINED_TIPS = "other_client_logined_tips";

    public static final String SPLASH_DELAY = "splash_delay"; //是否延时处理

    public static final String REMINDER = "reminder"; //是否开启提醒

    public static final String ENABLE_LIGHTS = "enable_lights"; //是开启灯光

    public static final String AD = "ad"; //广告开关

    public static final String MSG_TAB_SELECTED_SEGMENT = "msg_tab_selected_segment"; //消息页签

    public static final String SHOW_IP_CONFIG = "show_ip_config"; //显示ipconfig

    public static final String SEND_FILE = "send_file";

    public static final String BOT_LIST = "bot_list";

    /**视频会议*/
    public static final String VIDEO_CONFERENCE = "video_conference";

    public static final String OAUTH_URL = "oauth_url";

    public static final String MODIFY_PASS = "modify_pass";

    public static final String USER_DEPT_CLICKABLE = "user_dept_clickable";

    public static final String MAIN_GUIDE = "main_guide";

    public static final String DEBUG_WORKBENCH = "debug_workbench";
    public static final String AUTHENTICATION = "authentication";

    public static final String DEBUG_CENTER = "debug_center";

    public static final String DEBUG_MSG_JSON = "debug_msg_json";

    public static final String DEBUG_CHAT_MORE_ACTION = "debug_chat_more_action";

    public static final String MOMENTS = "moments";

    public static final String STRONG_CALL = "strong_call";

    /**
     * 任务
     */
    public static final String TASK = "task";

    public static final String SEARCH = "search";

    public static final String CONVERSATION_MENU = "conversation_menu";

    public static final String CONTACT_MENU = "contact_menu";

    public static final String WORKBENCH_MENU = "workbench_menu";

    public static final String CIRCLE_MENU = "circle_menu";

    public static final String GROUP_SHARE = "group_share";

    public static final String UNLOCK = "unlock";

    public static final String MULTI_LANGUAGE = "multi-language";

    public static final String WATER_MARK = "water_mark";

    /**
     * 收藏夹
     */
    public static final String COLLECTION = "collection";

    public static final String MESSAGE_QUOTE = "message_quote";

    /**
     * 语音备忘录
     */
    public static final String VOICE_NOTES = "voice_notes";

    public static final String TAB_WORK_BENCH = "tab_work_bench";

    /**
     * 解密后的配置内容
     */
    private static String rawConfig;
    /**
     * Only keys whose value is all digits get an entry here; valueFrom turns the number into a
     * state.
     */
    private static Map<String, EProduct> productMap = new HashMap<>();
    /**
     * Each parsed key with its trimmed text value, numeric or not; getValue reads from this map.
     */
    private static Map<String, String> valueMap = new HashMap<>();

    static {
        // Any exception while decrypting or parsing is caught and printed. Pairs parsed before it
        // stay in the maps, and the class still loads.
        try {
            String content = "749f3a1e3d6af531306dbdfdab49df69b9ee3029df781d4f641de468f7a05ca9925eadc955da224193e66a18b0ed586cfe5584879255804e93e66a18b0ed586c77ba886a7a46998e25c72264e68e8fb840f81d0f982bc236970052e3d5a8854d0a616836522c6fec6c0c0d9bb5fd7624c8e0096f36a420c076c18fb017d1d806b90b54799e16aa4016ea920511d660b979513b62296e9ba8f804a677fc277d1412b6de79d4d679cd55111f10d62249e62009b512b3b426c770740a69178ae63b9d8ff9a827d0bfc38f037879aa3db84c0e65645de92402df35e9b53991725a2dc8a2402f7a52d181af11ad2be9e9c580c9bc1a7d91f5503da3eef98f98a003e92e80d3e4b8caf71c12b6de79d4d679cd6f1f3b62305a9f804d9cd1adbb82bdbed61b902060d1145424be7b1d0b08c81b5d01a25dad61c0974323e54d36de4e67cbe2d430534c9a18217b383135bb12221504ff29ffacdfcfb3460cc82535ee6d7f73e14ce292865910abadcb0aec6543019e11906f488f3e0f667a8d4a3dd228c5323e1baa1d6d620da72baa002976cb1b34feef17b61ed91e64790aa435431b78ac957e22dd8b9221dcb4b338700e372985551ff365eaf6ffcfa8e0ddac22723586798a46ceb28a08da036f209e043954456687b0f04049f1a7db2e19c8d2af56dbd99f2033b5708c4a82d365d7ce7b6c69aac81fd62ee21183b10621a03dfe8a5664ea746581978aee13b0ec4089f5f4c992fc877fba3e96bf650c14f520d425d63bc729e36c594d54abe6769066fad95e9c191d8158acde85742ff0e052ba57529b1cb01119d457747082a4e68dfd";
            if (!TextUtils.isEmpty(content)) {
                content = new StringDecryptor("<product-config-key>").decrypt(content);
            }
            // Keeps the decrypted text as it was, before newlines are stripped for parsing.
            rawConfig = content;
            // Text without a ';' is parsed as a single pair.
            if (!rawConfig.contains(";")) {
                content = rawConfig + ";";
            }
            // Removing newlines lets pairs be written on separate lines without the newline
            // becoming part of a key.
            String filteredStr = content.replaceAll("\n", "");
            String arr[] = filteredStr.split(";");
            for (int index = 0; index < arr.length; index++) {
                String value = arr[index];
                // Segments without '=', such as blank ones between ";;", are skipped.
                if (value.contains("=")) {
                    // Only the first two pieces are used, so "a=b=c" stores "b" for key "a".
                    String[] sections = value.split("=");
                    String key = sections[0].trim();
                    String state = sections[1].trim();
                    // A segment such as "=1" gives an empty key and is dropped.
                    if (!TextUtils.isEmpty(key)){   //key不为空时
                        valueMap.put(key, state);
                        // For example, "tab_msg=2" stores "2" in valueMap and FORCE_SHOW in
                        // productMap. "search=on" goes only into valueMap, so getProduct("search")
                        // returns SHOW_LOCAL.
                        if (TextUtils.isDigitsOnly(state)) {
                            productMap.put(key, EProduct.valueFrom(Integer.parseInt(state)));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static EProduct getProduct(String product) {
        // A key without a numeric state falls back to SHOW_LOCAL, so it is treated as shown
        // locally.
        EProduct b = productMap.get(product);
        if (b != null) {
            return b;
        }
        return EProduct.SHOW_LOCAL;
    }

    public static EProduct getProductOrNoValue(String product) {
        // Same lookup as getProduct, but a missing key returns NO_VALUE so that callers can tell
        // it was not configured.
        EProduct b = productMap.get(product);
        if (b != null) {
            return b;
        }
        return EProduct.NO_VALUE;
    }

    public static void setProduct(String product, EProduct value) {
        // Keys absent from the parsed config are ignored, so this call cannot add new features.
        boolean exist = productMap.containsKey(product);
        if (exist) {
            productMap.put(product, value);
        }
    }

    public static String getValue(String productValue) {
        // Returns the raw trimmed text for any parsed key, or null if the key was not in the
        // config.
        return valueMap.get(productValue);
    }

}
