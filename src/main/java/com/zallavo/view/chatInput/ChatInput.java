/*
 * Implements a chat input bar that switches among typing, voice, emoticon, photo and "more" action
 * panels, and turns the typed text into a send event. Clicks and text edits go through
 * switchInputMode, which closes the current mode's panel and then opens the bottom panel for the
 * new one through the popup helper. That helper must be set with setPopupAnchor before any mode
 * switch or touch on the text field. Tagged users live in atUsers: they are added on insert,
 * removed when their tag is deleted as a unit, pruned against the text on send, and then cleared.
 * A background task may show a one-shot popup of the newest photo from the album.
 */
package com.zallavo.view.chatInput;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallavo.FontHelper;
import com.zallavo.libs.utils.InputMethodUtils;
import com.zallavo.libs.utils.PreferenceUtils;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.view.R;
import com.zallavo.view.actionpager.ActionListener;
import com.zallavo.view.actionpager.ActionsPagerView;
import com.zallavo.view.actionpager.action.ActionItem2;
import com.zallavo.view.bottomPhotoView.AlbumLoader;
import com.zallavo.view.bottomPhotoView.InputPhotosView;
import com.zallavo.view.bottomPhotoView.constant.PhotoSelectType;
import com.zallavo.view.bottomPhotoView.listener.PhotoSelectCmd;
import com.zallavo.view.bottomPhotoView.model.PhotoInfo;
import com.zallavo.view.bottomPhotoView.ui.PickImageHelper;
import com.zallavo.view.bottomPhotoView.view.RecentPhotoPopup;
import com.zallavo.view.chatInput.model.AtUser;
import com.zallavo.view.chatInput.model.MessageContent;
import com.zallavo.view.emoji.EmoticonPickerView;
import com.zallavo.view.emoji.EmojiSpanBuilder;
import com.zallavo.view.emoji.EmoticonSelectedListener;
import com.zallavo.view.util.PopupOffsetUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ChatInput extends RelativeLayout implements TextWatcher, View.OnClickListener, ActionListener, EmoticonSelectedListener {

    private static final String TAG = "ChatInput";
    private static final int REQUEST_PERMISSION_CODE = 100;
    private LinearLayout textPanel;
    private ImageButton addButton;
    private Button btnSend;
    private ImageButton voiceButton;

    private ImageButton keyboardButton;
    private TextView voicePanel;

    private EditText editText;

    private ImageButton emoticonButton;

    private ImageButton photoButton;

    private static final String AT_SEPARATOR = "\u2004";//unicode 间隔符
    private LinearLayout morePanel;
    private LinearLayout emoticonPanel;
    /**
     * Set once initEmoticonPanel has added the picker, so the emoticon view is built lazily on the
     * first switch to EMOTICON and only once.
     */
    private boolean emoticonPickerAdded;
    /**
     * Whether the field holds any text; it decides whether updateSendButton shows the send button
     * or the add button.
     */
    private boolean hasText;
    private boolean isHoldVoice;
    private ActionsPagerView actionsPager;
    private String voiceRootPath;
    private View audioBottomPanel;
    private LinearLayout audioRecordPanel;
    private InputPhotosView photosView;
    private LinearLayout bottomPagerPanel;  //底部的layout view
    private TextView referenceText;
    private MessageContent referenceInfo;
    private InputEventListener inputListener;
    private AtEventListener atEventListener;
    private ReferenceClickListener referenceClickListener;
    /**
     * Starts as TEXT; resetInputMode sets it to NONE, a state that no button selects.
     */
    private InputMode inputMode = InputMode.TEXT;
    /**
     * Null until setPopupAnchor runs; switchInputMode and the text field's touch listener use it
     * without a null check, while resetInputMode checks for null.
     */
    private EmotionInputDetector popupHelper;
    /**
     * Users tagged in the current draft, in insertion order; send hands this same list to the
     * listener and then clears it, so a listener that keeps it must copy it first.
     */
    private List<AtUser> atUsers = new ArrayList<>();

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chat_input, this);
        initView();
    }

    public void setAtEventListener(AtEventListener atEventListener) {
        this.atEventListener = atEventListener;
    }

    public void setReferenceClickListener(ReferenceClickListener referenceClickListener) {
        this.referenceClickListener = referenceClickListener;
    }

    /**
     * Appends to the tag list without touching the text and without checking for duplicates.
     */
    public void addAtUsers(List<AtUser> atUser) {
        atUsers.addAll(atUser);
    }

    public List<AtUser> getAtUser() {
        return atUsers;
    }

    public boolean hasAtUsers() {
        return !atUsers.isEmpty();
    }

    /**
     * A null argument clears the stored reference but leaves the reference label as it was; a
     * non-null one sets the label text and then replaces it with the emoticon-rendered version.
     */
    public void setReferenceInfo(MessageContent referenceInfo) {
        this.referenceInfo = referenceInfo;
        if (this.referenceInfo != null) {
            referenceText.setText(referenceInfo.getText());
            EmojiSpanBuilder.setEmoticonText(getContext(), referenceText, referenceInfo.getText(), (int) referenceText.getTextSize(), 0);
            referenceText.setVisibility(VISIBLE);
        }
    }

    /**
     * Inserts the joined names at the selection start in one edit; because that edit adds more
     * than one character, the at-trigger check in atTextWatcher skips it.
     */
    public void insertAtUsers(List<AtUser> atUser, boolean insertAtSign) {
        if (atUser != null && !atUser.isEmpty()) {
            atUsers.addAll(atUser);
            int startPosition = editText.getSelectionStart();
            Editable editable = editText.getText();
            String atNameString = joinAtNames(atUser);
            editable.insert(startPosition, insertAtSign ? "@" + atNameString : atNameString);
        }
    }

    public String joinAtNames(List<AtUser> atUsers){
        StringBuilder atBuilder = new StringBuilder();
        AtUser user;
        for(int i=0; i < atUsers.size(); i++){
            if(i!=0) {
                atBuilder.append("@");
            }
            user = atUsers.get(i);
            atBuilder.append(user.getName());
            atBuilder.append(AT_SEPARATOR);
        }
        return atBuilder.toString();
    }

    public void setVoiceRootPath(String voiceRootPath) {
        this.voiceRootPath = voiceRootPath;
    }

    /**
     * Also passes the listener to the photo view, so both share the same receiver for photo
     * events.
     */
    public void setInputEventListener(InputEventListener inputListener) {
        this.inputListener = inputListener;
        photosView.setInputEventListener(inputListener);

    }

    private void initView() {
        textPanel = findViewById(R.id.text_panel);
        addButton = findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
        btnSend = findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        voiceButton = findViewById(R.id.btn_voice);
        voiceButton.setOnClickListener(this);
        emoticonButton = findViewById(R.id.btnEmoticon);
        emoticonButton.setOnClickListener(this);
        photoButton = findViewById(R.id.btn_photo);
        photoButton.setOnClickListener(this);
        morePanel = findViewById(R.id.morePanel);
        referenceText = findViewById(R.id.tv_reference);
        keyboardButton = findViewById(R.id.btn_keyboard);
        keyboardButton.setOnClickListener(this);
        voicePanel = findViewById(R.id.voice_panel);

        editText = findViewById(R.id.input);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.addTextChangedListener(this);
        // Tapping the field while a bottom panel is open returns to TEXT mode; returning false
        // lets the EditText still handle the touch and place the cursor.
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (popupHelper.isPanelShown()) {
                        switchInputMode(InputMode.TEXT);
                    }
                }
                return false;
            }
        });
        Editable editable = editText.getText();
        // Seeds hasText from any text the layout already holds, before updateSendButton runs at
        // the end of init.
        hasText = editable.length() != 0;
        emoticonPanel = findViewById(R.id.emoticonPanel);
        // Deletes a tagged name as one unit: when the character before the cursor is AT_SEPARATOR
        // and the text back to the previous @ matches a tagged user, that whole @name plus
        // separator is removed.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_DEL) {
                    switch (keyEvent.getAction()) {
                        case KeyEvent.ACTION_DOWN:
                            // atTextWatcher is detached for the whole key press and attached again
                            // on ACTION_UP, so the setText below does not run at-detection or
                            // length truncation.
                            editText.removeTextChangedListener(atTextWatcher);
                            String content = editText.getText().toString();
                            // Deleting in an empty field also drops the quoted reference message
                            // and hides its label.
                            if (TextUtils.isEmpty(content)) {
                                referenceInfo = null;
                                referenceText.setText("");
                                referenceText.setVisibility(GONE);
                                return false;
                            }
                            int startPosition = editText.getSelectionStart();
                            // With the cursor at 0 there is no previous character, and substring
                            // would throw.
                            if (startPosition == 0) {
                                return false;
                            }

                            String lastText = content.substring(startPosition - 1, startPosition);
                            // Example: content is "hi @Ann" followed by AT_SEPARATOR, with the
                            // cursor at 8; atStart is 3, nameText is Ann, startString is "hi ",
                            // endString is empty, so the text becomes "hi " with the cursor at 3.
                            if (TextUtils.equals(lastText, AT_SEPARATOR)) {
                                //检测删除的是否是@用户名
                                int atStart = content.lastIndexOf("@", startPosition - 1);
                                if (atStart == -1) {
                                    return false;
                                }
                                String nameText = content.substring(atStart + 1, startPosition - 1);
                                AtUser byAt = findAtUserByName(nameText);
                                if (byAt == null) {
                                    return false;
                                }
                                String startString = content.substring(0, atStart);
                                // The tail is taken from after the separator; it skips @, the name
                                // and one separator character.
                                String endString = startPosition < content.length() ? content.substring(atStart + 1 + nameText.length() + 1, content.length()) : "";
                                editText.setText(startString + endString);
                                Editable editable = editText.getText();
                                if (editable instanceof Spannable) {
                                    Selection.setSelection((Spannable) editable, startString.length());
                                }
                                atUsers.remove(byAt);
                                // Returning true consumes the key, so the default backspace does
                                // not delete a second character.
                                return true;
                            }
                            break;

                        case KeyEvent.ACTION_UP:
                            // Re-attaching here relies on every ACTION_DOWN having removed it
                            // first, which keeps exactly one registration.
                            editText.addTextChangedListener(atTextWatcher);

                            break;
                    }

                }
                return false;
            }
        });
        // Registered alongside this view's own TextWatcher; both run on every edit.
        editText.addTextChangedListener(atTextWatcher);
        actionsPager = findViewById(R.id.actions_page);

        audioBottomPanel = (RelativeLayout) findViewById(R.id.audioBottomPanel);

        audioRecordPanel = findViewById(R.id.ll_audio_record);
        audioRecordPanel.setOnClickListener(this);

        photosView = findViewById(R.id.input_photo_view);

        bottomPagerPanel = findViewById(R.id.ll_bottom_pager);

        FontHelper.setCustomFont((TextView) findViewById(R.id.tv_audio_time), getContext());
        updateSendButton();
        // Leaves the field unfocused at start, so the keyboard does not open until the user taps
        // it.
        editText.clearFocus();
    }

    private boolean hasAtListener(){
        return atEventListener != null;
    }

    /**
     * The context must be an Activity or the cast throws; the helper ties the content view, the
     * field and bottomPagerPanel together for the panel and keyboard toggling.
     */
    public void setPopupAnchor(View contentView) {
        popupHelper = EmotionInputDetector.create((Activity) getContext())
                .setContentView(contentView)
                .setEditText(editText)
                .setPanelView(bottomPagerPanel);
    }

    /**
     * Does nothing unless the context is a FragmentActivity; the dialog's results go to the input
     * listener only when one is set.
     */
    private void showVoiceInputDialog() {
        if (getContext() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            VoiceInputDialog dialog = new VoiceInputDialog();
            dialog.setVoiceRootPath(voiceRootPath);
            dialog.setVoiceListener(new VoiceListener() {
                @Override
                public void onRecordFinished(String filePath, String voiceText, long duration) {
                    if (inputListener != null) {
                        inputListener.onVoiceRecorded(filePath, voiceText, duration);
                    }
                }

                @Override
                public void onStatusChanged(VoiceInputStatus status) {
                    if (inputListener != null) {
                        inputListener.onVoiceStatusChanged(status);
                    }
                }
            });
            dialog.show(activity.getSupportFragmentManager(), "voiceInputDialog");
        }
    }

    /**
     * Detects a typed @ to ask for a mention, converts emoticon codes in the edited range, and
     * caps the text length.
     */
    private TextWatcher atTextWatcher = new TextWatcher() {
        private int start;
        private int count;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Saved for afterTextChanged, which converts emoticons only in the range that just
            // changed.
            this.start = start;
            this.count = count;
            // Multi-character edits such as pastes or name insertions skip at-detection.
            if(count > 1){
                return;
            }
            if(!hasAtListener()){
                return;
            }
            // Clearing the whole field also forgets every tagged user.
            if(TextUtils.isEmpty(s)){
                atUsers.clear();
            }
            String src = s.toString();
            int curPosition = editText.getSelectionStart();
            //检测是否触发at事件
            boolean atTriggered = false;
            String preChar = "";
            if (curPosition >= 1) {
                preChar = src.substring(curPosition - 1, curPosition);
            }
            // An @ at the very start always triggers; in other places the character before it
            // decides.
            if(curPosition == 1){
                atTriggered = TextUtils.equals(preChar, "@");
            }else {
                atTriggered = TextUtils.equals(preChar, "@") && curPosition >= 2;
                if (atTriggered) {
                    //@之前若紧跟着字母、数字、&，认为是邮箱地址，不触发
                    preChar = src.substring(curPosition - 2, curPosition - 1);
                    String pattern = "[0-9&a-z]";
                    if (preChar.matches(pattern)) {
                        atTriggered = false;
                    }
                }
            }

            if(atTriggered){
                atEventListener.onAtTriggered();
            }

        }
        @Override
        public void afterTextChanged(Editable s) {
            // Emoticon codes inside [start, start + count) are replaced with image spans sized
            // from the field's text size.
            EmojiSpanBuilder.replaceEmoticons(getContext(), s, start, count, EmojiSpanBuilder.getEmoticonSize(editText.getTextSize()));
            int cursor = editText.getSelectionEnd();
            // Detached while it changes s, so clear and append do not call this watcher again.
            editText.removeTextChangedListener(this);
            String content = s.toString();
            StringUtils.MeasureResult rs = StringUtils.measureWeightedLength(content, 10000);
            //need truncate
            if (rs.weight >= 10000 && rs.charCount > 1) {
                String newContent = content.substring(0, rs.charCount);
                s.clear();
                s.append(newContent);
                cursor = rs.charCount;
            }
            editText.setSelection(cursor);
            editText.addTextChangedListener(this);
            // Keeps the send and add buttons in step with the text after truncation.
            boolean showSend = s.length() != 0;
            setSendButtonVisible(showSend);
        }
    };

    /**
     * Returns the first user whose name matches exactly, or null; when two users share a name, the
     * earlier one is found.
     */
    private AtUser findAtUserByName(String nameText) {
        AtUser atUser = null;
        List<AtUser> atUsers = this.atUsers;
        for (AtUser user : atUsers) {
            if (TextUtils.equals(user.getName(), nameText)) {
                atUser = user;
                break;
            }
        }
        return atUser;
    }

    private boolean checkAtUserList(String text) {
        return getAtUser() != null;
    }

    /**
     * Exactly one of send and add is visible at any time.
     */
    private void setSendButtonVisible(boolean visible) {
        if (visible) {
            addButton.setVisibility(GONE);
            btnSend.setVisibility(VISIBLE);
        } else {
            btnSend.setVisibility(GONE);
            addButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the soft keyboard only while the field has focus, and leaves the current input mode as
     * it is.
     */
    public void hideKeyboard() {
        if (editText.isFocused()) {
            InputMethodUtils.hideSoftInput(getContext(), editText);
        }
    }

    /**
     * Returns true and resets only when a panel mode (VOICE, EMOTICON, MORE, VIDEO or PHOTO) is
     * open; TEXT and NONE return false.
     */
    public boolean dismissInputMode(){
        if(inputMode != InputMode.NONE && inputMode != InputMode.TEXT){
            resetInputMode();
            return true;
        }

        return false;
    }

    /**
     * Returns false with no change when the mode is already current or the listener refuses it;
     * otherwise it closes the old mode before recording the new one.
     */
    private boolean switchInputMode(InputMode newMode) {
        if (newMode == inputMode) {
            return false;
        }
        if (inputListener != null && !inputListener.canSwitchMode(newMode)) {
            return false;
        }
        exitCurrentMode();
        inputMode = newMode;
        // TEXT closes the bottom panel if it is open; any other mode makes sure the panel is open
        // and then shows that mode's content.
        if (inputMode == InputMode.TEXT) {
            if (popupHelper.isPanelShown()) {
                popupHelper.onToggleClick(null);
            }
        } else {
            setModeButtonSelected(inputMode);
            if (!popupHelper.isPanelShown()) {
                popupHelper.onToggleClick(null);
            }
            showModePanel(inputMode);
        }
        return true;
    }

    private void setModeButtonSelected(InputMode inputMode) {
        switch (inputMode) {
            case MORE:
                addButton.setSelected(true);
                break;
            case VOICE:
                voiceButton.setSelected(true);
                break;
            case EMOTICON:
                emoticonButton.setSelected(true);
                break;
            case PHOTO:
                photoButton.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * VIDEO and NONE have no branch, so switching to them opens the bottom panel with nothing new
     * shown in it.
     */
    private void showModePanel(InputMode inputMode) {
        switch (inputMode) {
            case MORE:
                morePanel.setVisibility(VISIBLE); //show more action
                addButton.setSelected(true);
                // Entering MORE may start the one-shot recent-photo check.
                checkRecentPhoto();
                break;
            case VOICE:
                voiceButton.setSelected(true);
                audioBottomPanel.setVisibility(View.VISIBLE);
                break;
            case EMOTICON:
                if (!emoticonPickerAdded) {
                    initEmoticonPanel();
                }
                emoticonButton.setSelected(true);
                emoticonPanel.setVisibility(VISIBLE);
                break;
            case PHOTO:
                photoButton.setSelected(true);
                photosView.show();
                break;
        }
    }

    /**
     * Notifies the listener with the mode being left, since inputMode is updated only after this
     * returns.
     */
    private void exitCurrentMode() {
        if(inputListener != null){
            inputListener.onModeChanged(inputMode);
        }
        switch (inputMode) {
            case MORE:
                addButton.setSelected(false);
                morePanel.setVisibility(GONE);

                break;
            case TEXT:
                editText.clearFocus();
                break;
            case VOICE:
                textPanel.setVisibility(VISIBLE);
                voiceButton.setVisibility(VISIBLE);
                voiceButton.setSelected(false);
                audioBottomPanel.setVisibility(View.VISIBLE);
                audioBottomPanel.setVisibility(View.GONE);
                break;
            case EMOTICON:
                emoticonButton.setSelected(false);
                emoticonPanel.setVisibility(GONE);
                break;
            case PHOTO:
                photoButton.setSelected(false);

                photosView.hide();
                break;
        }
    }

    /**
     * Unlike exitCurrentMode, this also hides bottomPagerPanel directly and does not notify the
     * listener; it does nothing while this view is GONE.
     */
    public void resetInputMode(){
        if ((getVisibility() == GONE)) {
            return;
        }
        switch (inputMode) {
            case MORE:
                morePanel.setVisibility(GONE);
                addButton.setSelected(false);
                bottomPagerPanel.setVisibility(GONE);
                break;
            case TEXT:
                if (editText.hasFocus()) {
                    editText.clearFocus();
                    InputMethodUtils.hideSoftInput(getContext(), editText);
                }

                break;
            case VOICE:
                textPanel.setVisibility(VISIBLE);
                voiceButton.setVisibility(VISIBLE);
                voiceButton.setSelected(false);
                audioBottomPanel.setVisibility(View.VISIBLE);
                audioBottomPanel.setVisibility(View.GONE);
                bottomPagerPanel.setVisibility(GONE);
                break;
            case EMOTICON:
                emoticonPanel.setVisibility(GONE);
                bottomPagerPanel.setVisibility(GONE);
                emoticonButton.setSelected(false);
                break;
            case PHOTO:
                photosView.hide();
                photoButton.setSelected(false);
                bottomPagerPanel.setVisibility(GONE);
                break;

        }
        // NONE means no mode is current, so any later switch, TEXT included, passes the same-mode
        // check.
        inputMode = InputMode.NONE;
        if (popupHelper != null) {
            // Puts the window back to resizing for the keyboard.
            popupHelper.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }



    }

    /**
     * isHoldVoice selects the "release to send" or "press to talk" label and background.
     */
    private void updateVoiceButtonText() {
        if (isHoldVoice) {
            voicePanel.setText(getResources().getString(R.string.chat_release_send));
            voicePanel.setBackground(getResources().getDrawable(R.drawable.btn_voice_pressed_bg));
        } else {
            voicePanel.setText(getResources().getString(R.string.chat_press_talk));
            voicePanel.setBackground(getResources().getDrawable(R.drawable.btn_voice_normal_bg));
        }
    }

    private void setIsHoldVoiceBtn(boolean hold) {
        isHoldVoice = hold;
        updateVoiceButtonText();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This view's own watcher; when text exists it calls hideLoadingState, which needs the
        // input listener to be set.
        hasText = s != null && s.length() > 0;
        updateSendButton();
        if (hasText) {
            inputListener.hideLoadingState();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    private void updateSendButton() {
        if (hasText) {
            addButton.setVisibility(View.GONE);
            btnSend.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the emoticon picker with stickers enabled, registers this view for selections, and
     * marks it as added.
     */
    private void initEmoticonPanel() {
        if (emoticonPanel == null) {
            return;
        }
        EmoticonPickerView emoticonPickerView = new EmoticonPickerView(getContext());
        emoticonPickerView.setWithSticker(true);
        emoticonPickerView.setEmoticonSelectedListener(this);
        emoticonPanel.addView(emoticonPickerView);
        emoticonPickerAdded = true;
    }

    @Override
    public void onEmojiSelected(String emojiFile) {
        Editable mEditable = editText.getText();
        // The delete entry sends a full down and up DEL key pair, so the key listener's tag
        // removal and watcher re-attach both run.
        if (emojiFile.equals("/DEL")) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        } else {
            // Replaces the current selection with the emoticon code; atTextWatcher then turns that
            // code into an image span.
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (start < 0 ? 0 : end);
            mEditable.replace(start, end, emojiFile);
        }
    }

    @Override
    public void onStickerSelected(String emojiTag, String emojiName) {

    }


    /**
     * The checks are separate ifs, and each view id matches at most one of them.
     */
    @Override
    public void onClick(View view) {

        Activity activity = (Activity) getContext();
        int id = view.getId();
        if (id == R.id.btn_send) {
            String text = getText().toString();
            if (hasAtListener()) {
                // Removes tagged users whose names no longer appear in the text; this pruning only
                // runs when an at-listener is set.
                removeStaleAtUsers(text);
            }
            // Sending does not clear the field itself; only the tag list and the quoted reference
            // are reset here.
            inputListener.onSend(text, atUsers, referenceInfo);
            atUsers.clear();
            referenceInfo = null;
            referenceText.setVisibility(GONE);
        }
        if (id == R.id.btn_add) {
            // The add, emoticon and photo buttons each toggle between their mode and TEXT.
            switchInputMode(inputMode == InputMode.MORE ? InputMode.TEXT : InputMode.MORE);
        }
        if (id == R.id.btn_voice) {

            if (inputMode == InputMode.VOICE) {
                switchInputMode(InputMode.TEXT);
            } else {
                if (activity != null) {
                    switchInputMode(InputMode.VOICE);
                }
            }
        }
        if (id == R.id.btn_keyboard) {
            switchInputMode(InputMode.TEXT);
        }
        if (id == R.id.ll_audio_record) {
            // Tapping the record area opens the voice dialog without changing the input mode.
            showVoiceInputDialog();
        }
        if (id == R.id.btnEmoticon) {
            switchInputMode(inputMode == InputMode.EMOTICON ? InputMode.TEXT : InputMode.EMOTICON);
        }
        if (id == R.id.btn_photo) {
            switchInputMode(inputMode == InputMode.PHOTO ? InputMode.TEXT : InputMode.PHOTO);
        }
    }

    private Set<String> parseAtNames(String src){
        String[] nameArray = src.split("@");
        Set<String> atNames = new HashSet<>();
        try {
            for(String nameWithTail: nameArray){
                if(TextUtils.isEmpty(nameWithTail)){
                    continue;
                }
                nameWithTail = nameWithTail.trim();
                if(TextUtils.isEmpty(nameWithTail)){
                    continue;
                }
                String atName = nameWithTail;
                if (nameWithTail.contains(AT_SEPARATOR)) {
                    String[] separated = nameWithTail.split(AT_SEPARATOR);
                    atName = separated[0].trim();
                    if (atName.endsWith(AT_SEPARATOR)) {
                        atName = atName.replace(AT_SEPARATOR, "");
                    }
                }
                if(!TextUtils.isEmpty(atName)) {
                    atNames.add(atName);
                }
            }
        } catch (Exception e) {
        }

        return atNames;
    }

    /**
     * 判断@用户列表时候可用
     *
     * @param atNames 待发送的文本
     */
    private void removeStaleAtUsers(String atNames) {
        // Keeps a tagged user only if its exact name is in the parsed set; text with no @ at all
        // drops every tag.
        if (atUsers.isEmpty()) {
            return;
        }
        if (!TextUtils.isEmpty(atNames) && atNames.contains("@")) {
            //检查文本@用户是否已经被删除
            Set<String> parsedAtNames = parseAtNames(atNames);
            Iterator<AtUser> iterator = atUsers.iterator();
            while (iterator.hasNext()) {
                AtUser atUser = iterator.next();
                if (!parsedAtNames.contains(atUser.getName())) {
                    iterator.remove();
                }
            }
        } else {
            //没有"@"字符，@用户肯定已经全部被删除
            atUsers.clear();
        }
    }

    @Override
    public void onActionClick(ActionItem2 item) {
        Activity activity = (Activity) getContext();
        switch(item.getTag()){
            case "image":
                if(activity != null) {
                    // Image picking is forwarded only when storage permission is already granted;
                    // otherwise the permission is requested and the click is dropped, so the user
                    // must tap again.
                    if(checkStoragePermission(activity)) {
                        inputListener.onPagerActionClicked(item);
                    }
                }
                break;
            case "capture_image":
                //拍照
                inputListener.onPagerActionClicked(item);
                break;
            case "video":
                //拍摄视频
                inputListener.onPagerActionClicked(item);
                break;
            // "file" falls through to the default branch, which forwards the item.
            case "file":
                //档案
            default:
            {
                inputListener.onPagerActionClicked(item);
            }
            break;
        }
    }

    public Editable getText() {
        return editText.getText();
    }

    public EditText getEditView() {
        return editText;
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * Public entry to the same checks as the buttons, including the listener's veto.
     */
    public void setInputMode(InputMode mode) {
        switchInputMode(mode);
    }


    /**
     * VIDEO has no panel handling in showModePanel or exitCurrentMode.
     */
    public enum InputMode {
        TEXT,
        VOICE,
        EMOTICON,
        MORE,
        VIDEO,
        NONE,
        PHOTO
    }


    /**
     * Runs at most once per resetRecentPhotoCheck call; the flag is cleared before the task
     * starts, so repeated MORE switches do not start more lookups.
     */
    public void checkRecentPhoto() {
        if (!recentPhotoChecked) {
            return;
        }
        recentPhotoChecked = false;
        new RecentPhotoTask().execute(new Context[]{getContext().getApplicationContext()});
    }

    /**
     * Looks up the newest album photo off the main thread and offers it in a popup on the main
     * thread.
     */
    class RecentPhotoTask extends AsyncTask {
        long lastTime;
        long startTime;

        @Override
        protected Object doInBackground(Object[] objects) {
            return findRecentPhoto((Context[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleRecentPhoto((PhotoInfo) o);
        }

        protected PhotoInfo findRecentPhoto(Context... context) {
            // lastTime is the create time of the last photo offered, stored globally so that one
            // photo is offered only once.
            lastTime = PreferenceUtils.getGlobal("recentImagePopTime", 0).intValue();
            startTime = System.currentTimeMillis();
            Context app = context[0];
            return AlbumLoader.getInstance().getLatestPhoto(app);
        }

        protected void handleRecentPhoto(final PhotoInfo photo) {
            super.onPostExecute(photo);
            if (photo == null) {
                return;
            }

            // Example: with startTime 1,000,000 and lastTime 900,000, a photo created at 960,000
            // is newer and 40,000 old, which is under 50,000, so it is shown and 960,000 is
            // stored.
            if (photo.getCreateTime() > lastTime && (startTime - photo.getCreateTime() < 50 * 1000)) {
                PreferenceUtils.saveGlobal("recentImagePopTime", photo.getCreateTime());

                showRecentPhotoPopup(photo);
            }
        }
    }


    /**
     * True means the next MORE switch may check for a recent photo.
     */
    private boolean recentPhotoChecked = true;

    private void showRecentPhotoPopup(final PhotoInfo photo) {
        if (getContext() == null) {
            return;
        }
        final RecentPhotoPopup photoPopup = new RecentPhotoPopup(getContext());
        photoPopup.setImagePath(photo.getAbsolutePath());

        // The popup sits beside the add button: x is centered by subtracting half the popup width,
        // and y is raised by 15 dp.
        int[] position = PopupOffsetUtil.computePopupOffset(addButton, photoPopup.getContentView(), true);
        int offsetY = position[1] - DensityUtils.dp2px(15.0F);
        int offsetX = position[0] - photoPopup.getWidth() / 2;
        photoPopup.showAtLocation(addButton, Gravity.NO_GRAVITY, offsetX, offsetY);
        photoPopup.setViewOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photoPopup.isShowing()) {
                    photoPopup.dismiss();
                }
                // A tap sends just this photo through the photo view's select command, with
                // isSendOrig off, and only when a command is set.
                if (photosView.getPhotoSelectCmt() != null) {
                    ArrayList<PhotoInfo> picImageInfoList = new ArrayList<>();
                    picImageInfoList.add(photo);
                    PickImageHelper.PickImageOption pickImageOption = new PickImageHelper.PickImageOption();
                    pickImageOption.isSendOrig = false;
                    photosView.getPhotoSelectCmt().onSelectDone(picImageInfoList, new WeakReference<Activity>((Activity) getContext()), PhotoSelectType.bottomInputView, pickImageOption);

                }
            }
        });
        // Dismisses the popup automatically after 10000 ms if it is still showing.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoPopup.isShowing()) {
                    photoPopup.dismiss();
                }
            }
        }, 10000);
    }


    /**
     * Before API 23 it returns true at once; later, it requests any missing camera or audio
     * permission and returns false, and the grant result arrives in the activity under
     * REQUEST_PERMISSION_CODE.
     */
    private boolean checkCameraAndAudioPermission(final Activity activity) {
        if (isMarshmallowOrLater()) {
            List<String> permissions = new ArrayList<>();
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissions.size() != 0) {
                String[] permissionArray = permissions.toArray(new String[permissions.size()]);
                activity.requestPermissions(permissionArray, REQUEST_PERMISSION_CODE);
                return false;
            } else {
                if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(new String[]{Manifest.permission.CAMERA},
                            REQUEST_PERMISSION_CODE);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true when the camera permission is already held or not needed; otherwise it starts a
     * request and returns false.
     */
    private boolean checkCameraPermission(final Activity activity) {
        if (isMarshmallowOrLater()) {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA},
                        REQUEST_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    /**
     * Same pattern for recording audio.
     */
    private boolean checkAudioPermission(final Activity activity) {
        if (isMarshmallowOrLater()) {
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                        REQUEST_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    /**
     * Same pattern for external storage writes; this is the only check that onActionClick uses.
     */
    private boolean checkStoragePermission(final Activity activity) {
        if (isMarshmallowOrLater()) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }


    /**
     * Runtime permission checks apply only from API level 23.
     */
    private boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= 23;
    }

    /**
     * Action items are shown in the pager, and this view receives their clicks in onActionClick.
     */
    public void setPagerActions(List<ActionItem2> actions) {
        actionsPager.setActions(actions, this);
    }


    public void setPhotoSelectCmt(PhotoSelectCmd photoSelectCmt) {
        photosView.setPhotoSelectCmt(photoSelectCmt);
    }


    public PhotoSelectCmd getPhotoSelectCmd() {
        return photosView.getPhotoSelectCmt();
    }



    public interface InputEventListener {
        void onModeChanged(InputMode inputMode);

        boolean canSwitchMode(InputMode inputMode);

        void onSend(String text, List<AtUser> atUsers, MessageContent referenceInfo);

        void onVoiceRecorded(String filePath, String voiceText, long duration);

        void onVoiceStatusChanged(VoiceInputStatus status);

        void onPagerActionClicked(ActionItem2 actionItem);

        void hideLoadingState();
    }

    public interface AtEventListener {
        void onAtTriggered();
    }

    public interface ReferenceClickListener {
        void onClick(View view, MessageContent referenceInfo);
    }

    /**
     * Re-enables the one-shot recent-photo popup and asks the photo view to add the latest photo.
     */
    public void resetRecentPhotoCheck() {
        recentPhotoChecked = true;
        photosView.addLatestPhoto();
    }
}
