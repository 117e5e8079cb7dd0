/*
 * Pager adapter that builds one image page per path, loading remote or local images with Glide,
 * and treats a tap on any image as a back press. Pages are plain views that are recreated on every
 * data change and cleared from Glide when removed.
 */
package com.quaralia.ui.widget.previewimage;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.quaralia.core.util.io.FileUtil2;
import com.quaralia.ui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    private List<String> paths = new ArrayList<>();
    private RequestManager glideRequests;

    public PhotoPagerAdapter(RequestManager glideRequests, List<String> paths) {
        this.paths = paths;
        this.glideRequests = glideRequests;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Context context = container.getContext();

        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.frm_preview_item_pager, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_pager);
        final String path = paths.get(position);
        // Paths starting with "http", so also https, are parsed as URIs, and any other string is
        // treated as a local file path.
        Uri uri = path.startsWith("http") ? Uri.parse(path) : FileUtil2.getFileUri(new File(path));

        // Skips the load when the context is an activity that is finishing or destroyed. The page
        // is still added, just without an image.
        if (ActivityStateUtils.isContextAlive(context)) {
            // Caps decoding at 800 by 800 pixels and uses the placeholder and error images that
            // PhotoPagerActivity stored statically.
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .dontTransform()
                    .override(800, 800)
                    .placeholder(PhotoPagerActivity.loading)
                    .error(PhotoPagerActivity.loadFailResId);
            // setDefaultRequestOptions changes the shared RequestManager's defaults, and
            // thumbnail(0.1f) shows a one-tenth-size version while the full image loads.
            glideRequests
                    .setDefaultRequestOptions(options)
                    .load(uri)
                    .thumbnail(0.1f)
                    .into(imageView);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    ((Activity) context).onBackPressed();
                }
            }
        });
        container.addView(itemView);
        return itemView;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        glideRequests.clear(view);
    }

    @Override
    public int getItemPosition(Object object) {
        // Telling the pager that no page keeps its position makes notifyDataSetChanged rebuild
        // every page.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
