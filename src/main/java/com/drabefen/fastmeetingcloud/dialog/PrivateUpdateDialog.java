/*
 * Prompts for an app update described by an UpdateResponse, which must be set before show so the
 * texts can be filled. "Later", back presses and other dismissals all go through
 * dismissWithFinishActivity. That method finishes the host activity when the update is mandatory,
 * and otherwise notifies the optional DialogDismissCallback. "Now" closes the dialog without
 * notifying and downloads the APK into a fixed file under the app's external files directory. When
 * the download callback ends, it reports back through an inner class that runs the same
 * finish-or-continue logic.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseDialog;
import com.drabefen.fastmeetingcloud.callback.DownloadAPKCallback;
import com.drabefen.fastmeetingcloud.model.DownloadManager;
import com.drabefen.fastmeetingcloud.model.update.UpdateResponse;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.StorageDirs;

import java.io.File;

/**
 * 版本更新提示对话框
 *
 */
public class PrivateUpdateDialog extends BaseDialog implements View.OnClickListener{

    TextView tvTitle;
    TextView tvDesc;
    Button btnUpdateLater;
    Button btnUpdateNow;

    private UpdateResponse updateResponse;
    private Activity activity;
    private DialogDismissCallback dialogDismissCallback;

    public PrivateUpdateDialog(Activity context, int themeResId) {
        this(context, themeResId, null);
    }

    /**
     * The Activity is kept so the dialog can finish it and load strings. The callback may be null.
     */
    public PrivateUpdateDialog(Activity context, int themeResId, DialogDismissCallback dialogDismissCallback) {
        super(context, themeResId);
        this.activity = context;
        setCanceledOnTouchOutside(false);
        this.dialogDismissCallback = dialogDismissCallback;
    }

    /**
     * Views are bound here. Dialog runs onCreate during the first show, so the widgets exist only
     * from then on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fsmeeting_dialog_update);
        findView();
        initViews();
        initValues();
        initListener();
    }

    private void findView() {
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        btnUpdateLater = findViewById(R.id.btn_update_later);
        btnUpdateNow = findViewById(R.id.btn_update_now);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initValues() {
        tvDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void initListener() {
        btnUpdateLater.setOnClickListener(this);
        btnUpdateNow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_update_later) {
            dismissWithFinishActivity(true);
        } else if (id == R.id.btn_update_now) {
            dismissWithFinishActivity(false, true);
            downloadAPK();
        }
    }

    /**
     * Every dismissal, including the back key, is treated as "later" and may finish the activity.
     */
    @Override
    public void dismiss() {
        dismissWithFinishActivity(true);
    }

    /**
     * Passes isDownload false so that the dismiss callback can still fire.
     */
    private void dismissWithFinishActivity(boolean finishActivity) {
        super.dismiss();
        dismissWithFinishActivity(finishActivity, false);
    }

    /**
     * A mandatory update with finishActivity true finishes the activity and skips the callback.
     * For example, optionalUpdate false with finishActivity true calls finish. Any other case
     * notifies the callback unless the dismissal came from starting a download; "now" passes
     * (false, true), so neither happens.
     */
    private void dismissWithFinishActivity(boolean finishActivity, boolean isDownload) {
        super.dismiss();
        if (updateResponse != null && !updateResponse.optionalUpdate && finishActivity) {
            activity.finish();
        } else if (dialogDismissCallback != null && !isDownload){
            dialogDismissCallback.dismiss();
        }
    }

    private void setTitle(String title) {
        // An empty title falls back to the version string. updateResponse must be non-null, and
        // show checks this before calling.
        title = TextUtils.isEmpty(title) ? updateResponse.newVersion : title;
        tvTitle.setText(title);
    }

    private void setDesc(String desc) {
        // When the server text is empty, a default message is chosen to match whether the update
        // is optional or mandatory.
        if (TextUtils.isEmpty(desc)) {
            if (updateResponse.optionalUpdate) {
                desc = activity.getString(R.string.find_new_version_optional_update);
            } else {
                desc = activity.getString(R.string.find_new_version_must_update);
            }
        }
        tvDesc.setText(desc);
    }

    public void setUpdateResponse(UpdateResponse updateResponse) {
        this.updateResponse = updateResponse;
    }

    /**
     * Returns silently when there is no response or URL, and shows a toast when external storage
     * is not mounted. An old fsmeeting.apk is deleted first; a failed delete is only logged. The
     * callback gets !optionalUpdate as its mandatory flag.
     */
    private void downloadAPK() {
        if (updateResponse == null) {
            return;
        }
        String downloadUrl = updateResponse.downloadUrl;
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        if (!StorageDirs.isExternalStorageMounted()) {
            ToastUtils.shortToast(activity.getString(R.string.no_sd_card));
            return;
        }

        File downloadApkFile = new File(activity.getExternalFilesDir(null), "fsmeeting.apk");

        if (downloadApkFile.exists()) {
            if (downloadApkFile.delete()) {
                Logger.info("PrivateUpdateDialog", "File deleted success");
            } else {
                Logger.info("PrivateUpdateDialog", "File deleted fail");
            }
        }

        DownloadAPKCallback downloadAPKCallback = new DownloadAPKCallback(activity,!updateResponse.optionalUpdate);
        downloadAPKCallback.setDismissCallback(new DownloadAPKCallbackDismissCallback());
        DownloadManager.downloadAPK(downloadUrl, downloadApkFile, downloadAPKCallback);
    }



    @Override
    public void show() {
        // Texts are set after super.show because the views are created during the first show.
        super.show();
        if (updateResponse != null) {
            setTitle(updateResponse.title);
            setDesc(updateResponse.desc);

            setCancelButtonText();
        }
    }


    private void setCancelButtonText() {
        // An optional update offers "later", and a mandatory one offers "quit".
        if (updateResponse.optionalUpdate) {
            btnUpdateLater.setText(activity.getString(R.string.updateLater));
        } else {
            btnUpdateLater.setText(activity.getString(R.string.update_quit));
        }
    }

    /**
     * canContinue true closes without finishing. false takes the finishActivity path, which
     * finishes the activity only when the update is mandatory.
     */
    class DownloadAPKCallbackDismissCallback implements DownloadAPKCallback.DismissCallback {

        @Override
        public void canContinueAfterDismiss(boolean canContinue) {
            if (canContinue) {
                dismissWithFinishActivity(false);
            } else {
                dismissWithFinishActivity(true);
            }
        }
    }

    public interface DialogDismissCallback {
        void dismiss();
    }



}
