/*
 * Lets a web page, through the JS bridge, pick images from the album or take one with the camera,
 * upload them, and get back their file ids. handler parses the JSON request into DataParam, turns
 * the requested types into action items, and either shows a chooser dialog or goes straight to
 * onSelected. The album path returns through onSelectDone and the camera path through an activity
 * result, and both meet in uploadPhoto. uploadPhoto compresses on an IO thread if asked, upload
 * sends the batch through BatchLoader, and onUploadSuccess sends an UploadResult back through the
 * callback. dataParam and imageType are instance state set by handler and onSelected and read by
 * the later asynchronous steps, so a new request on the same instance overwrites them.
 */
package com.zallavo.im.jsapi.biz.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zallavo.R;
import com.zallavo.fileservice.BatchLoader;
import com.zallavo.fileservice.FileServiceManager;
import com.zallavo.fileservice.model.FileItem2;
import com.zallavo.fileservice.model.TransferGroup;
import com.zallavo.im.jsapi.AbsEventBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.image.ImageUtils;
import com.zallavo.view.activityResult.ActivityResult;
import com.zallavo.view.activityResult.ActivityResults;
import com.zallavo.view.bottomPhotoView.constant.PhotoSelectType;
import com.zallavo.view.bottomPhotoView.listener.PhotoSelectCmd;
import com.zallavo.view.bottomPhotoView.model.PhotoInfo;
import com.zallavo.view.bottomPhotoView.ui.PickImageHelper;
import com.zallavo.view.dialog.aciondialog.ActionDialog;
import com.zallavo.view.dialog.aciondialog.ActionDialogListener;
import com.zallavo.view.dialog.aciondialog.ActionItem;
import com.zallavo.view.util.IntentFactory;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * describe: 文件上传，针对图片
 */

public class UploadAttachment extends AbsEventBridgeHandler implements PhotoSelectCmd {
    /**
     * These two values are both the strings accepted in the request's types list and the tags on
     * the action items, so onSelected can switch on a tag directly.
     */
    public final static String photo = "photo";
    public final static String camera = "camera";
    /**
     * Set by onSelected and sent back as UploadResult.type, so the page learns which source the
     * files came from.
     */
    private String imageType;

    public UploadAttachment(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks callback) {
        super.handler(data, callback);
        // Empty data fails with code 1 before any parsing is tried.
        if (TextUtils.isEmpty(data)) {
            Logger.d("UploadAttachment", " data isEmpty");
            doCallBackFailed(callback, 1, "data is empty");
            return;
        }

        try {
            Logger.d("UploadAttachment", " data =" + data);
            // A missing "types" key is turned into an exception, so the catch block below reports
            // it with code 1, the same way it reports malformed JSON.
            dataParam = GsonHolder.gson.fromJson(data, DataParam.class);
            if (dataParam.types == null) {
                throw new IllegalArgumentException(" dataparam is null");
            }
            List<ActionItem> listAction = getListAction(dataParam.types);
            // getListAction drops types other than "photo" and "camera", so a request such as
            // ["video"] ends here with "type err".
            if (listAction.isEmpty()) {
                doCallBackFailed(callback, 1, "type err");
                return;
            }
            // Two or more items, e.g. ["camera","photo"], show a chooser, and a single item skips
            // the dialog. Duplicates such as ["photo","photo"] also give two items and so also
            // show the dialog.
            if (listAction.size() > 1) {
                final ActionDialog mActionDialog =
                        new ActionDialog(jsBridgeWrapper.getActivity().getContext(), listAction);
                mActionDialog.setActionItemListener(new ActionDialogListener() {
                    @Override
                    public void onAcionItem(ActionItem item) {
                        try {
                            onSelected(item.getTag());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // This runs after handler has returned, so the failure goes through
                            // cb, and an exception from onSelected, such as a photo request
                            // without "image", is reported here.
                            doCallBackFailed(cb, 1, e.getMessage());
                        }
                    }
                });
                mActionDialog.show();
            } else {
                onSelected(listAction.get(0).getTag());
            }


        } catch (Exception e) {
            e.printStackTrace();
            doCallBackFailed(callback, 1, e.getMessage());
            Logger.d("UploadAttachment", e.getMessage());
        }

    }

    /**
     * Runs either directly inside handler's try block or later from the dialog listener; in the
     * dialog case the listener catches an exception thrown here and sends the failure callback.
     */
    private void onSelected(String type) {
        // Stored before the switch so the type is already set when the asynchronous result reaches
        // onUploadSuccess.
        imageType = type;
        switch (type) {
            case photo:
                // Album picking needs the "image" block for its multiple and max values; without
                // it this throws.
                ImageParam paramImage = dataParam.image;
                if (paramImage == null) {
                    throw new IllegalArgumentException(" image is null");
                }
                PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                option.multiSelect = paramImage.multiple;
                option.multiSelectMaxCount = paramImage.max;
                option.isSupportOrig = false;
                // Passing this as the listener means the picked photos come back through
                // onSelectDone.
                PickImageHelper.launchWithOption(jsBridgeWrapper.getActivity().getContext(), option, this);
                break;
            case camera:
                RxPermissions rxPermissions = new RxPermissions((Activity) jsBridgeWrapper.getActivity().getContext());
                // Camera permission is requested at runtime, and startCamera runs only when it is
                // granted; errors from the request itself are only logged.
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    startCamera();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.errorWithStack("camera fail", throwable);
                            }
                        });
                break;
            default:
                break;
        }

    }


    private void startCamera() {
        // The capture intent writes the picture into this temp file. It is final so the result
        // consumer can read the picture from it after the camera returns.
        final File tempFile = com.zallavo.libs.utils.file.FileUtils.createTempFileWithSuffix(com.zallavo.libs.utils.file.FileUtils.FileType.IMG, ".jpg");
        Intent cameraIntent = IntentFactory.getCaptureIntent(jsBridgeWrapper.getActivity().getContext(), tempFile);
        addDisposable(ActivityResults.builderFor(jsBridgeWrapper.getActivity().getContext())
                .start(cameraIntent).subscribe(new Consumer<ActivityResult>() {
                    @Override
                    public void accept(ActivityResult activityRequest) throws Exception {
                        // A non-OK result, e.g. the user backing out of the camera, fails with
                        // "user cancel" before any progress dialog is shown.
                        if (!activityRequest.isResultOk()) {
                            callCameraErr("user cancel");
                            return;
                        }
                        // The progress dialog opened here is closed in uploadPhoto's failure
                        // handlers or in upload's result handlers.
                        jsBridgeWrapper.getActivity().showProgressDialog(
                                jsBridgeWrapper.getActivity().getContext().getString(R.string.processing));
                        List<PhotoInfo> photoInfoList = new ArrayList<>();
                        // The single captured image is wrapped in a one-element PhotoInfo list so
                        // it can share uploadPhoto with the album path.
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setAbsolutePath(tempFile.getAbsolutePath());
                        photoInfoList.add(photoInfo);
                        uploadPhoto(photoInfoList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callCameraErr(throwable.getMessage());
                    }
                })
        );
    }

    private void callCameraErr(String msg) {
        doCallBackFailed(cb, 1, msg);
    }

    /**
     * Maps each known type to an action item with a label from string resources and the type as
     * its tag. Unknown strings are skipped, and the order of the request is kept.
     */
    private List<ActionItem> getListAction(List<String> ls) {
        List<ActionItem> actionItems = new ArrayList<>();
        for (String it : ls) {
            if (TextUtils.equals(it, camera)) {
                ActionItem cameraItem =
                        new ActionItem(jsBridgeWrapper.getActivity().getContext().getString(R.string.input_photo_captureimage),
                                camera);
                actionItems.add(cameraItem);
            } else if (TextUtils.equals(it, photo)) {
                ActionItem photoItem = new ActionItem(
                        jsBridgeWrapper.getActivity().getContext().getString(R.string.moments_publish_choose_albums_pictures),
                        photo);
                actionItems.add(photoItem);
            }
        }
        return actionItems;
    }


    /**
     * The parsed request, set in handler and read later by onSelected and rxGetFileInfos.
     */
    private DataParam dataParam;

    @Override
    public void onSelectDone(List<PhotoInfo> selectedPhotoList, WeakReference<Activity> activity,
                             PhotoSelectType type, PickImageHelper.PickImageOption pickImageOption) {
        // The picker activity is finished first, whatever the selection.
        activity.get().finish();
        // A null or empty selection fails with code 1, and no progress dialog is opened.
        if (selectedPhotoList == null || selectedPhotoList.isEmpty()) {
            doCallBackFailed(cb, 1, "  compress image err ");
            return;
        }
        jsBridgeWrapper.getActivity().showProgressDialog(
                jsBridgeWrapper.getActivity().getContext().getString(R.string.processing));

        uploadPhoto(selectedPhotoList);
    }

    /**
     * Building the file list runs on an IO thread, and only the result is moved to the
     * main thread. An empty list, for example when every image failed to compress, fails with
     * "compress image err"; onError reports the failure.
     */
    private void uploadPhoto(List<PhotoInfo> selectedPhotoList) {
        rxGetFileInfos(selectedPhotoList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FileItem2>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<FileItem2> fileItem2List) {
                        if (fileItem2List == null || fileItem2List.isEmpty()) {
                            jsBridgeWrapper.getActivity().closeProgressDialog();
                            doCallBackFailed(cb, 1, "  compress image err ");
                            return;
                        }
                        upload(fileItem2List);
                    }

                    @Override
                    public void onError(Throwable e) {
                        jsBridgeWrapper.getActivity().closeProgressDialog();
                        doCallBackFailed(cb, 1, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Reads dataParam.image.compress; a camera request without "image" compresses by default.
     */
    private Observable<List<FileItem2>> rxGetFileInfos(final List<PhotoInfo> selectedPhotoList) {
        return Observable.create(new ObservableOnSubscribe<List<FileItem2>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FileItem2>> emitter) throws Exception {
                List<FileItem2> ls = new ArrayList<>();
                for (PhotoInfo it : selectedPhotoList) {
                    // compress defaults to true in ImageParam, so an "image" block without
                    // "compress" also compresses; only an explicit false uploads the original
                    // path.
                    if (dataParam.image == null || dataParam.image.compress) {
                        // images that fail to compress are skipped
                        File file = ImageUtils.compressToCacheFile(new File(it.getAbsolutePath()),
                                FileServiceManager.getService().getStorage().getRootPath() + UUID.randomUUID().toString() + ".cnt", AppContext.context);
                        if (file == null) {
                            continue;
                        }
                        ls.add(FileItem2.createImage(file.getAbsolutePath()));
                    } else {
                        ls.add(FileItem2.createImage(it.getAbsolutePath()));
                    }
                }
                // Exactly one list is emitted, possibly empty, and then completion follows; an
                // exception thrown during compression reaches onError instead.
                emitter.onNext(ls);
                emitter.onComplete();
            }
        });
    }


    protected void upload(List<FileItem2> its) {
        addDisposable(BatchLoader.getInstance().loadBatch(its)
                .subscribe(new Consumer<TransferGroup>() {
                    @Override
                    public void accept(TransferGroup transferGroup) throws Exception {
                        jsBridgeWrapper.getActivity().closeProgressDialog();
                        // The result counts as a success only when every item transferred. A
                        // partial success discards the ids that did succeed and is reported as a
                        // failure.
                        if (transferGroup.isAllSuccess()) {
                            List<FileItem2> result = transferGroup.getSuccessItems();
                            onUploadSuccess(result);
                        } else {
                            onUploadFeid(" upload feid ");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        jsBridgeWrapper.getActivity().closeProgressDialog();
                        onUploadFeid(throwable.getMessage());
                    }
                }));
    }


    /**
     * Upload failures use code -1, while request and selection failures use 1, so the page can
     * tell the two apart.
     */
    protected void onUploadFeid(String msg) {
        doCallBackFailed(cb, -1, msg);
    }


    /**
     * Builds one FileData per uploaded item: the fid serves as both id and name, the size is read
     * from the local file (the compressed copy when compression ran), and the extension is the
     * type. The result goes out with code 0, e.g. {"type":"photo","data":[{...},{...}]} for two
     * images.
     */
    protected void onUploadSuccess(List<FileItem2> results) {
        List<FileData> ls = new ArrayList<>();
        UploadResult uploadResult = new UploadResult();
        uploadResult.type = imageType;
        for (FileItem2 it : results) {
            FileData fileData = new FileData();
            fileData.fileId = it.getFid();
            fileData.fileName = it.getFid();
            File localFile = new File(it.getFileLocalPath());
            fileData.fileSize = (int) localFile.length();
            fileData.fileType = it.getExtension();
            ls.add(fileData);
        }
        uploadResult.data = ls;
        doCallBack(cb, uploadResult, 0);
    }


    /**
     * The JSON reply sent to the page on success.
     */
    static class UploadResult {
        @SerializedName("type")
        String type;
        @SerializedName("data")
        List<FileData> data;
    }

    static class FileData {
        @SerializedName("fileId")
        String fileId;
        @SerializedName("fileName")
        String fileName;
        @SerializedName("fileSize")
        int fileSize;
        @SerializedName("fileType")
        String fileType;
    }

    /**
     * The request shape, e.g. {"types":["camera","photo"],"image":{"multiple":true,"max":9}}.
     */
    static class DataParam {
        @SerializedName("types")
        List<String> types;
        @SerializedName("image")
        ImageParam image;

    }

    /**
     * multiple and max feed the picker options; compress controls only whether rxGetFileInfos
     * makes compressed copies.
     */
    static class ImageParam {
        @SerializedName("multiple")
        boolean multiple;
        @SerializedName("max")
        int max;
        @SerializedName("compress")
        boolean compress = true;
    }
}
