/*
 * Encrypts and decrypts strings according to the type in a SecurityParam. TYPE_AES uses params[0]
 * as the key and params[1] as the IV with CryptoUtil's AES-CBC, carrying ciphertext as Base64.
 * TYPE_SM2 sends the text, plus a key when keyMode is 0, to the "sm.provider.operation" route
 * through PluginManager. Any path that cannot run returns the input unchanged: a null param, an
 * unknown type, too few params, an empty key, or an AES call that throws. SM2 calls return
 * whatever the route's callback stored for "result", or "" if nothing was stored.
 */
package com.quaralia.core.util.security;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.JsonUtil;
import com.quaralia.plugin.router.PluginManager;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.spec.SecretKeySpec;

/**
 * ************************************************************************************
 * 类的描述: 安全辅助类
 * 包含功能:
 ***************************************************************************************
 */
public class SecurityHelper {

    /**
     * 不加密
     **/
    public final static int TYPE_NONE = 0;

    /**
     * AES加密
     **/
    public final static int TYPE_AES = 1;

    /**
     * SM2加密
     **/
    public final static int TYPE_SM2 = 2;


    /********************************************************************
     * 加密方法
     ********************************************************************/

    /**
     * 加密
     *
     * @param plainText     明文
     * @param securityParam 加密参数
     * @return
     */
    public static String encrypt(String plainText, SecurityParam securityParam) {
        // This form fixes keyMode at 0, so a non-empty SM2 key in params[0] is always put in the
        // request.
        if (securityParam != null && securityParam.getSecurityType() == TYPE_AES) {
            String[] params = securityParam.getSecurityParams();
            // AES needs both the key and the IV; with a single param it falls through and returns
            // the plaintext.
            if (params != null && params.length >= 2) {
                return SecurityHelper.encryptAes(plainText, params[0], params[1]);
            }
        } else if (securityParam != null && securityParam.getSecurityType() == TYPE_SM2) {
            String[] params = securityParam.getSecurityParams();
            if (params != null && params.length >= 1) {
                return SecurityHelper.encryptSm2(plainText, params[0], 0);
            }
        }
        return plainText;
    }

    /**
     * 加密
     * @param plainText  明文
     * @param securityParam 加密参数
     * @param keyMode 密钥方式， 0：外部密钥， 1：内部密钥
     * @return
     */
    public static String encrypt(String plainText, SecurityParam securityParam,int keyMode) {
        // This uses the same dispatch as the two-argument form, except that keyMode reaches the
        // SM2 branch; AES ignores it.
        if (securityParam != null && securityParam.getSecurityType() == TYPE_AES) {
            String[] params = securityParam.getSecurityParams();
            if (params != null && params.length >= 2) {
                return SecurityHelper.encryptAes(plainText, params[0], params[1]);
            }
        } else if (securityParam != null && securityParam.getSecurityType() == TYPE_SM2) {
            String[] params = securityParam.getSecurityParams();
            if (params != null && params.length >= 1) {
                return SecurityHelper.encryptSm2(plainText, params[0], keyMode);
            }
        }
        return plainText;
    }


    /********************************************************************
     * 解密方法
     ********************************************************************/

    /**
     * 解密
     * @param cipherText  密文
     * @param securityParam 加密参数
     * @return
     */
    public static String decrypt(String cipherText, SecurityParam securityParam) {
        // This mirrors encrypt: AES reads the key and IV from params[0] and params[1], while SM2
        // sends params[0] as the private key with keyMode 0.
        if (securityParam != null && securityParam.getSecurityType() == TYPE_AES) {
            String[] params = securityParam.getSecurityParams();
            if (params != null && params.length >= 2) {
                return SecurityHelper.decryptAes(cipherText, params[0], params[1]);
            }
        } else if (securityParam != null && securityParam.getSecurityType() == TYPE_SM2) {
            String[] params = securityParam.getSecurityParams();
            if (params != null && params.length >= 1) {
                return SecurityHelper.decryptSm2(cipherText, params[0], 0);
            }
        }
        return cipherText;
    }

    /**
     * 解密
     * @param cipherText 密文
     * @param securityParam 加密参数
     * @param keyMode 密钥方式， 0：外部密钥， 1：内部密钥
     * @return
     */
    public static String decrypt(String cipherText, SecurityParam securityParam,int keyMode) {
        // keyMode affects only the SM2 branch; a TYPE_AES param decrypts the same way as in the
        // two-argument form.
        if (securityParam != null && securityParam.getSecurityType() == TYPE_AES) {
            String[] params = securityParam.getSecurityParams();
            if (params != null && params.length >= 2) {
                return SecurityHelper.decryptAes(cipherText, params[0], params[1]);
            }
        } else if (securityParam != null && securityParam.getSecurityType() == TYPE_SM2) {
            String[] params = securityParam.getSecurityParams();
            if (params != null && params.length >= 1) {
                return SecurityHelper.decryptSm2(cipherText, params[0],keyMode);
            }
        }
        return cipherText;
    }

    /********************************************************************
     * AES算法实现
     ********************************************************************/

    /**
     * 通过jni加密客户端加密
     *
     * @param plainText 明文
     * @param key       密匙
     * @param vector    向量
     * @return
     */
    public static String encryptNative(String plainText, String key, String vector) {
        // An empty key or vector, or any exception from nativejni.aesEncode, returns the plaintext
        // unchanged.
        if (TextUtils.isEmpty(vector) || TextUtils.isEmpty(key)) {
            return plainText;
        }
        try {
            return nativejni.aesEncode(plainText, key, vector);
        } catch (Exception e) {
            return plainText;
        }
    }


    /**
     * 通过AES算法加密
     *
     * @param plainText 明文
     * @param key       密匙
     * @param vector    向量（需要16位）
     * @return
     */
    public static String encryptAes(String plainText, String key, String vector) {
        // Key and vector are used as raw bytes. A 16-character ASCII key gives AES-128, and the
        // vector must come to exactly 16 bytes. Other sizes make init throw, which is caught here
        // and returns the plaintext.
        if (TextUtils.isEmpty(vector) || TextUtils.isEmpty(key)) {
            return plainText;
        }
        try {
            // Base64.DEFAULT wraps long output with line breaks, which Base64.decode in decryptAes
            // accepts.
            return Base64.encodeToString(CryptoUtil.encryptBytes(plainText.getBytes(), vector.getBytes(), new SecretKeySpec(key.getBytes(), "AES")), Base64.DEFAULT);
        } catch (Exception e) {
            return plainText;
        }
    }


    /**
     * 通过AES算法解密
     *
     * @param cipherText    加密后的字符串
     * @param keyStr        密匙
     * @param vectorKeyStr  向量（需要16位）
     * @return
     */
    public static String decryptAes(String cipherText, String keyStr, String vectorKeyStr) {
        // A null ciphertext or an empty key or vector returns the input unchanged without
        // attempting to decode it.
        if (cipherText == null || TextUtils.isEmpty(vectorKeyStr) || TextUtils.isEmpty(keyStr)) {
            return cipherText;
        }
        try {
            // A wrong key or vector usually fails the padding check. The exception is printed and
            // caught, and the original ciphertext is returned.
            byte[] bytes = CryptoUtil.decryptBytes(Base64.decode(cipherText, Base64.DEFAULT), vectorKeyStr.getBytes(), new SecretKeySpec(keyStr.getBytes(), "AES"));
            return new String(bytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return cipherText;
        }
    }


    /************************************************************
     * SM2算法实现
     *
     *************************************************************/

    /**
     * SM2 加密
     *
     * @param plainText 要加密的文本
     * @param pubKey    公钥
     * @param keyMode   密钥方式， 0：外部密钥， 1：内部密钥
     * @return
     */
    public static String encryptSm2(String plainText, String pubKey,int keyMode) {
        // The request map names the method and carries the text. pubk is added only when the key
        // is non-empty and keyMode is 0, so keyMode 1 sends no key at all.
        Map<String, String> map = new HashMap();
        map.put("method", "encryptSM2");

        map.put("plaintext", plainText);

        if (!TextUtils.isEmpty(pubKey) && keyMode==0) {
            map.put("pubk", pubKey);
        }


        // A one-element array lets the anonymous callback store the result. It stays "" if
        // onFailure runs or if no response arrives before route returns.
        final String[] result = {""};
        PluginManager.getInstance().route(
                AppContext.getAppInstance(),
                "sm.provider.operation",
                map,
                new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                        result[0] = JsonUtil.getStringOrNull(response, "result");
                    }

                    @Override
                    public void onFailure(int errCode, @Nullable String errMsg, @Nullable JsonObject response) {
                    }
                }
        );

        // Returns only what onResponse had stored by the time route returned, which may be null if
        // getStringOrNull returns null for "result".
        return result[0];
    }

    /**
     * SM2 解密
     *
     * @param cipherText 密文
     * @param prik       私钥
     * @param keyMode    密钥方式， 0：外部密钥， 1：内部密钥
     * @return
     */
    public static String decryptSm2(String cipherText, String prik,int keyMode) {

        // Same request shape as encryptSm2, with "ciphertext" for the text and "prik" for the key,
        // which is sent only when keyMode is 0.
        Map<String, String> map = new HashMap();
        map.put("method", "decryptSM2");

        map.put("ciphertext", cipherText);

        if (!TextUtils.isEmpty(prik) && keyMode==0) {
            map.put("prik", prik);
        }


        final String[] result = {""};
        PluginManager.getInstance().route(
                AppContext.getAppInstance(),
                "sm.provider.operation",
                map,
                new ResponseCallback<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                        result[0] = JsonUtil.getStringOrNull(response, "result");
                    }

                    @Override
                    public void onFailure(int errCode, @Nullable String errMsg, @Nullable JsonObject response) {
                    }
                }
        );

        // As in encryptSm2, this is "" unless onResponse ran before route returned.
        return result[0];
    }
}
