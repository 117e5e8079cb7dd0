/*
 * Full-screen preview for one video about to be published, with a delete button on the right of
 * the toolbar that opens a popup titled for video deletion. Confirming the delete returns
 * RESULT_OK with an intent carrying no extras. Back returns RESULT_OK with VIDEO_PATH set to
 * "nothing", so the two exits differ only in that extra. launch passes the video path and its file
 * Uri as extras.
 */
package com.zallavo.friendcircle.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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
import com.zallavo.view.kitActivity.AbsBaseActivity;
import com.zallavo.view.textview.IconTextDrawable;

import java.io.File;

/**
 * Description: 发布视频预览
 */
public class PublishVideoPeviewActivity extends AbsBaseActivity {

    Toolbar toolbar;
    ImageButton deleteButton;
    DeletePhotoPopup deletePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_video_peview);
        hideTitle();

        toolbar = (Toolbar) findViewById(R.id.title_bar);
        setSupportActionBar(toolbar);
        // Runs after toolbar is assigned; an earlier call would hit the null check and return
        // without setting the icon.
        setBackIconVisible(true);
        initData();
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        // 删除按钮放在标题栏右侧
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT;
        View view = LayoutInflater.from(this).inflate(R.layout.action_bar_right_photo_preview_delete, null);
        toolbar.addView(view, lp);

        deleteButton = (ImageButton) findViewById(R.id.image_delete);
        deletePopup = new DeletePhotoPopup(this);

        // Only the popup title differs from the photo preview's delete popup.
        deletePopup.setTitle(getString(R.string.kk_publish_preview_popup_delete_video));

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

                // The result intent has no extras, unlike the back path.
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initData() {
    }

    @Override
    public void setBackIconVisible(boolean visible) {
        // Guards calls made before the toolbar has been found.
        if (toolbar == null) {
            return;
        }
        if (visible) {
            // The back icon is drawn from icon-font text, tinted white.
            IconTextDrawable back = new IconTextDrawable(this, getString(R.string.icon_bt_back_ios));
            back.setColor(Color.WHITE);
            toolbar.setNavigationIcon(back);
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

    /**
     * Both extras come from the same path; the thumb extra is a file Uri for the video file
     * itself, and code is returned with the result.
     */
    public static void launch(Activity context, int code, String videoPath) {
        Intent starter = new Intent(context, PublishVideoPeviewActivity.class);
        starter.putExtra("VIDEO_PATH", videoPath);
        starter.putExtra("VIDEO_THUMB_URI", Uri.fromFile(new File(videoPath)));
        context.startActivityForResult(starter, code);
    }

    @Override
    public void onBackPressed() {
        // Back also reports RESULT_OK, with "nothing" in VIDEO_PATH.
        Intent intent = new Intent();
        intent.putExtra("VIDEO_PATH", "nothing");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
