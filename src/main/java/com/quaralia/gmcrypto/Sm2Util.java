package com.quaralia.gmcrypto;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.b.a.h;
import org.bouncycastle.crypto.b_2;
import org.bouncycastle.crypto.engines.ax;
import org.bouncycastle.crypto.g.o;
import org.bouncycastle.crypto.l.ab;
import org.bouncycastle.crypto.l.ac;
import org.bouncycastle.crypto.l.bd;
import org.bouncycastle.crypto.l.bf;
import org.bouncycastle.crypto.l.x;
import org.bouncycastle.crypto.l.y;
import org.bouncycastle.crypto.n.q;
import org.bouncycastle.util.Strings;
import org.bouncycastle.util.test.TestRandomBigInteger;

public class Sm2Util {

	private static final String defaultKeyHex1 = "";

	private static final String defaultKeyHex2 = "";

	private static final String defaultKeyHex3 = "";

	private static org.bouncycastle.b.a.e curve;

	private static x domainParams;

	private static ac publicKeyParams;

	private static ab privateKeyParams;

    private static ax cipherEngine;

    /**
     * 使用默认公钥加密，生成16进制的密文
     *
     * @throws Exception
     */
    public static String encrypt(String plainText) throws Exception {
        // 公钥加密
        return encrypt("", plainText);
    }

    /**
     * 公钥加密，生成16进制的密文
     *
     * @param kHex      公钥（16进制），为空时使用默认密钥对
     * @param plainText 明文
     * @return 16进制密文
     * @throws Exception
     */
    public static String encrypt(String kHex, String plainText) throws Exception {
        // 初始化密钥对
        initKeys("", kHex);
        // 明文先做 Base64 编码再加密
        byte[] plainData = org.bouncycastle.util.encoders.a_2.encode(plainText.getBytes("utf-8"));
        cipherEngine.a(true, new bf(publicKeyParams,
                new SecureRandom()));
        byte[] returnData = cipherEngine.v(plainData, 0, plainData.length);
        return HexUtil.bytesToHex(returnData);
    }

    /**
     * 密文解密，（16进制）-》 明文
     *
     * @param cipherText 16进制密文
     * @return 明文
     * @throws Exception
     */
    public static String decrypt(String cipherText) throws Exception {
        return decrypt("", cipherText);
    }

    /**
     * 密文解密，（16进制）-》 明文
     *
     * @param ekHex      私钥（16进制），为空时使用默认密钥对
     * @param cipherText 16进制密文
     * @return 明文
     * @throws Exception
     */
    public static String decrypt(String ekHex, String cipherText) throws Exception {

        // 初始化密钥

        initKeys(ekHex, "");

        cipherEngine.a(false, privateKeyParams);

        byte[] decryptBytes = HexUtil.hexToBytes(cipherText);
        byte[] returnData = cipherEngine.v(decryptBytes, 0, decryptBytes.length);
        returnData = org.bouncycastle.util.encoders.a_2.decode(returnData);
        return new String(returnData, "utf-8");
    }

    /**
     * 签名
     *
     * @param data 签名内容
     * @return 签名串（r 与 s 拼接）
     */
    public static String sign(String data) {
        return sign("", new byte[0], data);
    }

    /**
     * 签名
     *
     * @param ekHex 私钥（16进制）
     * @param data  签名内容
     * @return 签名串（r 与 s 拼接）
     */
    public static String sign(String ekHex, String data) {
        return sign(ekHex, new byte[0], data);
    }

    /**
     * 签名
     *
     * @param userId 加签用户id
     * @param data   签名内容
     * @return 签名串（r 与 s 拼接）
     */
    public static String sign(byte[] userId, String data) {
        return sign("", userId, data);
    }

    /**
     * 签名
     *
     * @param ekHex  私钥（16进制），为空时使用默认密钥对
     * @param userId 加签用户id
     * @param data   签名内容
     * @return 签名串（r 与 s 拼接）
     */
    public static String sign(String ekHex, byte[] userId, String data) {
        byte[] sourceData = null;
        if (ekHex.equals("")) {
             initKeys("","");
        } else {
            initKeys(ekHex, "");
        }
        q signer = new q(); // 采用签名算法
        if(userId.length == 0){
            userId = Strings.HA("");
        }
        sourceData = org.bouncycastle.util.encoders.a_2.encode(Strings.HA(data));
        signer.a(true, new bd(
                new bf(privateKeyParams, new SecureRandom()), userId));
        BigInteger[] signVal = signer.cB(sourceData);
        String r = signVal[0].toString(16);
        String s = signVal[1].toString(16);
        if (r.length() < 64) {
            int padding = 64 - r.length();
            for (int i = 0; i < padding; i++) {
                r = "" + r;
            }
        }
        if (s.length() < 64) {
            int padding = 64 - s.length();
            for (int i = 0; i < padding; i++) {
                s = "0" + s;
            }
        }
        return r + s;

    }

    /**
     * 验签
     *
     * @param data      验签内容
     * @param signature 要验证的签名串
     * @return 是否验证通过
     */
    public static boolean verify(String data, String signature) {
        return verify("", new byte[0], data, signature);
    }

    /**
     * 验签
     *
     * @param kHex      公钥（16进制）
     * @param data      验签内容
     * @param signature 要验证的签名串
     * @return 是否验证通过
     */
    public static boolean verify(String kHex, String data, String signature) {
        return verify(kHex, new byte[0], data, signature);
    }

    /**
     * 验签
     *
     * @param userId    加签用户id
     * @param data      验签内容
     * @param signature 要验证的签名串
     * @return 是否验证通过
     */
    public static boolean verify(byte[] userId, String data, String signature) {
        return verify("", userId, data, signature);
    }

    /**
     * 验签
     *
     * @param kHex      公钥（16进制），为空时使用默认密钥对
     * @param userId    加签用户id
     * @param data      验签内容
     * @param signature 要验证的签名串
     * @return 是否验证通过
     */
    public static boolean verify(String kHex, byte[] userId, String data, String signature) {
        // 初始化密钥
        if (kHex.equals("")) {
            initKeys("", "");
        } else {
            initKeys("", kHex);
        }
        byte[] sourceData;
        String r = signature.substring(0, 64); // 得到r
        String s = signature.substring(64); // 得到s

        BigInteger r1 = new BigInteger(r, 16);
        BigInteger s1 = new BigInteger(s, 16);
        q signer = new q();
        if(userId.length == 0){
            userId = Strings.HA("");
        }
        sourceData = org.bouncycastle.util.encoders.a_2.encode(Strings.HA(data));
        signer.a(false,
                new bd(publicKeyParams, userId));
        return signer.b(sourceData, r1, s1);
    }

    /**
     * 由给定的私钥 d（16进制）生成密钥对，返回 "私钥_公钥"
     */
    public static String generateKeyPair(String userD){
        initData();
        o pg = new o();
        if (userD.equals("")) {
            pg.a(new y(domainParams, new TestRandomBigInteger("", 16)));
        } else {
            pg.a(new y(domainParams, new TestRandomBigInteger(userD, 16)));
        }
        b_2 keypair = pg.byu();
        ac publicKeyParams = (ac) keypair
                .bys(); // 公钥
        ab privateKeyParams = (ab) keypair
                .byt(); // 私钥
        String PrivaKey = privateKeyParams.getD().toString(16).toUpperCase();
        String PublicKey = HexUtil.bytesToHex(publicKeyParams.getQ().kb(
                false));
        return PrivaKey+"_"+PublicKey;
    }

    /**
     * 初始化密钥
     */
    private static synchronized void initKeys(String userD, String userKey) {
        initData();
        o pg = new o();
        if (userD.equals("")) {
            pg.a(new y(domainParams, new TestRandomBigInteger("", 16)));
        } else {
            pg.a(new y(domainParams, new TestRandomBigInteger(userD, 16)));
        }
        b_2 keypair = pg.byu();
        publicKeyParams = (ac) keypair
                .bys(); // 公钥
        if(!userKey.equals("")){
            byte [] userKeyByte = HexUtil.hexToBytes(userKey);
            publicKeyParams = new ac(curve.fd(userKeyByte), domainParams);
        }
        privateKeyParams = (ab) keypair
                .byt(); // 私钥
        cipherEngine = new ax();
    }

	/**
	 * 初始化曲线参数
	 */
	private static void initData() {
		BigInteger fp = new BigInteger(defaultKeyHex1, 16);

		BigInteger a = new BigInteger(
				defaultKeyHex1, 16);

		BigInteger b = new BigInteger(
				defaultKeyHex1, 16);

		BigInteger n = new BigInteger(defaultKeyHex1, 16);

        BigInteger Gx = new BigInteger(defaultKeyHex1, 16);

        BigInteger Gy = new BigInteger(defaultKeyHex1, 16);

        curve = new org.bouncycastle.b.a.e.e_2(fp, a, b);// 设置素数域
		h g_point = curve.i(Gx, Gy);// 计算曲线点
		domainParams = new x(curve, g_point, n);
	}
}
