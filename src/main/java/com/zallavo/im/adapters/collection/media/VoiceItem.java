package com.zallavo.im.adapters.collection.media;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zallavo.R;
import com.zallavo.im.adapters.collection.CollectionAdapter.CollectionEntry;
import com.zallavo.im.adapters.collection.content.ItemListener;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.im.view.audio.AudioView;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKAudioElement;
import com.zallavo.view.util.MediaUtil;

import java.io.File;

/**
 * List item for a collected voice message; a tap on the audio view pauses, resumes or starts
 * playback.
 */
public class VoiceItem extends CollectionMessageItem {
    IMMessage message;

    public VoiceItem(long conversationId, IMMessage imMessage) {
        super(conversationId, imMessage.getMsg().sender_uid, DataType.user, imMessage.getTimestamp());
        this.message = imMessage;
    }

    @Override
    public void bindView(HandsomeViewHolder holder, CollectionEntry entry, ItemListener listener) {
        super.bindView(holder, entry, listener);

        final AudioView audioView = (AudioView) holder.getView(R.id.audio_view);
        audioView.setAudioMessage(message);

        audioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final KKAudioElement audio = (KKAudioElement) message.getFirstElement();
                final MediaUtil mediaUtil = MediaUtil.getInstance();
                String filePath = audio.getLocalPath();
                // Nothing happens on a tap when the audio view reports a file error for this
                // message.
                if (audioView.hasFileError(message)) {
                    return;
                }
                // Playback is matched by both the file path and the client message id, so the same
                // file played for another message does not count as playing.
                if (mediaUtil.isPlayingSource(filePath, String.valueOf(message.getClientMsgId()))) {
                    mediaUtil.pause();
                    audioView.updatePlayState(message);
                } else if (mediaUtil.isPause() && TextUtils.equals(mediaUtil.getFilePath(), filePath)) {
                    playAudio(audioView, message, 0);
                    audioView.updatePlayState(message);
                } else {
                    // A fresh play starts from the fraction the view shows, for example progress
                    // 30 of max 120 gives 0.25.
                    float progress = (float) audioView.getProgress() / audioView.getMax();
                    Logger.d("Tag", " 进度百分比= " + progress);
                    playAudio(audioView, message, progress);
                }

            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.item_voice;
    }

    @Override
    public IMMessage getMessage() {
        return message;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    /**
     * Plays the local audio file from the given fraction, or starts a download and shows a toast
     * when the file is absent.
     */
    public void playAudio(final AudioView audioView, final IMMessage message, double percent) {
        final KKAudioElement audio = (KKAudioElement) message.getFirstElement();

        try {
            final String filePath = audio.getLocalPath();
            final File file = new File(filePath);
            // When the file is missing, its parent directory is created so the download has a
            // place to write.
            if (!file.exists() || file.length() < audio.getSize()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Toast.makeText(audioView.getContext(), audioView.getContext().getString(R.string.file_not_exist_and_loading),
                        Toast.LENGTH_SHORT).show();
                downloadAudio(message);
                return;
            }

            MediaUtil.getInstance().play(filePath, String.valueOf(message.getClientMsgId()), percent);
            // The callback is set after play, so state changes are sent to this view.
            MediaUtil.getInstance().setStopListener(new MediaUtil.PlaybackStopListener() {
                @Override
                public void onPlaybackStopped(boolean success) {
                    if (audioView != null) {
                        audioView.updatePlayState(message);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The play state is refreshed after every attempt, including after a caught exception.
        if (audioView != null) {
            audioView.updatePlayState(message);
        }
    }


    private void downloadAudio(IMMessage message) {
        KKAudioElement audio = (KKAudioElement) message.getFirstElement();
        KKClient.getService(MsgService.class).downloadMsgAttachments(message.getConvType(), message.getChatTargetId(), message.getClientMsgId(), audio.getMediaId(), 2, 0, true);
    }

}
