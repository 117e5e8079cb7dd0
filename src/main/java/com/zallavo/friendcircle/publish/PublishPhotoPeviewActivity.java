/*
 * Full-screen pager preview of the local photo paths passed in the "photos" extra, opening at the
 * "currIndex" page. The right-hand delete button opens a popup; confirming removes the current
 * page's path, refreshes the pager and updates the "n/total" title. Back, a tap on the photo and
 * deleting the last photo all go through onBackPressed. That method returns RESULT_OK with the
 * remaining list under "photos", so the caller always gets the edited list.
 */
package com.zallavo.friendcircle.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.zallavo.friendcircle.R;
import com.zallavo.friendcircle.widget.popup.DeletePhotoPopup;
import com.zallavo.view.commAdapter.PagerPicAdaper;
import com.zallavo.view.dialog.DialogFactory2;
import com.zallavo.view.kitActivity.AbsBaseActivity;

import java.util.ArrayList;

import me.relex.photodraweeview.OnPhotoTapListener;

/**
 * Description 朋友圈发布，发布前本地图片预览
 */
public class PublishPhotoPeviewActivity extends AbsBaseActivity implements ViewPager.OnPageChangeListener {
    ViewPager viewPager;
    PagerPicAdaper adapter;
    /**
     * Filled from the "photos" extra; deletions edit this list, and it is returned as the result.
     */
    ArrayList<String> photoPaths;

    Toolbar toolbar;
    ImageButton deleteButton;
    DeletePhotoPopup deletePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flags are set before super.onCreate and
        // setContentView, because Android rejects requestWindowFeature once content has been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_photo_peview);
        hideTitle();

        toolbar = (Toolbar) findViewById(R.id.title_bar);
        setSupportActionBar(toolbar);
        setBackIconVisible(true);
        // Must run before the adapter is built below, which is given photoPaths.
        initData();
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        // 删除按钮放在标题栏右侧
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT;
        View view = LayoutInflater.from(this).inflate(R.layout.action_bar_right_photo_preview_delete, null);
        // The delete button lives in this inflated layout, so the lookup of image_delete on the
        // next lines works only after this addView.
        toolbar.addView(view, lp);

        deleteButton = (ImageButton) findViewById(R.id.image_delete);
        deletePopup = new DeletePhotoPopup(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTitleBackClick();
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                return onMenuClick(menuItem);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopup.showPopupWindow();
            }
        });
        deletePopup.setOnDeletePhotoClickListener(new DeletePhotoPopup.DeletePhotoListener() {
            @Override
            public void onDeletePhoto() {
                DialogFactory2.showStatusToast(PublishPhotoPeviewActivity.this.getApplicationContext(), getString(R.string.fd_publish_moment_photo_delete), true);
                int position = viewPager.getCurrentItem();
                // Removes the first list entry equal to the current page's path.
                photoPaths.remove(photoPaths.get(position));
                adapter.notifyDataSetChanged();

                // Deleting the last photo closes the preview and returns an empty list.
                if (photoPaths.isEmpty()) {
                    onBackPressed();
                } else {
                    updateTitle();
                }
            }
        });

        viewPager = (ViewPager) findViewById(R.id.picker_image_preview_viewpager);
        viewPager.setOnPageChangeListener(this);
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        adapter = new PagerPicAdaper(this, photoPaths);
        adapter.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                onBackPressed();
            }
        });
        viewPager.setAdapter(adapter);
        // Without a currIndex extra the default -1 leaves the pager on page 0.
        int index = getIntent().getExtras().getInt("currIndex", -1);
        if (index != -1) {
            viewPager.setCurrentItem(index);
        }
        updateTitle();
    }

    private void initData() {
        photoPaths = getIntent().getStringArrayListExtra("photos");
    }

    /**
     * The requestCode comes back with the "photos" result when the preview closes.
     */
    public static void launch(Activity context, ArrayList<String> photoList, int index, int requestCode) {
        Intent starter = new Intent(context, PublishPhotoPeviewActivity.class);
        starter.putStringArrayListExtra("photos", photoList);
        starter.putExtra("currIndex", index);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void updateTitle() {
        // Converts the 0-based page to 1-based: page 0 of 3 photos gives "1/3", and an empty list
        // gives an empty title.
        int afterPosition = viewPager.getCurrentItem() + 1;
        if (photoPaths.size() <= 0) {
            setTitle("");
        } else {
            setTitle(afterPosition + "/" + photoPaths.size());
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("photos", photoPaths);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Empty override, so the setBackIconVisible(true) call in onCreate does nothing on this
     * screen.
     */
    @Override
    public void setBackIconVisible(boolean visible) {
    }
}
