/*
 * Shows one chat file on a preview screen and lets the user download, open, forward, star or
 * cancel it, while a FileDownloadContract presenter does the work. The host must call
 * setPresenter, and may call setPreviewActivity, before the fragment is created. onCreate inflates
 * and binds the layout, reads the FileItem and mode mask stored by newInstance, then starts the
 * presenter and asks it for the file status. The presenter answers through updateStatus,
 * updateProgress, updateSyncCountdown and the toast and dialog callbacks, which switch which panel
 * of the layout is visible. Clicks are sent to presenter calls according to the view id.
 */
package com.zallavo.im.ui.chatfile.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallavo.R;
import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.model.chatfile.FileItem;
import com.zallavo.im.presenter.chatfile.download.FileDownloadContract;
import com.zallavo.im.ui.BaseFragment;
import com.zallavo.im.ui.cacheView.file.FileProgress;
import com.zallavo.im.ui.chatfile.FilePreviewActivity;
import com.zallavo.im.ui.chatfile.FiledownloadStatu;
import com.zallavo.im.util.ColorUtil;
import com.zallavo.im.view.file.FilePreviewView;
import com.zallavo.libs.utils.file.FileUtils;
import com.zallavo.libs.utils.bus.ToastInfo;
import com.zallavo.view.filetype.FileTypeIcons;
import com.zallavo.view.dialog.DialogFactory2;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;

import java.io.File;

/**
 * Commands go out through the presenter field, and results come back through the listener methods
 * this class implements.
 */
public class NewFileDownloadFragment extends BaseFragment implements FileDownloadContract.FileDownloadListener {

    @BindView(R.id.ivFileType)
    ImageView ivFileType;
    @BindView(R.id.tv_file_name)
    TextView tvFileName;
    @BindView(R.id.tv_file_continue)
    TextView tvFileContinue;
    @BindView(R.id.ll_file_fail)
    LinearLayout llFileFail;
    @BindView(R.id.ll_file_not_exist)
    LinearLayout llFileNotExist;
    @BindView(R.id.tv_file_result)
    TextView tvFileResult;
    @BindView(R.id.tv_forword)
    TextView tvForword;
    @BindView(R.id.tv_star)
    TextView tvStar;
    @BindView(R.id.ll_file)
    LinearLayout llFile;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.activity_file_preview)
    LinearLayout activityFilePreview;
    @BindView(R.id.ll_sync_status)
    LinearLayout llSyncStatus;
    @BindView(R.id.tv_sync_status)
    TextView tvSyncStatus;
    @BindView(R.id.llFileView)
    LinearLayout llFileView;
    @BindView(R.id.filePreviewView)
    FilePreviewView filePreviewView;
    @BindView(R.id.file_delete_msg)
    TextView fileDeleteMsg;
    /**
     * 是否显示转发按钮 <0001>
     */
    public static final int MODE_FORWARD = 0x0001;
    /**
     * 是否显示收藏按钮 <0002>
     */
    public static final int MODE_STAR = 0x0002;

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String FILE_ITEM_KEY = "file_item";
    public static final String MODE_MASK_KEY = "mode_mask";

    /**
     * Set only through setPresenter, which rejects null; onCreate closes the activity when it is
     * still unset.
     */
    private FileDownloadContract.FileDownloadView presenter;
    /**
     * Built in onCreate and returned unchanged from onCreateView, so the bound fields can be used
     * before the view is attached.
     */
    View view;
    /**
     * Optional host, used only to put the file name in the window title.
     */
    private FilePreviewActivity previewActivity;


    @OnClick({R.id.tv_file_continue, R.id.tv_file_result, R.id.tv_forword, R.id.tv_star, R.id.ll_progress, R.id.ll_sync_status})
    public void onClick(View view) {

        // The continue label and the result label share one action: start or resume the download
        // until the presenter reports the file downloaded, then open it.
        if ((view.getId() == R.id.tv_file_continue) || (view.getId() == R.id.tv_file_result)) {
            if (!presenter.isDownloaded()) {  //未下载时
                presenter.download();
            } else {       //下载完成时
                presenter.openFile(); //打开打开
            }

        } else if (view.getId() == R.id.tv_forword) {
            presenter.forwardFile();

        } else if (view.getId() == R.id.tv_star) {
            presenter.starFile();

        } else if (view.getId() == R.id.ll_progress) {
            // The progress panel cancels only while a download is running; taps in any other state
            // do nothing.
            if (presenter.isDownloading()) {
                cancelDown();
            }

        } else if (view.getId() == R.id.ll_sync_status) {
            // Stops the countdown without starting a download, unlike updateSyncCountdown, which
            // starts one when the count reaches zero.
            presenter.stopSyncCountdown();
        }
    }

    @Override
    public void updateStatus(FiledownloadStatu status, FileItem item) {

        // All panels are hidden first so each status shows only its own set; the icon area is
        // restored and the preview hidden, and only the done branch can swap them through
        // showPreview.
        llProgress.setVisibility(View.GONE);
        llFile.setVisibility(View.GONE);
        llFileFail.setVisibility(View.GONE);
        llFileNotExist.setVisibility(View.GONE);
        llSyncStatus.setVisibility(View.GONE);
        filePreviewView.setVisibility(View.GONE);
        llFileView.setVisibility(View.VISIBLE);

        if (status == FiledownloadStatu.unLoad) {

            llFile.setVisibility(View.VISIBLE);
            // Not yet downloaded: the result label shows the prompt template filled with the
            // file's formatted size.
            String s = String.format(getResources().getString(R.string.chat_file_down_text), FileUtils.formatFileSize(item.getSize(), getActivity()));
            tvFileResult.setText(s);
        } else if (status == FiledownloadStatu.downloadFail) {

            // Failure and pause both offer to continue; only failure also shows the failure
            // banner.
            llFileFail.setVisibility(View.VISIBLE);
            llFile.setVisibility(View.VISIBLE);

            tvFileResult.setText(R.string.chat_file_down_continue);


        } else if (status == FiledownloadStatu.downloadPause) {

            llFileFail.setVisibility(View.GONE);
            llFile.setVisibility(View.VISIBLE);
            tvFileResult.setText(R.string.chat_file_down_continue);

        } else if (status == FiledownloadStatu.done) {
            llFile.setVisibility(View.VISIBLE);

            // If showPreview does not take over, the icon area stays visible together with the
            // open action.
            showPreview(item);
            tvFileResult.setText(R.string.chat_file_open);

        } else if (status == FiledownloadStatu.downloading) {
            llProgress.setVisibility(View.VISIBLE);
        } else if (status == FiledownloadStatu.fileNotExist) {
            // llFile stays hidden here, so a deleted file offers no download or open action, only
            // the tinted message.
            fileDeleteMsg.setText(String.format(getString(R.string.net_file_delete), getString(R.string.file)));
            fileDeleteMsg.setTextColor(ColorUtil.parseColor("#F2AC49", Color.BLACK));
            llFileNotExist.setVisibility(View.VISIBLE);
        } else if (status == FiledownloadStatu.synchronize) {
            llSyncStatus.setVisibility(View.VISIBLE);
            // The countdown shows 0 until updateSyncCountdown supplies the remaining seconds.
            tvSyncStatus.setText(String.format(getResources().getString(R.string.file_sync_count_down), "0"));
        }
    }

    /**
     * Replaces the icon area with an inline preview only when the local file exists and its
     * extension is supported; if showFile throws, the layout goes back to the icon view.
     */
    private void showPreview(FileItem item) {
        String ext = item.getExt();
        File file = new File(item.getLocalPath());

        if (file.exists() && filePreviewView.isSupported(ext)) {
            filePreviewView.setVisibility(View.VISIBLE);
            llFileView.setVisibility(View.GONE);
            try {
                filePreviewView.showFile(file);
            } catch (Exception e) {
                filePreviewView.setVisibility(View.GONE);
                llFileView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showToast(@StringRes int res, int code) {
        // Wraps the resolved string and the code in a ToastInfo and shows it through
        // onShowSimpleToast.
        ToastInfo info = new ToastInfo(getResources().getString(res), code);
        onShowSimpleToast(info);
    }

    @Override
    public void showMessageDialog(@StringRes int msg, boolean flag) {
        DialogFactory2.showStatusToast(getActivity(), getResources().getString(msg), flag);

    }


    /**
     * Stores the item and mask as arguments so that onCreate can find them; a fragment built with
     * the plain constructor has no arguments and closes its activity.
     */
    public static NewFileDownloadFragment newInstance(FileItem entity, int modeMask) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(FILE_ITEM_KEY, entity);
        bundle.putInt(MODE_MASK_KEY, modeMask);
        NewFileDownloadFragment fragment = new NewFileDownloadFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated here rather than in onCreateView, so the bindings exist when applyModeMask and
        // the presenter calls below use the views.
        view = View.inflate(getActivity(), R.layout.fragment_file_preview, null);
        ButterKnife.bind(this, view);

        FileItem entity = null;
        if (getArguments() != null) {
            entity = getArguments().getParcelable(FILE_ITEM_KEY);
            // The mask is applied before the null checks, and the collection check further down
            // can still hide the star afterwards.
            applyModeMask(getArguments().getInt(MODE_MASK_KEY));
        }
        // Without a file item or a presenter set beforehand there is nothing to show, so the host
        // activity is closed.
        if (entity == null || presenter == null) {
            getActivity().finish();
            return;
        }

        ivFileType.setImageResource(FileTypeIcons.getFileIconRes(entity.getExt()));
        // The presenter is started before it is asked for the file status further down.
        presenter.start();

        tvFileName.setText(entity.getOriginFileName());

        if (previewActivity != null) {
            previewActivity.setTitle(entity.getOriginFileName());
        }

        presenter.checkFileStatus();

        // A disabled collection feature hides the star button even when MODE_STAR is set in the
        // mask.
        if (!AppConfig2.isCollectionEnabled()) {
            tvStar.setVisibility(View.GONE);
        }

        // The progress text starts at 0 until the first updateProgress call.
        tvProgress.setText(String.format(getResources().getString(R.string.chat_file_progress_text), "0"));

    }

    @Override
    public void onTitleBackClick() {
        // Does nothing when the fragment is no longer attached to an activity.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the view inflated in onCreate; the inflater and container are not used.
        return view;
    }

    @Override
    public void updateProgress(FileProgress progress, FileItem item) {
        // Skipped when there is no item, or when the host is gone or finishing, because formatting
        // the sizes needs the activity.
        if (item == null) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }


        // Fills the progress template with the downloaded amount and the total size, each passed
        // through FileUtils.formatFileSize and joined by a slash.
        String s = String.format(getResources().getString(R.string.chat_file_progress_text),
                FileUtils.formatFileSize(progress.getProgress(), getActivity()) + "/" + FileUtils.formatFileSize(item.getSize(), getActivity()));
        tvProgress.setText(s);
    }

    @Override
    public void updateSyncCountdown(long second, FileItem item) {
        // At zero the countdown stops, the download begins and the downloading layout appears at
        // once; any other value only refreshes the banner, so 5 fills the template with "5".
        if (second == 0) {
            presenter.stopSyncCountdown();
            presenter.download();
            updateStatus(FiledownloadStatu.downloading, item);
        } else {
            tvSyncStatus.setText(String.format(getResources().getString(R.string.file_sync_count_down), String.valueOf(second)));
        }
    }


    /**
     * apply the mode mask
     *
     * @param maskedMode
     */
    private void applyModeMask(int maskedMode) {
        // Each flag is a single bit, so the masked value is either 0 or the flag itself: mask 3
        // shows both buttons, mask 2 shows only the star, and 0 hides both.
        if ((maskedMode & MODE_FORWARD) >= MODE_FORWARD) {
            tvForword.setVisibility(View.VISIBLE);
        } else {
            tvForword.setVisibility(View.GONE);
        }

        if ((maskedMode & MODE_STAR) >= MODE_STAR) {
            tvStar.setVisibility(View.VISIBLE);
        } else {
            tvStar.setVisibility(View.GONE);
        }
    }

    /**
     * show toast
     *
     * @param toast
     */
    protected void onShowSimpleToast(ToastInfo toast) {
        // Nothing is shown for a null toast or for one with neither a message nor a positive code.
        if (toast == null) {
            return;
        }
        if (toast.getMsg() == null && toast.getCode() <= 0) {
            return;
        }
        int ic_done_white_24dp = R.drawable.ic_done_white_24dp;
        // The message wins; the code is used to build the snackbar only when the message is null.
        boolean isString = toast.getMsg() != null;
        TSnackbar snackbar = isString ? TSnackbar.make(getActivity().getWindow().getDecorView(), toast.getMsg(), 0) : TSnackbar.make(getActivity().getWindow().getDecorView(), toast.getCode(), 0);
        // The duration given to make is replaced here by the toast's own duration.
        snackbar.setDuration(toast.getDuration());
        // Type -1 gets success styling and -2 gets error styling, both with the done icon; any
        // other type keeps the default look.
        switch (toast.getType()) {
            case -1:
                snackbar.addIcon(ic_done_white_24dp);
                snackbar.setPromptThemBackground(Prompt.SUCCESS);
                break;
            case -2:
                snackbar.addIcon(ic_done_white_24dp);
                snackbar.setPromptThemBackground(Prompt.ERROR);
                break;
        }
        snackbar.show();
    }

    private void cancelDown() {
        if (presenter != null) {
            presenter.cancel();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The views are bound before the early exit in onCreate, so filePreviewView is set here
        // even when no presenter was ever given.
        if (presenter != null) {
            presenter.stop();
        }
        filePreviewView.release();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }


    /**
     * Must be called before onCreate; a null presenter fails at once with a RuntimeException.
     */
    public void setPresenter(FileDownloadContract.FileDownloadView presenter) {
        if (presenter == null) {
            throw new RuntimeException("file preview presenter is null");
        }
        this.presenter = presenter;
    }



    /**
     * Optional; while it is null, onCreate skips setting the title.
     */
    public void setPreviewActivity(FilePreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }
}
