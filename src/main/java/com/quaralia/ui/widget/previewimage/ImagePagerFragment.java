/*
 * Shows image paths in a swipeable pager and reports which one is on screen. Paths arrive as
 * fragment arguments or through updatePhotos and land in one list that the PhotoPagerAdapter holds
 * by reference. updatePhotos and the pager getters need onCreateView to have run first.
 */
package com.quaralia.ui.widget.previewimage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.quaralia.ui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagePagerFragment extends Fragment {

    public static final String ARG_PATH = "PATHS";
    public static final String ARG_CURRENT_ITEM = "ARG_CURRENT_ITEM";
    private ArrayList<String> photoPaths;
    private ViewPager mViewPager;
    private PhotoPagerAdapter adapter;
    private int currentItem = 0;

    /**
     * Stores the list as a String array argument, and a null list throws.
     */
    public static ImagePagerFragment newInstance(List<String> photoPaths, int currentItem) {
        ImagePagerFragment fragment = new ImagePagerFragment();
        Bundle args = new Bundle();
        args.putStringArray(ARG_PATH, photoPaths.toArray(new String[photoPaths.size()]));
        args.putInt(ARG_CURRENT_ITEM, currentItem);
        fragment.setArguments(args);
        return fragment;
    }

    public void updatePhotos(List<String> photos, int currentItem) {
        // Refills the list in place instead of replacing it, because the adapter keeps a reference
        // to this same list.
        photoPaths.clear();
        photoPaths.addAll(photos);
        this.currentItem = currentItem;
        mViewPager.setCurrentItem(currentItem);
        // The adapter answers POSITION_NONE for every page, so this redraws all pages from the new
        // list.
        mViewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoPaths = new ArrayList<>();

        Bundle bundle = getArguments();
        if (bundle != null) {
            final String[] paths = bundle.getStringArray(ARG_PATH);
            photoPaths.clear();
            if (paths != null) {
                // The list is replaced before the adapter is built below, so the adapter still
                // shares the final list.
                photoPaths = new ArrayList<String>(Arrays.asList(paths));
            }
            currentItem = bundle.getInt(ARG_CURRENT_ITEM);
        }

        adapter = new PhotoPagerAdapter(Glide.with(this), photoPaths);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.__picker_picker_fragment_image_pager, container, false);

        mViewPager = (ViewPager) rootView.findViewById(R.id.vp_photos);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(currentItem);
        // Keeps up to five pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(5);

        return rootView;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public ArrayList<String> getPhotoPaths() {
        return photoPaths;
    }

    /**
     * Returns at most one path, the one at the pager's position, or an empty list when that
     * position is past the end, e.g. position 3 with 3 paths.
     */
    public ArrayList<String> getCurrentPhotos() {
        ArrayList<String> paths = new ArrayList<>();
        int position = mViewPager.getCurrentItem();
        if (photoPaths != null && photoPaths.size() > position) {
            paths.add(photoPaths.get(position));
        }
        return paths;
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        photoPaths.clear();
        photoPaths = null;
        if (mViewPager != null) {
            mViewPager.setAdapter(null);
        }
    }
}
