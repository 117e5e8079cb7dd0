/*
 * Shows a contact's detail page. onCreate inflates the layout, binds the views, and sets up the
 * watermark and status-bar padding before a ContactDetailPresenter starts. The presenter calls
 * back into showFollowSuccess and showUnfollowSuccess, which hand the bound views back to the
 * presenter for filling. Tapping the head image opens the presenter's role text as the only photo
 * in a pager. Back, from the toolbar or the system, is passed to the presenter rather than closing
 * the page here.
 */
package com.quaralia.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.quaralia.app.R;
import com.quaralia.app.contract.ProfileContract;
import com.quaralia.app.presenter.ContactDetailPresenter;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.widget.DrawableText;
import com.quaralia.ui.widget.FrmFrameLayout;
import com.quaralia.ui.widget.WatermarkDrawable;
import com.quaralia.ui.widget.previewimage.PhotoPagerIntent;

import java.util.ArrayList;

public class ContactDetailActivity extends FrmBaseActivity implements ProfileContract.View2 {

    @BindView(R.id.ll_infocontainer)
    LinearLayout llInfocontainer;
    @BindView(R.id.ll_menucontainer)
    LinearLayout llMenucontainer;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_name)
    DrawableText tvName;
    @BindView(R.id.contact_nbRoot)
    RelativeLayout nbRoot;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.infoWater)
    FrmFrameLayout infoWater;
    private ProfileContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.wpl_contact_detail_activity);
        // Binding must follow setLayout so the views exist; initView right after relies on
        // infoWater and llHead being set.
        ButterKnife.bind(this);
        setTitle(getString(R.string.contact_title));
        initView();
        // The presenter is built and started only after initView, so its callbacks find the views
        // bound and padded.
        presenter = new ContactDetailPresenter(pageControl, this);
        presenter.start();
    }

    @Override
    public void initView() {
        // A watermark with empty text is drawn behind the info area.
        WatermarkDrawable watermarkDrawable = new WatermarkDrawable(getContext(), "");
        infoWater.setBackground(watermarkDrawable);

        adjustStatusBarPadding();
    }

    @OnClick({R.id.iv_head, R.id.iv_back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                pageControl.getListener().onNbBack();
                break;
            case R.id.iv_head:
                // The role text is used as the single photo entry; when it is empty the tap does
                // nothing.
                String roleText = presenter.getRoleText();
                if (TextUtils.isEmpty(roleText)) {
                    break;
                }
                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(roleText);
                Intent intent = PhotoPagerIntent.builder()
                        .setPhotos(imgs)
                        .setExitAnim(R.anim.fade_in, R.anim.fade_out)
                        .setCurrentItem(0)
                        .createIntent(pageControl.getActivity());
                // The fade pair is set twice: in the pager intent for its exit, and through
                // overridePendingTransition for this opening transition.
                pageControl.getContext().startActivity(intent);
                pageControl.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            default:
                break;
        }
    }

    @Override
    public void showFollowSuccess() {
        // The presenter fills the name, head image, head text and info container itself; the view
        // only supplies the widgets.
        presenter.bindViews(tvName, ivHead, tvHead, llInfocontainer);
    }

    @Override
    public void showUnfollowSuccess() {
        // Only the menu container is passed here, for the presenter to build its header entries
        // into.
        presenter.bindHeader(llMenucontainer);
    }

    @Override
    public void onNbBack() {
        // Does not finish the page itself; presenter.isFollowing decides what back leads to.
        presenter.isFollowing();
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the toolbar back button instead of the default
        // finish.
        onNbBack();
    }

    /**
     * 自适应沉浸式状态栏 status
     */
    private void adjustStatusBarPadding() {
        if (pageControl.isTranslucentStatusBar()) {
            // When the status bar is translucent, its height is added both to the head's top
            // padding and to its layout height, so the content keeps its space below the bar.
            // Example: a 48-pixel head under a 24-pixel bar becomes 72 pixels tall with 24 extra
            // pixels of top padding.
            llHead.setPadding(llHead.getPaddingLeft(), llHead.getPaddingTop() + pageControl.getStatusBarHeight(), llHead.getPaddingRight(), llHead.getPaddingBottom());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llHead.getLayoutParams();
            params.height += pageControl.getStatusBarHeight();
            llHead.setLayoutParams(params);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown.
        presenter.onDestroy();
    }

    /**
     * 跳转通讯录详情
     */
    public static void go(Context context, String userguid) {
        // Opens the page with no sequence id and isOffline 0.
        ContactDetailActivity.go(context, userguid, null);
    }

    public static void go(Context context, String userguid, String sequenceid) {
        ContactDetailActivity.go(context, userguid, sequenceid, 0);
    }

    /**
     * 跳转通讯录详情
     */
    public static void go(Context context, String userguid, String sequenceid, int isOffline) {
        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra("userguid", userguid);
        intent.putExtra("sequenceid", sequenceid);
        intent.putExtra("isOffline", isOffline);
        // pageStyle -1 is always set, the same value ContactFragment.newInstance puts in its
        // arguments.
        intent.putExtra("pageStyle", -1);
        context.startActivity(intent);
    }

}
