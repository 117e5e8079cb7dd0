/*
 * Prompts for an app update described by an UpdateResultDto; an UpdateResponse can also be
 * supplied and is converted into one. Unlike the activity-finishing variant, it never finishes
 * anything itself. It reports every outcome to one DismissCallback as a canContinue flag, and the
 * download callback is forwarded to the same listener. "Later" and any dismissal report, while
 * "now" closes silently and starts the download.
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
import com.drabefen.fastmeetingcloud.model.updatecenter.UpdateResultDto;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.StorageDirs;

import java.io.File;

/**
 * 版本更新提示对话框
 */
public class PublicUpdateDialog extends BaseDialog implements View.OnClickListener {

    TextView tvTitle;
    TextView tvDesc;
    Button btnUpdateLater;
    Button btnUpdateNow;

    private UpdateResultDto updateResultDto;
    private Activity activity;

    /**
     * Stays null until setDismissCallback is called, and every notification checks for that.
     */
    DismissCallback dismissCallback = null;

    public PublicUpdateDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
        setCanceledOnTouchOutside(false);
    }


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

    /**
     * Any dismissal, including the back key, is reported as if "later" were pressed.
     */
    @Override
    public void dismiss() {
        dismissWithFinishActivity(true);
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
            dismissWithFinishActivity(false);
            downloadAPK();
        }

    }

    /**
     * needToFinish false closes without notifying, which is the path taken when the download
     * starts. Otherwise a mandatory update reports false and an optional update, or no data at
     * all, reports true. For example, isOptionalUpdate false gives canContinueAfterDismiss(false).
     */
    private void dismissWithFinishActivity(boolean needToFinish) {
        super.dismiss();
        if (needToFinish) {
            if (updateResultDto != null && !updateResultDto.isOptionalUpdate()) {
                if (dismissCallback != null) {
                    dismissCallback.canContinueAfterDismiss(false);
                }
            } else {
                if (dismissCallback != null) {
                    dismissCallback.canContinueAfterDismiss(true);
                }
            }
        }
    }

    private void setTitle(String title) {
        title = TextUtils.isEmpty(title) ? updateResultDto.getTitle() : title;
        tvTitle.setText(title);
    }

    private void setDesc(String desc) {
        // An optional update shows the server text, or a default if it is empty. A mandatory one
        // always starts with the must-update text. For example, a desc of "Fixes" becomes the
        // must-update text, two newlines, then "Fixes".
        if (updateResultDto.isOptionalUpdate()) {
            if (TextUtils.isEmpty(desc)) {
                desc = activity.getString(R.string.find_new_version_optional_update);
            }
        } else {
            String mustUpdate = activity.getString(R.string.find_new_version_must_update);
            desc = TextUtils.isEmpty(desc) ? mustUpdate : mustUpdate + "\n\n" + desc;
        }

        tvDesc.setText(desc);
    }


    public void setUpdateResponse(UpdateResultDto updateResponse) {
        this.updateResultDto = updateResponse;
    }

    /**
     * Copies the response fields into a new dto; downloadUrl is mapped to updateUrl. The argument
     * must be non-null.
     */
    public void setUpdateResponse(UpdateResponse updateResponse) {

        UpdateResultDto resultDto = new UpdateResultDto();

        resultDto.setDesc(updateResponse.desc);
        resultDto.setUpdateUrl(updateResponse.downloadUrl);
        resultDto.setNewVersion(updateResponse.newVersion);
        resultDto.setOptionalUpdate(updateResponse.optionalUpdate);
        resultDto.setTitle(updateResponse.title);
        this.updateResultDto = resultDto;
    }


    /**
     * Returns silently without data or a URL, and shows a toast when external storage is not
     * mounted. Any earlier fsmeeting.apk is deleted first; a failed delete is only logged. The
     * callback gets the mandatory flag.
     */
    private void downloadAPK() {
        if (updateResultDto == null) {
            return;
        }
        String downloadUrl = updateResultDto.getUpdateUrl();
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
                Logger.info("PublicUpdateDialog", "File deleted success");
            } else {
                Logger.info("PublicUpdateDialog", "File deleted fail");
            }
        }

        DownloadAPKCallback downloadAPKCallback = new DownloadAPKCallback(activity, !updateResultDto.isOptionalUpdate());
        downloadAPKCallback.setDismissCallback(new DownloadAPKCallbackDismissCallback());
        DownloadManager.downloadAPK(downloadUrl, downloadApkFile, downloadAPKCallback);
    }


    @Override
    public void show() {
        // Texts are set only after super.show has created the views through onCreate.
        super.show();
        if (updateResultDto != null) {
            setTitle(updateResultDto.getTitle());
            setDesc(updateResultDto.getDesc());

            setCancelButtonText();
        }
    }


    private void setCancelButtonText() {
        if (updateResultDto.isOptionalUpdate()) {
            btnUpdateLater.setText(activity.getString(R.string.updateLater));
        } else {
            btnUpdateLater.setText(activity.getString(R.string.update_quit));
        }

    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * Passes the download outcome straight on to the registered DismissCallback, if there is one.
     */
    class DownloadAPKCallbackDismissCallback implements DownloadAPKCallback.DismissCallback {

        @Override
        public void canContinueAfterDismiss(boolean canContinue) {
            if (dismissCallback != null) {
                dismissCallback.canContinueAfterDismiss(canContinue);
            }
        }
    }

    public interface DismissCallback {
        // 是否能够继续
        void canContinueAfterDismiss(boolean canContinue);
    }

}
