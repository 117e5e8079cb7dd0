/*
 * Row holder that shows an avatar and name for a user, group or app by delegating to an
 * AvatarViewHolder, and can also show a department line. Setters pick child views by id and return
 * the holder for chaining. setData binds the type and id and registers the holder for updates.
 * Updates pass through AvatarBinder to the show methods, which forward to the delegate; showUser
 * may then overwrite the name with a default. Department text is requested through DataBinder and
 * filled in onBindData.
 */
package com.zallavo.im.ui.cacheView;

import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.R;
import com.zallavo.kkbizbase.adapter.bindData.DataBinder;
import com.zallavo.sdk.wrapper.org.model.KKDept;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;
import com.zallavo.sdk.wrapper.webapp.KKAppInfo;
import com.zallavo.view.cache.CacheViewListener;
import com.zallavo.webSdk.group.model.KKGroupInfo;

/**
 * 好看的ViewHolder
 */
public class HandsomeViewHolder extends BaseViewHolder implements InfoView, CacheViewListener {
    /**
     * Delegate that does the actual avatar and name display; the setters store views on it
     * directly.
     */
    protected AvatarViewHolder defultViewHolder;

    public HandsomeViewHolder(View view) {
        super(view);
        defultViewHolder = new AvatarViewHolder(true);
    }

    public HandsomeViewHolder setAvatarId(int avatarId) {
        defultViewHolder.avatarView = getView(avatarId);
        return this;
    }

    public HandsomeViewHolder setNameId(int nameId, String defaultName) {
        defultViewHolder.tvName = getView(nameId);
        // defName is kept until replaced; the one-argument setNameId leaves an earlier value in
        // place.
        this.defName = defaultName;
        return this;
    }

    public HandsomeViewHolder setNameId(int nameId) {
        defultViewHolder.tvName = getView(nameId);
        return this;
    }

    @Override
    public DataType getType() {
        return defultViewHolder.getType();
    }

    @Override
    public long getTargetId() {
        return defultViewHolder.getTargetId();
    }

    /**
     * Set by showDept. onBindData ignores department data until deptView exists and only accepts
     * the department whose id equals deptId.
     */
    private TextView deptView;
    private int deptId;
    String defName;

    public HandsomeViewHolder showDept(@IdRes int deptViewId, int deptId, CharSequence defaultText) {
        deptView = getView(deptViewId);
        this.deptId = deptId;
        // The default text stays visible until matching department data arrives.
        deptView.setText(defaultText);
        DataBinder.bindToView(KKDept.class, this, deptId);
        return this;
    }

    @Override
    public void onBindData(Object data) {
        if (data instanceof KKDept) {
            KKDept kkDept = (KKDept) data;
            // The id check drops results for a department this holder no longer shows, for example
            // after it was rebound to another id.
            if (kkDept.getmUDeptId() != deptId || deptView == null) return;
            String numText = "";
            if (kkDept.getmUMemberCount() > 0) {
                numText = deptView.getContext().getString(R.string.dept_people_num, kkDept.getmUMemberCount());
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(kkDept.getmSName());
            // i marks the end of the name, so the color span covers the space and the count. For a
            // name Sales with 12 members, i is 5 and the span runs from 5 to the end. With no
            // members only the trailing space is colored.
            int i = builder.length();
            builder.append(" ").append(numText);
            //前景色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(deptView.getContext(), R.color.color_people_number));
            // SPAN_INCLUSIVE_EXCLUSIVE extends the color to text inserted at the span start but
            // not at its end.
            builder.setSpan(colorSpan, i, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            deptView.setText(builder);
        }
    }

    @Override
    public String getKey() {
        return defultViewHolder.getKey();
    }

    public HandsomeViewHolder setData(DataType type, long targetId) {
        // Binding runs before register, so the holder is registered after its new type and id are
        // set.
        defultViewHolder.bind(type, targetId);
        defultViewHolder.register(this);
        return this;
    }

    public HandsomeViewHolder setData(DataType type, long targetId, boolean flag) {
        defultViewHolder.bind(type, targetId, flag);
        defultViewHolder.register(this);
        return this;
    }

    public HandsomeViewHolder setDefultData(String name, String avatar) {
        defultViewHolder.setNameAndFid(name, avatar);
        return this;
    }

    @Override
    public void dataChange(Object data, DataType tye) {
        // Forwards to AvatarBinder.dispatchToView with this holder as the target view.
        AvatarBinder.dispatchToView(this, data, tye);
    }

    @Override
    public void showDefult(DataType type) {
        defultViewHolder.showDefult(type);
    }

    @Override
    public void showUnKnow(String name, String avatar) {
        defultViewHolder.showUnKnow(name, avatar);
    }

    @Override
    public void showUser(KKUserInfo data) {
        defultViewHolder.showUser(data);
        // The default name replaces the user's name only for real user data, a non-empty defName
        // and a set name view; otherwise the delegate's text stays.
        boolean clearName = data == null || data.isNull()
                || TextUtils.isEmpty(defName) || defultViewHolder.tvName == null;
        if (clearName) return;
        defultViewHolder.tvName.setText(defName);
    }

    @Override
    public void showGroup(KKGroupInfo data) {
        defultViewHolder.showGroup(data);
    }

    @Override
    public void showAppInfo(KKAppInfo data) {
        defultViewHolder.showAppInfo(data);
    }

    @Override
    public void showUserStatus(KKUserStatus statusInfo) {
        defultViewHolder.showUserStatus(statusInfo);
    }

    @Override
    public boolean accept(Object data, DataType type) {
        return defultViewHolder.accept(data, type);
    }
}
