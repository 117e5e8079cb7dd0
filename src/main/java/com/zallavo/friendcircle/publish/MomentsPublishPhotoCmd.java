/*
 * Turns picker selections into Photo items and hands them to a listener. A single video goes to
 * the base class for compression, and the result comes back through onVideoCompressDone as one
 * item. Any other selection is compressed image by image on an IO thread, then delivered on the
 * main thread, after which the referenced activity is finished. Results are dropped if no listener
 * has been set.
 */
package com.zallavo.friendcircle.publish;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.zallavo.fileservice.FileServiceManager;
import com.zallavo.libs.utils.image.ImageUtils;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.view.bottomPhotoView.constant.PhotoSelectType;
import com.zallavo.view.bottomPhotoView.listener.BasePhotoSelectCmd;
import com.zallavo.view.bottomPhotoView.model.PhotoInfo;
import com.zallavo.view.bottomPhotoView.ui.PickImageHelper;
import com.zallavo.view.kitActivity.AbsBaseActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MomentsPublishPhotoCmd extends BasePhotoSelectCmd {

    private SelectPhotoListener selectPhotoListener;

    public void setSelectPhotoListener(SelectPhotoListener selectPhotoListener) {
        this.selectPhotoListener = selectPhotoListener;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onSelectDone(List<PhotoInfo> selectedList, final WeakReference<Activity> activityRef, PhotoSelectType
            types, PickImageHelper.PickImageOption
            resultOption) {
        // Only a selection of exactly one video is compressed as video; a video inside a larger
        // selection goes down the image path.
        if (selectedList.size() == 1 && selectedList.get(0).isVideo()) {
            videoCompress(selectedList, activityRef, FileServiceManager.getService().getStorage().getLocalVideoPath());
        } else {
            sendImage(selectedList, activityRef);
        }
    }

    /**
     * 压缩成功.
     */
    @Override
    protected void onVideoCompressDone(String videoPath) {
        // Index 0 is width, 1 height and 2 duration. Integer.valueOf throws if any of them is not
        // a decimal number.
        String[] props = com.zallavo.libs.utils.file.FileUtils.getVideoInfo(videoPath);
        Integer width = Integer.valueOf(props[0]);
        Integer height = Integer.valueOf(props[1]);
        Integer duration = Integer.valueOf(props[2]);
        // Width and height are read from the compressed file, and the item is delivered on its own
        // in a one-element list.
        Photo photo = new Photo(videoPath, true);
        photo.setWidth(width);
        photo.setHeight(height);
        if (selectPhotoListener != null) {
            ArrayList<Photo> photos = new ArrayList<>();
            photos.add(photo);
            selectPhotoListener.onPhotosSelected(photos);
        }
    }

    /**
     * Shows loading on the referenced activity, which must still exist and be an AbsBaseActivity
     * when this is called.
     */
    @SuppressLint("CheckResult")
    private void sendImage(List<PhotoInfo> selectedList, final WeakReference<Activity> activityRef) {
        ((AbsBaseActivity) activityRef.get()).showLoading(true);
        Observable
                .just(selectedList)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        List<PhotoInfo> list = (List<PhotoInfo>) o;
                        try {
                            String tempImgDir = FileServiceManager.getService().getStorage().getRootPath();
                            ArrayList<Photo> fileItems = new ArrayList<>();
                            for (PhotoInfo path : list) {
                                // Each image gets a new random name under the storage root, so
                                // outputs do not collide; images whose compression returns null
                                // are skipped.
                                String uuid = StringUtils.randomUuidNoDashes();
                                String dstPath = tempImgDir + uuid + ".cnt";
                                File destCompressImg = ImageUtils.compressToCacheFile(new File(path.getAbsolutePath()), dstPath, activityRef.get());
                                if (null == destCompressImg)
                                    continue;
                                fileItems.add(new Photo(destCompressImg.getAbsolutePath()));

                            }
                            return fileItems;
                        } catch (Exception e) {
                        }
                        // Any exception discards the images done so far and delivers an empty
                        // list.
                        return new ArrayList<>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ArrayList<Photo> fileItems = (ArrayList<Photo>) o;
                        // If the activity is gone the result is dropped; otherwise loading is
                        // hidden, the listener gets the images and the activity is finished.
                        if (activityRef.get() == null)
                            return;
                        ((AbsBaseActivity) activityRef.get()).hideLoading();
                        if (selectPhotoListener != null) {
                            selectPhotoListener.onPhotosSelected(fileItems);
                        }
                        activityRef.get().finish();
                    }
                });

    }

    public interface SelectPhotoListener {
        void onPhotosSelected(ArrayList<Photo> fileItems);
    }
}
