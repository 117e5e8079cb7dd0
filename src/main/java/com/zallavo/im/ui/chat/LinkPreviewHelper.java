/*
 * Watches a chat input box and, when its trimmed text is a web URL, shows a preview card for that
 * link. Tapping the card sends a link card message and clears the input. Typing is debounced
 * through a Handler, and the cached or fetched LinkResult is checked against the latest text
 * before it is shown. Three lazily created popups show the loading, error and card states.
 * currentUrl is the shared state: the text watcher writes it on every change, while the delayed
 * task and the async result read it later.
 */
package com.zallavo.im.ui.chat;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zallavo.R;
import com.zallavo.im.ui.ChatUiView;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.libs.utils.url.UrlUtils;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.webbase.link.LinkRepository;
import com.zallavo.webbase.link.LinkResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class LinkPreviewHelper {
    /**
     * Created with no Looper argument, so it binds to the thread that constructs the helper; that
     * thread must have a Looper, such as the main thread.
     */
    private Handler handler = new Handler();
    private LoadingPopup loadingPopup;
    private ErrorPopup errorPopup;
    private LinkCardPopup linkCardPopup;
    Context context;
    EditText editText;
    private EConvType convType;
    private long chatId;

    /**
     * Latest trimmed input text, whether or not it is a URL.
     */
    private String currentUrl;

    public LinkPreviewHelper(EditText editText, Context context, EConvType convType, long chatId) {
        this.editText = editText;
        this.context = context;
        this.chatId = chatId;
        this.convType = convType;
    }

    public void start() {
        editText.addTextChangedListener(new TextWatcher() {
            long delayMillis = 1000;
            long lastTime;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString().trim();
                currentUrl = text;
                // Any edit hides the current card, since the card may no longer match the text.
                dismissLinkCard();
                // Removing the pending task before posting a new one debounces typing. With
                // keystrokes at 0 ms and 400 ms, only the task posted at 400 ms runs, at 1400 ms.
                handler.removeCallbacks(urlParseTask);
                if (UrlUtils.isWebUrl(text)) {
                    handler.postDelayed(urlParseTask, delayMillis);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    Runnable urlParseTask = new Runnable() {
        @Override
        public void run() {
            // Re-checked because currentUrl may have changed after the task was posted.
            if (UrlUtils.isWebUrl(currentUrl)) {
                parseUrl(currentUrl);
            }
        }
    };

    private void parseUrl(String currentUrl) {
        LinkResult result = LinkRepository.getCachedResult(currentUrl);
        // A cached result is shown at once, without the loading popup.
        if (result != null) {
            showLinkCard(result);
        } else {
            showLoading();
            // The context must be a ChatUiView, or this cast throws. bindToLifecycle ties the
            // request to that screen, and results are delivered on the main thread because they
            // touch popups.
            LinkRepository.fetchLinkResult(currentUrl).compose(((ChatUiView) context).bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LinkResult>() {
                @Override
                public void accept(LinkResult linkResult) throws Exception {
                    handleResult(linkResult);
                }

                public void handleResult(LinkResult linkResult) {
                    // 只处理输入框当前内容对应的结果
                    if (!TextUtils.equals(linkResult.getOrigUrl(), LinkPreviewHelper.this.currentUrl)) {
                        // A stale result still dismisses the loading popup, since that popup was
                        // shown for this request.
                        dismissLoading();
                        return;
                    }
                    if (!linkResult.isSuccess()) {
                        showError();
                    } else {
                        showLinkCard(linkResult);
                    }
                    dismissLoading();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Any error from the fetch ends in the same error popup as an unsuccessful
                    // result.
                    Logger.error("parse url fail");
                    dismissLoading();
                    showError();
                }
            });
        }
    }

    private void dismissLoading() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

    private void showLoading() {
        if (loadingPopup == null) {
            loadingPopup = new LoadingPopup(context);
        }
        loadingPopup.showAtAnchorView(editText, 1, 2, -DensityUtils.dpToPx(15.0F), -DensityUtils.dpToPx(15.0F));
    }

    private void showError() {
        if (errorPopup == null) {
            errorPopup = new ErrorPopup(context);
        }
        errorPopup.showAtAnchorView(editText, 1, 0, 0, 0);
    }

    private void dismissLinkCard() {
        if (linkCardPopup != null) {
            linkCardPopup.dismiss();
        }
    }

    private void showLinkCard(final LinkResult linkResult) {
        if (linkCardPopup == null) {
            linkCardPopup = new LinkCardPopup(context);
            // Popups are created once and reused, so the height is set only at first creation.
            linkCardPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        String title = linkResult.getTitle();
        // An empty title falls back to the generic webpage string, and an empty description falls
        // back to the URL to open. The click handler repeats the same fallbacks for the message it
        // sends.
        if (TextUtils.isEmpty(title)) {
            title = context.getResources().getString(R.string.webpage);
        }
        String desc = linkResult.getContent();
        if (TextUtils.isEmpty(desc)) {
            desc = linkResult.getOpenUrl();
        }
        linkCardPopup.getTitleView().setText(title);
        linkCardPopup.getDescView().setText(desc);
        linkCardPopup.getIconView().getHierarchy().setPlaceholderImage(context.getResources().getDrawable(R.drawable.icon_link));
        linkCardPopup.getIconView().setImageURI(linkResult.getPicUrl());
        // The click listener is replaced on each show, so it always captures the result currently
        // displayed.
        linkCardPopup.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLinkCard();
                String linkTitle = context.getString(R.string.webpage);
                if (!TextUtils.isEmpty(linkResult.getTitle())) {
                    linkTitle = linkResult.getTitle();
                }
                String linkContent = linkResult.getContent();
                if (TextUtils.isEmpty(linkContent)) {
                    linkContent = linkResult.getOpenUrl();
                }
                IMMessage linkCardMsg = IMMessageFactory.createLinkCardMessage(convType, chatId, linkResult.getOpenUrl(),
                        linkTitle, linkContent, linkResult.getPicUrl(), false);
                KKClient.getService(MsgService.class).sendMessage(linkCardMsg);
                // Clearing the text fires onTextChanged with empty text, which dismisses any card
                // and cancels a pending parse.
                editText.setText("");
            }
        });
        linkCardPopup.showAtAnchorView(editText, 1, 0, 0, -DensityUtils.dpToPx(15.0F));
    }
}
