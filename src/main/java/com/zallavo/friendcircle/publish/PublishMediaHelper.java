/*
 * Starts the moments-post flow from an action dialog with three choices: camera, album or link.
 * The camera choice first asks for the CAMERA permission, then creates a temp .jpg, keeps it in
 * the static tempFile and starts capture with REQUEST_CODE_CAMERA. The caller must forward its
 * onActivityResult to handleCameraResult, which compresses that file into a cache file and opens
 * the publish screen with it. The album choice opens the picker with videos allowed, and the
 * chosen items go straight to the publish screen.
 */
package com.zallavo.friendcircle.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.Fragment;

import com.zallavo.fileservice.FileServiceManager;
import com.zallavo.friendcircle.R;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.image.ImageUtils;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.view.bottomPhotoView.ui.PickImageHelper;
import com.zallavo.view.dialog.aciondialog.ActionDialog;
import com.zallavo.view.dialog.aciondialog.ActionDialogListener;
import com.zallavo.view.dialog.aciondialog.ActionItem;
import com.zallavo.view.util.IntentFactory;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 引用本模块的其他组件：封装菜单及图片选择器入口
 */

public class PublishMediaHelper {
    /**
     * The only request code that handleCameraResult accepts; the capture is started with it from
     * either the fragment or the activity, whichever is passed to showMenuFor.
     */
    public final static int REQUEST_CODE_CAMERA = 102;
    /**
     * 30 * 1000 = 30000, passed to the picker as maxVideoDuration.
     */
    public final static int MAX_VIDEO_DURATION = 30 * 1000;

    /**
     * Entries are added in display order, and each tag ("photograph", "albums", "link") is the
     * string the switch in showMenuFor matches, so a renamed tag must be renamed there too.
     */
    public static List<ActionItem> buildActionItems(Context context) {
        List<ActionItem> actions = new ArrayList<>();
        Resources res = context.getResources();
        actions.add(new ActionItem(res.getString(R.string.input_photo_captureimage),
                "photograph"));
        actions.add(new ActionItem(res.getString(R.string.moments_publish_choose_albums_pictures),
                "albums"));
        actions.add(new ActionItem(res.getString(R.string.moments_publish_link),
                "link"));
        return actions;
    }

    /**
     * With a null fragment, the capture result is delivered to the activity.
     */
    public static void showMenu(Activity activity, String title) {
        showMenuFor(activity, null, title);
    }

    /**
     * Holds the capture target between starting the camera and handleCameraResult; it is static,
     * so every caller shares it and each new capture overwrites it.
     */
    private static File tempFile;

    /**
     * When fragment is non-null, the camera is started from that fragment, so its
     * onActivityResult, not the activity's, gets the result.
     */
    public static void showMenuFor(final Activity activity, final Fragment fragment, String title) {
        ActionDialog actionDialog = new ActionDialog(activity, buildActionItems(activity));
        actionDialog.setActionItemListener(new ActionDialogListener() {
            @Override
            public void onAcionItem(ActionItem actionItem) {
                switch (actionItem.getTag()) {
                    case "photograph":
                        // onNext receives false when the permission is refused, and the capture is
                        // then skipped.
                        new RxPermissions(activity)
                                .request(Manifest.permission.CAMERA)
                                .subscribe(new Observer<Boolean>() {
                                    private Disposable disposable;

                                    @Override
                                    public void onComplete() {
                                        // Disposes the subscription if it is still active; onError
                                        // goes through this same path.
                                        if (!disposable.isDisposed()) {
                                            disposable.dispose();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        onComplete();
                                    }

                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        disposable = d;
                                    }

                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        if (!aBoolean) {
                                            return;
                                        }
                                        // The temp file is created only after permission is
                                        // granted, and the capture intent is built with it as the
                                        // image target.
                                        tempFile = com.zallavo.libs.utils.file.FileUtils.createTempFileWithSuffix(com.zallavo.libs.utils.file.FileUtils.FileType.IMG, ".jpg");
                                        Intent intent = IntentFactory.getCaptureIntent(activity, tempFile);
                                        if (fragment != null) {
                                            fragment.startActivityForResult(intent, REQUEST_CODE_CAMERA);
                                        } else {
                                            activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
                                        }
                                    }
                                });
                        break;
                    case "albums":
                        MomentsPublishPhotoCmd cmd = new MomentsPublishPhotoCmd();
                        cmd.setSelectPhotoListener(new MomentsPublishPhotoCmd.SelectPhotoListener() {
                            @Override
                            public void onPhotosSelected(ArrayList<Photo> photoList) {
                                openPublishWithPhotos(activity, photoList);
                            }
                        });
                        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                        option.isSupportOrig = false;
                        option.doneBtnText = activity.getResources().getString(R.string.moments_done);
                        option.includeVideo = true;
                        option.maxVideoDuration = MAX_VIDEO_DURATION;
                        option.overMaxVideoDurText = AppContext.context.getString(R.string.kk_publish_over_time_video);
                        // The command's listener receives the chosen list and opens the publish
                        // screen with it.
                        PickImageHelper.startPicker(activity, 4, option, cmd, null);
                        break;
                    case "link":
                        MomentsLinkActivity.start(activity);
                        break;
                }
            }
        });
        actionDialog.setTitle(title);
        actionDialog.show();
    }

    /**
     * Returns true only for RESULT_OK with REQUEST_CODE_CAMERA and a non-null tempFile. For
     * example, a cancelled capture returns false before the request code is checked, so callers
     * can treat false as not handled here.
     */
    public static boolean handleCameraResult(Context context, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return false;
        }
        if (requestCode == REQUEST_CODE_CAMERA && tempFile != null) {
            // 拍摄的照片压缩后存入缓存文件再发布
            String cachePath = FileServiceManager.getService().getStorage().getRootPath() + StringUtils.randomUuidNoDashes() + ".cnt";
            // Compression runs on the calling thread, before the publish screen opens.
            ImageUtils.compressToCacheFile(tempFile, cachePath, context);
            ArrayList<Photo> photoList = new ArrayList<>();
            photoList.add(new Photo(cachePath));
            openPublishWithPhotos(context, photoList);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the publish screen with no media through launchText.
     */
    public static void openPublish(Context context) {

        MomentsPublishActivity.launchText(context);
    }

    public static void openPublishWithPhotos(Context context, ArrayList<Photo> photoList) {

        MomentsPublishActivity.launchWithPhotos(context, photoList);
    }

    /**
     * Passes content, at and visible through to MomentsPublishActivity.launchWithLink.
     */
    public static void openPublishWithText(Context context, String content, String at, String visible) {
        MomentsPublishActivity.launchWithLink(context, content, at, visible);
    }


}
