/*
 * Edits the remark of a voice message handed in through the intent as a Parcelable. The layout is
 * built in code: an EditText filled with the current remark and a confirm button. Each confirm
 * sends the trimmed text through MsgService: true closes the screen, while false or an error shows
 * a toast and leaves the screen open for another try. Pending requests are disposed in onDestroy.
 */
package com.zallavo.im.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zallavo.R;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.KKMsgAudioExtData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Adds or changes the remark of a voice message (a copy of it is handed in): the current remark is
 * filled in, confirm saves the new one through MsgService.
 */
public class AudioRemarkActivity extends BaseActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_MESSAGE = "message";

    /**
     * Holds every save request started by a tap; disposed in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static void start(Context context, String title, IMMessage message) {
        Intent intent = new Intent(context, AudioRemarkActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        // The cast needs the message to be Parcelable; a message that is not throws a
        // ClassCastException here.
        intent.putExtra(EXTRA_MESSAGE, (android.os.Parcelable) message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        final IMMessage message = getIntent().getParcelableExtra(EXTRA_MESSAGE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText remark = new EditText(this);
        remark.setHint(R.string.chat_msg_remark);
        // Only audio ext data has a remark to fill in; any other ext data leaves the field empty.
        if (message.getExtData() instanceof KKMsgAudioExtData) {
            remark.setText(((KKMsgAudioExtData) message.getExtData()).getAudioRemark());
        }
        root.addView(remark);
        Button confirm = new Button(this);
        confirm.setText(R.string.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a remark of only spaces is sent as an empty string. Each tap starts
                // its own request.
                disposables.add(KKClient.getService(MsgService.class).addAudioRemark(message, remark.getText().toString().trim())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean ok) throws Exception {
                                // false means the server refused the remark: the screen stays open
                                // with the text, so the user can try again.
                                if (ok) {
                                    finish();
                                } else {
                                    Toast.makeText(AudioRemarkActivity.this, R.string.request_err, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Toast.makeText(AudioRemarkActivity.this, R.string.request_err, Toast.LENGTH_SHORT).show();
                            }
                        }));
            }
        });
        root.addView(confirm);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
