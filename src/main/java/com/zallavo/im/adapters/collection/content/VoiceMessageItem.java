/*
 * Binds a collected voice message to an AudioView and turns taps on it into pause, resume or play
 * actions on the shared MediaUtil player. playAudio plays the local file only when it exists and
 * is at least the element's size. Otherwise it shows a notice and starts an attachment download
 * through MsgService. The view's play state is refreshed after each action, and again whenever the
 * player reports that playback stopped.
 */
package com.zallavo.im.adapters.collection.content;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zallavo.R;
import com.zallavo.im.adapters.collection.CollectionAdapter;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.im.view.audio.AudioView;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.api.EMsgContentType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKAudioElement;
import com.zallavo.view.util.MediaUtil;

import java.io.File;
import java.util.List;

public class VoiceMessageItem extends CollectionItem {

    public VoiceMessageItem(long id, long fromId, DataType type, long cTime, List<IMMessage> messages) {
        super(id, fromId, type, cTime, messages);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.item_voice;
    }

    @Override
    public void bindView(HandsomeViewHolder holder, CollectionAdapter.CollectionEntry entry, ItemListener itemListener) {
        super.bindView(holder, entry, itemListener);
        // Only the first message of the item is used, so the list must be non-empty.
        final IMMessage message = getMessages().get(0);
        AudioView audioView = holder.getView(R.id.audio_view);
        audioView.setAudioMessage(message);
        audioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KKAudioElement element = (KKAudioElement) message.getFirstElement();
                MediaUtil mediaUtil = MediaUtil.getInstance();
                String localPath = element.getLocalPath();


                // When the view reports a file error, the tap does nothing.
                if (audioView.hasFileError(message))
                    return;


                // The branches are checked in order. If this local path and client message id are
                // playing, the tap pauses. If the player is paused on the same path, it resumes
                // from 0. Anything else starts playback from the view's progress.
                if (mediaUtil.isPlayingSource(localPath,
                        String.valueOf(message.getClientMsgId()))) { //暂停
                    mediaUtil.pause();
                    audioView.updatePlayState(message);
                } else if (mediaUtil.isPause()
                        && TextUtils.equals(mediaUtil.getFilePath(), localPath)) {//恢复
                    playAudio(audioView, message, 0);
                    audioView.updatePlayState(message);
                } else {//播放
                    // The start point is the view's progress as a fraction of its max: for
                    // example, progress 30 of max 120 gives 0.25.
                    float progress = (float) audioView.getProgress() / (float) audioView.getMax();
                    Logger.logDebug("Tag", " 进度百分比= " + progress);
                    playAudio(audioView, message, progress);
                }
            }
        });
    }

    @Override
    public int getItemType() {
        return 2;
    }


    /**
     * prgress is passed to MediaUtil.play as the start position. The resume branch passes 0, and
     * the play branch passes the progress fraction.
     */
    public void playAudio(AudioView audioView, IMMessage message, double prgress) {

        KKAudioElement element = (KKAudioElement) message.getFirstElement();
        try {
            String apath = element.getLocalPath();
            File file = new File(apath);
            // This branch is taken when the file is absent or shorter than the element's size.
            if (!file.exists() || file.length() < element.getSize()) {
                // The parent directories are created so the downloaded file has a folder to go
                // into at this path.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Toast.makeText(audioView.getContext(), audioView.getContext().getString(R.string.file_not_exist_and_loading), Toast.LENGTH_SHORT).show();
                // Returning here also skips the play state refresh at the end of the method.
                downloadAudio(message);
                return;
            }
            MediaUtil.getInstance().play(apath, String.valueOf(message.getClientMsgId()),
                    prgress);
            // This refreshes the view whenever playback stops, whether or not it reached the end.
            MediaUtil.getInstance().setStopListener(new MediaUtil.PlaybackStopListener() {
                @Override
                public void onPlaybackStopped(boolean isFinish) {
                    if (audioView != null)
                        audioView.updatePlayState(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after a successful play call and after a caught exception, but not after the
        // download branch returns.
        if (audioView != null)
            audioView.updatePlayState(message);
    }

    private void downloadAudio(IMMessage message) {
        KKAudioElement element = (KKAudioElement) message.getFirstElement();
        // Requests this message's audio attachment using its conversation type, chat target,
        // client message id, raw message and media id. The literals 0 and true are passed through
        // unchanged.
        KKClient.getService(MsgService.class).downloadAttachments(message.getConvType(),
                message.getChatTargetId(),
                message.getClientMsgId(),
                EMsgContentType.MSG_TYPE_AUDIO,
                message.getMsg().getmMsg(),
                element.getMediaId(),
                0, true);
    }



}
