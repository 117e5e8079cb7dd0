/*
 * Backs a grid of photos and videos for picking, with square cells and a tappable selection badge
 * on photos. getView binds each cell: it loads the image through Fresco, shows a duration tag for
 * videos and wires the badge click that toggles the PhotoInfo choose flag. The click also keeps
 * selectedCount within maxSelect and reports the change to the hosting PhotoActionListener. After
 * each change, refreshVisibleSelects rebinds the badges of the visible cells in place, reading
 * child views straight from the GridView, and does not call notifyDataSetChanged.
 */
package com.zallavo.view.bottomPhotoView.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.view.R;
import com.zallavo.view.bottomPhotoView.listener.PhotoActionListener;
import com.zallavo.view.bottomPhotoView.model.PhotoInfo;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<PhotoInfo> list;
	private PhotoActionListener listener;
	/**
	 * Running count of chosen items, seeded by the caller and adjusted by each badge click, so it
	 * must match the choose flags in the list.
	 */
	private int selectedCount = 0;
	private int maxSelect;
	private boolean showSelect;
	private GridView gridView;
	/**
	 * Three equal square columns, e.g. 1080 / 3 = 360 pixels per cell side.
	 */
	private int width = DensityUtils.screenWidth / 3;

	public PhotoGridAdapter(Context context, List<PhotoInfo> list, GridView gridView, boolean showSelect, int selectedCount, int maxSelect) {
		super();
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
		this.gridView = gridView;
		this.showSelect = showSelect;
		this.selectedCount = selectedCount;
		this.maxSelect = maxSelect;

		// The listener field is always null at this point, so the context is always cast. It must
		// implement PhotoActionListener or construction throws ClassCastException.
		if (listener == null) {
			listener = (PhotoActionListener) mContext;
		}
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Lets the caller resync the count when selections change outside this adapter, so the
	 * maxSelect check in the click handler stays correct.
	 */
	public void setSelectedCount(int newSelectedCount) {
		this.selectedCount = newSelectedCount;
	}

	/**
	 * 仅更新指定位置的Item选中状态
	 * @param position
	 */
	public void updateItemSelect(int position) {
		// Converts an adapter position to a GridView child index, e.g. position 15 with first
		// visible 12 is child 3. The position must be on screen for a child to exist there.
		int firstVisible = gridView.getFirstVisiblePosition();
		View view = gridView.getChildAt(position - firstVisible);
		PhotoGridViewHolder holder = (PhotoGridViewHolder) view.getTag();
		PhotoInfo photoInfo = list.get(position);
		// Only the selected flag is updated here; the badge text and background are set by
		// bindSelectState.
		holder.selectBtn.setSelected(photoInfo.isChoose());
	}

	public void refreshVisibleSelects() {
		int first = gridView.getFirstVisiblePosition();
		int last = gridView.getLastVisiblePosition();

		// Walks from the first to the last visible position inclusive, rebinding each cell's badge
		// from its own PhotoInfo.
		for (int i = first; i <= last; i++) {
			View view = gridView.getChildAt(i - first);
			PhotoGridViewHolder holder = (PhotoGridViewHolder) view.getTag();
			bindSelectState(list.get(i), holder.selectBtn);
		}
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {

		final PhotoInfo photoInfo = list.get(position);

		PhotoGridViewHolder holder = null;

		if (contentView == null) {
			holder = new PhotoGridViewHolder();
			contentView = mInflater.inflate(R.layout.kk_item_photo_grid, null);
			holder.image = contentView.findViewById(R.id.picker_photo_grid_item_img);
			holder.selectBtn = contentView.findViewById(R.id.picker_photo_grid_item_select);
			holder.selectHotpot = contentView.findViewById(R.id.picker_photo_grid_item_select_hotpot);
			holder.videoTag = contentView.findViewById(R.id.llVideoTag);
			holder.tvVideoLength = contentView.findViewById(R.id.tvVideoLength);
			holder.selectHotpot = contentView.findViewById(R.id.picker_photo_grid_item_select_hotpot);
			contentView.setTag(holder);
		} else {
			holder = (PhotoGridViewHolder) contentView.getTag();
		}

		// Type 1 is treated as video: the selection badge is hidden, so videos cannot be chosen
		// from this grid, and the duration tag is shown instead.
		boolean isVideo = photoInfo.getType() == 1;
		if (showSelect && !isVideo) {
			holder.selectHotpot.setVisibility(View.VISIBLE);
		} else {
			holder.selectHotpot.setVisibility(View.GONE);
		}

		holder.videoTag.setVisibility(isVideo ? View.VISIBLE : View.GONE);
		if (isVideo) {
			// Duration is taken as milliseconds and cut to whole seconds by integer division, e.g.
			// 65400 becomes 65.
			int seconds = photoInfo.getDuration() / 1000;
			String videoLength = DateUtils2.formatSecondsAsClock(seconds);
			holder.tvVideoLength.setText(videoLength);
		}

		// A new listener is set on every bind so that a recycled cell captures the position it now
		// shows.
		holder.selectHotpot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoInfo photo = list.get(position);
				if (photo.isChoose()) {
					photo.setChoose(false);
					selectedCount--;
				} else {
					// A tap on an unchosen photo when the limit is already reached, e.g. 9 of 9,
					// only shows a toast and returns, leaving the flag, the count and the listener
					// untouched.
					if (selectedCount >= maxSelect) {
						Toast.makeText(mContext, String.format(mContext.getResources().getString(R.string.picker_image_exceed_max_image_select), maxSelect), Toast.LENGTH_SHORT).show();
						return;
					}
					photo.setChoose(true);
					selectedCount++;
				}
				// The listener is told of both choosing and unchoosing, and then every visible
				// badge is rebound rather than only this cell.
				listener.onPhotoSelected(photo);
				refreshVisibleSelects();
			}
		});
		bindSelectState(photoInfo, holder.selectBtn);

		// The image is forced to a square of the column width so cells line up, and the same size
		// is used for Fresco's decode resize.
		ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
		lp.width = width;
		lp.height = width;

		holder.image.setLayoutParams(lp);


		if (photoInfo != null) {
			Uri imageUri = photoInfo.getImageUri();
			photoInfo.getThumbImageUri();
			ImageRequest request= ImageRequestBuilder
					.newBuilderWithSource(imageUri)
					.setAutoRotateEnabled(true)
					.setLocalThumbnailPreviewsEnabled(true)
					.setProgressiveRenderingEnabled(true)
					.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
					.setResizeOptions(new ResizeOptions(width, width))
					.build();
			AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
					.setImageRequest(request)
					.setOldController(holder.image.getController())
					.build();
			holder.image.setController(controller);
		}

		return contentView;
	}

	private void bindSelectState(PhotoInfo photoInfo, TextView textView) {
		if (photoInfo.isChoose()) {
			textView.setBackgroundResource(R.drawable.btn_image_choose_selected);
			// A chosen photo shows its selected index as the badge text, and an unchosen one shows
			// an empty badge.
			textView.setText(String.valueOf(photoInfo.getSelectedIndex()));
		} else {
			textView.setBackgroundResource(R.drawable.btn_choose_normal);
			textView.setText("");
		}
	}

	public static class PhotoGridViewHolder {
		public SimpleDraweeView image;
		public TextView selectBtn;
		public RelativeLayout selectHotpot;
		public View videoTag;
		public TextView tvVideoLength;
	}
}
