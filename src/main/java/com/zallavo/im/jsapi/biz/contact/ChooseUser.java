/*
 * Holds one picked user as sent back to the page: display name, avatar URL and the user id as a
 * string in emplId, with setters that return the same object so calls can be chained.
 */
package com.zallavo.im.jsapi.biz.contact;

public class ChooseUser {

    String name;

    String avatar;

    String emplId;

    public ChooseUser(String name, String avatar, String emplId) {
        this.name = name;
        this.avatar = avatar;
        this.emplId = emplId;
    }

    public String getName() {
        return name;
    }

    public ChooseUser setName(String name) {
        this.name = name;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public ChooseUser setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getEmplId() {
        return emplId;
    }

    public ChooseUser setEmplId(String emplId) {
        this.emplId = emplId;
        return this;
    }
}
