/*
 * Bundles a user's general information with three parts the docs say come back only when users
 * query themselves: enterprise membership, the department list and enterprise data. The
 * constructor stores all four references as given.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;

/**
 * 用户详细信息
*/
public final class UserDetail {

    /**
     用户信息
    */
    final UserInfo mUserInfo;

    /**
     用户所在企业信息(只有主动主动查询自身信息时才会返回该字段)
    */
    final UserCorp mUserCorp;

    /**
     用户部门信息数组(只有主动主动查询自身信息时才会返回该字段)
    */
    final ArrayList<UserDept> mUserDept;

    /**
     用户加入的企业信息(只有主动主动查询自身信息时才会返回该字段)
    */
    final CorpInfo mCorpInfo;

    public  UserDetail(final UserInfo userInfo, final UserCorp userCorp, final ArrayList<UserDept> userDept, final CorpInfo corpInfo) {
        mUserInfo = userInfo;
        // This class accepts null for any part, so callers should check the three self-only parts
        // before use when the result may describe another user.
        mUserCorp = userCorp;
        mUserDept = userDept;
        mCorpInfo = corpInfo;
    }

    /**
     用户信息
    */
    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     用户所在企业信息(只有主动主动查询自身信息时才会返回该字段)
    */
    public UserCorp getUserCorp() {
        return mUserCorp;
    }

    /**
     用户部门信息数组(只有主动主动查询自身信息时才会返回该字段)
    */
    public ArrayList<UserDept> getUserDept() {
        // Returns the stored list itself, holding one UserDept per department of the user.
        return mUserDept;
    }

    /**
     用户加入的企业信息(只有主动主动查询自身信息时才会返回该字段)
    */
    public CorpInfo getCorpInfo() {
        return mCorpInfo;
    }

    @Override
    public String toString() {
        return  "UserDetail{" +
                "mUserInfo=" + mUserInfo +
                ",mUserCorp=" + mUserCorp +
                ",mUserDept=" + mUserDept +
                ",mCorpInfo=" + mCorpInfo +
                '}';
    }
}
