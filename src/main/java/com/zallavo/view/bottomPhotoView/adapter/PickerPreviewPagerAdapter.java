/*
 * Pages through a list of photos and videos full screen by extending PicBasePagerAdapter, whose
 * loadImage builds each page from a file URI and the item's width and height. Pages for type 1
 * items are videos, and a play click on one starts VideoPreviewActivity with the file path.
 * setContext must be given an Activity before any play click, because onPlayButtonClick casts it
 * to one.
 */
package com.zallavo.view.bottomPhotoView.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.zallavo.im.view.video.VideoPreviewActivity;
import com.zallavo.view.bottomPhotoView.model.PhotoInfo;
import com.zallavo.view.commAdapter.PicBasePagerAdapter;

import java.io.File;
import java.util.List;

public class PickerPreviewPagerAdapter extends PicBasePagerAdapter {
    private List<PhotoInfo> photos;
    private Context context;

    public PickerPreviewPagerAdapter(List<PhotoInfo> photos) {
        this.photos = photos;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, which is why destroyItem
        // can cast it to View and remove it.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) (object));
        //将对象从当前显示窗口中移出
    }

    @Override
    public int getCount() {

        // A null list counts as zero pages.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoInfo photoInfo = photos.get(position);
        String path = photoInfo.getAbsolutePath();
        Uri imageUri = Uri.fromFile(new File(path));
        return loadImage(container, position, imageUri, null, photoInfo.getWidth(), photoInfo.getHeight());
    }

    @Override
    protected boolean isVideo(int position) {
        return photos.get(position).getType() == 1;//1为视频类型
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager treat every page as changed, so
        // notifyDataSetChanged rebuilds all pages from the current list.
        return POSITION_NONE;
    }

    @Override
    protected void onPlayButtonClick(int position) {
        PhotoInfo photoInfo = photos.get(position);
        if (isVideo(position)) {
            VideoPreviewActivity.start((Activity) context, photoInfo.getAbsolutePath());
        }
    }

    private void resetState() {
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
