/*
 * Holds the picker configuration object and the static entry points that cap the selection limit
 * and start PickImageActivity. PickImageOption is Parcelable so it can travel as the imageOption
 * extra. Both launch helpers use request code 4 and pass no preselected photos, delegating to
 * startPicker.
 */
package com.zallavo.view.bottomPhotoView.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.libs.BuildConfig;
import com.zallavo.view.R;
import com.zallavo.view.bottomPhotoView.listener.PhotoSelectCmd;
import com.zallavo.view.bottomPhotoView.model.PhotoInfo;

import java.util.ArrayList;

public class PickImageHelper{
    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes.
     */
    public static final long MAX_FILE_SIZE = 3 * 1024 * 1024;
    /**
     * Selection cap: 100 when the library's BuildConfig.isDebug is true, otherwise 9; startPicker
     * clamps every option to it.
     */
    public static final int multiSelectMaxCount = BuildConfig.isDebug? 100:9;

    public static class PickImageOption implements Parcelable {
        public int titleResId = R.string.choose;

        public boolean multiSelect = true;//多选模式
        /**
         * Starts equal to the global cap; a caller may lower it, and a higher value is clamped
         * back in startPicker.
         */
        public int multiSelectMaxCount = PickImageHelper.multiSelectMaxCount;

        public boolean crop = false;        //是否支持裁剪
        public boolean isSupportCrop = false;
        public int cropOutputImageWidth = 720;
        public int cropOutputImageHeight = 720;

        public boolean isSupportOrig = false; //是否支持原图
        public boolean isSendOrig = false; //是否发送原图

        public String doneBtnText;
        public boolean includeVideo;//是否包含视频
        /**
         * 3 * 60 * 1000 = 180,000, which is three minutes when read as milliseconds.
         */
        public int maxVideoDuration = 3 * 60 * 1000;
        public String overMaxVideoDurText;

        /**
         * Reads the fields in exactly the order writeToParcel writes them; booleans travel as one
         * byte, non-zero meaning true. A new field must go at the same position in both methods,
         * or every later field reads the wrong bytes.
         */
        protected PickImageOption(Parcel in) {
            titleResId = in.readInt();
            multiSelect = in.readByte() != 0;
            multiSelectMaxCount = in.readInt();
            crop = in.readByte() != 0;
            isSupportCrop = in.readByte() != 0;
            cropOutputImageWidth = in.readInt();
            cropOutputImageHeight = in.readInt();
            isSupportOrig = in.readByte() != 0;
            isSendOrig = in.readByte() != 0;
            doneBtnText = in.readString();
            includeVideo = in.readByte() != 0;
            maxVideoDuration = in.readInt();
            overMaxVideoDurText = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(titleResId);
            dest.writeByte((byte) (multiSelect ? 1 : 0));
            dest.writeInt(multiSelectMaxCount);
            dest.writeByte((byte) (crop ? 1 : 0));
            dest.writeByte((byte) (isSupportCrop ? 1 : 0));
            dest.writeInt(cropOutputImageWidth);
            dest.writeInt(cropOutputImageHeight);
            dest.writeByte((byte) (isSupportOrig ? 1 : 0));
            dest.writeByte((byte) (isSendOrig ? 1 : 0));
            // Parcel.writeString accepts null, so doneBtnText and overMaxVideoDurText may stay
            // unset.
            dest.writeString(doneBtnText);
            dest.writeByte((byte) (includeVideo ? 1 : 0));
            dest.writeInt(maxVideoDuration);
            dest.writeString(overMaxVideoDurText);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Needed by Parcelable; getParcelableExtra in PickImageActivity rebuilds the option
         * through it.
         */
        public static final Creator<PickImageHelper.PickImageOption> CREATOR = new Creator<PickImageHelper.PickImageOption>() {
            @Override
            public PickImageHelper.PickImageOption createFromParcel(Parcel in) {
                return new PickImageHelper.PickImageOption(in);
            }

            @Override
            public PickImageHelper.PickImageOption[] newArray(int size) {
                return new PickImageHelper.PickImageOption[size];
            }
        };

        /**
         * A no-argument instance keeps the field defaults declared above.
         */
        public PickImageOption() {
        }
    }

    /**
     * Builds a default option with original-image support off and launches without preselected
     * photos.
     */
    public static void launchWithDefaults(Context context,boolean isGallery, final PhotoSelectCmd photoSelectCmd) {
        PickImageOption imageOption = new PickImageOption();
        imageOption.isSupportOrig = false;
        startPicker(context,4, imageOption, photoSelectCmd,null);
    }

    public static void launchWithOption(Context context, PickImageOption imageOption, final PhotoSelectCmd photoSelectCmd) {
        startPicker(context,4,imageOption, photoSelectCmd,null);
    }

    /**
     * context is cast to Activity for startActivityForResult, so any other Context type throws
     * ClassCastException.
     */
    public static void startPicker(Context context,int requestCode, PickImageOption imageOption, PhotoSelectCmd photoSelectCmd,ArrayList<PhotoInfo> photoList) {
        // Mutates the caller's option: for example, a request for 20 in a non-debug build becomes
        // 9.
        if(imageOption.multiSelectMaxCount > multiSelectMaxCount)
            imageOption.multiSelectMaxCount = multiSelectMaxCount;
        PickImageActivity.launchPickActivity((Activity) context, requestCode, imageOption, photoSelectCmd,photoList);
    }
}
