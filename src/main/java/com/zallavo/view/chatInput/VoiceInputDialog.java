/*
 * Hosts a VoiceInputDialog2 built on this dialog's inflated view. Audio permissions are requested
 * each time the view is created, and recording starts once they are granted. The listener and root
 * path must be set before the view is created, because they are passed on only when voiceInput is
 * first built. The dialog dismisses itself whenever voiceInput resets to prepare; onPause cancels
 * it and onDestroy clears it.
 */
package com.zallavo.view.chatInput;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallavo.im.util.DialogUtils;
import com.zallavo.view.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class VoiceInputDialog extends DialogFragment {
    private VoiceInputDialog2 voiceInput;
    private View rootView;
    private String voiceRootPath;
    private VoiceListener voiceListener;

    public void setVoiceListener(VoiceListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    public VoiceInputDialog() {
        // Set in the constructor, so instances created by newInstance or by the framework's
        // no-argument constructor all get the frameless mask style.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.maskDialog);
    }

    public void setVoiceRootPath(String voiceRootPath) {
        this.voiceRootPath = voiceRootPath;
    }

    public static VoiceInputDialog newInstance() {
        VoiceInputDialog fragment = new VoiceInputDialog();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If the view is created again, the existing view and voiceInput are reused and keep their
        // state; only start runs again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_voice_input, container, false);
            voiceInput = new VoiceInputDialog2(rootView, getActivity()) {
                @Override
                protected void resetToPrepare() {
                    super.resetToPrepare();
                    DialogUtils.dismissSupportFragment(VoiceInputDialog.this);
                }
            };
            voiceInput.setVoiceListener(voiceListener);
            voiceInput.setVoiceRootPath(voiceRootPath);
        }
        start();
        return rootView;
    }

    private void start() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                .onErrorReturn(new Function<Throwable, Boolean>() {
                    @Override
                    public Boolean apply(Throwable throwable) throws Exception {
                        return false;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // If permission is denied, the dialog stays open without recording.
                        if (granted) {
                            voiceInput.startRecord();
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Relies on onCreateView having created voiceInput; it is null before then.
        voiceInput.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        voiceInput.clear();
    }
}
