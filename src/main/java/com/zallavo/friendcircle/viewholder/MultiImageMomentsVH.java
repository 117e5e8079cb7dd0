/*
 * Shows a moment's pictures in a PhotoContents grid fed by a PhotoGridAdapter. The adapter is made
 * on the first bind and refreshed with updateData on later binds of the same holder. A tap on a
 * cell builds a PhotoBrowseInfo from the adapter's images and the cells' on-screen rectangles,
 * then opens PhotoBrowseActivity at the tapped position with its animation on.
 */
package com.zallavo.friendcircle.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zallavo.friendcircle.R;
import com.zallavo.friendcircle.model.MomentsInfo;
import com.zallavo.kkbizbase.gallery.PhotoBrowseActivity;
import com.zallavo.kkbizbase.model.ImageImpl;
import com.zallavo.kkbizbase.model.PhotoBrowseInfo;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.view.photo.PhotoContents;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for a moment with pictures: a grid of them (a single one at its thumbnail size); a tap
 * opens the picture browser at that picture.
 */
public class MultiImageMomentsVH extends CircleBaseViewHolder implements PhotoContents.OnItemClickListener {
    /**
     * Assigned in onFindView, which the base constructor calls; it has no initialiser so that
     * assignment survives.
     */
    private PhotoContents imageContainer;
    private PhotoGridAdapter adapter;

    public MultiImageMomentsVH(Context context, ViewGroup parent, int layoutRes) {
        super(context, parent, layoutRes);
    }

    @Override
    public void onFindView(@NonNull View parent) {
        imageContainer = parent.findViewById(R.id.circle_image_container);
        // Caps the grid at screen width minus 80 dp; on a 1080 px screen at density 3 that is 1080
        // − 240 = 840 px.
        imageContainer.setMaxWidth(DensityUtils.getScreenWidth() - DensityUtils.dp2px(80f));
        imageContainer.setOnItemClickListener(this);
    }

    @Override
    public void onBindDataToView(@NonNull MomentsInfo item, int position, int itemType) {
        // A null picture list becomes an empty one, so the adapter always gets a list.
        List<ImageImpl> pics = item.getPics() == null ? new ArrayList<ImageImpl>() : item.getPics();
        if (adapter == null) {
            adapter = new PhotoGridAdapter(context, pics);
            imageContainer.setAdapter(adapter);
        } else {
            adapter.updateData(pics);
        }
        // Only with at least one picture, the first image's size caps how large a single picture
        // may show, reading size[0] as width and size[1] as height.
        if (!pics.isEmpty()) {
            int[] size = adapter.getFirstImageSize();
            imageContainer.setMaxSingleWidth(size[0]);
            imageContainer.setMaxSingleHeight(size[1]);
        }
    }

    @Override
    public void onItemClick(ImageView cell, int position) {
        // The position indexes both the adapter's images and the cells' rectangles, so both must
        // stay in the same order.
        PhotoBrowseInfo info = PhotoBrowseInfo.create(adapter.getDatas(), imageContainer.getContentViewsDrawableRects(), position);
        info.setUserAnim(true);
        PhotoBrowseActivity.start(context, info);
    }
}
