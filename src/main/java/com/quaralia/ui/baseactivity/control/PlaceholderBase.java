/*
 * Shows a status page (an image and one line of text) inside a caller-supplied container and hides
 * it again once content is ready. The constructor inflates and attaches the page once. showStatus
 * checks the enabled flag and then calls showError, and hideStatus calls showPlaceholder, so a
 * subclass that overrides those two methods changes every show and hide. The preset
 * showStatus(int) picks a message string and then takes the same path.
 */
package com.quaralia.ui.baseactivity.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.ui.R;

/**
 * 状态页：在给定容器中显示一张图和一行提示（如无数据、加载失败），hideStatus 后恢复显示内容。
 * 子类可改写 showError / showPlaceholder 决定显示状态时如何切换其他视图。
 */
public class PlaceholderBase {

    /**
     * showStatus(int) 的状态：请求失败
     */
    public static final int STATUS_REQUEST_ERROR = 1;
    /**
     * 服务器无响应（超时）
     */
    public static final int STATUS_SERVER_ERROR = 2;
    /**
     * 页面加载失败
     */
    public static final int STATUS_LOAD_ERROR = 3;

    protected PageControl pageControl;
    protected View rootView;
    private ImageView statusImage;
    private TextView statusText;
    private boolean enabled = true;

    public PlaceholderBase(PageControl pageControl, ViewGroup parentView) {
        this.pageControl = pageControl;
        // Inflating against parentView without attaching gives the page the parent's layout
        // params; the addView just below is what puts it on screen.
        rootView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.frm_status_page, parentView, false);
        statusImage = (ImageView) rootView.findViewById(R.id.iv_status);
        statusText = (TextView) rootView.findViewById(R.id.tv_status);
        parentView.addView(rootView);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 关闭后 showStatus 不再显示状态页
     */
    public void setEnabled(boolean enabled) {
        // Turning the flag back on does not reshow the page; only the next showStatus call does.
        this.enabled = enabled;
        if (!enabled) {
            rootView.setVisibility(View.GONE);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 点击状态页时（如重新加载）
     */
    public void setReloadListener(View.OnClickListener listener) {
        rootView.setOnClickListener(listener);
    }

    public void setStatusImage(int resId) {
        // A resource id of 0 means no image, so the image view collapses instead of leaving an
        // empty frame.
        if (resId == 0) {
            statusImage.setVisibility(View.GONE);
        } else {
            statusImage.setImageResource(resId);
            statusImage.setVisibility(View.VISIBLE);
        }
    }

    public void setStatusText(String text) {
        statusText.setText(text == null ? "" : text);
    }

    /**
     * 显示状态：图片资源与提示文字
     */
    public void showStatus(int imageRes, String text) {
        // showError itself does not check the flag, so calling it directly shows the page even
        // while disabled.
        if (enabled) {
            showError(imageRes, text);
        }
    }

    /**
     * 显示预置状态（STATUS_*）
     */
    public void showStatus(int status) {
        int textRes;
        switch (status) {
            case STATUS_REQUEST_ERROR:
                textRes = R.string.status_request_error;
                break;
            case STATUS_SERVER_ERROR:
                textRes = R.string.status_server_error;
                break;
            // STATUS_LOAD_ERROR and any other value, such as 0 or 7, fall through to the
            // load-error text, and every preset uses the same error image.
            default:
                textRes = R.string.status_load_error;
                break;
        }
        showStatus(R.mipmap.img_status_error_bg, rootView.getContext().getString(textRes));
    }

    public void hideStatus() {
        showPlaceholder();
    }

    /**
     * 显示状态页
     */
    public void showError(int errorCode, String errorMessage) {
        // The first argument is used as an image resource id, so 0 hides the image; a null message
        // becomes empty text.
        setStatusImage(errorCode);
        setStatusText(errorMessage);
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏状态页
     */
    public void showPlaceholder() {
        rootView.setVisibility(View.GONE);
    }
}
