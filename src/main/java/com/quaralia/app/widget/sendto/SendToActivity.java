/*
 * Reuses the person chooser as a "send to" screen that picks one recipient, person or group, for a
 * shared file. initView swaps in a SendToPresenter and replaces the left back icon with a Cancel
 * label. onChooseComplete sends either to "my computer" or to the chosen users and chat groups. go
 * and goWithOpen open the screen from another Activity. onDestroy clears the shared SendToUtil
 * state.
 */
package com.quaralia.app.widget.sendto;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quaralia.app.R;
import com.quaralia.app.widget.chooseperson.bean.UserBean;
import com.quaralia.app.widget.chooseperson.view.activity.ChoosePersonActivity;

import java.util.LinkedHashSet;

public class SendToActivity extends ChoosePersonActivity
{

    // 构建参数的key
    public static final String SENDTO_SENDFILEURL = "sendto_sendfileurl";

    private SendToPresenter sendToPresenter;

    @Override
    public void initView()
    {
        super.initView();
        // Assigning the base presenter field after super.initView makes the base chooser logic use
        // SendToPresenter. The typed field keeps direct access to the send methods.
        sendToPresenter = new SendToPresenter(pageControl, this);
        presenter = sendToPresenter;

        pageControl.getNbBar().hideLeftIcon();

        pageControl.getNbBar().getNavViews().leftTitleText.setText(getString(R.string.cancel));
        pageControl.getNbBar().getNavViews().leftTitleText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initBuilder()
    {
        // Single selection with groups enabled and checkboxes hidden, always loading contacts from
        // the network.
        builder = Builder.newInstance(this).setGroupEnable(true).setSingle(true).hideCheckBox(true)
                .setAlwaysUseNetData(true).build();
    }

    /**
     * The argument is ignored, so whatever title the base sets, the page shows the send-to title.
     */
    @Override
    public void setTitle(CharSequence title)
    {
        pageControl.setTitle(getString(R.string.sendto_title));
    }

    @Override
    public void onNbLeft(View view)
    {
        super.onNbLeft(view);
        // Only the Cancel label closes the screen, and other left-bar clicks get just the base
        // handling.
        if (view == pageControl.getNbBar().getNavViews().leftTitleText)
        {
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Clears the singleton before the base teardown, so a later share does not reuse this
        // one's file URL.
        SendToUtil.getInstance().clear();
        super.onDestroy();
    }

    @Override
    public void onChooseComplete()
    {
        LinkedHashSet<UserBean> users = getChoosedUser();
        // 判断是否为发送到我的电脑
        if (users != null && users.size() > 0)
        {
            // The set keeps insertion order, so this is the first chosen user. SendToMainFragment
            // clears the set in single mode before adding the computer marker, so the marker then
            // comes first.
            UserBean userBean = users.iterator().next();
            if (TextUtils.equals(userBean.userguid, SendToMainFragment.SEND_TO_COMPUTER))
            {
                sendToPresenter.sendToMyComputer();
                return;
            }
        }
        // Every other case, including a null or empty user set, goes to sendFile together with the
        // chosen chat groups.
        sendToPresenter.sendFile(users, getChoosedChatGroup());
    }

    @Override
    public void finish()
    {
        super.finish();
        // Applies the exit animation every time the screen closes, whether through Cancel or after
        // a send.
        overridePendingTransition(R.anim.frm_slide_in_from_right, R.anim.frm_slide_out_to_bottom);
    }

    /**
     * 启动sendto页面的工具
     */
    public static void go(Activity context)
    {
        Intent intent = new Intent(context, SendToActivity.class);
        // The options are passed as the string "1" rather than booleans.
        intent.putExtra("groupEnable", "1");
        intent.putExtra("singleSelect", "1");
        intent.putExtra("isHideCheckBox", "1");
        context.startActivity(intent);
        // The caller is finished right after the start, which is how the transparent
        // SendToCheckActivity removes itself.
        context.finish();
        context.overridePendingTransition(R.anim.frm_slide_in_from_bottom, R.anim.frm_slide_out_to_bottom);
    }

    /**
     * 启动sendto页面，不关闭当前页面
     */
    public static void goWithOpen(Activity context)
    {
        Intent intent = new Intent(context, SendToActivity.class);
        intent.putExtra("groupEnable", "1");
        intent.putExtra("singleSelect", "1");
        intent.putExtra("isHideCheckBox", "1");
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.frm_slide_in_from_bottom, R.anim.frm_slide_out_to_bottom);
    }

    @Override
    protected boolean enableSlidClose()
    {
        return false;
    }
}
