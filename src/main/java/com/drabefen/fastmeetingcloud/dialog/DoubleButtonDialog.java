package com.drabefen.fastmeetingcloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseDialog;

/**
 * Prompt with a title, a message and two buttons, built either at once from resources or step by
 * step (initInstance ... initShow). An optional check row ("do not remind again") sits under the
 * message. With the timer open the prompt closes by itself after 30 s; with the vibrator open the
 * device vibrates while it shows (an invitation to a call).
 */
public class DoubleButtonDialog extends BaseDialog implements View.OnClickListener {

    public interface IOnClickListener {
        void leftButtonClick(Dialog dialog);

        void rightButtonClick(Dialog dialog);
    }

    private static final long TIMER_MILLIS = 30 * 1000;

    TextView titleTextView;
    TextView contentTextView;
    Button leftButton;
    Button rightButton;
    LinearLayout checkLinearLayout;
    ImageView checkImageView;

    private IOnClickListener listener;
    private boolean timerOpen;
    private boolean vibratorOpen;
    private boolean checked;
    private CountDownTimer countDownTimer;

    public DoubleButtonDialog(Context context) {
        super(context, R.style.NormalDialog);
        setContentView(R.layout.fsmeeting_dialog_double_button);
        findView();
        initViews();
        initValues();
        initListener();
    }

    public DoubleButtonDialog(Context context, int titleResId, int contentResId, int leftResId, int rightResId) {
        this(context, context.getString(titleResId), context.getString(contentResId),
                context.getString(leftResId), context.getString(rightResId));
    }

    public DoubleButtonDialog(Context context, String title, String content, String leftText, String rightText) {
        this(context);
        setTitle(title);
        setContentData(content);
        setLeftButtonText(leftText);
        setRightButtonText(rightText);
    }

    public static DoubleButtonDialog initInstance(Context context) {
        return new DoubleButtonDialog(context);
    }

    private void findView() {
        titleTextView = (TextView) findViewById(R.id.title_textview);
        contentTextView = (TextView) findViewById(R.id.content_textview);
        leftButton = (Button) findViewById(R.id.left_button);
        rightButton = (Button) findViewById(R.id.right_button);
        checkLinearLayout = (LinearLayout) findViewById(R.id.check_linearlayout);
        checkImageView = (ImageView) findViewById(R.id.check_imageview);
    }

    @Override
    protected void initViews() {
        checkLinearLayout.setVisibility(View.GONE);
        setCheckState(false);
    }

    @Override
    protected void initValues() {
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initListener() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public DoubleButtonDialog setTitle(String title) {
        titleTextView.setText(title);
        titleTextView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public DoubleButtonDialog setContentData(String content) {
        contentTextView.setText(content);
        return this;
    }

    public DoubleButtonDialog setLeftButtonText(String text) {
        leftButton.setText(text);
        return this;
    }

    public DoubleButtonDialog setRightButtonText(String text) {
        rightButton.setText(text);
        return this;
    }

    public DoubleButtonDialog setLeftButtonColor(int color) {
        leftButton.setTextColor(color);
        return this;
    }

    public DoubleButtonDialog setRightButtonColor(int color) {
        rightButton.setTextColor(color);
        return this;
    }

    public DoubleButtonDialog setListener(IOnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void setOnClickListener(IOnClickListener listener) {
        this.listener = listener;
    }

    public void hideLeftButton() {
        leftButton.setVisibility(View.GONE);
    }

    public DoubleButtonDialog setCancelViewVisibility(int visibility) {
        checkLinearLayout.setVisibility(visibility);
        return this;
    }

    public boolean getCancelViewVisibility() {
        return checkLinearLayout.getVisibility() == View.VISIBLE;
    }

    public DoubleButtonDialog setCheckListener(View.OnClickListener checkListener) {
        checkLinearLayout.setOnClickListener(checkListener);
        return this;
    }

    public boolean isCheck() {
        return checked;
    }

    public void setCheckState(boolean checked) {
        this.checked = checked;
        checkImageView.setSelected(checked);
    }

    public DoubleButtonDialog openTimer(boolean open) {
        this.timerOpen = open;
        return this;
    }

    public DoubleButtonDialog openVibrator(boolean open) {
        this.vibratorOpen = open;
        return this;
    }

    /**
     * Ends a step-by-step build by showing the prompt.
     */
    public DoubleButtonDialog initShow() {
        show();
        return this;
    }

    @Override
    public void show() {
        super.show();
        if (timerOpen) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(TIMER_MILLIS, TIMER_MILLIS) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    dismiss();
                }
            };
            countDownTimer.start();
        }
        if (vibratorOpen) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(new long[]{500, 1000}, 0);
            }
        }
    }

    @Override
    public void dismiss() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (vibratorOpen) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.cancel();
            }
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
            return;
        }
        if (v.getId() == R.id.left_button) {
            listener.leftButtonClick(this);
        } else if (v.getId() == R.id.right_button) {
            listener.rightButtonClick(this);
        }
    }
}
