/*
 * Full-screen image viewer driven by intent extras. It reads the photo list, start index,
 * placeholder images and exit animations, hands the photos to the ImagePagerFragment declared in
 * its layout, and keeps a position label in step with the pager. finish plays the chosen exit
 * transition.
 */
package com.quaralia.ui.widget.previewimage;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quaralia.ui.R;

import java.util.List;

public class PhotoPagerActivity extends AppCompatActivity {
    /**
     * Static so PhotoPagerAdapter can read them, which means the most recently created activity's
     * extras set them for every adapter in the process.
     */
    protected static  int loading = R.mipmap.frm_pic_loading;
    protected static  int loadFailResId = R.mipmap.frm_pic_load_fail;
    private TextView indexText;
    private ImagePagerFragment pagerFragment;
    private int exitAnimIn = R.anim.frm_slide_in_from_left;
    private int exitAnimOut = R.anim.frm_slide_out_to_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.frm_preview_activity);

        int currentItem = getIntent().getIntExtra(PhotoPagerIntent.EXTRA_CURRENT_ITEM, 0);
        exitAnimIn = getIntent().getIntExtra(PhotoPagerIntent.EXTRA_EXIT_ANIM_SLIDE_IN, R.anim.frm_slide_in_from_left);
        exitAnimOut =  getIntent().getIntExtra(PhotoPagerIntent.EXTRA_EXIT_ANIM_SLIDE_OUT, R.anim.frm_slide_out_to_right);
         loading = getIntent().getIntExtra(PhotoPagerIntent.EXTRA_LOADING, R.mipmap.frm_pic_loading);
         loadFailResId = getIntent().getIntExtra(PhotoPagerIntent.EXTRA_LOAD_FAIL, R.mipmap.frm_pic_load_fail);
        // Expects EXTRA_PHOTOS to be set.
        List<String> paths = getIntent().getStringArrayListExtra(PhotoPagerIntent.EXTRA_PHOTOS);
        if (pagerFragment == null) {
            // The fragment is declared in the layout set above, so it is looked up by id rather
            // than created.
            pagerFragment = (ImagePagerFragment) getSupportFragmentManager().findFragmentById(R.id.photoPagerFragment);
        }
        pagerFragment.updatePhotos(paths, currentItem);

        indexText = (TextView) findViewById(R.id.tv_content);
        // The position label is shown only for two or more photos.
        if (paths.size() > 1){
            findViewById(R.id.tv_content).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.tv_content).setVisibility(View.GONE);
        }
        if (indexText != null) {
            updateIndexText();
        }

        // onPageScrolled fires repeatedly during a swipe, so the label follows the pager's current
        // item as it changes.
        pagerFragment.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateIndexText();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Formats a 1-based position and the total, e.g. item index 0 of 3 paths passes 1 and 3 to the
     * string resource.
     */
    public void updateIndexText() {
        if (indexText != null) {
            indexText.setText(getString(R.string.__picker_image_index,
                    pagerFragment.getViewPager().getCurrentItem() + 1,
                    pagerFragment.getPhotoPaths().size()));
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(exitAnimIn, exitAnimOut);
    }
}
