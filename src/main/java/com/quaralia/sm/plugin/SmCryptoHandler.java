/*
 * Runs SM2 encryption, decryption, signing and verification, SM3 hashing, and SM4 encryption and
 * decryption on string parameters, and returns the output through a ResponseCallback. execute
 * first checks the parameter map. It then picks a handler by comparing the "method" value,
 * ignoring case, with the seven constants; an unmatched method goes to onParamError. Each handler
 * reads its inputs from the same map and picks an Sm2Util, Sm3Util or Sm4Util overload according
 * to which optional keys are present. The output is put under the single key "result".
 */
package com.quaralia.sm.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.Plugin;
import com.quaralia.gmcrypto.Sm2Util;
import com.quaralia.gmcrypto.Sm3Util;
import com.quaralia.gmcrypto.Sm4Util;
import com.google.gson.JsonObject;

import java.util.Map;

import org.bouncycastle.util.Strings;

/**
 * 国密
 */
public class SmCryptoHandler extends Plugin {

    /**
     * These values are compared with equalsIgnoreCase, so "ENCRYPTSM2" selects the same handler as
     * "encryptSM2", which is the value SsoLoginManager sends.
     */
    public static final String encryptSm2Method = "encryptSM2"; //国密加密
    public static final String decryptSm2Method = "decryptSM2"; //国密解密
    public static final String signSm2Method = "signSM2"; //国密签名
    public static final String verifySignSm2Method = "verifySignSM2"; //国密验签
    public static final String encryptSm3Method = "encryptSM3"; //国密hash算法
    public static final String encryptSm4Method = "encryptSM4"; //国密加密
    public static final String decryptSm4Method = "decryptSM4"; //国密解密

    /**
     * Each successful call replaces this field with a new JsonObject and hands it to the callback,
     * and no handler reads it back, so it only ever holds the latest result.
     */
    private JsonObject response;

    @Override
    public void execute(Context context, Map<String, String> param, ResponseCallback<JsonObject> callback) {
        // Dispatch happens only when checkParams accepts the whole map; otherwise execute does
        // nothing further here.
        if (checkParams(param, callback)) {
            String method = param.get("method");
            // equalsIgnoreCase returns false for a null argument, so a map without "method" falls
            // through every branch to onParamError.
            if (encryptSm2Method.equalsIgnoreCase(method)) {
                handleEncryptSm2(param, callback);
            } else if (decryptSm2Method.equalsIgnoreCase(method)) {
                handleDecryptSm2(param, callback);
            } else if (signSm2Method.equalsIgnoreCase(method)) {
                handleSignSm2(param, callback);
            } else if (verifySignSm2Method.equalsIgnoreCase(method)) {
                handleVerifySignSm2(param, callback);
            } else if (encryptSm3Method.equalsIgnoreCase(method)) {
                handleEncryptSm3(param, callback);
            } else if (encryptSm4Method.equalsIgnoreCase(method)) {
                handleEncryptSm4(param, callback);
            } else if (decryptSm4Method.equalsIgnoreCase(method)) {
                handleDecryptSm4(param, callback);
            } else {
                onParamError(callback);
            }
        }
    }

    /**
     * 国密加密
     */
    private void handleEncryptSm2(Map<String, String> param, ResponseCallback<JsonObject> callback) {
        String plaintext = param.get("plaintext");
        if (checkParams(plaintext, callback)) {
            String pubKey = param.get("pubk");
            String ciphertext = null;
            try {
                // A null or empty "pubk" selects the one-argument overload; any other value is
                // passed to Sm2Util as the public key.
                if (TextUtils.isEmpty(pubKey)) {
                    ciphertext = Sm2Util.encrypt(plaintext);
                } else {
                    ciphertext = Sm2Util.encrypt(pubKey, plaintext);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // This runs after both success and exception, so a thrown exception and a null
                // return from Sm2Util both end in onFailure with code -1; with a null callback the
                // result is dropped.
                if (callback != null) {
                    if (ciphertext == null) {
                        callback.onFailure(-1, "加密失败", null);
                    } else {
                        response = new JsonObject();
                        response.addProperty("result", ciphertext);
                        callback.onResponse(response);
                    }
                }
            }
        }
    }

    /**
     * 国密解密
     */
    private void handleDecryptSm2(Map<String, String> param, ResponseCallback<JsonObject> callback) {
        String ciphertext = param.get("ciphertext");
        if (checkParams(ciphertext, callback)) {
            String privateKey = param.get("prik");
            String plaintext = null;
            try {
                // The private key follows the same rule as pubk: a null or empty "prik" selects
                // the one-argument decrypt overload.
                if (TextUtils.isEmpty(privateKey)) {
                    plaintext = Sm2Util.decrypt(ciphertext);
                } else {
                    plaintext = Sm2Util.decrypt(privateKey, ciphertext);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // As in encryption, a null plaintext here means decryption either threw or
                // returned null, and both are reported as failure code -1.
                if (callback != null) {
                    if (plaintext == null) {
                        callback.onFailure(-1, "解密失败", null);
                    } else {
                        response = new JsonObject();
                        response.addProperty("result", plaintext);
                        callback.onResponse(response);
                    }
                }
            }
        }
    }

    /**
     * 国密签名
     */
    private void handleSignSm2(Map<String, String> param, ResponseCallback<JsonObject> callback) {
        String plaintext = param.get("plaintext");
        if (checkParams(plaintext, callback)) {
            String privateKey = param.get("prik");
            String uid = param.get("uid");
            boolean uidEmpty = TextUtils.isEmpty(uid);
            boolean keyEmpty = TextUtils.isEmpty(privateKey);
            String sign = "";
            // Four cases come from which of prik and uid are empty. For example, prik="k" with no
            // uid calls sign("k", plaintext), and uid alone calls the overload taking only the uid
            // bytes.
            if (keyEmpty && uidEmpty) {
                sign = Sm2Util.sign(plaintext);
            } else if (keyEmpty) {
                // The uid reaches Sm2Util as the bytes produced by BouncyCastle
                // Strings.toByteArray, not as a String.
                sign = Sm2Util.sign(Strings.toByteArray(uid), plaintext);
            } else if (uidEmpty) {
                sign = Sm2Util.sign(privateKey, plaintext);
            } else {
                sign = Sm2Util.sign(privateKey, Strings.toByteArray(uid), plaintext);
            }

            // The signing calls are not wrapped in try, so an exception from Sm2Util.sign
            // propagates out of execute and neither callback method is called.
            response = new JsonObject();
            response.addProperty("result", sign);
            if (callback != null) {
                callback.onResponse(response);
            }
        }
    }

    /**
     * 国密验签
     */
    private void handleVerifySignSm2(Map<String, String> param, ResponseCallback<JsonObject> callback) {
        String plaintext = param.get("plaintext");
        String sign = param.get("sign");
        // The signature and plaintext are tested here directly instead of through checkParams, and
        // if either is null or empty the call goes to onParamError.
        if (TextUtils.isEmpty(sign) || TextUtils.isEmpty(plaintext)) {
            onParamError(callback);
            return;
        }
        String pubKey = param.get("pubk");
        String uid = param.get("uid");
        boolean uidEmpty = TextUtils.isEmpty(uid);
        boolean keyEmpty = TextUtils.isEmpty(pubKey);
        boolean result = false;
        // The overload is chosen from pubk and uid exactly as in signing, so a signature made with
        // a uid must be verified with the same uid.
        if (keyEmpty && uidEmpty) {
            result = Sm2Util.verify(plaintext, sign);
        } else if (keyEmpty) {
            result = Sm2Util.verify(Strings.toByteArray(uid), plaintext, sign);
        } else if (uidEmpty) {
            result = Sm2Util.verify(pubKey, plaintext, sign);
        } else {
            result = Sm2Util.verify(pubKey, Strings.toByteArray(uid), plaintext, sign);
        }
        response = new JsonObject();
        // The boolean outcome is sent as the string "1" for a valid signature and "0" otherwise,
        // never as a JSON boolean.
        response.addProperty("result", result ? "1" : "0");
        if (callback != null) {
            callback.onResponse(response);
        }
    }

    /**
     * 国密hash算法
     */
    private void handleEncryptSm3(Map<String, String> param, ResponseCallback<JsonObject> callback) {
        String plaintext = param.get("plaintext");
        if (!checkParams(plaintext, callback)) {
            return;
        }
        response = new JsonObject();
        // Sm3Util.hash is called outside any try block, so its exceptions propagate to the caller
        // of execute.
        String hashValue = Sm3Util.hash(plaintext);
        response.addProperty("result", hashValue);
        if (callback != null) {
            callback.onResponse(response);
        }
    }

    /**
     * 国密加密
     */
    private void handleEncryptSm4(Map<String, String> param, ResponseCallback<JsonObject> callback) {
        String plaintext = param.get("plaintext");
        if (!checkParams(plaintext, callback)) {
            return;
        }
        String key = param.get("key");
        String iv = param.get("iv");
        String ciphertext = null;
        try {
            // A missing key or iv is always replaced by an empty string, so the four branches give
            // the same call as passing key and iv with null turned into "". For example, key="k"
            // with no iv calls encrypt(plaintext, "k", "").
            if (TextUtils.isEmpty(key) && TextUtils.isEmpty(iv)) {
                ciphertext = Sm4Util.encrypt(plaintext, "", "");
            } else if (!TextUtils.isEmpty(key) && TextUtils.isEmpty(iv)) {
                ciphertext = Sm4Util.encrypt(plaintext, key, "");
            } else if (TextUtils.isEmpty(key) && !TextUtils.isEmpty(iv)) {
                ciphertext = Sm4Util.encrypt(plaintext, "", iv);
            } else {
                ciphertext = Sm4Util.encrypt(plaintext, key, iv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Failure is detected only by a null ciphertext, which covers both a thrown exception
            // and a null return from Sm4Util, and is reported with code -1.
            if (callback != null) {
                if (ciphertext == null) {
                    callback.onFailure(-1, "加密失败", null);
                } else {
                    response = new JsonObject();
                    response.addProperty("result", ciphertext);
                    callback.onResponse(response);
                }
            }
        }
    }

    /**
     * 国密解密
     */
    private void handleDecryptSm4(Map<String, String> param, ResponseCallback<JsonObject> callback) {
        String ciphertext = param.get("ciphertext");
        if (!checkParams(ciphertext, callback)) {
            return;
        }
        String key = param.get("key");
        String iv = param.get("iv");
        String plaintext = null;
        try {
            // The key and iv follow the same substitution as SM4 encryption, so decryption needs
            // the same key and iv values that produced the ciphertext.
            if (TextUtils.isEmpty(key) && TextUtils.isEmpty(iv)) {
                plaintext = Sm4Util.decrypt(ciphertext, "", "");
            } else if (!TextUtils.isEmpty(key) && TextUtils.isEmpty(iv)) {
                plaintext = Sm4Util.decrypt(ciphertext, key, "");
            } else if (TextUtils.isEmpty(key) && !TextUtils.isEmpty(iv)) {
                plaintext = Sm4Util.decrypt(ciphertext, "", iv);
            } else {
                plaintext = Sm4Util.decrypt(ciphertext, key, iv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (callback != null) {
                // A null plaintext after the try, from an exception or a null return, is reported
                // as failure code -1.
                if (plaintext == null) {
                    callback.onFailure(-1, "解密失败", null);
                } else {
                    response = new JsonObject();
                    response.addProperty("result", plaintext);
                    callback.onResponse(response);
                }
            }
        }
    }
}
