/*
 * Confirmation dialog that lists the receivers of a send with the content being sent, plus an
 * optional message field and an optional switch. The constructor inflates and wires the view
 * through initView, so every setter can be called before show. Receivers appear either as a
 * horizontal avatar list or as a one-line name summary, chosen by setShowNameList. Tapping either
 * bottom action dismisses the dialog. Only the send action then passes a SendResult, holding the
 * receivers, the typed message and the switch state, to the OnSendListener.
 */
package com.zallavo.im.util.receiver;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zallavo.view.R;
import com.zallavo.view.SwitcherItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class ReceiverDialog extends AlertDialog implements View.OnClickListener{

    private TextView cancelTextView;
    private TextView sendTextView;
    private TextView contentTextView;
    private TextView tv_name;
    private TextView titleTextView;
    private EditText messageEdit;
    private RecyclerView receiverList;
    private SwitcherItemView switcherView;
    private ImageButton titleButton;
    private ReceiverAdapter receiverAdapter;

    /**
     * Defaults to false, so the avatar list shows until setShowNameList(true) switches to the text
     * summary.
     */
    boolean showNameList = false;

    /**
     * The constructor replaces this with the caller's list before initView runs. The adapter and
     * every SendResult therefore work on the caller's list itself.
     */
    private List<ReceiverItem> receivers = new ArrayList<>();
    private String content;

    private OnSendListener sendListener;

    /**
     * Passed to OnSendListener. content is the text typed into the message field, not the content
     * shown above it, and checked is the switch state at click time.
     */
    public static class SendResult{
        List<ReceiverItem> receivers;
        String content;

        boolean checked;

        public SendResult(List<ReceiverItem> receivers, String content, boolean checked) {
            this.receivers = receivers;
            this.content = content;
            this.checked = checked;
        }

        public List<ReceiverItem> getReceivers() {
            return receivers;
        }

        public String getContent() {
            return content;
        }

        public boolean isChecked() {
            return checked;
        }
    }

    /**
     * receivers must be non-null. initView must run first because it creates titleTextView.
     * Exactly one receiver gets the send-confirm title; any other count, including zero, gets the
     * separate-send title.
     */
    public ReceiverDialog(Context context,List<ReceiverItem> receivers,String content){
        super(context);
        this.receivers = receivers;
        this.content = content;
        initView(context);
        if(receivers.size()==1){
            titleTextView.setText(R.string.send_confirm_text);
        }else{
            titleTextView.setText(R.string.separately_send_text);
        }
    }

    /**
     * Joins at most the first three names with "、" and fills the [name] and [count] placeholders
     * of name_list_text. For example, five receivers A to E give the names "A、B、C" and the count
     * 5.
     */
    private String buildNameListText(){
        StringBuilder sb = new StringBuilder();
        int size = receivers.size() > 3 ? 3 : receivers.size();
        for(int i = 0; i < size; i++) {
            sb.append(receivers.get(i).getName());
            sb.append("、");
        }

        // Strips the trailing separator. With no receivers the builder is empty and nothing is
        // removed.
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        String text = getContext().getResources().getString(R.string.name_list_text);
        // quoteReplacement stops a $ or \ inside a name from being read as a group reference by
        // replaceAll.
        text= text.replaceAll("\\[name\\]",Matcher.quoteReplacement(sb.toString()));
        // The count is only digits, so it needs no quoting.
        text= text.replaceAll("\\[count\\]",receivers.size()+ "");
        return text;
    }

    /**
     * Runs once, when the dialog is first created. If the message field is visible by then,
     * clearing FLAG_ALT_FOCUSABLE_IM lets its EditText take input, and the window asks to keep the
     * keyboard open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(messageEdit.getVisibility() == View.VISIBLE){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Called from the constructor, so every view field below exists before any public setter can
     * run. Receivers scroll horizontally, and the title divider is always hidden.
     */
    protected void initView(Context context){
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_receiver_view,null);
        titleTextView = (TextView) contentView.findViewById(R.id.easy_dialog_title_text_view);
        titleButton = (ImageButton) contentView.findViewById(R.id.easy_dialog_title_button);
        cancelTextView = (TextView) contentView.findViewById(R.id.tv_bottom_cancle);
        sendTextView = (TextView) contentView.findViewById(R.id.tv_send);
        contentTextView = (TextView) contentView.findViewById(R.id.tv_content);
        tv_name = (TextView) contentView.findViewById(R.id.tv_name);
        messageEdit = (EditText) contentView.findViewById(R.id.et_message);
        receiverList = (RecyclerView) contentView.findViewById(R.id.listView);
        switcherView = (SwitcherItemView) contentView.findViewById(R.id.btnSwitch);
        contentView.findViewById(R.id.title_line).setVisibility(View.GONE);
        receiverAdapter = new ReceiverAdapter(receivers,getContext());
        receiverList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        receiverList.setAdapter(receiverAdapter);
        // Applies the default avatar-list mode before any call to setShowNameList.
        updateNameListVisibility();
        cancelTextView.setOnClickListener(this);
        sendTextView.setOnClickListener(this);
        contentTextView.setText(content);
        setView(contentView);
    }

    /**
     * Caps the content at maxLine lines and lets longer text scroll inside its box.
     */
    public void setContentMaxLines(int maxLine){
        contentTextView.setMaxLines(maxLine);
        contentTextView.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * The summary text is rebuilt each time name mode is applied, so calling setShowNameList(true)
     * again after the receivers change refreshes the names and count.
     */
    private void updateNameListVisibility(){
        if(showNameList){
            tv_name.setVisibility(View.VISIBLE);
            receiverList.setVisibility(View.GONE);
            tv_name.setText(buildNameListText());
        }else{
            tv_name.setVisibility(View.GONE);
            receiverList.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleVisible(boolean visible){
        if(titleTextView != null){
            titleTextView.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Must be set before show to affect the keyboard. onCreate checks this visibility once to
     * adjust the window, and show checks it to request the keyboard. Returns this for chaining.
     */
    public ReceiverDialog setMessageVisible(boolean visible){
        if(messageEdit != null){
            messageEdit.setVisibility(visible?View.VISIBLE:View.GONE);
        }
        return this;
    }

    public void setShowNameList(boolean showNameList){
        this.showNameList = showNameList;
        updateNameListVisibility();
    }

    public ReceiverDialog setTitleButtonVisible(boolean visible){
        if(titleButton != null){
            titleButton.setVisibility(visible?View.VISIBLE:View.GONE);
        }
        return this;
    }

    /**
     * Writes to the custom title view from the inflated layout, not to the dialog's built-in
     * title.
     */
    public void setTitle(String title){
        titleTextView.setText(title);
    }

    public ReceiverDialog setSendListener(OnSendListener listener){
        sendListener = listener;
        return this;
    }

    public TextView getContentTextView() {
        return contentTextView;
    }

    /**
     * Dismisses the dialog on every click, then notifies only for the send view. The message text
     * and switch state are read at that moment.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if(v.getId()!=R.id.tv_cancel && v.getId()==R.id.tv_send){
            if(sendListener != null){
                sendListener.onClick(new SendResult(receivers,messageEdit.getText().toString(),switcherView.isToggle()));
            }
        }
    }

    /**
     * Sets the switch label, reveals the switch if it is hidden, and applies the toggle state
     * later reported as SendResult.checked.
     */
    public void setSwitcher(String name,boolean toggle){
        switcherView.setLeftText(name);
        if(switcherView.getVisibility() != View.VISIBLE){
            switcherView.setVisibility(View.VISIBLE);
        }
        switcherView.toggle(toggle);
    }

    public ReceiverDialog setSendText(String text){
        sendTextView.setText(text);
        return this;
    }

    /**
     * When the message field is visible, the keyboard is requested 300 ms after the window shows
     * rather than at once.
     */
    @Override
    public void show() {
        super.show();
        if(messageEdit.getVisibility() == View.VISIBLE) {
            messageEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard();
                }
            }, 300);
        }
    }

    /**
     * Makes the field focusable, focuses it, then asks the input method manager to show the
     * keyboard for it, with no extra flags.
     */
    public void showKeyboard(){
        if(messageEdit != null){
            messageEdit.setFocusable(true);
            messageEdit.setFocusableInTouchMode(true);
            messageEdit.requestFocus();
            InputMethodManager im = (InputMethodManager) messageEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.showSoftInput(messageEdit, 0);
        }
    }

    /**
     * Called only for the send action, after the dialog has already been dismissed.
     */
    public interface OnSendListener{
        public void onClick(SendResult result);
    }

}
