/*
 * Runs a person-picking screen. It builds its options object either from plain string extras or
 * from a serialized Builder, asks the presenter to analyse those options, and then pushes the
 * first fragment onto a stack and shows it in the container. The presenter holds the selection
 * sets, and the activity mostly forwards to it and keeps the bottom bar's count current. Back
 * presses pop the fragment stack before the screen is left. Results from the order-edit and search
 * screens are merged back into the selection. The nested Builder gathers options, normalises them
 * in build() and starts the activity with itself as the "builder" extra.
 */
package com.quaralia.app.widget.chooseperson.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.quaralia.app.AppApplication;
import com.quaralia.app.R;
import com.quaralia.app.widget.chooseperson.bean.ChatGroupBean;
import com.quaralia.app.widget.chooseperson.bean.OUBean;
import com.quaralia.app.widget.chooseperson.bean.UserBean;
import com.quaralia.app.widget.chooseperson.impl.IChoosePerson;
import com.quaralia.app.widget.chooseperson.presenter.ChoosePersonPresenter;
import com.quaralia.app.widget.chooseperson.view.fragment.ChooseBaseFragment;
import com.quaralia.app.widget.chooseperson.widget.BaseChooseBottomActionBar;
import com.quaralia.app.widget.chooseperson.widget.ChooseBottomActionBar;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.core.util.common.ToastUtils2;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Stack;

public class ChoosePersonActivity extends FrmBaseActivity implements IChoosePerson.IChoosePersonActivity, IChoosePerson.IView, BaseChooseBottomActionBar.ISelectAll {
    /**
     * Request codes for the order-edit and search screens; onActivityResult tells the two returns
     * apart only by these values, so they must stay distinct.
     */
    public static final short REQUEST_CODE_CHOOSE_ORDER = 11522;
    public static final short REQUEST_CODE_CHOOSE_SEARCH = 11523;

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    private ChooseBottomActionBar bottomActionBar; //底部栏
    protected IChoosePerson.IBuilder builder;//builder,  控制选人行为
    protected IChoosePerson.IPresenter presenter;

    /**
     * Navigation history of shown fragments. The top entry receives select-all, back presses and
     * refresh calls, and onNbBack only leaves the activity once a single entry remains.
     */
    protected final Stack<ChooseBaseFragment> fragmentStack = new Stack<>(); //Fragment 栈
    /**
     * Posts the delayed finish after a result is set; onDestroy clears its queue and nulls it.
     */
    private Handler handler = new Handler();

    @Override
    public ChooseBottomActionBar getBottomActionBar() {
        return bottomActionBar;
    }

    @Override
    public IChoosePerson.IBuilder getBuilder() {
        return builder;
    }

    @Override
    public LinkedHashSet<OUBean> getChoosedOuBean() {
        return presenter.getChoosedOuBean();
    }

    @Override
    public LinkedHashSet<UserBean> getChoosedUser() {
        return presenter.getChoosedUser();
    }

    @Override
    public ArrayList<String> getUnableUserGuids() {
        return presenter.getUnableUserGuids();
    }

    @NonNull
    @Override
    public LinkedHashSet<ChatGroupBean> getChoosedChatGroup() {
        return presenter.getChoosedChatGroup();
    }

    @Override
    public int getChoosedCount() {
        return presenter.getChoosedCount();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.wpl_choose_person_activity_new);
        ButterKnife.bind(this);

        // The presenter is created first because every selection getter forwards to it.
        presenter = new ChoosePersonPresenter(this, pageControl);
        // initBuilder must run before initView, which reads builder flags to hide the bottom bar
        // or the search icon.
        initBuilder();
        initView();
        // The loading indicator stays up while the presenter analyses the builder asynchronously.
        showLoading();

        presenter.start();
        // Both branches call initData, so the first fragment is shown even when analysis fails; on
        // failure the error message is toasted first.
        presenter.analysisBuilder(new ResponseCallback() {
            @Override
            public void onResponse(@Nullable Object data) {
                initData();
            }

            @Override
            public void onFailure(int errorcode, @Nullable String errorMsg, @Nullable JsonObject exrows) {
                ToastUtils2.showShortToast(errorMsg);
                initData();
            }
        });
    }

    @Override
    public void initView() {
        // The first right-hand nav bar icon becomes the search button, handled by onNbRight.
        getNbViewHolder().rightIcons[0].setImageResource(R.mipmap.img_search_nav_btn);
        getNbViewHolder().rightIcons[0].setVisibility(View.VISIBLE);

        bottomActionBar = new ChooseBottomActionBar(pageControl, findViewById(R.id.bottom_action_bar), this);
        bottomActionBar.setOnEditClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order-edit screen with the current users, units and chat groups; its
                // answer comes back through onActivityResult under REQUEST_CODE_CHOOSE_ORDER.
                ChooseOrderActivity.go(ChoosePersonActivity.this,
                        getBuilder(),
                        getChoosedUser()
                        , getChoosedOuBean(),
                        getChoosedChatGroup(),
                        REQUEST_CODE_CHOOSE_ORDER);
            }
        });
        bottomActionBar.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseComplete();
            }
        });

        // With check boxes hidden, the whole bottom bar, including confirm, is removed.
        if (builder.isHideCheckBox()) {
            bottomActionBar.rootView.setVisibility(View.GONE);
        }
        // Unit-only mode has no search entry, so the icon is hidden.
        if (builder.isOuOnly()) {
            getNbViewHolder().rightIcons[0].setVisibility(View.GONE);
        }
    }

    protected void initBuilder() {
        Intent intent = getIntent();
        Serializable serializableExtra = intent.getSerializableExtra("builder");

        // Web-page launch: every option arrives as a string extra. Flags count as true only for
        // the exact string "1", so "true" gives false. isOuOnly is parsed as an int with default
        // 0. userguids wins over selectedUsers unless it is empty. build() normalises the result
        // here as well.
        if (TextUtils.equals(intent.getStringExtra("from"), "ejs")) {//从ejs web 页面跳转过来
            String userguids = intent.getStringExtra("userguids");
            String selectedUsers = intent.getStringExtra("selectedUsers");
            builder = Builder.newInstance(this)
                    .setGroupEnable(TextUtils.equals("1", intent.getStringExtra("groupEnable"))) //是否群组可选择 默认否
                    .setSingle(TextUtils.equals("1", intent.getStringExtra("singleSelect"))) //是否单选 默认否
                    .hideCheckBox(TextUtils.equals("1", intent.getStringExtra("isHideCheckBox"))) //是否隐藏 checkBox 选项 , 如果是点击结果即返回 默认否
                    .setOuOnly(StringUtils.toIntOrDefault(intent.getStringExtra("isOuOnly"), 0) == 1)
                    .setMaxChooseCount(intent.getStringExtra("maxChooseCount"))
                    .setSelectedUserguidsJson(TextUtils.isEmpty(userguids) ? selectedUsers : userguids)
                    .setSelectedOuguidsJson(intent.getStringExtra("selectedOus"))
                    .setUnableUsersJson(intent.getStringExtra("unableSelectUsers"))
                    .setSelectRange(intent.getStringExtra("custom")) //选择范围
                    .setMsgOnly(TextUtils.equals("1", intent.getStringExtra("ismsgonly"))) //仅用于选择讨论组成员 默认否
                    .build();
        } else if (serializableExtra instanceof Builder) {
            // A Builder sent by go() has already passed through build(); its activity and fragment
            // references are transient, so only the options survive serialization.
            builder = (Builder) serializableExtra;
        } else {
            // Fallback with declared defaults only; build() is not called here, so maxChooseCount
            // stays -1.
            builder = new Builder(this);
        }
    }

    public void initData() {
        ChooseBaseFragment fragment = null;
        // The first fragment is chosen in priority order: a non-empty select range, then
        // unit-only, else the main list.
        if (!TextUtils.isEmpty(builder.getSelectRange())) {
            fragment = presenter.getFragment(IChoosePerson.FragmentKeys.Range);
            //界面效果隐藏查询图标
            getNbViewHolder().rightIcons[0].setVisibility(View.GONE);
        } else if (builder.isOuOnly()) {
            fragment = presenter.getFragment(IChoosePerson.FragmentKeys.Organization);
        } else {
            fragment = presenter.getFragment(IChoosePerson.FragmentKeys.Main);
        }

        // Pushed before showFragment, whose contains check then keeps it from being pushed twice.
        fragmentStack.push(fragment);
        showFragment(fragment);
    }

    @Override
    public void addFragment2Transaction(ChooseBaseFragment fragment) {
        // Adds a fragment to the container without changing the stack or visibility.
        // commitAllowingStateLoss lets the commit proceed even after state has been saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    //fragment 切换动画
    public void showFragment(ChooseBaseFragment fragment, boolean isBack) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Back navigation slides the reverse way, so the old fragment leaves to the right.
        if (isBack) {
            transaction.setCustomAnimations(R.anim.frm_slide_in_from_left, R.anim.frm_slide_out_to_right);
        } else {
            transaction.setCustomAnimations(R.anim.frm_slide_in_from_right, R.anim.frm_slide_out_to_left);
        }

        // Every fragment the presenter knows is hidden, and only the target is shown, so one of
        // them stays visible.
        for (ChooseBaseFragment each : presenter.getFragments().values()) {//hide
            transaction.hide(each);
        }

        // Moving forward pushes the fragment. Showing one already in the stack does not push it
        // again, and does not pop the entries above it either.
        if (!fragmentStack.contains(fragment)) {
            fragmentStack.push(fragment);
        }
        // The check-all button and the count are refreshed for the fragment about to become
        // visible.
        updateBottomActionBarState(fragment);

        transaction.show(fragment);
        transaction.commitAllowingStateLoss();

        setTitle(getString(R.string.choose_person_title));
    }

    public void showFragment(final ChooseBaseFragment fragment) {
        showFragment(fragment, false);
    }

    @Override
    public void showFragment(final IChoosePerson.FragmentKeys enu) {
        showFragment(presenter.getFragment(enu));
    }

    @Override
    public void onClickSelectAll(boolean isSelectAll) {
        // Select-all applies only to the top fragment; with an empty stack it does nothing.
        if (!fragmentStack.isEmpty()) {
            fragmentStack.peek().onClickSelectAll(isSelectAll);
        }
    }

    @Override
    public void onChooseComplete() {
        // Over the limit, only a toast appears and nothing is returned; for example, with max 500
        // and 501 chosen. In single mode build() sets max to 1, so a second pick blocks
        // confirming.
        if (getChoosedCount() > builder.getMaxChooseCount()) {
            ToastUtils2.showShortToast(getContext().getString(R.string.choose_person_more_than_max));
        } else {
            showLoading();
            presenter.setBackResultData(ChoosePersonActivity.this, new ResponseCallback() {
                @Override
                public void onResponse(@Nullable Object data) {
                    // After the presenter has set the result, both loading indicators are hidden
                    // and the activity finishes 400 ms later; onDestroy removes this callback if
                    // the screen goes away first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageControl.hideLoading();
                            hideLoading();
                            finish();
                        }
                    }, 400);
                }

                @Override
                public void onFailure(int errorcode, @Nullable String errorMsg, @Nullable JsonObject exrows) {
                    // On failure the screen stays open with the selection intact, and the error is
                    // toasted.
                    pageControl.hideLoading();
                    hideLoading();
                    ToastUtils2.showShortToast(errorMsg);
                }
            });
        }
    }

    public void updateBottomActionBarState(ChooseBaseFragment fragment) {
        // Check-all appears only when the fragment offers it and the mode is not single, since
        // single mode allows one pick.
        if (fragment.showCheckAll()) {
            bottomActionBar.setShowCheckAllBtn(true);
            if (builder.isSingle()) {
                bottomActionBar.setShowCheckAllBtn(false);
            }
        } else {
            bottomActionBar.setShowCheckAllBtn(false);
        }
        bottomActionBar.updateCheckboxAll();
        updateBottomActionBarCount();
    }

    @Override
    public void updateBottomActionBarCount() {
        // Defaults used if builder is null: -1 max and not unit-only.
        int maxChooseCount = -1;
        boolean ouOnly = false;
        if (builder != null) {
            maxChooseCount = builder.getMaxChooseCount();
            ouOnly = builder.isOuOnly();
        }

        int choosedCount = getChoosedCount();
        boolean hasChoosed = presenter.hasChoosed();
        // In unit-only mode -1 is passed in place of the real count; hasChoosed is still passed.
        bottomActionBar.setSelectCount(ouOnly ? -1 : choosedCount, maxChooseCount, hasChoosed);
    }

    @Override
    public void onNbRight(View view, int which) {
        super.onNbRight(view, which);
        // Search gets the current users and the blocked guids; its picks return under
        // REQUEST_CODE_CHOOSE_SEARCH.
        ChoosePersonSearchActivity.goActivity(this, builder, getChoosedUser(), getUnableUserGuids(), REQUEST_CODE_CHOOSE_SEARCH);
    }

    @Override
    public void onBackPressed() {
        // The top fragment may consume the back press first; only when it returns false, or the
        // stack is empty, does nav-bar back handling run.
        if ((fragmentStack.isEmpty()) || (!fragmentStack.peek().onBackPressed())) {
            onNbBack();
        }
    }

    @Override
    public void onNbBack() {
        // With more than one fragment, the top one may still consume the back via
        // onActivityNbBack. Otherwise it is popped and the new top is shown with the back
        // animation.
        if (fragmentStack.size() > 1) { //多个 fragment
            if (!fragmentStack.peek().onActivityNbBack()) {
                fragmentStack.pop();
                showFragment(fragmentStack.peek(), true);
            }
        } else if (presenter.hasChoosed()) {
            // At the root, leaving with a selection asks for confirmation first; the negative
            // button has no listener, so cancelling keeps the screen.
            DialogUtil.showDefaultDialog(ChoosePersonActivity.this, getString(R.string.prompt), getString(R.string.choose_person_exit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Qualified super call, so the inner listener exits through the base back
                    // handling rather than re-entering this override.
                    ChoosePersonActivity.super.onNbBack();
                }
            }, null);
        } else {
            super.onNbBack();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Slide-to-bottom animation pairs with the slide-from-bottom used when go() starts the
        // screen.
        overridePendingTransition(R.anim.frm_slide_in_from_bottom, R.anim.frm_slide_out_to_bottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the selection untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_ORDER) {//选人选择后
                try {
                    // The order screen returns ArrayLists under three keys. A cast failure or null
                    // data lands in the catch, which toasts the message.
                    ArrayList<OUBean> ouBeans = (ArrayList<OUBean>) data.getSerializableExtra("choosedOu");
                    ArrayList<UserBean> userBeans = (ArrayList<UserBean>) data.getSerializableExtra("choosedUser");
                    ArrayList<ChatGroupBean> chatGroupBeans = (ArrayList<ChatGroupBean>) data.getSerializableExtra("choosedCHatGroup");
                    // The presenter reconciles its sets with the edited lists before the top
                    // fragment redraws.
                    presenter.syncOrderResultData(ouBeans, userBeans, chatGroupBeans);
                    // The top fragment is refreshed so its checked states match the synced
                    // selection.
                    fragmentStack.peek().onFragmentVisible();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils2.showShortToast(e.getMessage());
                }
            } else if (requestCode == REQUEST_CODE_CHOOSE_SEARCH) {//查询选择后
                try {
                    // Search returns a LinkedHashSet. The set from getChoosedUser is cleared and
                    // refilled rather than replaced, keeping the search order.
                    LinkedHashSet<UserBean> userBeans = (LinkedHashSet<UserBean>) data.getSerializableExtra("choosedUser");

                    LinkedHashSet<UserBean> choosedUser = getChoosedUser();
                    choosedUser.clear();
                    choosedUser.addAll(userBeans);

                    // In hidden-checkbox mode a search pick completes the whole choice at once;
                    // otherwise the top fragment just refreshes.
                    if (builder.isHideCheckBox()) {
                        onChooseComplete();
                    } else {
                        fragmentStack.peek().onFragmentVisible();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils2.showShortToast(e.getMessage());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending delayed finishes are dropped so none runs after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The presenter is released before the base class tears down.
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * 该Builder - Activity 和Fragment 任选其一
     */
    public static class Builder implements IChoosePerson.IBuilder {

        /**
         * Launch targets for go(); these are transient, so they are left out of the serialized
         * extra. go() uses the first non-null one in the order activity, support fragment, app
         * fragment.
         */
        @Nullable
        private transient Activity activity;
        @Nullable
        private transient Fragment appFragment;
        @Nullable
        private transient android.support.v4.app.Fragment fragment;

        private boolean isSingle = false;
        /**
         * Boxed Boolean with a non-null default; isOuOnly() unboxes it, and setOuOnly only ever
         * assigns a primitive.
         */
        private Boolean isOuOnly = false;/*只选择部门*/
        private boolean isGroupEnable = false;/*群组是否可选*/
        private boolean useSelectCount = false;/*使用人数统计功能*/
        /**
         * -1 means unset; build() swaps any value of 0 or less for the app-wide limit.
         */
        private int maxChooseCount = -1;/*最大选择人数 单选无意义*/
        /**
         * Pre-selection data used for back-filling; the setters ignore null or empty input, so
         * they cannot reset these to "".
         */
        private String userguidsJson = "";/*选人结果回填*/
        private String ouguidsJson = "";/*回填部门*/
        private String unableUsersJson = "";/*无法选择的列表*/
        private String selectRange = "";/*选择范围*/
        private boolean hideCheckBox = false;/*是否隐藏CheckBox 选项*/
        private boolean alwaysUseNetData = true;//是否使用网络数据

        private boolean isMsgOnly = false;/*仅用于选择讨论组成员*/

        /**
         * Passed to startActivityForResult in go(); it is 0 unless set through setRequestCode or
         * go(int).
         */
        private int requestCode = 0;

        /**
         * 构造Builder -- 提供Activity 的构造
         *
         * @param activity
         */
        private Builder(@Nullable Activity activity) {
            if (null != activity) {
                this.activity = activity;
            }
        }

        /**
         * 构造Builder -- 提供Fragment 的构造
         *
         * @param appFragment
         */
        public Builder(@Nullable final Fragment appFragment) {
            if (null != appFragment) {
                this.appFragment = appFragment;
            }
        }

        /**
         * 构造Builder -- 提供Fragment 的构造
         *
         * @param fragment
         */
        private Builder(@Nullable final android.support.v4.app.Fragment fragment) {
            if (null != fragment) {
                this.fragment = fragment;
            }
        }

        public Activity getActivity() {
            return activity;
        }

        @Override
        public boolean isSingle() {
            return isSingle;
        }

        @Override
        public boolean isOuOnly() {
            return isOuOnly;
        }

        @Override
        public boolean isGroupEnable() {
            return isGroupEnable;
        }

        @Override
        public boolean isUseSelectCount() {
            return useSelectCount;
        }

        @Override
        public int getMaxChooseCount() {
            return maxChooseCount;
        }

        @Override
        public String getUserguidsJson() {
            return userguidsJson;
        }

        @Override
        public String getOuguidsJson() {
            return ouguidsJson;
        }

        @Override
        public String getUnableUsersJson() {
            return unableUsersJson;
        }

        @Override
        public String getSelectRange() {
            return selectRange;
        }

        @Override
        public boolean isHideCheckBox() {
            return hideCheckBox;
        }

        @Override
        public boolean isAlwaysUseNetData() {
            return alwaysUseNetData;
        }

        @Override
        public boolean isMsgOnly() {
            return isMsgOnly;
        }

        @Override
        public int getRequestCode() {
            return requestCode;
        }

        /**
         * 创建Builder 对象 - 提供Activity 的构造
         *
         * @param activity
         */
        public static Builder newInstance(@Nullable Activity activity) {
            return new Builder(activity);
        }

        /**
         * 创建Builder 对象 - 提供Fragment 的构造
         *
         * @param fragment
         */
        public static Builder newInstance(@Nullable android.support.v4.app.Fragment fragment) {
            return new Builder(fragment);
        }

        /**
         * 创建Builder 对象 - 提供Fragment 的构造
         *
         * @param appFragment
         */
        public static Builder newInstance(@Nullable Fragment appFragment) {
            return new Builder(appFragment);
        }

        /**
         * Activity
         *
         * @param activity
         * @return
         */
        public Builder setActivity(@Nullable Activity activity) {
            if (null != activity) {
                this.activity = activity;
            }
            return this;
        }

        /**
         * 设置 Fragment
         *
         * @param fragment
         */
        public void setFragment(@Nullable android.support.v4.app.Fragment fragment) {
            this.fragment = fragment;
        }

        /**
         * 设置是不是单选
         *
         * @param isSingle
         * @return
         */
        public Builder setSingle(boolean isSingle) {
            this.isSingle = isSingle;
            return this;
        }

        /**
         * 只选择部门
         *
         * @param isOuOnly
         * @return
         */
        public Builder setOuOnly(boolean isOuOnly) {
            this.isOuOnly = isOuOnly;
            return this;
        }

        /**
         * 群组是否可选
         *
         * @param isGroupEnable
         * @return
         */
        public Builder setGroupEnable(boolean isGroupEnable) {
            this.isGroupEnable = isGroupEnable;
            return this;
        }

        /**
         * 使用人数统计功能
         *
         * @param userSelectCount
         * @return
         */
        public Builder useSelectCount(boolean userSelectCount) {
            this.useSelectCount = userSelectCount;
            return this;
        }

        /**
         * 最大选择人数 单选无意义
         *
         * @param maxChooseCount
         * @return
         */
        public Builder setMaxChooseCount(String maxChooseCount) {
            // Changes the value only when the string is non-null and StringUtils.isNumeric accepts
            // it. For example, "20" gives 20, while null or "abc" leave the previous value, such
            // as -1.
            if ((maxChooseCount != null) && (StringUtils.isNumeric(maxChooseCount))) {
                this.maxChooseCount = StringUtils.toInt(maxChooseCount);
            }
            return this;
        }

        public Builder setSelectedUserguidsJson(String userguidsJson) {
            // Null or empty input leaves the field unchanged; the same rule holds for the unit,
            // blocked-user and range setters.
            if (!TextUtils.isEmpty(userguidsJson)) {
                this.userguidsJson = userguidsJson;
            }
            return this;
        }

        public Builder setSelectedOuguidsJson(String ouguidsJson) {
            if (!TextUtils.isEmpty(ouguidsJson)) {
                this.ouguidsJson = ouguidsJson;
            }
            return this;
        }

        /**
         * 无法选择的列表
         *
         * @param unableUsersJson
         * @return
         */
        public Builder setUnableUsersJson(String unableUsersJson) {
            if (!TextUtils.isEmpty(unableUsersJson)) {
                this.unableUsersJson = unableUsersJson;
            }
            return this;
        }

        /**
         * 可选择的范围
         *
         * @param selectRange 选择范围
         * @return
         */
        public Builder setSelectRange(String selectRange) {
            if (!TextUtils.isEmpty(selectRange)) {
                this.selectRange = selectRange;
            }
            return this;
        }

        /**
         * 是否隐藏CheckBox 选项
         *
         * @param hideCheckBox
         * @return
         */
        public Builder hideCheckBox(boolean hideCheckBox) {
            this.hideCheckBox = hideCheckBox;
            return this;
        }

        /**
         * 是否使用网络数据
         *
         * @param alwaysUseNetData
         * @return
         */
        public Builder setAlwaysUseNetData(boolean alwaysUseNetData) {
            this.alwaysUseNetData = alwaysUseNetData;
            return this;
        }

        /**
         * 仅用于选择讨论组成员
         *
         * @param msgOnly
         * @return
         */
        public Builder setMsgOnly(boolean msgOnly) {
            isMsgOnly = msgOnly;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder build() {
            // Normalisation order matters. A limit of 0 or less is first replaced by the numeric
            // string resource, with 500 if parsing fails. hideCheckBox then forces single, and
            // single forces max 1. So hideCheckBox true with max 20 ends as single with max 1.
            if (maxChooseCount <= 0) {
                String maxCount = AppApplication.getInstance().getString(R.string.contact_select_maxcount);
                if (StringUtils.isNumeric(maxCount)) {
                    maxChooseCount = StringUtils.toIntOrDefault(maxCount, 500);
                }
            }
            if (hideCheckBox) {
                isSingle = true;
            }
            if (isSingle) {
                maxChooseCount = 1;
            }
            // A select range turns off both counting and network data.
            if (!TextUtils.isEmpty(selectRange)) { //选择范围不为空时处理
                useSelectCount = false;
                alwaysUseNetData = false;
            }
            // Unit pre-selection is kept only in unit-only mode or when a range is set; otherwise
            // it is cleared.
            if (!isOuOnly) { //不是选部门
                if (TextUtils.isEmpty(selectRange)) {  //选择范围为空时处理
                    ouguidsJson = "";
                }
            }
            return this;
        }

        @Override
        public void go() {
            // build() runs before the builder is serialized, so the started activity reads
            // normalised values from the "builder" extra in initBuilder.
            build();
            Intent chooseIntent = new Intent();
            chooseIntent.putExtra("builder", this);
            // A support fragment or app fragment starts the activity itself, so the result returns
            // to that fragment; the slide animation is applied on its host activity. If all three
            // targets are null, nothing starts.
            if (null != activity) {
                chooseIntent.setClass(activity, ChoosePersonActivity.class);
                activity.startActivityForResult(chooseIntent, requestCode);
                activity.overridePendingTransition(R.anim.frm_slide_in_from_bottom, R.anim.frm_slide_out_to_bottom);
            } else if (null != fragment) {
                chooseIntent.setClass(fragment.getContext(), ChoosePersonActivity.class);
                fragment.startActivityForResult(chooseIntent, requestCode);
                fragment.getActivity().overridePendingTransition(R.anim.frm_slide_in_from_bottom, R.anim.frm_slide_out_to_bottom);
            } else if (null != appFragment) {
                chooseIntent.setClass(appFragment.getActivity(), ChoosePersonActivity.class);
                appFragment.startActivityForResult(chooseIntent, requestCode);
                appFragment.getActivity().overridePendingTransition(R.anim.frm_slide_in_from_bottom, R.anim.frm_slide_out_to_bottom);
            }
        }

        /**
         * Overwrites any earlier request code, then launches.
         */
        public void go(int requestCode) {
            this.requestCode = requestCode;
            go();
        }

    }
}
