/*
 * Describes one role within an organization: the constructor copies ten positional arguments into
 * package-private final fields, getters return them unchanged, and toString prints them all. The
 * five authority values are plain ints stored as given, and rangeType with rangeDepts are kept as
 * raw values with no parsing or cross-check.
 */
package com.zallavo.sdk.api;

public final class CorpRole {
    /**
     * Five int authority parameters are adjacent, so passing manageAuthority where imAuthority
     * belongs compiles and is stored silently; match the declared order exactly.
     */
    public CorpRole(
        long cid,                   // 组织cid
        int roleId,                 // 组织内唯一角色id
        String name,                // 角色名称
        int regularAuthority,       // 基本功能
        int manageAuthority,        // 管理功能
        int imAuthority,            // 聊天功能
        int vasAuthority,           // 商业版数据
        int cloudAuthority,         // 云之家
        int rangeType,              // 职权范围 @CP 0 所有人 1 以下部门及所有成员 2 仅以下部门成员
        String rangeDepts           // 以英文逗号隔开，按职权范围取值0 null 1 部门id 2 部门成员id
    ) {
        mCid = cid;
        mRoleId = roleId;
        mName = name;
        mRegularAuthority = regularAuthority;
        mManageAuthority = manageAuthority;
        mImAuthority = imAuthority;
        mVasAuthority = vasAuthority;
        mCloudAuthority = cloudAuthority;
        mRangeType = rangeType;
        // rangeDepts is stored as the raw comma-separated string; nothing here checks it against
        // rangeType, so a rangeType of 0 with a non-null list, or an empty string, is kept as
        // given and splitting is left to the reader.
        mRangeDepts = rangeDepts;
    }

    public long getCid() {
        return mCid;
    }

    public int getRoleId() {
        return mRoleId;
    }

    public String getName() {
        return mName;
    }

    public int getRegularAuthority() {
        return mRegularAuthority;
    }

    public int getManageAuthority() {
        return mManageAuthority;
    }

    public int getImAuthority() {
        return mImAuthority;
    }

    public int getVasAuthority() {
        return mVasAuthority;
    }

    public int getCloudAuthority() {
        return mCloudAuthority;
    }

    public int getRangeType() {
        return mRangeType;
    }

    public String getRangeDepts() {
        return mRangeDepts;
    }

    @Override
    public String toString() {
        return "CorpRole{mCid=" + mCid +
            ",mRoleId=" + mRoleId +
            ",mName=" + mName +
            ",mRegularAuthority=" + mRegularAuthority +
            ",mManageAuthority=" + mManageAuthority +
            ",mImAuthority=" + mImAuthority +
            ",mVasAuthority=" + mVasAuthority +
            ",mCloudAuthority=" + mCloudAuthority +
            ",mRangeType=" + mRangeType +
            ",mRangeDepts=" + mRangeDepts +
            "}";
    }

    final long mCid;                   // 组织cid
    final int mRoleId;                 // 组织内唯一角色id
    final String mName;                // 角色名称
    final int mRegularAuthority;       // 基本功能
    final int mManageAuthority;        // 管理功能
    final int mImAuthority;            // 聊天功能
    final int mVasAuthority;           // 商业版数据
    final int mCloudAuthority;         // 云之家
    final int mRangeType;              // 职权范围 @CP 0 所有人 1 以下部门及所有成员 2 仅以下部门成员
    final String mRangeDepts;          // 以英文逗号隔开，按职权范围取值0 null 1 部门id 2 部门成员id
}
