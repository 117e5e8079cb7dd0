/*
 * Gson-mapped holder for one encrypted email string, read from and written to the encrypt_email
 * JSON field.
 */
package com.zallavo.im.model.email;

import com.google.gson.annotations.SerializedName;

public class EmailInfo {

    /**
     * 加密的邮箱信息
     */
    @SerializedName("encrypt_email")
    private String encrypt_email;

    public String getEncryptEmail() {
        return encrypt_email;
    }

    public void setEncryptEmail(String encrypt_email) {
        this.encrypt_email = encrypt_email;
    }

}
