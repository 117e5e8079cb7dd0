/*
 * Backs a list of album folders, where each row shows a cover image, the album name and a count of
 * the album's items. getView reuses rows through AlbumViewHolder, which is stored as the row's
 * tag. It loads the cover with Fresco from a file URI built from the album's absolute path. The
 * index field is only stored and returned for callers, and the adapter itself never reads it.
 */
package com.zallavo.view.bottomPhotoView.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.view.R;
import com.zallavo.view.bottomPhotoView.model.AlbumInfo;

import java.io.File;
import java.util.List;

public class AlbumFolderAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<AlbumInfo> albums;
    /**
     * Holds -1 until a caller calls setIndex; getView does not consult it.
     */
    private int index = -1;
    /**
     * Read once from DensityUtils.screenWidth at construction, so a later change to that value
     * does not reach an existing adapter.
     */
    private int itemWidth;

    public AlbumFolderAdapter(Context mContext, List<AlbumInfo> albums) {
        super();
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.albums = albums;
        this.itemWidth = DensityUtils.screenWidth;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int getCount() {
        return this.albums.size();
    }

    @Override
    public Object getItem(int postion) {
        return this.albums.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        // The id is the position itself, so ids are only stable while the list order is unchanged.
        return postion;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder;
        // A null convertView means no row is available to recycle, so a new row is inflated and
        // its child views are looked up once and cached in the holder tag.
        if (convertView == null) {

            holder = new AlbumViewHolder();
            convertView = mInflater.inflate(R.layout.picker_photofolder_item, null);
            holder.cover = (SimpleDraweeView) convertView.findViewById(R.id.picker_photofolder_cover);
            holder.infoText = (TextView) convertView.findViewById(R.id.picker_photofolder_info);
            holder.countText = (TextView) convertView.findViewById(R.id.picker_photofolder_num);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }

        AlbumInfo albumInfo = albums.get(position);

        // The cover is the file at the album's absolute path, wrapped as a file URI so Fresco can
        // decode it from local storage.
        Uri uri = Uri.fromFile(new File(albumInfo.getAbsolutePath()));
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(itemWidth, itemWidth))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(holder.cover.getController())
                .build();
        holder.cover.setController(controller);

        holder.infoText.setText(albumInfo.getAlbumName());
        // The count is the size of the album's item list, inserted into the
        // picker_image_folder_info format string.
        holder.countText.setText(String.format(mContext.getResources().getString(R.string.picker_image_folder_info), albums
                .get(position).getList().size()));
        return convertView;
    }

    public static class AlbumViewHolder {
        public SimpleDraweeView cover;
        public TextView infoText;
        public TextView countText;
    }
}
