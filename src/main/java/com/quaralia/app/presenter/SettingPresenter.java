/*
 * Fills the settings page. start shows the displayname and ouname fields and the photo URL from
 * ConfigManager, then pairs each row view with a model setting item in order. Every bound row gets
 * a tag and this presenter as its click listener. onClick compares the tag with string resources
 * to open a web page through the plugin router or one of the settings activities. Once onDestroy
 * clears the control, clicks do nothing.
 */
package com.quaralia.app.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.app.bean.SettingItemBean;
import com.quaralia.app.contract.SettingContract;
import com.quaralia.app.helper.UrlConfig;
import com.quaralia.app.view.AboutActivity;
import com.quaralia.app.view.FileManageActivity;
import com.quaralia.app.view.SecuritySettingActivity;
import com.quaralia.app.view.SettingActivity;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingPresenter implements View.OnClickListener, SettingContract.Presenter {

    private PageControl pageControl;
    private SettingContract.View2 view;
    private SettingContract.Model model;

    public SettingPresenter(PageControl pageControl, SettingContract.View2 view) {
        this.pageControl = pageControl;
        this.view = view;
        // The model class shares this class's simple name but lives in another package, so it is
        // fully qualified. It receives the application context.
        this.model = new com.quaralia.app.mine.SettingPresenter(pageControl.getContext().getApplicationContext());
    }

    @Override
    public void start() {
        //头像
        String displayName = ConfigManager.getInstance().getUserInfo().optString("displayname");
        String ouName =  ConfigManager.getInstance().getUserInfo().optString("ouname");
        String photoUrl = ConfigManager.getInstance().getUserPhotoUrl();
        // Nothing is shown or bound after onDestroy has cleared the view.
        if(view!=null) {
            view.showSettingItem(displayName,ouName,photoUrl);

            //列表
            List<SettingItemBean> settingItemList = model.getSettingItems();

            List<RelativeLayout> rlList =view.getItemViews();

            bindSettingItems(rlList, settingItemList);
        }
    }

    private void bindSettingItems(List<RelativeLayout> rlList,List<SettingItemBean> settingItemList){

            // Binds only as many rows as both lists hold. For example, 6 row views and 4 items
            // bind rows 0 to 3 and leave the last two untouched.
            int count=rlList.size();
            if(settingItemList.size()<count){
                count=settingItemList.size();
            }

            for(int i=0;i<count;i++){
                RelativeLayout rlItem=rlList.get(i);
                SettingItemBean itemBean = settingItemList.get(i);

                //icon
                if(itemBean.icon!=-1) {
                    // An icon value of -1 means none, so the icon view is made visible only when
                    // one is set.
                    ImageView icon = (ImageView) rlItem.findViewById(R.id.icon);
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(itemBean.icon);
                }

                ((TextView)rlItem.findViewById(R.id.tv_text)).setText(itemBean.text);

                //提示
                if(!TextUtils.isEmpty(itemBean.tip)){
                    ((TextView)rlItem.findViewById(R.id.tv_tips)).setText(itemBean.tip);
                }

                //点击动作标识
                if(!TextUtils.isEmpty(itemBean.tag)){
                    // The tag decides the action in onClick. Without one, the item text is used,
                    // so an item whose text equals a matched string still responds.
                    rlItem.setTag(itemBean.tag);
                }else {
                    rlItem.setTag(itemBean.text);
                }

                rlItem.setOnClickListener(this);
            }

    }

    @Override
    public void onDestroy() {
        if(view!=null){
            view=null;
        }
        if(pageControl!=null) {
            pageControl = null;
        }
    }

    @Override
    public void onClick(View v) {
        String tag= (String) v.getTag();
        // The business card check is a separate if, so the else-if chain below is still tested
        // after it. Tags are compared with string resources resolved for the current locale.
        if(pageControl!=null && TextUtils.equals(tag,pageControl.getContext().getString(R.string.set_myCard))) {
            //名片
            Map<String, String> data = new HashMap<>();
            data.put("pageurl", UrlConfig.getBusinessCardUrl());
            // Success does nothing. Failure shows the error message as a toast if the presenter is
            // still alive.
            PluginManager.getInstance().route(pageControl.getContext(), "ejs.provider.openNewPage", data, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(@Nullable JsonObject response) {

                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorJson) {
                    if (pageControl != null) {
                        pageControl.toast(errorMsg);
                    }
                }
            });
        }
        if(pageControl!=null && TextUtils.equals(tag,pageControl.getContext().getString(R.string.set_myfile))){
            //文件夹
            FileManageActivity.go(pageControl.getContext());
        }else if(pageControl!=null && TextUtils.equals(tag,pageControl.getContext().getString(R.string.set_account_save))){
            //账号安全
            SecuritySettingActivity.go(pageControl.getContext());
        }else if(pageControl!=null && TextUtils.equals(tag,pageControl.getContext().getString(R.string.feedback_title))){
            //意见反馈
            Map<String,String> data=new HashMap<>(2);
            data.put("pageurl", UrlConfig.getFeedbackUrl());
            PluginManager.getInstance().route(pageControl.getContext(), "ejs.provider.openNewPage", data, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(@Nullable JsonObject response) {

                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorJson) {
                    if(pageControl!=null) {
                        pageControl.toast(errorMsg);
                    }
                }
            });
        }else if(pageControl!=null && TextUtils.equals(tag,pageControl.getContext().getString(R.string.about_title))) {
            //关于
            AboutActivity.go(pageControl.getContext());
        }else if(pageControl!=null && TextUtils.equals(tag,pageControl.getContext().getString(R.string.set_title))) {
            //设置
            SettingActivity.go(pageControl.getContext());
        }
    }
}
