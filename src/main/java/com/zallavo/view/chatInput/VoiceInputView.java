/*
 * Inflates the voice input layout into itself and hands itself to a VoiceInputDialog2, so the same
 * voice input can sit inline instead of in a dialog. Both setters only forward to that object, so
 * they can be called any time after construction.
 */
package com.zallavo.view.chatInput;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zallavo.view.R;

/**
 * Only the two-argument constructor exists, so the view can be inflated from XML but not built
 * with a Context alone.
 */
public class VoiceInputView extends LinearLayout {
    private VoiceInputDialog2 voiceInput;

    public VoiceInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.voice_input_view, this);
        voiceInput = new VoiceInputDialog2(this, context);
    }

    public void setVoiceRootPath(String voiceRootPath) {
        voiceInput.setVoiceRootPath(voiceRootPath);
    }

    public void setVoiceListener(VoiceListener voiceListener) {
        voiceInput.setVoiceListener(voiceListener);
    }
}
