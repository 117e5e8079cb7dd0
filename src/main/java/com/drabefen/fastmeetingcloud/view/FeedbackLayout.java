/*
 * Lets the user write feedback text and an optional contact, then uploads them in the background
 * with a log archive and reports the result in dialogs. initData builds the progress, success,
 * failure and no-network dialogs once and reuses them. UIHanlder receives upload results as codes
 * 102 and 103 and swaps the progress dialog for the matching result dialog. Sends are debounced,
 * blocked without a network, stripped of emoji and run on ThreadPoolManager. The host learns of
 * back presses only through FeedbackListener.
 */
package com.drabefen.fastmeetingcloud.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.dialog.NoNetDialog;
import com.drabefen.fastmeetingcloud.model.Feedback;
import com.drabefen.log.Logger;
import com.drabefen.manager.model.ThreadPoolManager;
import com.drabefen.manager.util.EmojiFilter;
import com.drabefen.manager.util.KeyboardUtils;
import com.drabefen.manager.util.NetworkUtils;
import com.drabefen.manager.util.ViewUtil;
import com.drabefen.nativeapi.interfaces.UserManager;
import com.wbtech.ums.UmsAgent;

/**
 * 反馈视图
 */

public class FeedbackLayout extends RelativeLayout implements View.OnClickListener {
    private final static String TAG = "FeedbackLayout";

    private ImageView btnBack;
    private Button btnSend;
    private Button btnFeedbackOK;
    private EditText edtTxtFeedback;
    private EditText edtTxtPhoneNumber;
    private TextView tvNumber;
    /**
     * When true, the upload attaches the local user from UserManager; otherwise null is passed.
     */
    private boolean isInMeeting = false;
    private Context context;

    private Feedback feedBack;
    private ProgressDialog progressDialog;
    /**
     * Created with the default Handler constructor, so it is bound to the looper of the thread
     * that builds this view and receives results sent from the worker.
     */
    private UIHanlder hanlder;

    private Dialog feedbackSuccessDialog;
    private Dialog feedbackFailDialog;
    private NoNetDialog noNetDialog;
    private Button btnTryoutFeedback;
    private Button btnCancel;

    //上次点击发送的时间戳
    private long lastClickSendTimeMillis = 0L;

    private FeedbackListener feedbackListener;

    public void setFeedbackListener(FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }


    public interface FeedbackListener {
        void onBack();
    }

    public FeedbackLayout(Context context) {
        this(context, null);
    }

    public FeedbackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. defStyle is not passed on, since the two-argument super
     * constructor is used. Views and listeners are set up only here.
     */
    public FeedbackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.context = context;
        initView();
        initData();
    }

    public FeedbackLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs);
    }


    private void initView() {
        // Attached to this layout, so the returned root is this view and the lookups search its
        // children.
        View rootView = LayoutInflater.from(context).
                inflate(R.layout.fsmeeting_view_feedback_layout, this, true);

        btnBack = (ImageView) rootView.findViewById(R.id.btn_back);
        btnSend = (Button) rootView.findViewById(R.id.btn_send);

        edtTxtFeedback = (EditText) rootView.findViewById(R.id.edtTxt_feedback);
        edtTxtPhoneNumber = (EditText) rootView.findViewById(R.id.edtTxt_phone);
        tvNumber = (TextView) rootView.findViewById(R.id.tv_number);

    }

    private void initData() {
        btnBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        // The watcher keeps the counter and the send button's enabled state in step with the
        // feedback text.
        edtTxtFeedback.addTextChangedListener(editTextWatcher);
        feedBack = new Feedback(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getString(R.string.sending));
        hanlder = new UIHanlder();

        feedbackSuccessDialog = new Dialog(context, R.style.inputRoomPasswordDialog);
        feedbackSuccessDialog.setContentView(R.layout.fsmeeting_dialog_feedback_success);

        // Buttons inside the result dialogs also report to this onClick, which tells them apart
        // from the layout's own buttons by id.
        btnFeedbackOK = (Button) feedbackSuccessDialog.findViewById(R.id.btn_ok);
        btnFeedbackOK.setOnClickListener(this);

        feedbackFailDialog = new Dialog(context, R.style.inputRoomPasswordDialog);
        feedbackFailDialog.setContentView(R.layout.fsmeeting_dialog_feedback_fail);
        btnTryoutFeedback = (Button) feedbackFailDialog.findViewById(R.id.btn_tryout);
        btnCancel = (Button) feedbackFailDialog.findViewById(R.id.btn_cancel);

        btnTryoutFeedback.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        noNetDialog = new NoNetDialog(context, R.style.inputRoomPasswordDialog);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            if (feedbackListener != null) {
                feedbackListener.onBack();
            }
        } else if (id == R.id.btn_send) {
            UmsAgent.onEvent(context, "feedback_send");
            startSendFeedback();
        } else if (id == R.id.btn_ok) {
            // The dialog is only dismissed while the hosting activity is alive, but onBack runs
            // either way.
            if (isActivityActive()) {
                feedbackSuccessDialog.dismiss();
            }

            if (feedbackListener != null) {
                feedbackListener.onBack();
            }
        } else if (id == R.id.btn_cancel) {
            if (isActivityActive()) {
                feedbackFailDialog.dismiss();
            }
        } else if (id == R.id.btn_tryout) {
            // Retrying closes the failure dialog and sends again with the current field contents.
            if (isActivityActive()) {
                feedbackFailDialog.dismiss();
            }
            startSendFeedback();
        }
    }

    public void setIsInMeeting(boolean isInMeeting) {
        this.isInMeeting = isInMeeting;
    }

    /**
     * 清空数据
     */
    public void clearEditContent() {
        // Returns quietly if the views were never looked up. Otherwise both fields are emptied and
        // focus goes back to the feedback text.
        if (edtTxtFeedback == null || edtTxtPhoneNumber == null) {
            return;
        }

        edtTxtFeedback.getText().clear();
        edtTxtPhoneNumber.getText().clear();
        edtTxtFeedback.requestFocus();
    }

    /**
     * 在Activity Finish后，不必显示或关闭Dialog
     */
    private boolean isActivityActive() {
        return ViewUtil.isActivityAlive(ViewUtil.getActivityFromContext(context));
    }

    private void startSendFeedback() {
        // Clicks within 500 ms of the last accepted one are ignored. Example: after an accepted
        // click at t=10,000, a click at t=10,400 gives 400 ≤ 500 and returns, while one at
        // t=10,600 passes. The initial 0 lets the first click through.
        if (System.currentTimeMillis() - lastClickSendTimeMillis <= 500) {
            return;
        }

        //记录
        lastClickSendTimeMillis = System.currentTimeMillis();

        KeyboardUtils.hideKeyboard(context, btnSend);

        // Without a network only the no-network dialog appears. The timestamp is already recorded,
        // so a quick retry is still debounced.
        if (!NetworkUtils.isNetworkAvailable()) {
            noNetDialog.show();
            return;
        }

        progressDialog.show();

        String text = edtTxtFeedback.getText().toString();
        String feedbackText = deEmoji(text);
        String contact = edtTxtPhoneNumber.getText().toString();
        // An empty contact stays an empty string, because deEmoji would turn empty input into
        // null.
        String phone = contact.isEmpty() ? "" : deEmoji(contact);

        // Field text is read on this thread before the task is queued, and the task only uses
        // these captured values.
        FeedbackLayout feedbackLayout = FeedbackLayout.this;

        ThreadPoolManager.getInstance().execute(() -> {
            // Filtered text that is null or empty ends the task before any upload.
            if (TextUtils.isEmpty(feedbackText)) {
                return;
            }

            try {
                // The order is fixed: the XML is written, the logs are zipped, then the upload
                // reports its outcome through hanlder.
                feedbackLayout.feedBack.createFeedbackXML(
                        feedbackText,
                        phone,
                        "User Feedback",
                        feedbackLayout.isInMeeting ? UserManager.getInstance().getLocalUser() : null);

                feedbackLayout.feedBack.zipLogFile();

                feedbackLayout.feedBack.uploadFTP(feedbackLayout.hanlder);
            } catch (Throwable error) {
                // Any throwable from the three steps is logged and reported as code 102, which
                // shows the failure dialog.
                Logger.error2(TAG, error);
                feedbackLayout.hanlder.sendEmptyMessage(102);
            }

        });
    }

    /**
     * Keeps only the chars that isNoEmoji accepts, and returns null for null or empty input.
     * Characters outside the basic plane arrive as surrogate pairs, which fall outside every
     * accepted range and are dropped. Example: "a" followed by U+1F600 becomes "a".
     */
    private String deEmoji(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }

        StringBuffer buffer = new StringBuffer();
        for (int index = 0; index < source.length(); index++) {
            char ch = source.charAt(index);
            if (isNoEmoji(ch)) {
                buffer.append(ch);
            }
        }
        return buffer.toString();
    }

    private boolean isNoEmoji(char codePoint) {
        // Accepts NUL, tab, LF, CR and the ranges 0x20–0xD7FF and 0xE000–0xFFFD. Surrogates,
        // control chars below 0x20 other than those four, and 0xFFFE–0xFFFF are rejected.
        return codePoint == 0x0
                || codePoint == 0x9
                || codePoint == 0xA
                || codePoint == 0xD
                || (codePoint >= 0x20 && codePoint <= 0xD7FF)
                || (codePoint >= 0xE000 && codePoint <= 0xFFFD)
                || (codePoint >= 0x10000 && codePoint <= 0x10FFFF);
    }


    // 显示已输入字数，内容为空时禁用发送按钮
    private TextWatcher editTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // The count covers the raw text, emoji included, and is shown against 400. The send
            // button is enabled only when EmojiFilter.isEmpty is false for the new text.
            int count = edtTxtFeedback.length();
            tvNumber.setText(count + "/400");

            if (EmojiFilter.isEmpty(s.toString())) {
                btnSend.setEnabled(false);
            } else {
                btnSend.setEnabled(true);
            }
        }
    };


    /**
     * 处理上传结果
     */
    private class UIHanlder extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results that arrive after the activity is gone are ignored, so no dialog is shown on
            // a finished activity.
            if (!isActivityActive()) {
                return;
            }

            switch (msg.what) {
                // 上传失败的情况
                case 102:
                    progressDialog.dismiss();
                    feedbackFailDialog.show();
                    break;

                // Code 104 is received but does nothing.
                case 104:
                    break;

                // 上传成功
                case 103:
                    progressDialog.dismiss();
                    feedbackSuccessDialog.show();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press calls onBack and is consumed. Repeated key events from a held key
        // fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (feedbackListener != null) {
                feedbackListener.onBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
