/*
 * Wraps Bouncy Castle's SM2 engine and signer on the sm2p256v1 curve for hex-string encryption,
 * decryption, signing, verification and key-pair generation. Each encrypt, decrypt, sign and
 * verify call first runs initKeys, which rebuilds the curve parameters and overwrites the shared
 * static key and engine fields, then uses those fields at once; synchronization on the class keeps
 * that set-then-use sequence from interleaving across threads. Text is UTF-8 encoded and then
 * Base64 encoded before it is encrypted or signed, so the other side must apply the same step.
 */
package com.quaralia.gmcrypto;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.Strings;
import org.bouncycastle.util.test.TestRandomBigInteger;

public class Sm2Util {

	private static final String defaultKeyHex1 = "";

	private static final String defaultKeyHex2 = "";

	private static final String defaultKeyHex3 = "";

	/**
	 * curve, domainParams, publicKeyParams, privateKeyParams and cipherEngine are replaced on each
	 * initKeys call and read right after by the calling method, so they should only be touched
	 * inside a synchronized method.
	 */
	private static ECCurve curve;

	private static ECDomainParameters domainParams;

	private static ECPublicKeyParameters publicKeyParams;

	private static ECPrivateKeyParameters privateKeyParams;

    private static SM2Engine cipherEngine;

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
    public static synchronized String encrypt(String kHex, String plainText) throws Exception {
        // 初始化密钥对
        initKeys("", kHex);
        // 明文先做 Base64 编码再加密
        byte[] plainData = org.bouncycastle.util.encoders.Base64.encode(plainText.getBytes("utf-8"));
        // Encryption draws fresh randomness from SecureRandom, so the same plaintext gives a
        // different ciphertext on each call.
        cipherEngine.init(true, new ParametersWithRandom(publicKeyParams,
                new SecureRandom()));
        byte[] returnData = cipherEngine.processBlock(plainData, 0, plainData.length);
        // The engine's raw output bytes become uppercase hex; decrypt reverses this with
        // hexToBytes.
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
    public static synchronized String decrypt(String ekHex, String cipherText) throws Exception {

        // 初始化密钥

        initKeys(ekHex, "");

        // Both ekHex cases reach the key-pair branch of initKeys, so privateKeyParams has just
        // been set when the engine is initialised here.
        cipherEngine.init(false, privateKeyParams);

        byte[] decryptBytes = HexUtil.hexToBytes(cipherText);
        byte[] returnData = cipherEngine.processBlock(decryptBytes, 0, decryptBytes.length);
        // The decrypted bytes are the Base64 text made in encrypt, so they are Base64-decoded
        // before the UTF-8 decoding.
        returnData = org.bouncycastle.util.encoders.Base64.decode(returnData);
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
    public static synchronized String sign(String ekHex, byte[] userId, String data) {
        byte[] sourceData = null;
        // Both branches are equivalent to initKeys(ekHex, ""): the key-pair branch runs and
        // privateKeyParams is replaced.
        if (ekHex.equals("")) {
             initKeys("","");
        } else {
            initKeys(ekHex, "");
        }
        SM2Signer signer = new SM2Signer(); // 采用签名算法
        if(userId.length == 0){
            userId = Strings.toUTF8ByteArray("");
        }
        // The signed bytes are the Base64 form of the UTF-8 data, not the raw text; verify builds
        // the same form.
        sourceData = org.bouncycastle.util.encoders.Base64.encode(Strings.toUTF8ByteArray(data));
        signer.init(true, new ParametersWithID(
                new ParametersWithRandom(privateKeyParams, new SecureRandom()), userId));
        signer.update(sourceData, 0, sourceData.length);
        BigInteger[] signVal;
        try {
            // generateSignature returns a DER SEQUENCE of two INTEGERs, r then s, which are
            // unpacked into plain numbers.
            ASN1Sequence der = ASN1Sequence.getInstance(signer.generateSignature());
            signVal = new BigInteger[]{ASN1Integer.getInstance(der.getObjectAt(0)).getValue(),
                    ASN1Integer.getInstance(der.getObjectAt(1)).getValue()};
        } catch (CryptoException e) {
            // CryptoException is rethrown unchecked, so callers of sign handle no checked
            // exception.
            throw new IllegalStateException(e);
        }
        String r = signVal[0].toString(16);
        String s = signVal[1].toString(16);
        // r and s are each left-padded with zeros to 64 hex chars so the result has 128 chars and
        // verify can split it at 64; an r of 62 digits gets two leading zeros. The digits are
        // lowercase, unlike HexUtil output.
        if (r.length() < 64) {
            int padding = 64 - r.length();
            for (int i = 0; i < padding; i++) {
                r = "0" + r;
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
    public static synchronized boolean verify(String kHex, byte[] userId, String data, String signature) {
        // 初始化密钥
        if (kHex.equals("")) {
            // An empty kHex runs the key-pair branch of initKeys; a given kHex only decodes the
            // public point and leaves privateKeyParams untouched.
            initKeys("", "");
        } else {
            initKeys("", kHex);
        }
        byte[] sourceData;
        // The first 64 chars are r and the rest are s, matching sign's layout; a signature shorter
        // than 64 chars makes substring throw rather than return false.
        String r = signature.substring(0, 64); // 得到r
        String s = signature.substring(64); // 得到s

        BigInteger r1 = new BigInteger(r, 16);
        BigInteger s1 = new BigInteger(s, 16);
        SM2Signer signer = new SM2Signer();
        if(userId.length == 0){
            userId = Strings.toUTF8ByteArray("");
        }
        sourceData = org.bouncycastle.util.encoders.Base64.encode(Strings.toUTF8ByteArray(data));
        signer.init(false,
                new ParametersWithID(publicKeyParams, userId));
        signer.update(sourceData, 0, sourceData.length);
        try {
            // r and s are wrapped back into the DER SEQUENCE that SM2Signer.verifySignature
            // expects.
            return signer.verifySignature(new DERSequence(new ASN1Encodable[]{
                    new ASN1Integer(r1), new ASN1Integer(s1)}).getEncoded());
        } catch (java.io.IOException e) {
            // An encoding failure reports the signature as invalid instead of throwing.
            return false;
        }
    }

    /**
     * 由给定的私钥 d（16进制）生成密钥对，返回 "私钥_公钥"
     */
    public static synchronized String generateKeyPair(String userD){
        // initData refreshes the shared curve fields, but the keys below are locals that shadow
        // the static fields, so the keys that other methods use stay as they were.
        initData();
        ECKeyPairGenerator pg = new ECKeyPairGenerator();
        if (userD.equals("")) {
            pg.init(new ECKeyGenerationParameters(domainParams, new TestRandomBigInteger("", 16)));
        } else {
            // The generator draws its randomness from the fixed bytes given by userD, so the same
            // userD yields the same pair.
            pg.init(new ECKeyGenerationParameters(domainParams, new TestRandomBigInteger(userD, 16)));
        }
        AsymmetricCipherKeyPair keypair = pg.generateKeyPair();
        ECPublicKeyParameters publicKeyParams = (ECPublicKeyParameters) keypair
                .getPublic(); // 公钥
        ECPrivateKeyParameters privateKeyParams = (ECPrivateKeyParameters) keypair
                .getPrivate(); // 私钥
        // D is printed without leading zeros, so it can be shorter than 64 hex chars; Q uses the
        // uncompressed point encoding, whose first byte is 0x04.
        String PrivaKey = privateKeyParams.getD().toString(16).toUpperCase();
        String PublicKey = HexUtil.bytesToHex(publicKeyParams.getQ().getEncoded(
                false));
        // Callers split the result at "_": the private scalar comes first, then the public point.
        return PrivaKey+"_"+PublicKey;
    }

    /**
     * 初始化密钥
     */
    private static synchronized void initKeys(String userD, String userKey) {
        // initData runs on every call, so curve and domainParams are rebuilt before any point is
        // decoded.
        initData();
        cipherEngine = new SM2Engine();
        // With only a public key the method returns early and keeps whatever privateKeyParams an
        // earlier call left.
        if (userD.equals("") && !userKey.equals("")) {
            // 只用公钥（加密、验签）：无需生成默认密钥对
            publicKeyParams = new ECPublicKeyParameters(curve.decodePoint(HexUtil.hexToBytes(userKey)), domainParams);
            return;
        }
        ECKeyPairGenerator pg = new ECKeyPairGenerator();
        if (userD.equals("")) {
            pg.init(new ECKeyGenerationParameters(domainParams, new TestRandomBigInteger("", 16)));
        } else {
            // As in generateKeyPair, the pair is derived from userD through the fixed-byte source.
            pg.init(new ECKeyGenerationParameters(domainParams, new TestRandomBigInteger(userD, 16)));
        }
        AsymmetricCipherKeyPair keypair = pg.generateKeyPair();
        publicKeyParams = (ECPublicKeyParameters) keypair
                .getPublic(); // 公钥
        // A caller's public key replaces the derived one, while the private key still comes from
        // userD.
        if(!userKey.equals("")){
            byte [] userKeyByte = HexUtil.hexToBytes(userKey);
            publicKeyParams = new ECPublicKeyParameters(curve.decodePoint(userKeyByte), domainParams);
        }
        privateKeyParams = (ECPrivateKeyParameters) keypair
                .getPrivate(); // 私钥
        cipherEngine = new SM2Engine();
    }

	/**
	 * 初始化曲线参数
	 */
	private static void initData() {
		// 国密推荐曲线 sm2p256v1 的参数
		X9ECParameters sm2p256v1 = GMNamedCurves.getByName("sm2p256v1");
		// The named curve's field prime, coefficients, order and base point are copied into a new
		// Fp curve, and domainParams pairs that curve with the base point and order n.
		BigInteger fp = sm2p256v1.getCurve().getField().getCharacteristic();

		BigInteger a = sm2p256v1.getCurve().getA().toBigInteger();

		BigInteger b = sm2p256v1.getCurve().getB().toBigInteger();

		BigInteger n = sm2p256v1.getN();

        BigInteger Gx = sm2p256v1.getG().getAffineXCoord().toBigInteger();

        BigInteger Gy = sm2p256v1.getG().getAffineYCoord().toBigInteger();

        curve = new ECCurve.Fp(fp, a, b);// 设置素数域
		ECPoint g_point = curve.createPoint(Gx, Gy);// 计算曲线点
		domainParams = new ECDomainParameters(curve, g_point, n);
	}
}
