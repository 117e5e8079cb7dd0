// Replacement for PhotoPicker's preview screen (me.iwf.photopicker): shows the photos (paths or URLs) page by
// page with Glide, optionally with a delete button, and returns the photos kept when it is left.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class PhotoPagerActivity extends Activity {

    private ArrayList<String> photos;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent options = getIntent();
        ArrayList<String> given = options.getStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS);
        photos = given == null ? new ArrayList<String>() : new ArrayList<>(given);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PhotoAdapter());
        pager.setCurrentItem(options.getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0));
        root.addView(pager);
        if (options.getBooleanExtra(PhotoPreview.EXTRA_SHOW_DELETE, true)) {
            Button delete = new Button(this);
            delete.setText("删除");
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCurrent();
                }
            });
            root.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        setContentView(root);
    }

    /**
     * The shown photo is removed at once, and the screen returns when none are left. PhotoPicker's
     * pager offers an undo instead and asks before the last photo goes.
     */
    private void deleteCurrent() {
        if (photos.isEmpty()) {
            return;
        }
        photos.remove(pager.getCurrentItem());
        pager.getAdapter().notifyDataSetChanged();
        if (photos.isEmpty()) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        result.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos);
        setResult(RESULT_OK, result);
        super.onBackPressed();
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String photo = photos.get(position);
            Uri uri = photo.startsWith("/") ? Uri.fromFile(new File(photo)) : Uri.parse(photo);
            Glide.with(image).load(uri).into(image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt after a deletion.
            return POSITION_NONE;
        }
    }
}
