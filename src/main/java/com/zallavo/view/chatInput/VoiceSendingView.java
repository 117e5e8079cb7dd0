/*
 * Custom RelativeLayout that inflates a microphone image and runs its frame animation on request.
 * The image's background must be an AnimationDrawable, since the constructor casts it;
 * startAnimation and stopAnimation control it, and release also stops it.
 */
package com.zallavo.view.chatInput;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallavo.view.R;

public class VoiceSendingView extends RelativeLayout {

    private AnimationDrawable voiceAnimation;

    /**
     * Only the XML-inflation constructor exists, so the view is created from layouts.
     */
    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.voice_sending,this);
        ImageView micImage = (ImageView) findViewById(R.id.microphone);
        micImage.setBackgroundResource(R.drawable.animation_voice);
        voiceAnimation = (AnimationDrawable) micImage.getBackground();
    }

    public void startAnimation(){
        voiceAnimation.start();
    }

    public void stopAnimation(){
        voiceAnimation.stop();
    }

    public void release(){
        voiceAnimation.stop();
    }
}
