/*
 * Builds key and IV strings for SM2, AES, SM4 and SQLite by combining a built-in base string with
 * a secret read from a string resource. For AES and SM2, both parts are cut or zero-padded to a
 * fixed length, interleaved byte by byte, and then hashed in blocks. For SM4 and SQLite, each part
 * is hashed separately and the two are mixed into 16 characters. Resource lookups go through
 * ResManager and AppContext, so the application instance must exist before any getter is called.
 */
package com.quaralia.core.util.security;

import android.text.TextUtils;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.core.util.common.ToastUtils2;
import com.quaralia.core.util.reflect.ResManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ************************************************************************************
 * 类的描述: 密码学密钥工具类
 * 包含功能:
 ***************************************************************************************
 */
public class CryptoKeys {

    /****************************************************
     * 基础密钥, 算法混淆拼装使用
     *****************************************************/
    //SM2密钥基础串, 密钥长度64字符
    private static String sm2Base = "SM2_KEY_BASE_PLACEHOLDER_XXXXXXX";

    //AES密钥基础串，密钥长度32字符
    private static String aesBase = "AES_KEY_BASE_PLACEHOLDER";

    //AES向量基础串,向量长度16字符
    private static String aesIvBase = "AES_IV_BASE_PLACEHOLDER";

    //SM4密钥基础串, 密钥长度不限
    private static String sm4Base = "SM4_KEY_BASE_PLACEHOLDER";

    //SM4向量基础串, 密钥长度不限
    private static String sm4IvBase = "SM4_IV_BASE_PLACEHOLDER";

    //SQLite密钥基础串, 密钥长度16字符
    private static String sqliteBase = "SQLITE_KEY_BASE_PLACEHOLDER";

    /****************************************************
     *  读取密钥工具方法
     *****************************************************/

    /**
     * 获取SM2密钥
     * @return
     */
    public static String getSm2Key() {
        //base需要是 32 字符，不补齐
        String keyBase = fitLength(sm2Base, false, 32);
        //secret需要是 32 字符，不补齐
        String secret = fitLength(getResString(ResManager.getStringInt("sm2_key")), false, 32);
        //混淆
        return interleave(keyBase, secret, 32);
    }

    /**
     * 获取AES密钥
     * @return
     */
    public static String getAesKey() {
        //base需要是 16 字符，0补齐字符
        String keyBase = fitLength(aesBase, true, 16);
        //secret需要是 16 字符，0补齐字符
        String secret = fitLength(getResString(ResManager.getStringInt("aes_key")), true, 16);
        //混淆
        return interleave(keyBase, secret, 16);
    }

    /**
     * 获取AES的IV向量
     * @return
     */
    public static String getAesIv() {
        //base需要是 8 字符，0补齐字符
        String keyBase = fitLength(aesIvBase, true, 8);
        //secret需要是 8 字符，0补齐字符
        String secret = fitLength(getResString(ResManager.getStringInt("aes_iv")), true, 8);
        //混淆
        return interleave(keyBase, secret, 8);
    }

    /**
     * 获取SM4密钥
     * @return
     */
    public static String getSm4Key() {
        //混淆
        return mixKeyParts(sm4Base, getResString(ResManager.getStringInt("sm4_key")));
    }

    /**
     * 获取SM4的IV向量
     * @return
     */
    public static String getSm4Iv() {
        // The IV is produced the same way as the SM4 key, only with a different base and resource,
        // so it is also the 16-character slice taken by mixKeyParts.
        return mixKeyParts(sm4IvBase, getResString(ResManager.getStringInt("sm4_iv")));
    }

    /**
     * 获取SQLite密钥
     * @return
     */
    public static String getSqliteKey() {
        //固定默认密钥
        String secret=getResString(ResManager.getStringInt("sqlite_key"));
        // An empty secret, including the "" that getResString returns for a zero id, skips mixing
        // and returns a fixed key.
        if(TextUtils.isEmpty(secret)){
            return  "SQLITE_DEFAULT_KEY_PLACEHOLDER";
        }
        //混淆
        return mixKeyParts(sqliteBase, secret);
    }


    /**
     * 扩充、补齐字符串长度
     * @param input 输入字符串
     * @param canReal  长度不足时是否在后面补0, 否则提示配置字符数不足
     * @param length 扩充后的长度
     * @return
     */
    private static String fitLength(String input, boolean canReal, int length) {
        // A zero or negative length leaves the input untouched.
        if (length <= 0) {
            return input;
        }
        int baseLen = input.length();
        // Longer input is truncated; for example, a 20-character input with length 16 keeps its
        // first 16 characters.
        if (baseLen > length) {
            return input.substring(0, length);
        }
        if (input.length() < length) {
            // With padding allowed, '0' characters are appended until the length is reached; for
            // example, a 5-character input with length 8 gets three zeros.
            if (canReal) {
                for (int i = length - input.length(); i > 0; i--) {
                    input += "0";
                }
            }else {
                // Without padding, the short input is returned as it is after a long toast, so the
                // following interleave receives fewer bytes than its block size assumes.
                ToastUtils2.showLongToast("\u914d\u7f6e\u5b57\u7b26\u6570\u4e0d\u8db3");
            }
        }
        return input;

    }

    /**
     * 将两个字符串组合
     * @param a 一般是基础串
     * @param b 另外一个串
     * @param lengthNum 每组的长度
     * @return
     */
    private static String interleave(String a, String b, int lengthNum) {
        // 将字符串转换为字节数组
        byte[] bytesA = a.getBytes();
        // getBytes uses the default charset, so any multi-byte character makes the byte count
        // larger than the character count.
        byte[] bytesB = b.getBytes();

        // 创建新的字节数组，用于存放交错合并后的结果
        byte[] mergedBytes = new byte[bytesA.length + bytesB.length];

        // a从前往后放偶数位, b从后往前放奇数位
        for (int i = 0; i < bytesA.length; i++) {
            // a fills the even slots from the front and b fills the odd slots from the back. For
            // example, a "AB" and b "xy" give A, y, B, x. The getters pass both parts at the same
            // fitted length, so each slot is written once.
            mergedBytes[i * 2] = bytesA[i];
        }
        for (int i = 0; i < bytesB.length; i++) {
            mergedBytes[mergedBytes.length - i * 2 - 1] = bytesB[i];
        }

        List<String> list = new ArrayList<String>();

        // The merged bytes are split into blocks of lengthNum bytes, and integer division drops
        // any trailing partial block; 32 merged bytes with lengthNum 16 give two blocks.
        for (int i = 0, pos = 0; i < mergedBytes.length / lengthNum; ) {
            // pos is advanced inside the copyOfRange call, so each pass copies the next lengthNum
            // bytes.
            String value = new String(Arrays.copyOfRange(mergedBytes, pos, pos += lengthNum));
            list.add(value);
            i++;
        }

        StringBuffer stringBuffer = new StringBuffer();
        for (String value : list) {
            // Each block is hashed, and the first lengthNum characters are taken and uppercased.
            // The output is therefore blocks × lengthNum characters long, for example 2 × 16 = 32
            // for the AES key.
            String tv=HashUtil.hash(value).substring(0, lengthNum);
            stringBuffer.append(StringUtils.toUpperCase(tv));
        }
        return stringBuffer.toString();
    }

    /**
     * 混淆两个字符串
     * @param a
     * @param b
     * @return
     */
    private static String mixKeyParts(String a, String b) {
        // Each part is reversed before hashing. For parts shorter than 32 characters, the hash is
        // cut to the part's own length, so a 10-character part contributes 10 hash characters.
        String firstPartKey = HashUtil.hash(StringUtils.reverse2(a));
        if (a.length() < 32) {
            firstPartKey = firstPartKey.substring(0, a.length());
        }
        String secondPartKey = HashUtil.hash(StringUtils.reverse2(b));
        if (b.length() < 32) {
            secondPartKey = secondPartKey.substring(0, b.length());
        }
        // The secret's hash comes first, joined to the base's hash by '@'. That string is hashed
        // again, and characters 8 to 23 form the 16-character result.
        String tempKey = secondPartKey + '@' + firstPartKey;
        String fianlKey = HashUtil.hash(tempKey);
        return fianlKey.substring(8, 24);
    }

    /**
     * 读取字符串资源
     * @param name
     * @return
     */
    private static String getResString(int name) {
        // A resource id of 0 is treated as no resource and yields an empty string without calling
        // getString.
        if (name != 0) {
            return AppContext.getAppInstance().getString(name);
        }
        return "";
    }


}
