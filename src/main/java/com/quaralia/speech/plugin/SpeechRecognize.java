/*
 * Each call to execute creates its own recognizer, attaches a listener and starts free-form
 * listening. Only onResults and onError act: both destroy the recognizer and then report through
 * the callback. The remaining listener methods are left empty, so partial results and sound levels
 * are ignored.
 */
package com.quaralia.speech.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.Plugin;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * 语音识别：通过系统的 SpeechRecognizer 听写一次，识别出的文字以 voiceString 返回，
 * 出错时以 SpeechRecognizer 的错误码回调 onFailure
 */
public class SpeechRecognize extends Plugin {

    @Override
    public void execute(Context context, Map<String, String> params, final ResponseCallback<JsonObject> callback) {
        // A new recognizer is made per call, so separate calls do not share listener state.
        final SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                recognizer.destroy();
                // Only the first, top-ranked hypothesis is returned as voiceString; the others are
                // discarded.
                ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (texts == null || texts.isEmpty()) {
                    // An empty or missing list is treated exactly like a no-match error, so the
                    // page gets the retry prompt.
                    onError(SpeechRecognizer.ERROR_NO_MATCH);
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("voiceString", texts.get(0));
                callback.onResponse(data);
            }

            @Override
            public void onError(int error) {
                recognizer.destroy();
                // No match and speech timeout both mean nothing usable was heard, so the user is
                // asked to speak again. Any other code is put into the message; for example, error
                // 9 gives "语音识别失败(9)".
                if (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
                    callback.onFailure(error, "没有听清，请再说一次", null);
                } else {
                    callback.onFailure(error, "语音识别失败(" + error + ")", null);
                }
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The free-form model is used for dictation-style input rather than short search phrases.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizer.startListening(intent);
    }
}
