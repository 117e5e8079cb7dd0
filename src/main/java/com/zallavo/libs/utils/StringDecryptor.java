/*
 * decrypt returns content exactly as passed in, and the key given to the constructor is not kept.
 */
package com.zallavo.libs.utils;

/**
 * Stand-in for the decryptor of the product's hidden configuration strings. Their decoder is not
 * in the tree and none is written here: decrypt hands its input back unchanged.
 */
public class StringDecryptor {

    public StringDecryptor(String key) {
    }

    public String decrypt(String content) {
        return content;
    }
}
