/*
 * Previews or downloads a chat file, showing the content under a custom toolbar. The static entry
 * points put the FileItem and a bit mask of MODE_OPEN and MODE_SAVE into the intent; before
 * starting, they refuse unsupported extensions with a dialog. onCreate reads both values back and
 * passes them to a FileItemHandler through onFileStateChanged. The view callbacks openWebPage,
 * showDownloadPage and showDownloadPageAndSave each swap a fragment into R.id.root. onBackPressed
 * either hands back presses to that fragment or finishes the activity.
 */
package com.zallavo.im.ui.chatfile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.jsapi.browser.JsWebActivity;
import com.zallavo.im.jsapi.browser.JsWebFragment;
import com.zallavo.im.manager.SafetyDataManager;
import com.zallavo.im.model.chatfile.FileItem;
import com.zallavo.im.presenter.chatfile.download.FileOperationContract;
import com.zallavo.im.presenter.file.ChatFileDownloadPresenter;
import com.zallavo.im.presenter.file.ChatFilePresenter;
import com.zallavo.im.presenter.file.FileItemHandler;
import com.zallavo.im.ui.chatfile.fragment.NewFileDownloadFragment;
import com.zallavo.view.dialog.DialogFactory2;
import com.zallavo.view.textview.IconTextView;

public class FilePreviewActivity extends JsWebActivity
        implements FileOperationContract.FileOperationView {
    TextView titleView;
    IconTextView closeView;
    IconTextView backView;
    private Toolbar toolbar;
    /**
     * Non-null once onCreate has gone past its check; a missing extra finishes the activity first.
     */
    FileItem fileItem;

    /**
     * Bit flags combined into modeMask. startPreview passes both (0x03) and startDownload passes
     * neither (0).
     */
    public static final int MODE_OPEN = 0x01;

    public static final int MODE_SAVE = 0x02;

    private int modeMask;

    FileOperationContract.FileItemListener presenter;

    public static void startPreview(Context context, FileItem item) {
        launch(context, item, MODE_OPEN | MODE_SAVE);
    }

    public static void startDownload(Context context,FileItem item){
        launch(context,item,0);
    }

    private static void launch(Context context, FileItem item, int modeMask) {
        // Only items whose getDNL() is true are checked. Those with an extension SafetyDataManager
        // does not support get a confirm dialog, and no activity is started.
        if (item.getDNL() && !SafetyDataManager.getInstance().checkExtSupport(item.getExt())) {
            DialogFactory2.createConfirmDialog(context,
                    null,
                    context.getString(R.string.not_support_file_type),
                    context.getString(R.string.confirm),
                    null, null, null, true)
                          .show();
            return;
        }

        Intent intent = new Intent(context, FilePreviewActivity.class);
        intent.putExtra("fileItem", item);
        intent.putExtra("modeMask", modeMask);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileItem = getIntent().getParcelableExtra("fileItem");
        // Defaults to 0, the same mask startDownload passes, when the extra is absent.
        modeMask = getIntent().getIntExtra("modeMask",0);
        // Without an item there is nothing to show, so the activity finishes before the presenter
        // is created and presenter stays null.
        if (fileItem == null){
            finish();
            return;
        }
        setBackIconVisible(false);
        // Goes through the override below, which keeps the framework title empty and clears the
        // custom title view.
        setTitle(null);
        presenter = new FileItemHandler(this);
        // Hands the item and mask to the handler. In this activity, the content fragment is set
        // only by the view callbacks below.
        presenter.onFileStateChanged(fileItem, modeMask);
    }

    @Override
    public Toolbar createTitleBar() {
        // Inflated without a parent. Close always finishes, while back goes through onBackPressed
        // so the current fragment can handle it.
        toolbar = (Toolbar) LayoutInflater.from(this)
                                          .inflate(com.zallavo.R.layout.title_web, null);
        titleView = (TextView) toolbar.findViewById(com.zallavo.R.id.title_content);
        closeView = (IconTextView) toolbar.findViewById(com.zallavo.R.id.btn_close);
        backView = (IconTextView) toolbar.findViewById(com.zallavo.R.id.btn_back);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return toolbar;
    }

    @Override
    public void onBackPressed() {
        // A web page fragment closes the activity outright. Any other fragment handles back itself
        // through onTitleBackClick, and with no fragment the activity finishes.
        if (curFragment != null) {
            if (curFragment instanceof JsWebFragment) {
                finish();
            } else {
                curFragment.onTitleBackClick();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onTitleBackClick() {
        onBackPressed();
    }

    @Override
    public void setTitleText(String title) {
        this.setTitle(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The framework title stays empty so that only the custom titleView shows text.
        super.setTitle("");
        titleView.setText(title);
    }

    @Override
    public void setTitleLeft(View.OnClickListener backOnclick, String iconTxt) {
        // A null listener falls back to the activity's own back handling.
        if (backOnclick == null) {
            backOnclick = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            };
        }
        this.backView.setOnClickListener(backOnclick);
    }

    @Override
    public void hiddenTitleLine(boolean hidden) {
        this.hideTitleLine(hidden);
    }

    @Override
    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
        closeView.setTextColor(color);
        backView.setTextColor(color);
    }

    @Override
    public void setBackgroundColor(int color) {
        toolbar.setBackgroundColor(color);
        setStatusBarColor(color);
    }

    @Override
    protected void initWebView() {
        //do nothing
    }

    @Override
    public void closeWindow() {
        finish();
    }

    @Override
    public void showShareButton() {

    }

    @Override
    public boolean setHasOptionsMenu() {
        return false;
    }

    @Override
    public void openWebPage(String url) {
        // Marks the item read before showing the page. showDownloadPageAndSave also marks it read,
        // but showDownloadPage does not.
        presenter.markRead(fileItem);

        JsWebFragment jsWebFragment = new JsWebFragment();
        jsWebFragment.setUrl(url);
        jsWebFragment.setMainWebView(this);

        setContentFragment(jsWebFragment, null, com.zallavo.R.id.root);
    }

    @Override
    public void showDownloadPage() {
        // Download page driven by a ChatFilePresenter, without marking the item read; the save
        // variant below uses ChatFileDownloadPresenter instead.
        NewFileDownloadFragment fragment = NewFileDownloadFragment.newInstance(fileItem, modeMask);
        fragment.setPreviewActivity(this);
        fragment.setPresenter(new ChatFilePresenter(fragment, fileItem));
        setContentFragment(fragment,null, com.zallavo.R.id.root);
    }

    @Override
    public void showDownloadPageAndSave() {
        presenter.markRead(fileItem);
        NewFileDownloadFragment fragment = NewFileDownloadFragment.newInstance(fileItem, modeMask);
        fragment.setPreviewActivity(this);
        fragment.setPresenter(new ChatFileDownloadPresenter(fragment, fileItem));
        setContentFragment(fragment,null, com.zallavo.R.id.root);
    }

    @Override
    public void setCloseVisible(boolean visible) {
        // Guards against calls made before createTitleBar has created closeView.
        if (closeView != null) {
            closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setCanSlidr(boolean b) {

    }
}
