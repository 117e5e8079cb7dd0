/*
 * Drives the sm plug-in's operation action through PluginManager. The method param picks the
 * algorithm, and the other params carry text and keys. call builds the param map from alternating
 * keys and values and returns a Result holding whichever callback fired. The tests cover SM2
 * encryption and signing with a fixed private key whose public key Sm2Util derives, concurrent SM2
 * use, SM3 digests and padding, and SM4 round trips. They also cover failures for an unknown
 * method, missing params and a missing key.
 */
package com.quaralia.sm.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.gmcrypto.Sm2Util;
import com.quaralia.gmcrypto.Sm3Compress;
import com.quaralia.plugin.application.PluginApplication;
import com.quaralia.plugin.router.PluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SM2/SM3/SM4 through "sm.provider.operation", the route that login, contact and the web bridge
 * use; the sm plug-in is registered by PluginApplication from plugin_provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmCryptoHandlerTest.App.class)
public class SmCryptoHandlerTest {

    public static class App extends PluginApplication {
    }

    /** The SM2 example key pair of GM/T 0003 on the curve sm2p256v1. */
    private static final String PRIVATE_KEY = "394F380959E96C0C2D86A7078FA8D6316655D7D4CD3EA1BD5526BDF14B9C8446";

    private static class Result implements ResponseCallback<JsonObject> {
        JsonObject response;
        Integer code;
        String message;

        @Override
        public void onResponse(JsonObject response) {
            this.response = response;
        }

        @Override
        public void onFailure(int code, String message, JsonObject data) {
            this.code = code;
            this.message = message;
        }

        String result() {
            // Only valid after a successful call: response is null when onFailure fired, so this
            // throws NullPointerException.
            return response.get("result").getAsString();
        }
    }

    private static Result call(String... keyValues) {
        Map<String, String> params = new HashMap<>();
        // Reads keyValues in pairs, for example (method, encryptSM2) gives one entry, so an odd
        // length throws ArrayIndexOutOfBoundsException on keyValues[i + 1].
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        Result result = new Result();
        PluginManager.getInstance().route(RuntimeEnvironment.application, "sm.provider.operation", params, result);
        return result;
    }

    private static String publicKey() {
        // Splits the generated string on underscores and takes index 1 as the public key.
        return Sm2Util.generateKeyPair(PRIVATE_KEY).split("_")[1];
    }

    @Test
    public void sm2EncryptsWithThePublicKeyAndDecryptsWithThePrivateKey() {
        String ciphertext = call("method", "encryptSM2", "plaintext", "密码Pass1", "pubk", publicKey()).result();
        assertEquals("密码Pass1", call("method", "decryptSM2", "ciphertext", ciphertext, "prik", PRIVATE_KEY).result());

        // A private key that differs only in its first hex digit must fail to decrypt, with code
        // -1.
        Result wrongKey = call("method", "decryptSM2", "ciphertext", ciphertext, "prik", "1" + PRIVATE_KEY.substring(1));
        assertEquals(Integer.valueOf(-1), wrongKey.code);
        assertEquals("解密失败", wrongKey.message);
    }

    @Test
    public void sm2SignatureVerifiesOnlyForTheSignedTextAndUser() {
        String sign = call("method", "signSM2", "plaintext", "hello", "prik", PRIVATE_KEY, "uid", "user1").result();
        assertEquals(128, sign.length());
        assertEquals("1", call("method", "verifySignSM2", "plaintext", "hello", "sign", sign, "pubk", publicKey(), "uid", "user1").result());
        // Changing one letter's case, or the uid, makes verification return 0, so both the text
        // and the uid are part of the signature check.
        assertEquals("0", call("method", "verifySignSM2", "plaintext", "hellO", "sign", sign, "pubk", publicKey(), "uid", "user1").result());
        assertEquals("0", call("method", "verifySignSM2", "plaintext", "hello", "sign", sign, "pubk", publicKey(), "uid", "user2").result());
    }

    /** Two callers at once, each with its own key pair: each decrypts what it encrypted. */
    @Test
    public void sm2CallersAtOnceEachUseTheirOwnKeys() throws Exception {
        // The second private key differs from the fixed one only in its first digit.
        String otherKey = "1" + PRIVATE_KEY.substring(1);
        String[] publicKeys = {publicKey(), Sm2Util.generateKeyPair(otherKey).split("_")[1]};
        String[] privateKeys = {PRIVATE_KEY, otherKey};
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        Thread[] threads = new Thread[2];
        for (int t = 0; t < 2; t++) {
            final int k = t;
            threads[t] = new Thread(() -> {
                try {
                    for (int i = 0; i < 100; i++) {
                        // Each thread encrypts and decrypts its own text 100 times with its own
                        // pair, so keys mixed up between threads would show as a wrong text or a
                        // failure.
                        assertEquals("text" + k, Sm2Util.decrypt(privateKeys[k], Sm2Util.encrypt(publicKeys[k], "text" + k)));
                    }
                } catch (Throwable e) {
                    // Errors are collected here because an assertion error thrown inside a worker
                    // thread would not fail the test by itself.
                    errors.add(e);
                }
            });
            threads[t].start();
        }
        for (Thread thread : threads) {
            // Waits for both threads to finish before the collected errors are checked.
            thread.join();
        }
        // Comparing the list's string form with [] puts any collected errors into the failure
        // message.
        assertEquals("[]", errors.toString());
    }

    @Test
    public void sm3GivesTheStandardDigest() {
        assertEquals("66C7F0F462EEEDD9D1F2D46BDC10E4E24167C4875CF2F7A2297DA02B8F4BA8E0",
                call("method", "encryptSM3", "plaintext", "abc").result());
        // two blocks: the 64-byte example of GB/T 32905
        assertEquals("DEBE9FF92275B8A138604889C18E5A4D6FDB70E5387E5765293DCBA39C0C5732",
                call("method", "encryptSM3", "plaintext", "abcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcdabcd").result());
        // after 2^22 blocks (256 MiB) the length field holds 2^31 bits
        byte[] padded = Sm3Compress.padMessage(new byte[0], 1 << 22);
        // Reads the 8 bytes at offset 56, where the length field sits: 2^22 blocks of 512 bits
        // each is 2^31 bits, which is 0000000080000000 as a 64-bit big-endian value.
        assertEquals("0000000080000000", org.bouncycastle.util.encoders.Hex.toHexString(padded, 56, 8));
    }

    @Test
    public void sm4RoundTripNeedsTheSameKeyAndIv() {
        // The method name is accepted in upper case here and in lower case below.
        String ciphertext = call("method", "ENCRYPTSM4", "plaintext", "会议纪要 2024", "key", "k1", "iv", "v1").result();
        assertEquals("会议纪要 2024", call("method", "decryptSM4", "ciphertext", ciphertext, "key", "k1", "iv", "v1").result());
        // The same plaintext and IV under key k2 give a different ciphertext.
        assertNotEquals(ciphertext, call("method", "encryptSM4", "plaintext", "会议纪要 2024", "key", "k2", "iv", "v1").result());
        // base64 of "eat" ends in '0', whose hex ends in a 0 that is not padding
        assertEquals("eat", call("method", "decryptSM4", "ciphertext",
                call("method", "encryptSM4", "plaintext", "eat", "key", "k1").result(), "key", "k1").result());
    }

    @Test
    public void badRequestsFail() {
        Result unknown = call("method", "encryptSM9", "plaintext", "x");
        assertEquals(Integer.valueOf(-1), unknown.code);
        // An unknown method reports -1 and never calls onResponse.
        assertNull(unknown.response);

        Result missing = call("method", "encryptSM2");
        // encryptSM2 with neither plaintext nor pubk also fails with -1.
        assertEquals(Integer.valueOf(-1), missing.code);

        // no default key pair is built in: without "pubk" there is nothing to encrypt with
        Result noKey = call("method", "encryptSM2", "plaintext", "x");
        assertEquals("加密失败", noKey.message);
    }
}
