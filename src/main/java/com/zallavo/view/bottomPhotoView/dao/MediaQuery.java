/*
 * Builds MediaStore queries for the media picker and returns raw cursors that the caller must read
 * and close. The file queries filter by media type using BitUtils bit tests on a mask.
 * getRecentMedia and getLatestPhoto go through queryNewest, which picks between the Bundle query
 * form and a LIMIT clause inside the sort string, depending on the SDK level. getAllThumbnails and
 * getMediaPhotos catch query exceptions and return null instead.
 */
package com.zallavo.view.bottomPhotoView.dao;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.zallavo.libs.utils.BitUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaQuery {
	private static final String TAG = "MediaDAO";

	public static Cursor getAllThumbnails(Context context) {
		Cursor cursor = null;
		String[] projection = new String[] {
				MediaStore.Images.Thumbnails._ID,
				MediaStore.Images.Thumbnails.IMAGE_ID,
				MediaStore.Images.Thumbnails.DATA
		};
		Uri uri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
		String sort = MediaStore.Images.Thumbnails._ID + " DESC";
		try {
			ContentResolver cr = context.getContentResolver();
			// Orders thumbnails by highest _ID first. A failed query leaves the cursor null, so
			// callers must check for null.
			cursor = cr.query(uri, projection,	null, null, sort);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "getAllMediaThumbnails exception");
		}
		return cursor;
	}

	private static Cursor queryMediaFiles(Context context, int mediaTypes){

		String[] projection = new String[] {
				MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
				MediaStore.Files.FileColumns.DATE_ADDED,
				MediaStore.Files.FileColumns.DISPLAY_NAME,
				MediaStore.Files.FileColumns.MEDIA_TYPE,
				MediaStore.Files.FileColumns.MIME_TYPE,
				MediaStore.Files.FileColumns.TITLE,
				MediaStore.Files.FileColumns.SIZE,
				MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME
		};

		StringBuilder selectionBuilder = new StringBuilder();
		// Bit 1 of the mask adds the image condition and bit 2 adds the video condition, so with
		// both bits set the selection reads media_type=1 OR media_type=3.
		if (BitUtils.testBit(mediaTypes, 1)) {
			selectionBuilder.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=")
					.append(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
		}
		if (BitUtils.testBit(mediaTypes, 2)) {
			if (selectionBuilder.length() > 0) {
				selectionBuilder.append(" OR ");
			}
			selectionBuilder.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=")
					.append(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);

			// DURATION is only projected when videos are requested. The 10-element list does not
			// fit the 9-element array passed to toArray, so a new array is returned and assigned
			// back.
			List<String> list = new ArrayList<>(Arrays.asList(projection));
			list.add(MediaStore.Files.FileColumns.DURATION);
			projection = list.toArray(projection);
		}

		String selection = selectionBuilder.toString();

		String order = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";

		Uri uri = MediaStore.Files.getContentUri("external");

		ContentResolver cr = context.getContentResolver();

		// Unlike the public methods, this query does not catch exceptions; getMediaPhotos wraps it
		// to return null on failure.
		Cursor cursor = cr.query(uri, projection, selection, null, order);

		return cursor;
	}

	public static Cursor getMediaPhotos(Context context, int mediaType) {
		Cursor cursor = null;
		try {
			cursor = queryMediaFiles(context, mediaType);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "getAllMediaPhotos exception");
		}
		return cursor;
	}
	
	/**
	 * Returns at most one image row, the one with the latest datetaken.
	 */
	public static Cursor getLatestPhoto(Context context) {
		String[] columns = null;
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String selection = null;
		ContentResolver cr = context.getContentResolver();
		// A null projection returns all columns, and a null selection returns every image, so only
		// the sort and the limit of 1 narrow the result.
		return queryNewest(cr, uri, columns, selection, "datetaken", 1);
	}


	//	＊＊＊＊＊＊＊＊＊＊＊＊最近的媒体文件操作＊＊＊＊＊＊＊＊＊＊＊＊

	public static Cursor getRecentMedia(Context context, int mediaTypes) {
		String[] projection = new String[] {
				MediaStore.Files.FileColumns._ID,
				MediaStore.Files.FileColumns.DATA,
				MediaStore.Files.FileColumns.DATE_ADDED,
				MediaStore.Files.FileColumns.DISPLAY_NAME,
				MediaStore.Files.FileColumns.MEDIA_TYPE,
				MediaStore.Files.FileColumns.MIME_TYPE,
				MediaStore.Files.FileColumns.WIDTH,
				MediaStore.Files.FileColumns.HEIGHT,
				MediaStore.Files.FileColumns.TITLE,
				MediaStore.Files.FileColumns.SIZE,
				MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME
		};

		StringBuilder selectionBuilder = new StringBuilder();
		long now = System.currentTimeMillis();
		// A window of 90 days in milliseconds, 7,776,000,000, which is larger than the int
		// maximum, hence the long literal. It is compared with DATE_TAKEN, which MediaStore stores
		// in milliseconds.
		long threeMon = 24L * 3600000 * 90;
		selectionBuilder.append(MediaStore.Files.FileColumns.DATE_TAKEN).append(" <= ").append(now)
				.append(" and ").append(MediaStore.Files.FileColumns.DATE_TAKEN).append(" >= ")
				.append(now - threeMon);
		StringBuilder brackets = new StringBuilder(selectionBuilder);
		// The type conditions go inside parentheses so that their OR cannot split the date range,
		// giving e.g. taken <= now and taken >= now - 90 days and (image OR video).
		brackets.append(" and (");

		if (BitUtils.testBit(mediaTypes, 1)) {
			brackets.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=")
					.append(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
		}
		if (BitUtils.testBit(mediaTypes, 2)) {
			// only join with OR when an image condition precedes inside the brackets
			if (brackets.charAt(brackets.length() - 1) != '(') {
				brackets.append(" OR ");
			}
			brackets.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=")
					.append(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
		}
		brackets.append(")");
		String selection = brackets.toString();

		// Caps the result at the 40 newest rows by DATE_ADDED.
		Uri uri = MediaStore.Files.getContentUri("external");

		ContentResolver cr = context.getContentResolver();

		return queryNewest(cr, uri, projection, selection, MediaStore.Files.FileColumns.DATE_ADDED, 40);
	}

	/**
	 * The newest rows by sortColumn, at most limit of them. Older providers take the LIMIT inside
	 * the sort string; newer ones reject it there and take it as a query argument.
	 */
	private static Cursor queryNewest(ContentResolver cr, Uri uri, String[] projection, String selection, String sortColumn, int limit) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			Bundle args = new Bundle();
			args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
			args.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortColumn + " DESC");
			args.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
			return cr.query(uri, projection, args, null);
		}
		// Before Android R the limit rides in the sort string, e.g. date_added DESC LIMIT 0,40,
		// which asks for offset 0 and at most 40 rows.
		return cr.query(uri, projection, selection, null, sortColumn + " DESC LIMIT 0," + limit);
	}

}
