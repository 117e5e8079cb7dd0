/*
 * Pager adapter base that loads each photo through the parent's loadImageWithSubscriber and swaps
 * in an error view when the downloaded bytes are a JSON body instead of an image. createItemView
 * builds a PhotoItemView, binds it and adds it to the pager container. The subscriber copies the
 * raw buffer to a string, and parseJsonOrNull keeps only text that starts and ends with braces or
 * brackets. createErrorView then picks a view from the err_code field. The error view forwards
 * clicks to the inherited viewTapListener with coordinates 0, 0.
 */
package com.zallavo.kkbizbase.gallery;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.zallavo.kkbizbase.R;
import com.zallavo.libs.utils.Logger;
import com.zallavo.view.commAdapter.PicBasePagerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CheckDownloadPhotoViewerAdapter extends PicBasePagerAdapter {
    protected View createItemView(ViewGroup container, int pos, @NonNull PhotoItem photoItem) {
        //加载成功的情况下，取不到正确的图片数据，则显示默认下载失败背景
        PhotoItemView photoItemView = new PhotoItemView(container.getContext());
        // The load is asynchronous, so the error view can replace the content after this view has
        // been added to the container.
        photoItemView.bindPhoto(pos, photoItem);
        photoItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
        // The view is attached here, so callers must not add the returned view to the container
        // again; Android rejects a child that already has a parent.
        container.addView(photoItemView);
        return photoItemView;
    }

    protected View createErrorView(long errCode, Context context){
        // Only err_code 10001013 gets the inflated layout with icon and white text; any other
        // value, including 0 when the JSON has no err_code, gets the plain TextView.
        if(errCode == 10001013){
            return createNetErrorView(context);
        }else {
            return createDefaultErrorView(context);
        }
    }

    private View createDefaultErrorView(Context context) {
        TextView tv = new TextView(context);
        // Both error views show the same text: file_net_delete formatted with the photo label
        // string.
        tv.setText(String.format(context.getString(R.string.file_net_delete),
                context.getString(R.string.input_panel_photo)));
        return tv;
    }

    private View createNetErrorView(Context context) {
        View view = View.inflate(context, R.layout.view_image_err, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_err);
        TextView tv = (TextView) view.findViewById(R.id.tv_err);
        iv.setImageResource(R.drawable.icon_prompt);
        tv.setText(String.format(context.getString(R.string.file_net_delete),
                context.getString(R.string.input_panel_photo)));
        tv.setTextColor(context.getResources().getColor(R.color.white));
        return view;
    }


    /**
     * Inner, non-static class, so it can reach the adapter's createErrorView, parseJsonOrNull and
     * viewTapListener.
     */
    class PhotoItemView extends RelativeLayout {
        public PhotoItemView(Context context) {
            super(context);
        }

        public PhotoItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public PhotoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public void bindPhoto(int pos, PhotoItem photoItem) {
            setGravity(Gravity.CENTER);

            // Calling through the outer class's super uses the parent implementation directly, so
            // a subclass override of loadImageWithSubscriber is bypassed here; the subscriber
            // receives encoded bytes, not a decoded image.
            CheckDownloadPhotoViewerAdapter.super.loadImageWithSubscriber(this, pos, photoItem.originalUrl, photoItem.thumbUrl, photoItem.w, photoItem.h, new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                @Override
                protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                    //返回的是一个json，获取这个err_code
                    CloseableReference<PooledByteBuffer> result = dataSource.getResult();
                    // With a null result there is nothing to inspect, and the view is left as the
                    // parent load set it.
                    if (result != null) {
                        PooledByteBuffer buffer = result.get();
                        byte[] bytes;
                        try {
                            // The whole buffer is copied out before the reference is closed,
                            // because pooled memory must not be read after closeSafely.
                            bytes = new byte[buffer.size()];
                            buffer.read(0, bytes, 0, bytes.length);
                        } finally {
                            // Closing in finally releases the pooled buffer even if the read
                            // throws.
                            CloseableReference.closeSafely(result);
                        }
                        // Image bytes decoded as text fail looksLikeJson unless they happen to
                        // start and end with matching brackets, so normal images leave the view
                        // untouched.
                        JSONObject jsonObject = parseJsonOrNull(new String(bytes));
                        if (jsonObject != null) {
                            long errCode = jsonObject.optLong("err_code", 0);
                            View view = createErrorView(errCode, getContext());
                            // createErrorView in this class always returns a view, but a subclass
                            // override of this protected method might return null.
                            if (view != null) {
                                // All existing children are removed so the error view alone fills
                                // the item.
                                removeAllViews();
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                                addView(view, params);
                                view.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (viewTapListener != null) {
                                            // The click carries no tap position, so fixed
                                            // coordinates 0, 0 are passed.
                                            viewTapListener.onViewTap(v, 0, 0);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {

                }
            });
        }
    }


    /**
     * Inner class, so an instance needs an enclosing adapter; getUrl returns the original URI, not
     * the thumbnail, and w and h go to the loader with both URIs.
     */
    public class PhotoItem {
        String fid;
        Uri originalUrl;
        Uri thumbUrl;
        int w;
        int h;

        public PhotoItem(String fid, Uri originalUrl, Uri thumbUrl, int w, int h) {
            this.fid = fid;
            this.originalUrl = originalUrl;
            this.thumbUrl = thumbUrl;
            this.w = w;
            this.h = h;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public Uri getUrl() {
            return originalUrl;
        }

        public void setOriginalUrl(Uri originalUrl) {
            this.originalUrl = originalUrl;
        }

        public Uri getThumbUrl() {
            return thumbUrl;
        }

        public void setThumbUrl(Uri thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public int getWidth() {
            return w;
        }

        public void setWidth(int w) {
            this.w = w;
        }

        public int getHeight() {
            return h;
        }

        public void setHeight(int h) {
            this.h = h;
        }
    }


    private JSONObject parseJsonOrNull(String item) {
        // An array such as "[1]" passes looksLikeJson, but the JSONObject constructor throws on
        // it, so it is logged and treated as not JSON.
        if (looksLikeJson(item)) {
            try {
                return new JSONObject(item);
            } catch (JSONException e) {
                Logger.errorWithStack("CheckDownloadPhotoViewerAdapter", e);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Checks only the first and last characters: "{}" passes, " {}" with a leading space fails,
     * and null or empty returns false.
     */
    private boolean looksLikeJson(String item) {
        if (TextUtils.isEmpty(item)) {
            return false;
        }
        boolean startMatch = item.startsWith("{") && item.endsWith("}");
        boolean arrayMatch = item.startsWith("[") && item.endsWith("]");
        return startMatch || arrayMatch;
    }
}
