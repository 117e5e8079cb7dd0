/*
 * Each showFileChooser variant first answers any waiting callback with null. It then stores the
 * new callback in uploadFile (single) or uploadFiles (multiple) and starts an ACTION_GET_CONTENT
 * chooser through the nav bar's fragment or activity. The host must forward its activity result to
 * handleActivityResult, which matches the request code, hands the Uri or Uris (or null) to the
 * stored callback and clears it. onDestroy releases any waiting callback the same way.
 */
package com.quaralia.ejs.page;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.quaralia.ejs.view.EJSPageView;
import com.quaralia.ejs.view.webview.WebFileChooser;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页中 &lt;input type="file"&gt; 的文件选择：打开系统文件选择，把选中的文件交回 WebView；
 * 未选择或页面销毁时回传 null，网页才能再次选择
 */
public class ActivityResultHandler implements WebFileChooser {

    /**
     * 单选（旧接口）与多选（Android 5.0+ 接口）的请求码，EJSPageController 不把它们当作页面结果
     */
    public static final int REQUEST_CHOOSE_FILE = 8193;
    /**
     * The request code is the only thing telling handleActivityResult which stored callback a
     * result belongs to.
     */
    public static final int REQUEST_CHOOSE_FILES = 8194;

    private EJSPageView pageView;
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;

    public ActivityResultHandler(EJSPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void showFileChooser(ValueCallback valueCallback, String fileType) {
        // The untyped two-argument form is treated as the single-file form without a capture hint.
        showFileChooser((ValueCallback<Uri>) valueCallback, fileType, null);
    }

    @Override
    public void showFileChooser(ValueCallback<Uri> valueCallback, String fileType, String capture) {
        // Runs first so that a chooser opened while another is still waiting releases the earlier
        // callback with null instead of overwriting it unanswered.
        cancelPending();
        uploadFile = valueCallback;
        startChooser(fileType, false, REQUEST_CHOOSE_FILE);
    }

    @Override
    public void showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        cancelPending();
        uploadFiles = filePathCallback;
        String[] acceptTypes = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
        String fileType = acceptTypes == null ? null : TextUtils.join(",", acceptTypes);
        startChooser(fileType, true, REQUEST_CHOOSE_FILES);
    }

    private void startChooser(String fileType, boolean multiple, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // accept 只取第一个 MIME 类型（如 image/*），扩展名形式（.pdf）按任意类型处理
        String type = TextUtils.isEmpty(fileType) ? "" : fileType.split(",")[0].trim();
        intent.setType(type.contains("/") ? type : "*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        // When a fragment exists, the result arrives at the fragment; otherwise it arrives at the
        // activity. Either one must pass it on to handleActivityResult.
        Fragment fragment = pageView.getNavBar().getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            pageView.getNavBar().getActivity().startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled chooser or a missing Intent makes ok false, so the callback receives null.
        boolean ok = resultCode == Activity.RESULT_OK && data != null;
        // Results with other codes, or with no stored callback, are ignored. The callback is
        // cleared after its one answer.
        if (requestCode == REQUEST_CHOOSE_FILE && uploadFile != null) {
            uploadFile.onReceiveValue(ok ? data.getData() : null);
            uploadFile = null;
        } else if (requestCode == REQUEST_CHOOSE_FILES && uploadFiles != null) {
            uploadFiles.onReceiveValue(ok ? chosenUris(data) : null);
            uploadFiles = null;
        }
    }

    private static Uri[] chosenUris(Intent data) {
        ClipData clipData = data.getClipData();
        // Several picks arrive as ClipData items; otherwise the single Uri from getData is used,
        // and null when there is none.
        if (clipData != null && clipData.getItemCount() > 0) {
            Uri[] uris = new Uri[clipData.getItemCount()];
            for (int i = 0; i < uris.length; i++) {
                uris[i] = clipData.getItemAt(i).getUri();
            }
            return uris;
        }
        return data.getData() == null ? null : new Uri[]{data.getData()};
    }

    private void cancelPending() {
        if (uploadFile != null) {
            uploadFile.onReceiveValue(null);
            uploadFile = null;
        }
        if (uploadFiles != null) {
            uploadFiles.onReceiveValue(null);
            uploadFiles = null;
        }
    }

    @Override
    public void onDestroy() {
        cancelPending();
        // After this, showFileChooser can no longer be used, because startChooser reads the nav
        // bar through pageView.
        pageView = null;
    }
}
