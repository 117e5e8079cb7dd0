/*
 * Hosts a two-page file picker, with one page for phone storage and one for app files, and shares
 * the selection state through the FileChooseManager singleton. onCreate first configures that
 * singleton from the launch extras and then builds the views, so the fragments already see the
 * right mode when they are created. The fragments report each change of the selection back through
 * onPathChosen, which updates the confirm button, the selection bar and the preview button. Each
 * page switch and each resume posts an EventBus MessageEvent that carries the visible fragment,
 * and the confirm button ends the activity through the manager.
 */
package com.quaralia.ui.component.filechoose;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.core.util.io.FileUtil2;
import com.quaralia.ui.R;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.component.filechoose.adapter.FileChoose2PagerAdapter;
import com.quaralia.ui.component.filechoose.contract.ChooseCallbacks;
import com.quaralia.ui.component.filechoose.presenter.FileChooseManager;
import com.quaralia.ui.widget.DrawableText;
import com.quaralia.ui.widget.NbTextView;
import com.quaralia.ui.widget.previewimage.PhotoPagerIntent;
import com.quaralia.ui.widget.popup.ListPopup;
import com.quaralia.ui.widget.popup.OnPopupItemClickListener;
import com.quaralia.ui.widget.viewpager.EpointViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FileChoose2Activity extends FrmBaseActivity
        implements View.OnClickListener, ChooseCallbacks.PathListener, OnPopupItemClickListener
{

    /**
     * Page titles and popup icons, indexed in the same order as the fragments list, so index 0 is
     * the phone page and index 1 is the app page.
     */
    private String[] titles;
    private Object[] icons;
    private ListPopup titlePopup;

    public FileChoose2PagerAdapter pagerAdapter;
    private EpointViewPager pagerContainer;
    public List<Fragment> fragments = new ArrayList<>();

    private DrawableText confirmButton;
    private NbTextView previewButton;
    private LinearLayout chooseFileBar;
    private TextView chooseFileLabel;

    /**
     * Event code that receivers use to recognise the "visible fragment changed" message posted
     * from onResume and from popup selection.
     */
    public static int fragmentEventCode = 16385;

    public static final String EXTRA_MULTI = "multi";
    public static final String EXTRA_FROM_EJS = "fromEjs";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.frm_localfilechoose_activity);
        FileChooseManager.getInstance().init(this);
        // The launchers below only ever store 0 or 1 here, and a missing extra defaults to 0.
        int mMode = getIntent().getIntExtra(EXTRA_MULTI, 0);
        FileChooseManager.getInstance().setMode(mMode);
        // The default is false when the activity is started without options.
        boolean mPathOnly = getIntent().getBooleanExtra(EXTRA_FROM_EJS, false);
        FileChooseManager.getInstance().setPathOnly(mPathOnly);


        initView();

    }

    @Override
    public void initView()
    {


        // Order must match the fragments added below, because the same position indexes titles,
        // popup rows and pager pages.
        titles = new String[]{getString(R.string.file_phone), getString(R.string.file_app)};
        icons = new Object[]{R.mipmap.img_file_local_icon, R.mipmap.img_file_app_icon};

        // Opens on the app page, which matches setCurrentItem(1) and the selected index 1 passed
        // to ListPopup.
        setTitle(titles[1] +"  ");
        pageControl.getNbBar().setTitleArrow(true, R.mipmap.img_arrow_black_down);
        pageControl.getNbBar().getNavViews().rightTexts[0].setVisibility(View.VISIBLE);
        pageControl.getNbBar().getNavViews().rightTexts[0].setText(R.string.cancel);

        previewButton = findViewById(R.id.ntv_view);
        chooseFileBar = findViewById(R.id.ll_choosefile);
        chooseFileLabel = findViewById(R.id.tv_choosefile);
        confirmButton = findViewById(R.id.choose_file_confirm_dt);
        pagerContainer = findViewById(R.id.file_vp);
        // Swiping is disabled, so pages only change through the title popup.
        pagerContainer.setCanSlide(false);
        pagerContainer.setOffscreenPageLimit(fragments.size() - 1);

        fragments.add(FileChooseLocalFragment.newInstance());
        fragments.add(FileChooseAppFragment.newInstance());

        pagerAdapter = new FileChoose2PagerAdapter(getSupportFragmentManager(), fragments);
        pagerContainer.setAdapter(pagerAdapter);
        pagerContainer.setCurrentItem(1, false);


        previewButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        chooseFileBar.setOnClickListener(this);
        // The popup is built after titles and icons exist and starts with row 1 selected to match
        // the initial page.
        titlePopup = new ListPopup(getContext(), pageControl.getNbBar().getRootView(), titles, icons, 1, this);

    }

    @Override
    public void onNbTitle(View titleView)
    {
        super.onNbTitle(titleView);
        // Tapping the title opens the page-switch popup, whose row clicks arrive in onClick(int).
        titlePopup.show();
    }

    @Override
    public void onNbRight(View v, int index)
    {
        super.onNbRight(v, index);
        // Index 0 is the right-hand text that initView sets to the cancel label, so it closes
        // without a result.
        if (index == 0)
        {
            finish();
        }
    }


    @Override
    public void onBackPressed()
    {
        Fragment currentFragment = fragments.get(pagerContainer.getCurrentItem());
        // While the local page is showing and the nav bar's left icon is visible, back is handed
        // to that fragment's own click handler for the icon rather than closing the activity.
        if (currentFragment instanceof FileChooseLocalFragment && getNbViewHolder().leftIcon.getVisibility() == View.VISIBLE)
        {
            ((FileChooseLocalFragment) currentFragment).onClick(getNbViewHolder().leftIcon);
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * 直接获得选择的路径
     */
    @Override
    public void onPathChosen(int selectCount, String paths, Boolean isImg)
    {
        // A count of 0 or less hides the selection bar and disables confirm. For example, with 3
        // files selected the label gets the number 3 wrapped in a blue font tag, plus the paths,
        // and the text is rendered with Html.fromHtml.
        if (selectCount > 0)
        {
            confirmButton.setEnabled(true);
            confirmButton.setBackgroundResource(R.drawable.frm_btn_blue_bg);
            chooseFileBar.setVisibility(View.VISIBLE);
            chooseFileLabel
                    .setText(Html.fromHtml(String.format(getString(R.string.file_selected), "<font color='#3c80e6' size='30'>" + selectCount + "</font>", paths)));
        }
        else
        {
            confirmButton.setEnabled(false);
            confirmButton.setBackgroundResource(R.drawable.frm_btn_grey_bg);
            chooseFileBar.setVisibility(View.GONE);
        }
        // The preview button is shown only when the fragment reports the selection as images.
        if (isImg)
        {
            previewButton.setVisibility(View.VISIBLE);
        }
        else
        {
            previewButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v == confirmButton)
        {
            FileChooseManager.getInstance().finishWithResult(getActivity());
        }
        else if (v == chooseFileBar)
        {
            FileChoosedActivity.start(this);
        }
        else if (v == previewButton)
        {
            // The preview pager is fed the manager's getFolderPaths result.
            PhotoPagerIntent.builder().setPhotos(FileChooseManager.getInstance().getFolderPaths()).startFromActivity(this);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-notifies the manager's listener so the bar and buttons reflect any change made while
        // another screen, such as FileChoosedActivity, was on top.
        FileChooseManager.getInstance().notifyListener();
        MessageEvent messageEvent = new MessageEvent(fragmentEventCode);
        Map<String,Object> map = new HashMap<>();
        // Receivers read the visible fragment from the "fragment" key of extras.
        map.put("fragment",fragments.get(pagerContainer.getCurrentItem()));
        messageEvent.extras = map;
        EventBus.getDefault().post(messageEvent);

    }

    @Override
    public void onClick(int position)
    {
        // Guards against popup positions beyond the known pages. A valid position updates the
        // title, the popup highlight and the page, then posts the same event that onResume posts.
        if (position < titles.length)
        {
            setTitle(titles[position] + "  ");
            titlePopup.setSelectedIndex(position);
            pagerContainer.setCurrentItem(position, false);
            MessageEvent messageEvent = new MessageEvent(fragmentEventCode);
            Map<String,Object> map = new HashMap<>();
            map.put("fragment",fragments.get(position));
            messageEvent.extras = map;
            EventBus.getDefault().post(messageEvent);
        }
    }


    /**
     * Dispatches on the runtime type of the fragment, and an object that is neither fragment type
     * starts nothing.
     */
    public static void startFromAnyFragment(Object fragment, int requestCode)
    {

        if (fragment instanceof android.app.Fragment)
        {
            startFromFragment((android.app.Fragment) fragment, requestCode);
        }
        else if (fragment instanceof Fragment)
        {
            startFromSupportFragment((Fragment) fragment, requestCode);
        }
    }

    public static void startFromSupportFragment(Fragment fragment, int requestCode)
    {
        // Starts this picker with no extras, so the mode is 0 and pathOnly is false.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), FileChoose2Activity.class), requestCode);
    }
    public static void startFromSupportFragmentWithOptions(Fragment fragment,int multi, boolean fromEjs, int requestCode)
    {
        Intent intent = new Intent(fragment.getActivity(), FileChoose2Activity.class);
        // Any multi other than 1 is stored as 0. For example, multi=2 is stored as 0.
        intent.putExtra(EXTRA_MULTI, multi==1?multi:0);
        intent.putExtra(EXTRA_FROM_EJS, fromEjs);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startFromFragment(android.app.Fragment fragment, int requestCode)
    {
        try
        {
            // Framework fragments first try the chooser intent built by FileUtil2, and this
            // activity is the fallback only when no activity can handle that intent.
            Intent intent = FileUtil2.getChooseFileIntent(fragment.getActivity());
            fragment.startActivityForResult(intent, requestCode);
        }
        catch (ActivityNotFoundException e)
        {
            Intent intent = new Intent(fragment.getActivity(), FileChoose2Activity.class);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    public static void startFromActivityWithOptions(Activity activity, int multi, boolean fromEjs,int requestCode)
    {

        Intent intent = new Intent(activity, FileChoose2Activity.class);
        intent.putExtra(EXTRA_MULTI, multi==1?multi:0);
        intent.putExtra(EXTRA_FROM_EJS, fromEjs);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 直接以多选方式打开。
     */
    public static void startFromActivity(Activity activity, int requestCode)
    {
        // Fixed options: multi=1 and fromEjs=true.
        FileChoose2Activity.startFromActivityWithOptions(activity, 1,true,requestCode);

    }

}
