/*
 * Full-screen host for PhotoBrowseFragment that adds a long-press save action. A long press on an
 * image shows a one-item ActionDialog. Choosing that item copies the locally cached file for the
 * image's web URL into a new randomly named JPEG under the file service's images folder on an io
 * thread, and a snackbar on the main thread reports the result. Back presses are handed to the
 * fragment rather than to the default handling.
 */
package com.zallavo.kkbizbase.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.zallavo.fileservice.FileServiceManager;
import com.zallavo.kkbizbase.R;
import com.zallavo.kkbizbase.model.ImageImpl;
import com.zallavo.kkbizbase.model.PhotoBrowseInfo;
import com.zallavo.libs.utils.image.ImageUtils;
import com.zallavo.view.dialog.DialogFactory2;
import com.zallavo.view.dialog.aciondialog.ActionDialog;
import com.zallavo.view.dialog.aciondialog.ActionDialogListener;
import com.zallavo.view.dialog.aciondialog.ActionItem;
import com.zallavo.view.util.AvatarFileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PhotoBrowseActivity extends AppCompatActivity {
    private final static String TAG = "PhotoBrowseActivity";
    private PhotoBrowseFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window feature and fullscreen flags are set before setContentView, because
        // requestWindowFeature has to come before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browse);
        initView();
    }

    private void initView() {
        // The fragment is declared in the layout, so it can only be found after setContentView;
        // initView must keep that order.
        fragment = (PhotoBrowseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        fragment.setImageLongClickListener(new PhotoBrowseFragment.ImageLongClickListener() {
            @Override
            public void onImageLongClick(int pos, final ImageImpl image) {
                showActionMenu(image);
            }
        });
    }

    public void showActionMenu(final ImageImpl image) {
        Resources resource = getResources();

        // 图片另存为
        List<ActionItem> mWgList = new ArrayList<>();
        // The tag "save" is the value saveImage switches on, so a new menu item needs a matching
        // case there.
        mWgList.add(new ActionItem(resource.getString(R.string.msg_image_save_to_phone), "save"));
        ActionDialog mActionDialog = new ActionDialog(this, mWgList);
        mActionDialog.setActionItemListener(new ActionDialogListener() {
            @Override
            public void onAcionItem(ActionItem action) {
                saveImage(action, image);
            }
        });
        mActionDialog.show();
    }


    private void saveImage(final ActionItem action, final ImageImpl image) {
        String tag = action.getTag();
        // Any tag other than "save" falls to default and does nothing.
        switch (tag) {
            case "save":
                Observable.just(image)
                        .flatMap(new Function<ImageImpl, ObservableSource<ImageImpl>>() {
                            @Override
                            public ObservableSource<ImageImpl> apply(ImageImpl o) throws Exception {
                                return prepareSave(o);
                            }

                            public ObservableSource<ImageImpl> prepareSave(ImageImpl image) throws Exception {

                                // With a root path of "root/", the target becomes
                                // "root/images/<random uuid>.jpg"; no separator is inserted
                                // between the root and "images/".
                                String imageSaved = FileServiceManager.getService().getStorage().getRootPath()
                                        + "images/" + UUID.randomUUID().toString() + ".jpg";

                                // Only a file already found by AvatarFileUtils.getCachedFile can
                                // be saved; nothing is downloaded here, so an uncached image takes
                                // the error branch and shows the failure snackbar.
                                File file = AvatarFileUtils.getCachedFile(image.getWebUrl());
                                if (file != null && file.exists()) {
                                    // If this copy throws, flatMap turns the exception into the
                                    // stream's error, and the failure snackbar is shown.
                                    ImageUtils.saveAndScanMedia(getApplicationContext(), file, new File(imageSaved));
                                    return Observable.just(image);
                                }

                                return Observable.error(new IllegalArgumentException(" file is null"));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ImageImpl>() {
                            @Override
                            public void accept(ImageImpl imageImpl) throws Exception {
                                onSaveSucceeded(imageImpl);
                            }

                            public void onSaveSucceeded(final ImageImpl image) throws Exception {
                                DialogFactory2.showSnackbar(PhotoBrowseActivity.this, getString(R.string.save_succeed), true);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                DialogFactory2.showSnackbar(PhotoBrowseActivity.this, getString(R.string.save_failure), false);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows a non-Activity context to start this screen; the info travels
     * under the "photoinfo" extra, and the open animation is disabled only when the caller is an
     * Activity.
     */
    public static void start(Context context, @NonNull PhotoBrowseInfo info) {
        Intent intent = new Intent(context, PhotoBrowseActivity.class);
        intent.putExtra("photoinfo", info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default finish does not happen in this method;
        // the fragment's handleBack decides what a back press does.
        fragment.handleBack();
    }

    private void clearState() {
    }


}
