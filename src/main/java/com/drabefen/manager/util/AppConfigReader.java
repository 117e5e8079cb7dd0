/*
 * Reads a text asset into one string, and returns the product ID, product name and client version
 * fields from ConfConfig's client configuration, with one readClientConfig() call per getter.
 */
package com.drabefen.manager.util;

import android.content.Context;

import com.drabefen.nativeapi.interfaces.ConfConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AppConfigReader {

    public static String readAssetFile(Context context, String fileName) {
        BufferedReader bufferedReader = null;
        StringBuilder configStr = new StringBuilder();

        try {

            String str;
            bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets()
                    .open(fileName)));
            // readLine drops line terminators and none are added back, so "a" and "b" on two lines
            // yield "ab".
            while ((str = bufferedReader.readLine()) != null) {
                configStr.append(str);
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return configStr.toString();
    }

    public static String getProductId() {
        return ConfConfig.getInstance().readClientConfig().productID;
    }

    public static String getProductName() {
        return ConfConfig.getInstance().readClientConfig().productName;
    }

    public static String getClientConfigAPPVersion() {
        return ConfConfig.getInstance().readClientConfig().clientVersion;
    }
}
