/*
 * Drives a real ChatInput inside a Robolectric activity and checks its mention handling from end
 * to end: inserting a mention, sending it with the text, dropping mentions whose text is gone,
 * deleting a whole mention with one backspace, and opening the mention picker when @ is typed.
 * setUp records every onSend payload and counts onAtTriggered calls in fields that each test then
 * reads. The other listener callbacks do nothing, and canSwitchMode always allows the switch.
 */
package com.zallavo.view.chatInput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.zallavo.view.R;
import com.zallavo.view.actionpager.action.ActionItem2;
import com.zallavo.view.chatInput.model.AtUser;
import com.zallavo.view.chatInput.model.MessageContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatInputTest {

    private ChatInput input;
    private EditText edit;
    /**
     * Each onSend call appends one entry to both lists, so index 0 is always the first send of a
     * test.
     */
    private final List<String> sentTexts = new ArrayList<>();
    private final List<List<AtUser>> sentMentions = new ArrayList<>();
    private int atTriggers;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        input = new ChatInput(activity, null);
        activity.setContentView(input);
        input.setInputEventListener(new ChatInput.InputEventListener() {
            @Override public void onModeChanged(ChatInput.InputMode inputMode) { }
            @Override public boolean canSwitchMode(ChatInput.InputMode inputMode) { return true; }
            @Override public void onSend(String text, List<AtUser> atUsers, MessageContent referenceInfo) {
                sentTexts.add(text);
                // Copied so that the later assertions see the mentions as they were at send time,
                // even if ChatInput empties the list it passed.
                sentMentions.add(new ArrayList<>(atUsers));
            }
            @Override public void onVoiceRecorded(String filePath, String voiceText, long duration) { }
            @Override public void onVoiceStatusChanged(VoiceInputStatus status) { }
            @Override public void onPagerActionClicked(ActionItem2 actionItem) { }
            @Override public void hideLoadingState() { }
        });
        input.setAtEventListener(new ChatInput.AtEventListener() {
            @Override public void onAtTriggered() {
                atTriggers++;
            }
        });
        edit = input.getEditView();
    }

    private void type(String c) {
        // Inserts at the cursor, or at 0 while the field has no selection, so successive calls
        // append the way typing would.
        edit.getText().insert(edit.getSelectionStart() < 0 ? 0 : edit.getSelectionStart(), c);
    }

    @Test
    public void sendsTextWithItsMentionsAndForgetsThemAfterwards() {
        View send = input.findViewById(R.id.btn_send);
        View add = input.findViewById(R.id.btn_add);
        // With no text yet, the send button is hidden.
        assertEquals(View.GONE, send.getVisibility());

        type("hi ");
        input.insertAtUsers(Collections.singletonList(new AtUser(7, "Bob")), true);
        assertEquals("hi @Bob\u2004", edit.getText().toString());
        // Non-empty text swaps the add button for the send button.
        assertEquals(View.VISIBLE, send.getVisibility());
        assertEquals(View.GONE, add.getVisibility());

        send.performClick();
        assertEquals("hi @Bob\u2004", sentTexts.get(0));
        // The sent mention keeps the id 7 given at insertion.
        assertEquals(7, sentMentions.get(0).get(0).getId());
        assertTrue(input.getAtUser().isEmpty());
    }

    @Test
    public void mentionWhoseNameWasEditedAwayIsNotSent() {
        input.insertAtUsers(Collections.singletonList(new AtUser(7, "Bob")), true);
        // Replacing the whole text removes "@Bob", so the stored mention has to be filtered out
        // when sending.
        edit.setText("no mention left");
        input.findViewById(R.id.btn_send).performClick();
        assertTrue(sentMentions.get(0).isEmpty());
    }

    @Test
    public void backspaceAfterAMentionDeletesTheWholeMention() {
        type("ok ");
        input.insertAtUsers(Collections.singletonList(new AtUser(7, "Bob")), true);
        // Puts the cursor right after the mention's trailing separator, where the backspace acts.
        edit.setSelection(edit.length());
        // A full down/up pair, so a key handler that reacts to either phase sees the key.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        // One backspace removed all of "@Bob" and its separator, not just one character, and
        // dropped the mention record as well.
        assertEquals("ok ", edit.getText().toString());
        assertFalse(input.hasAtUsers());
    }

    @Test
    public void atSignOpensThePickerExceptInsideAMailAddress() {
        // An @ at the start of the text counts as a trigger.
        type("@");
        assertEquals(1, atTriggers);
        type(" mail me at a");
        // This @ follows a letter, as in a mail address, so the count stays at 1.
        type("@");
        assertEquals(1, atTriggers);
        type(" or ");
        // After a space the @ triggers again, which brings the count to 2.
        type("@");
        assertEquals(2, atTriggers);
    }
}
