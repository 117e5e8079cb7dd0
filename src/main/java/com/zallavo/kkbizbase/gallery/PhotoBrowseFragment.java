/*
 * Reads the image list and start position from the host activity's intent when its view is
 * created. It builds a ViewPager around an adapter that turns each ImageImpl into a PhotoItem. The
 * adapter's tap listener finishes the activity, and its long-click listener forwards the current
 * page and image to the ImageLongClickListener, if one was set. The images list is shared by the
 * adapter, the long-click handler and the start-position check, so all of them index the same
 * pictures.
 */
package com.zallavo.kkbizbase.gallery;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallavo.kkbizbase.model.ImageImpl;
import com.zallavo.kkbizbase.model.PhotoBrowseInfo;

import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.OnViewTapListener;

/**
 * The picture browser of PhotoBrowseActivity: the pictures of the "photoinfo" extra, one per page,
 * starting at the one chosen; a tap (or back) closes it, a long press offers the picture's actions.
 */
public class PhotoBrowseFragment extends Fragment {

    public interface ImageLongClickListener {
        void onImageLongClick(int pos, ImageImpl image);
    }

    private ViewPager viewPager;
    /**
     * Empty by default, so without the extra the pager has no pages.
     */
    private List<ImageImpl> images = new ArrayList<>();
    private ImageLongClickListener imageLongClickListener;

    public void setImageLongClickListener(ImageLongClickListener listener) {
        this.imageLongClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewPager = new ViewPager(inflater.getContext());
        // The extra is read from the activity's intent, not from the fragment's arguments.
        PhotoBrowseInfo info = getActivity().getIntent().getParcelableExtra("photoinfo");
        if (info != null) {
            images = info.getImages();
        }
        BrowseAdapter adapter = new BrowseAdapter();
        adapter.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                handleBack();
            }
        });
        adapter.setLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Uses the page shown now, not the view that was pressed; the size check guards
                // against an index outside the list.
                int pos = viewPager.getCurrentItem();
                if (imageLongClickListener != null && pos < images.size()) {
                    imageLongClickListener.onImageLongClick(pos, images.get(pos));
                }
                // Returning true consumes the long press.
                return true;
            }
        });
        viewPager.setAdapter(adapter);
        // A start position past the end of the list is ignored, and the pager opens at the first
        // page.
        if (info != null && info.getCurrentPosition() < images.size()) {
            viewPager.setCurrentItem(info.getCurrentPosition());
        }
        return viewPager;
    }

    /** Closes the browser. */
    public void handleBack() {
        // Null when the fragment is not attached, for example when a tap arrives after detach.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Builds pages through CheckDownloadPhotoViewerAdapter.createItemView and reads the fragment's
     * images list each time.
     */
    private class BrowseAdapter extends CheckDownloadPhotoViewerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageImpl image = images.get(position);
            Uri url = Uri.parse(image.getWebUrl());
            // A missing thumbnail stays null instead of being parsed, so the PhotoItem gets no
            // thumbnail URI.
            String thumb = image.getThumbImageUrl();
            return createItemView(container, position, new PhotoItem(image.getFid(), url,
                    thumb == null ? null : Uri.parse(thumb), image.getWidth(), image.getHeight()));
        }
    }
}
