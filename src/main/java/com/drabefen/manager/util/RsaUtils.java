/*
 * RSA encryption, decryption, signing and key generation over raw key bytes. Private keys are
 * PKCS#8 encoded and public keys X.509 encoded. Each Hex variant decodes a hex key string with
 * commons-codec, then calls its byte twin. generateKeyPair returns a map holding both key objects,
 * which the getters read back as encoded bytes or lowercase hex, ready to pass to the other
 * methods.
 */
package com.drabefen.manager.util;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Hex;

public class RsaUtils {
    /**
     * 算法
     */
    public static final String RSA_ALGORITHM = "RSA";
    /**
     * Signatures hash with SHA-1 and are signed with RSA; sign and verify must use the same
     * algorithm.
     */
    public static final String SIGNATURE_ALGORITHM = "SHA1withRSA";
    /**
     * Map keys under which generateKeyPair stores the two key objects and the getters read them
     * back.
     */
    private static final String PUBLIC_KEY_ENTRY = "RSAPublicKey";
    private static final String PRIVATE_KEY_ENTRY = "RSAPrivateKey";
    /**
     * 密钥长度
     */
    private static final int RSA_KEY_SIZE = 2048;

    /**
     * 解密
     *
     * @param ciphertext 密文数据
     * @param privateKey 私钥
     * @return 明文数据
     * @throws Exception
     */
    public static byte[] decryptWithPrivateKey(byte[] ciphertext, byte[] privateKey) throws Exception {
        // The key bytes must be PKCS#8 DER, as produced by getPrivateKeyEncoded; other formats
        // make generatePrivate throw InvalidKeySpecException.
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(privateKey);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        PrivateKey priKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec);

        // The key factory's algorithm is RSA, so the cipher uses the provider's default mode and
        // padding for RSA, and both sides must share that default.
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(Cipher.DECRYPT_MODE, priKey);

        // doFinal runs once, so the ciphertext must be a single block of at most the key size, 256
        // bytes here; longer input throws rather than being split.
        return cipher.doFinal(ciphertext);
    }

    /**
     * 解密
     *
     * @param ciphertext 密文数据
     * @param privateKey 私钥的HEX字符串
     * @return 明文数据
     * @throws Exception
     */
    public static byte[] decryptWithPrivateKeyHex(byte[] ciphertext, String privateKey) throws Exception {
        return decryptWithPrivateKey(ciphertext, hexStringToBytes(privateKey));
    }

    /**
     * 解密, 用公钥解密
     *
     * @param ciphertext 密文数据
     * @param publicKey  公钥
     * @return 明文数据
     * @throws Exception
     */
    public static byte[] decryptWithPublicKey(byte[] ciphertext, byte[] publicKey) throws Exception {
        // Reverses encryptWithPrivateKey: the public key decrypts data encrypted with the matching
        // private key.
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKey);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);

        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(Cipher.DECRYPT_MODE, pubKey);

        return cipher.doFinal(ciphertext);
    }

    /**
     * 解密, 用公钥解密
     *
     * @param ciphertext 密文数据
     * @param publicKey  公钥的HEX字符串
     * @return 明文数据
     * @throws Exception
     */
    public static byte[] decryptWithPublicKeyHex(byte[] ciphertext, String publicKey) throws Exception {
        return decryptWithPublicKey(ciphertext, hexStringToBytes(publicKey));
    }

    /**
     * 加密
     *
     * @param plaintext 明文数据
     * @param publicKey 公钥
     * @return 密文数据
     * @throws Exception
     */
    public static byte[] encryptWithPublicKey(byte[] plaintext, byte[] publicKey) throws Exception {
        // Expects X.509 DER public key bytes, as from getPublicKeyEncoded. The plaintext must fit
        // one block: at most 256 bytes for a 2048-bit key, minus the padding's overhead.
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKey);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);

        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);

        return cipher.doFinal(plaintext);
    }

    /**
     * 加密
     *
     * @param plaintext 明文数据
     * @param publicKey 公钥的HEX字符串
     * @return 密文数据
     * @throws Exception
     */
    public static byte[] encryptWithPublicKeyHex(byte[] plaintext, String publicKey) throws Exception {
        return encryptWithPublicKey(plaintext, hexStringToBytes(publicKey));
    }

    /**
     * 加密, 用私钥加密
     *
     * @param plaintext  明文数据
     * @param privateKey 私钥
     * @return 密文数据
     * @throws Exception
     */
    public static byte[] encryptWithPrivateKey(byte[] plaintext, byte[] privateKey) throws Exception {
        // Pairs with decryptWithPublicKey, and the same one-block limit applies to the plaintext.
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(privateKey);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        PrivateKey priKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec);

        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(Cipher.ENCRYPT_MODE, priKey);

        return cipher.doFinal(plaintext);
    }

    /**
     * 加密
     *
     * @param plaintext  明文数据
     * @param privateKey 私钥的HEX字符串
     * @return 密文数据
     * @throws Exception
     */
    public static byte[] encryptWithPrivateKeyHex(byte[] plaintext, String privateKey) throws Exception {
        return encryptWithPrivateKey(plaintext, hexStringToBytes(privateKey));
    }

    /**
     * 取得私钥
     *
     * @param keyPair 私钥和公钥
     * @return 私钥
     * @throws Exception
     */
    public static byte[] getPrivateKeyEncoded(Map<String, Object> keyPair) throws Exception {
        // The map must hold a Key under this entry, as the map from generateKeyPair does; a
        // missing entry makes getEncoded throw NullPointerException.
        Key key = (Key) keyPair.get(PRIVATE_KEY_ENTRY);
        return key.getEncoded();
    }

    /**
     * 取得公钥
     *
     * @param keyPair 私钥和公钥
     * @return 公钥
     * @throws Exception
     */
    public static byte[] getPublicKeyEncoded(Map<String, Object> keyPair) throws Exception {
        Key key = (Key) keyPair.get(PUBLIC_KEY_ENTRY);
        return key.getEncoded();
    }

    /**
     * 初始化密钥
     *
     * @return 私钥和公钥
     * @throws Exception
     */
    public static Map<String, Object> generateKeyPair() throws Exception {
        // Creates a fresh 2048-bit pair on each call; the map is sized for its two entries.
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(RSA_ALGORITHM);
        keyPairGenerator.initialize(RSA_KEY_SIZE);
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();

        Map<String, Object> ret = new HashMap<String, Object>(2);
        ret.put(PUBLIC_KEY_ENTRY, publicKey);
        ret.put(PRIVATE_KEY_ENTRY, privateKey);
        return ret;
    }

    /**
     * 签名
     *
     * @param data       源数据
     * @param privateKey 私钥
     * @return
     * @throws Exception
     */
    public static byte[] sign(byte[] data, byte[] privateKey) throws Exception {
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privateKey);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        PrivateKey priKey = keyFactory.generatePrivate(pkcs8KeySpec);
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initSign(priKey);
        signature.update(data);

        // Returns the raw signature bytes, 256 of them for a 2048-bit key.
        return signature.sign();
    }

    /**
     * 签名
     *
     * @param data       源数据
     * @param privateKey 私钥的HEX字符串
     * @return
     * @throws Exception
     */
    public static String signHex(byte[] data, String privateKey) throws Exception {
        // Hex.encodeHex writes lowercase digits, so a 256-byte signature becomes a 512-character
        // lowercase string.
        return new String(Hex.encodeHex(sign(data, hexStringToBytes(privateKey))));
    }

    /**
     * 校验数字签名
     *
     * @param data      源数据
     * @param publicKey 公钥
     * @param sign      数字签名
     * @return
     * @throws Exception
     */
    public static boolean verify(byte[] data, byte[] publicKey, byte[] sign) throws Exception {
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKey);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        PublicKey pubKey = keyFactory.generatePublic(x509EncodedKeySpec);
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initVerify(pubKey);
        signature.update(data);

        // Returns false when the signature does not match the data and key; a malformed signature
        // can throw SignatureException instead.
        return signature.verify(sign);
    }

    /**
     * 校验数字签名
     *
     * @param data      源数据
     * @param publicKey 公钥的HEX字符串
     * @param hexSign   HEX数字签名
     * @return
     * @throws Exception
     */
    public static boolean verifyHex(byte[] data, String publicKey, String hexSign) throws Exception {
        // Both the key and the signature arrive as hex strings and are decoded before
        // verification.
        return verify(data, hexStringToBytes(publicKey), Hex.decodeHex(hexSign.toCharArray()));
    }

    /**
     * 取得私钥
     *
     * @param keyPair 私钥和公钥
     * @return 私钥的HEX字符串
     * @throws Exception
     */
    public static String getPrivateKeyHex(Map<String, Object> keyPair) throws Exception {
        Key privateKey = (Key) keyPair.get(PRIVATE_KEY_ENTRY);
        return new String(Hex.encodeHex(privateKey.getEncoded()));
    }

    /**
     * 取得公钥
     *
     * @param keyPair 私钥和公钥
     * @return 公钥的HEX字符串
     * @throws Exception
     */
    public static String getPublicKeyHex(Map<String, Object> keyPair) throws Exception {
        Key publicKey = (Key) keyPair.get(PUBLIC_KEY_ENTRY);
        return new String(Hex.encodeHex(publicKey.getEncoded()));
    }

    /**
     * Hex.decodeHex accepts either letter case and throws DecoderException on an odd length or a
     * non-hex character; "0aff" gives {0x0A, 0xFF}.
     */
    public static byte[] hexStringToBytes(String hex) throws Exception {
        return Hex.decodeHex(hex.toCharArray());
    }

    /**
     * Returns the index of c among the uppercase hex digits, so A maps to 10; lowercase letters
     * and other characters give -1.
     */
    private static byte hexCharToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static String bytesToHex(byte[] bytes) {
        // Null or empty input yields null, not an empty string.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder("");
        for (int i = 0; i < bytes.length; i++) {
            // The 0xFF mask stops sign extension: byte -1 becomes 255 and prints as ff instead of
            // ffffffff.
            int tmpInt = bytes[i] & 0xFF;
            String tmpStr = Integer.toHexString(tmpInt);
            // Pads single-digit values, so 10 prints as 0a; the whole result is lowercase.
            if (tmpStr.length() < 2)
                stringBuilder.append(0);
            stringBuilder.append(tmpStr);
        }
        return stringBuilder.toString();
    }

    public static byte[] parseHexString(String hexstring) {
        if (hexstring != null && !hexstring.equals("")) {
            // Upper-casing lets lowercase digits match hexCharToByte's table.
            hexstring = hexstring.toUpperCase();
            // Integer division drops an odd trailing character: "ABC" yields one byte, 0xAB.
            int length = hexstring.length() / 2;
            char[] hexChars = hexstring.toCharArray();
            byte[] d = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                // The high nibble is shifted left four bits and OR-ed with the low nibble: "0A"
                // gives 0<<4 | 10 = 10.
                d[i] = (byte)(hexCharToByte(hexChars[pos]) << 4 | hexCharToByte(hexChars[pos + 1]));
            }
            return d;
        } else {
            // Null or empty input returns null.
            return null;
        }
    }

}
