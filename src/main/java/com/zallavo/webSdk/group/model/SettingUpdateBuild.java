/*
 * Collects edits to one group's settings. Each update method writes the new value straight into
 * the wrapped KKGroupInfo and sets that setting's bit in an int mask, so after a chain of calls
 * the caller can read both the edited object and which fields changed. updateGroupByMask works the
 * other way, copying fields from another KKGroupInfo into the wrapped one for every bit set in a
 * given mask. Bit positions come from the ordinals of EGroupInfoUpdateMask.
 */
package com.zallavo.webSdk.group.model;

import android.support.annotation.Keep;

import com.zallavo.sdk.api.EGroupInfoUpdateMask;

@Keep
public class SettingUpdateBuild {

    /**
     * This is the caller's object itself, not a copy. Every update call therefore changes it at
     * once for every holder of that reference.
     */
    private KKGroupInfo kkGroupInfo;
    /**
     * Holds one bit per changed setting, at position 1 << ordinal. Bits only get set, never
     * cleared, and updateGroupByMask does not touch them.
     */
    private int mask=  0;

    public SettingUpdateBuild(KKGroupInfo kkGroupInfo) {
        this.kkGroupInfo = kkGroupInfo;
    }

    /**
     * 设置修改后的群名称
     *
     * @param name
     */
    public SettingUpdateBuild updateName(String name) {
        kkGroupInfo.setmName(name);
        // Example: updating the name and then the notice, with ordinals n and m, leaves mask equal
        // to (1 << n) | (1 << m); repeating an update sets the same bit again. Ordinals must stay
        // below 31, since 1 << 31 is negative and fails the > 0 tests in updateGroupByMask, and
        // Java takes shift counts modulo 32.
        mask |= (1 << EGroupInfoUpdateMask.EGROUPINFOUPDATEMASKGROUPNAME.ordinal());
        return this;
    }

    /**
     * 设置修改后的群备注
     *
     * @param nickName
     */
    public SettingUpdateBuild updateNickName(String nickName) {
        kkGroupInfo.setmGroupNickName(nickName);
        mask |= (1 << EGroupInfoUpdateMask.EGROUPINFOUPDATEMASKGROUPNICKNAME.ordinal());
        return this;
    }

    /**
     * 设置修改后的群公告
     *
     * @param notice
     */
    public SettingUpdateBuild updateNotice(String notice) {
        kkGroupInfo.setmAnnouncement(notice);
        mask |= (1 << EGroupInfoUpdateMask.EGROUPINFOUPDATEMASKANNOUNCEMENT.ordinal());
        return this;
    }

    /**
     * 设置修改后的群人数上限
     *
     * @param memNumLimit
     */
    public SettingUpdateBuild updateMemNumLimit(int memNumLimit) {
        kkGroupInfo.setmMemNumLimit(memNumLimit);
        mask |= (1 << EGroupInfoUpdateMask.EGROUPINFOUPDATEMASKMEMBERNUMLIMIT.ordinal());
        return this;
    }

    /**
     * 设置修改后的是否显示历史消息
     *
     * @param historySetting
     */
    public SettingUpdateBuild updateHistorySetting(int historySetting) {
        kkGroupInfo.setmHistorySetting(historySetting);
        mask |= (1 << EGroupInfoUpdateMask.EGROUPINFOUPDATEMASKHISTORYSETTING.ordinal());
        return this;
    }

    /**
     * 设置修改后的邀请方式
     *
     * @param inviteSetting
     */
    public SettingUpdateBuild updateInviteSetting(int inviteSetting) {
        kkGroupInfo.setmInviteSetting(inviteSetting);
        mask |= (1 << EGroupInfoUpdateMask.EGROUPINFOUPDATEMASKINVITESETTING.ordinal());
        return this;
    }

    /**
     * 设置修改后的的认证方式
     *
     * @param validateSetting
     */
    public SettingUpdateBuild updateValidateSetting(int validateSetting) {
        kkGroupInfo.setmValidateSetting(validateSetting);
        mask |= (1 << EGroupInfoUpdateMask.EGROUPINFOUPDATEMASKVALIDATESETTING.ordinal());
        return this;
    }

    /**
     * 设置修改后的人数个数修改
     *
     * @param memberCount
     */
    public SettingUpdateBuild updateMemberCount(int memberCount) {
        kkGroupInfo.setmMemberCount(memberCount);
        mask |= (1 << EGroupInfoUpdateMask.EGROUPINFOUPDATEMASKMEMBERCOUNT.ordinal());
        return this;
    }

    /**
     * 按掩码赋值
     *
     * @param updateMask    掩码
     * @param kkGroupInfo   群设置修改数据
     */
    public void updateGroupByMask(int updateMask, KKGroupInfo kkGroupInfo) {
        // Reads the updateMask argument, not this builder's own mask. The ALL bit replaces the
        // wrapped reference with the given object and returns at once, so earlier builder edits
        // live only in the old object and no per-field bit is examined.
        if ((updateMask & 1 << EGroupInfoUpdateMask.EGROUPINFOUPDATEMASKALL.ordinal()) > 0) {
            this.kkGroupInfo = kkGroupInfo;
            return;
        }

        // Each set bit copies one field from the argument into the current wrapped object. Bits
        // with no matching check here are ignored, and a null argument throws as soon as any bit
        // matches.
        if ((updateMask & 1 << EGroupInfoUpdateMask.EGROUPINFOUPDATEMASKGROUPNAME.ordinal()) > 0) {
            this.kkGroupInfo.setmName(kkGroupInfo.getmName());
        }
        if ((updateMask & 1 << EGroupInfoUpdateMask.EGROUPINFOUPDATEMASKGROUPNICKNAME.ordinal()) > 0) {
            this.kkGroupInfo.setmGroupNickName(kkGroupInfo.getmGroupNickName());
        }
        if ((updateMask & 1 << EGroupInfoUpdateMask.EGROUPINFOUPDATEMASKANNOUNCEMENT.ordinal()) > 0) {
            this.kkGroupInfo.setmAnnouncement(kkGroupInfo.getmAnnouncement());
        }
        if ((updateMask & 1 << EGroupInfoUpdateMask.EGROUPINFOUPDATEMASKMEMBERNUMLIMIT.ordinal()) > 0) {
            this.kkGroupInfo.setmMemNumLimit(kkGroupInfo.getmMemNumLimit());
        }
        if ((updateMask & 1 << EGroupInfoUpdateMask.EGROUPINFOUPDATEMASKHISTORYSETTING.ordinal()) > 0) {
            this.kkGroupInfo.setmHistorySetting(kkGroupInfo.getmHistorySetting());
        }
        if ((updateMask & 1 << EGroupInfoUpdateMask.EGROUPINFOUPDATEMASKINVITESETTING.ordinal()) > 0) {
            this.kkGroupInfo.setmInviteSetting(kkGroupInfo.getmInviteSetting());
        }
        if ((updateMask & 1 << EGroupInfoUpdateMask.EGROUPINFOUPDATEMASKVALIDATESETTING.ordinal()) > 0) {
            this.kkGroupInfo.setmValidateSetting(kkGroupInfo.getmValidateSetting());
        }
        if ((updateMask & 1 << EGroupInfoUpdateMask.EGROUPINFOUPDATEMASKICON.ordinal()) > 0) {
            this.kkGroupInfo.setmIcon(kkGroupInfo.getmIcon());
        }
        if ((updateMask & 1 << EGroupInfoUpdateMask.EGROUPINFOUPDATEMASKMEMBERCOUNT.ordinal()) > 0) {
            this.kkGroupInfo.setmMemberCount(kkGroupInfo.getmMemberCount());
        }
        if ((updateMask & 1 << EGroupInfoUpdateMask.EGROUPINFOUPDATEMASKCOUNT.ordinal()) > 0) {
            this.kkGroupInfo.setmMemberCount(this.kkGroupInfo.getmMemberCount());
        }

    }


    public KKGroupInfo getKKGroupInfo() {
        return kkGroupInfo;
    }

    /**
     * Returns the bits set by the update methods since construction; 0 means nothing was changed
     * through this builder.
     */
    public int getUpdataMask() {
        return mask;
    }
}
