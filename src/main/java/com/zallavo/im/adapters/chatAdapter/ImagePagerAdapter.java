/*
 * Pages through a conversation's image messages in a photo viewer. Each page is built from the
 * message's media id, display URI, thumbnail URI and size, and is handed to the base class's
 * createItemView. Every refresh rebuilds all pages.
 */
package com.zallavo.im.adapters.chatAdapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.zallavo.im.model.chatfile.ImageMessage;
import com.zallavo.kkbizbase.gallery.CheckDownloadPhotoViewerAdapter;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.wrapper.msg.model.element.KKImageElement;

import java.util.List;

/**
 * 会话图片列表适配器
 */
public class ImagePagerAdapter extends CheckDownloadPhotoViewerAdapter {
    private Context context;
    private List<ImageMessage> messages; // 图片列表
    private int cachedCount;

    public ImagePagerAdapter(Context context, List<ImageMessage> messages) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is enough here.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        cachedCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageMessage item = messages.get(position);
        // Expects the first element of each image message to be a KKImageElement; any other
        // element type throws ClassCastException.
        KKImageElement imageElement = (KKImageElement) item.getMessage().getFirstElement();
        Uri high = item.getDisplayUri();
        // The thumbnail URL is parsed and passed to PhotoItem as the low-resolution URI, next to
        // the display URI.
        Uri low = Uri.parse(item.getThumbImageUrl());
        Logger.logDebug("ImagePagerAdapter", " uri=" + high.toString() + " lowUri=" + low.toString());
        PhotoItem photoItem = new PhotoItem(imageElement.getMediaId(), high, low, item.getWidth(), item.getHeight());
        return createItemView(container, position, photoItem);
    }

    @Override
    public int getItemPosition(Object object) { // 刷新时重建所有页面
        // POSITION_NONE makes ViewPager destroy and recreate every page on notifyDataSetChanged,
        // so changes to the list always show.
        return POSITION_NONE;
    }
}
