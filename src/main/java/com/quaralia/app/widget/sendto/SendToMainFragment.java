/*
 * Extends the chooser's main fragment for the send-to screen. When a config feature check passes,
 * it puts a "my computer" entry at the top of the root layout. Tapping that entry adds a marker
 * UserBean whose guid is SEND_TO_COMPUTER and completes the choice at once. SendToActivity then
 * detects the marker and routes to sendToMyComputer.
 */
package com.quaralia.app.widget.sendto;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quaralia.app.R;
import com.quaralia.app.widget.chooseperson.bean.UserBean;
import com.quaralia.app.widget.chooseperson.view.fragment.ChooseMainFragment;
import com.quaralia.core.util.common.ConfigManager;

import java.util.LinkedHashSet;

/**
 * sendTo的fragment class
 */
public class SendToMainFragment extends ChooseMainFragment
{
    // 发送到我的电脑
    public static final String SEND_TO_COMPUTER = "send_to_my_computer";

    @BindView(R.id.ll_root)
    LinearLayout root;

    @Override
    public void initView()
    {
        super.initView();
        // 如果开启即时通讯功能，则在最前面增加发送到我的电脑
        if (ConfigManager.getInstance().isFeatureEnabled("qim|ccim"))
        {
            // Index 0 places the entry above every row the base fragment added to root.
            LinearLayout llcomputer = creatSendItem(getString(R.string.org_mypc), this);
            root.addView(llcomputer, 0);
        }
    }

    /**
     * Inflates one row, shows the name, and stores the name as the tag. onClick identifies the
     * computer entry by that tag text.
     */
    public LinearLayout creatSendItem(String name, View.OnClickListener listener)
    {
        LinearLayout llContactItem = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.wpl_sendto_item, null);
        // 设置名字
        TextView tvContactName = (TextView) llContactItem.findViewById(R.id.tv_send_itemname);
        tvContactName.setText(name);
        // 事件绑定
        llContactItem.setOnClickListener(listener);
        llContactItem.setTag(name);
        return llContactItem;
    }

    @Override
    public void onClick(View v)
    {
        // The base click handling runs first for every view, including the computer entry.
        super.onClick(v);
        // The match is by the localized label, so any view whose String tag equals that label is
        // treated as the computer entry.
        if (v.getTag() instanceof String
                && TextUtils.equals((String) v.getTag(), getString(R.string.org_mypc)))
        {
            LinkedHashSet<UserBean> userBeanLinkedHashSet = getChoosedUser();
            if (choosePersonActivity != null)
            {
                UserBean userBean = new UserBean();
                userBean.userguid = SEND_TO_COMPUTER;
                if (userBeanLinkedHashSet != null)
                {
                    // In single mode earlier picks are removed, which makes the marker the first
                    // and only user that SendToActivity checks.
                    if (getBuilder() != null && getBuilder().isSingle())
                    {
                        userBeanLinkedHashSet.clear();
                    }
                    userBeanLinkedHashSet.add(userBean);
                }
                // Completion is requested even when the chosen set is null and no marker was
                // added.
                choosePersonActivity.onChooseComplete();
            }
        }

    }

}
