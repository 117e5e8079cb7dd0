package com.zallavo.im.model.chatmessage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.raldetra.ConferenceLauncher;
import com.zallavo.R;
import com.zallavo.im.adapters.chatAdapter.AudioViewHolder;
import com.zallavo.im.adapters.chatAdapter.ChatAdapterItem;
import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.manager.action.ActionEntry;
import com.zallavo.im.manager.action.ActionHandler;
import com.zallavo.im.manager.action.BotEntry;
import com.zallavo.im.ui.chat.AudioRemarkActivity;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.libs.utils.text.TextMeasureUtils;
import com.zallavo.loading.LoadingMessageView;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.sdk.wrapper.msg.model.KKMsgAudioExtData;
import com.zallavo.sdk.wrapper.msg.model.element.KKAudioElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKElemType;
import com.zallavo.view.util.MediaUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Chat item for one audio message: its bubble width, remark label, long-press menu, playback and
 * auto-play of the next unread audio.
 */
public class AudioMessageItem extends BaseMessageItem {
    /**
     * Computed once from the screen width when the class loads. For example, 1080 px / 2.6 gives
     * 415 px.
     */
    private static int minWidth = (int) (DensityUtils.screenWidth / 2.6f);

    @Override
    protected boolean isPinnable() {
        // With voice notes off (AppConfig2.isVoiceNotesEnabled() false) the add-remark entry is hidden.
        if (!AppConfig2.isVoiceNotesEnabled()){
            return false;
        }
        if (message.getMsg().getAttachFileStatus() != null && message.getMsg().getAttachFileStatus().isNetDelete()) {
            return false;
        }
        if (!message.isSuccess()) {
            return false;
        }
        // A remark can be added only when none exists yet. Missing ext data counts as having no
        // remark.
        KKMsgAudioExtData audioExtData = (KKMsgAudioExtData) message.getExtData();
        if (audioExtData == null) {
            return true;
        }
        return TextUtils.isEmpty(audioExtData.getAudioRemark());
    }

    @Override
    protected boolean isEditable() {
        // Editing and clearing both need an existing, non-empty remark. The attachment must also
        // not be deleted on the server.
        KKMsgAudioExtData audioExtData = (KKMsgAudioExtData) message.getExtData();
        if (audioExtData == null) {
            return false;
        }
        if (message.getMsg().getAttachFileStatus() != null && message.getMsg().getAttachFileStatus().isNetDelete()) {
            return false;
        }
        return !TextUtils.isEmpty(audioExtData.getAudioRemark());
    }

    @Override
    protected boolean isShareable() {
        KKMsgAudioExtData audioExtData = (KKMsgAudioExtData) message.getExtData();
        if (audioExtData == null) {
            return false;
        }
        if (message.getMsg().getAttachFileStatus() != null && message.getMsg().getAttachFileStatus().isNetDelete()) {
            return false;
        }
        return !TextUtils.isEmpty(audioExtData.getAudioRemark());
    }

    /**
     * The menu entry gated by this check switches playback to SpeakerOn.
     */
    protected boolean canClearSpeakerOff() {
        if (message.getMsg().getAttachFileStatus() != null && message.getMsg().getAttachFileStatus().isNetDelete()) {
            return false;
        }
        return MediaUtil.getInstance().getPlayMode() == MediaUtil.PlayMode.SpeakerOff;
    }

    /**
     * The menu entry gated by this check switches playback to SpeakerOff.
     */
    protected boolean canClearSpeakerOn() {
        if (message.getMsg().getAttachFileStatus() != null && message.getMsg().getAttachFileStatus().isNetDelete()) {
            return false;
        }
        return MediaUtil.getInstance().getPlayMode() == MediaUtil.PlayMode.SpeakerOn;
    }

    @Override
    public boolean isCollectable() {
        if (message.getMsg().getAttachFileStatus() != null && message.getMsg().getAttachFileStatus().isNetDelete()) {
            return false;
        }
        return message.isSuccess();
    }

    @Override
    public List<ActionEntry> buildMenuItems(Context context) {
        // The audio actions are gathered separately, then inserted at the front so they appear
        // before the base entries, in this order.
        List<ActionEntry> entries = super.buildMenuItems(context);
        List<ActionEntry> actionEntries = new ArrayList<>();
        if (canClearSpeakerOff()) {
            actionEntries.add(new BotEntry(context.getString(R.string.chat_msg_clear_speakeron), new ActionHandler() {
                @Override
                public void handle(LoadingMessageView holder, Map<String, String> params) {
                    if (holder instanceof ChatItemHolder) {
                        playInMode(MediaUtil.PlayMode.SpeakerOn, (ChatItemHolder) holder);
                    }
                }
            }));
        }
        if (canClearSpeakerOn()) {
            actionEntries.add(new BotEntry(context.getString(R.string.chat_msg_clear_speakeroff), new ActionHandler() {
                @Override
                public void handle(LoadingMessageView holder, Map<String, String> params) {
                    if (holder instanceof ChatItemHolder) {
                        playInMode(MediaUtil.PlayMode.SpeakerOff, (ChatItemHolder) holder);
                    }
                }
            }));
        }
        if (isPinnable()) {
            actionEntries.add(new BotEntry(context.getString(R.string.chat_msg_remark), new ActionHandler() {
                @Override
                public void handle(LoadingMessageView holder, Map<String, String> params) {
                    // A clone is passed to the remark screen, so that screen does not change this
                    // item's message directly.
                    AudioRemarkActivity.start(holder.getContext(), holder.getContext().getString(R.string.chat_msg_remark), getMessage().clone());
                }
            }));
        }
        if (isEditable()) {
            actionEntries.add(new BotEntry(context.getString(R.string.chat_msg_modifi_remark), new ActionHandler() {
                @Override
                public void handle(LoadingMessageView holder, Map<String, String> params) {
                    AudioRemarkActivity.start(holder.getContext(), holder.getContext().getString(R.string.chat_msg_modifi_remark), getMessage().clone());
                }
            }));
        }
        if (isShareable()) {
            actionEntries.add(new BotEntry(context.getString(R.string.chat_msg_clear_remark), new ActionHandler() {
                @Override
                public void handle(LoadingMessageView holder, Map<String, String> params) {
                    if (holder instanceof ChatItemHolder) {
                        clearRemark((ChatItemHolder) holder);
                    }
                }
            }));
        }
        entries.addAll(0, actionEntries);
        return entries;
    }

    private void clearRemark(final ChatItemHolder holder) {
        holder.showLoadingDialog(holder.getContext().getString(R.string.processing), true, true);
        // An empty string is used to clear the remark. bindToLifecycle ties the request to the
        // holder's lifecycle.
        KKClient.getService(MsgService.class).addAudioRemark(message, "").
                compose(holder.bindToLifecycle()).
                subscribeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        holder.hideLoading();
                    }
                });
    }

    protected void playInMode(MediaUtil.PlayMode mode, ChatItemHolder holder) {
        // Changing mode here does not start playback by itself.
        MediaUtil.getInstance().setPlayModeWithTag(mode , "playByPlayMode");
    }

    public AudioMessageItem(EConvType convType, long convId, String path, String type, int time) {
        message = IMMessageFactory.createAudioMessage(convType, convId , path, type, time);
    }

    public AudioMessageItem(IMMessage message) {
        this.message = message;
    }

    @Override
    public void bindContent(final ChatItemHolder holder, ChatAdapterItem adapterItem) {
        Context context = holder.getContext();
        final AudioViewHolder audioHolder = (AudioViewHolder) adapterItem;
        bindView(adapterItem, holder);

        // The first element is assumed to be a KKAudioElement. Any other element type throws
        // ClassCastException.
        KKAudioElement element = (KKAudioElement) message.getFirstElement();

        // The local path stored as the tag identifies which file this bubble belongs to.
        audioHolder.audioLayout.setTag(element.getLocalPath());
        int audioDur = audioHolder.audioView.getDurTime();

        audioHolder.setAudioState(element.getLocalPath(), message.getMsg().ismReadFlag(), isSelfSent());

        final ChatItemHolder itemHolder = holder;
        audioHolder.audioLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showActionMenu(itemHolder);
                return true;
            }
        });
        audioHolder.audioView.setAudioMessage(message);

        int tempWidth;
        // Unavailable audio shrinks to its content and never shows the remark label.
        if (audioHolder.audioView.hasFileError(message)) {
            audioHolder.labelLayout.setVisibility(View.GONE);
            tempWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            tempWidth = calculateWidth(audioDur);
            KKMsgAudioExtData audioExtData = (KKMsgAudioExtData) message.getExtData();
            if (audioExtData == null || TextUtils.isEmpty(audioExtData.getAudioRemark())) {
                audioHolder.labelLayout.setVisibility(View.GONE);
            } else {
                audioHolder.labelLayout.setVisibility(View.VISIBLE);
                audioHolder.noteText.setText(audioExtData.getAudioRemark());
                // Remark text width plus 24 dp of padding. The bubble widens to fit the remark,
                // but never beyond the max content width.
                float noteWidth = TextMeasureUtils.measureTextWidth(audioExtData.getAudioRemark(), audioHolder.noteText.getTextSize()) + DensityUtils.dp2px(24.0f);
                if (tempWidth <= noteWidth) {
                    tempWidth = (int) noteWidth;
                }
                if (tempWidth > getContentMaxWidth(isSelfSent())) {
                    tempWidth = getContentMaxWidth(isSelfSent());
                }
                // The label is kept the same width as the audio bubble, so both line up.
                audioHolder.labelLayout.getLayoutParams().width = tempWidth;
            }
        }
        ViewGroup.LayoutParams params = audioHolder.audioLayout.getLayoutParams();
        params.width = tempWidth;
        audioHolder.audioLayout.setLayoutParams(params);


        // The unplayed marker shows only for received, unread, playable audio. The status switch
        // below can hide it again.
        if (isSelfSent() || message.getMsg().ismReadFlag() || audioHolder.audioView.hasFileError(message)) {
            audioHolder.playStatusIcon.setVisibility(View.GONE);
        } else {
            audioHolder.playStatusIcon.setVisibility(View.VISIBLE);
        }

        audioHolder.audioView.setDisTextColor(getTextColor(isSelfSent(), context));

        if (!isSelfSent()) {
            short netType = message.getMsg().getmAttachStatus();
            // Attach status 1 shows progress. Status 3 shows an error icon whose click starts the
            // download again. Status 5 leaves the views as they are. Any other value hides both
            // progress and error.
            switch (netType) {
                case 1:
                    adapterItem.sendingProgress.setVisibility(View.VISIBLE);
                    audioHolder.playStatusIcon.setVisibility(View.GONE);
                    break;
                case 3:
                    adapterItem.sendingProgress.setVisibility(View.GONE);
                    adapterItem.sendErrorIcon.setVisibility(View.VISIBLE);
                    audioHolder.playStatusIcon.setVisibility(View.GONE);
                    adapterItem.sendErrorIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            downloadAudio();
                        }
                    });
                    break;
                case 5:
                    break;
                default:
                    adapterItem.sendErrorIcon.setVisibility(View.GONE);
                    adapterItem.sendingProgress.setVisibility(View.GONE);
                    break;
            }
        }

        audioHolder.audioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is blocked entirely while ConferenceLauncher.canPlayAudio() returns
                // false.
                if (!ConferenceLauncher.canPlayAudio()) {
                    return;
                }

                // Received audio plays only once its attachment is done. Self-sent audio always
                // plays from its local path.
                if (isSelfSent() || message.getMsg().isAttachDone()) {
                    KKAudioElement element = (KKAudioElement) message.getFirstElement();
                    MediaUtil mediaUtil = MediaUtil.getInstance();
                    String filePath = element.getLocalPath();
                    if (audioHolder.audioView.hasFileError(message)) {
                        return;
                    }

                    // Tapping the source that is playing pauses it. The source is matched by file
                    // path and client message id.
                    if (mediaUtil.isPlayingSource(filePath, String.valueOf(message.getClientMsgId()))) {
                        mediaUtil.pause();
                        audioHolder.audioView.updatePlayState(message);
                    } else if (mediaUtil.isPause() && TextUtils.equals(mediaUtil.getFilePath(), filePath)) {
                        playAudio(audioHolder, itemHolder);
                        audioHolder.audioView.updatePlayState(message);
                    } else {
                        Logger.logDebug("Tag", " 进度百分比= " + (audioHolder.audioView.getProgress() / (float) audioHolder.audioView.getMax()));
                        playAudio(audioHolder, itemHolder);
                    }
                }
            }
        });
    }

    @Override
    public boolean needSendReadStatus() {
        // Read status is sent when playback starts, in playAudioFrom, not when the item binds.
        return false;
    }

    // scales linearly from minWidth to the max content width over a duration of 90
    private int calculateWidth(int time) {
        // Integer math multiplies before dividing. With minWidth 415, maxWidth 700 and time 45,
        // the result is 415 + 285*45/90 = 557. Only times from 0 to 90 stay within [minWidth,
        // maxWidth].
        int maxWidth = getContentMaxWidth(isSelfSent());
        return minWidth + (maxWidth - minWidth) * time / 90;
    }

    private int getSeekbarProgressDrawable() {
        if (isSelfSent()) {
            return R.drawable.chat_msg_item_audio_seekbar_progress_right;
        }
        return R.drawable.chat_msg_item_audio_seekbar_progress_left;
    }

    /**
     * Walks forward from index, skipping self-sent items. It stops at the list end, at a non-audio
     * item, or at audio already read. The recursion is as deep as the run of consecutive self-sent
     * items.
     */
    private void playNext(int index, ChatItemHolder itemHolder) {
        BaseMessageItem messageItem = itemHolder.getItemAt(index);
        if (messageItem == null) {
            return;
        }
        if (messageItem.isSelfSent()) {
            playNext(index + 1, itemHolder);
            return;
        }
        if (messageItem.getMessage().getFirstElement().getType() != KKElemType.audio) {
            return;
        }
        if (messageItem.getMessage().getMsg().ismReadFlag()) {
            return;
        }
        View layout = itemHolder.getViewAt(index);
        // The row may have no view on screen. The holder then stays null, and playAudioFrom
        // accepts a null holder.
        AudioViewHolder audioHolder = null;
        if (layout != null) {
            audioHolder = (AudioViewHolder) layout.getTag();
        }
        ((AudioMessageItem) messageItem).playAudio(audioHolder, itemHolder);
    }

    /**
     * percent is passed to MediaUtil.play as the start position. Any exception is caught and
     * logged, and the play state still refreshes.
     */
    public void playAudioFrom(final AudioViewHolder audioHolder, final ChatItemHolder itemHolder, double percent){
        if (itemHolder == null) {
            return;
        }

        KKAudioElement element = (KKAudioElement) message.getFirstElement();
        try {
            String mFilePath = element.getLocalPath();
            // The message is marked read and the list refreshed before playback, so the unread
            // marker clears at once.
            if (!isSelfSent() && !message.getMsg().ismReadFlag()) {
                sendReadStatus();
                itemHolder.refresh();
            }
            File file = new File(mFilePath);
            // This fires when the file is absent or shorter than the element's size. A download
            // starts instead of playback.
            if (!file.exists() || file.length() < element.getSize()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Toast.makeText(itemHolder.getContext(), itemHolder.getContext().getString(R.string.file_not_exist_and_loading), Toast.LENGTH_SHORT).show();
                downloadAudio();
                return;
            }
            MediaUtil.getInstance().play(mFilePath, String.valueOf(message.getClientMsgId()), percent);
            // When playback stops, the list position is looked up by client id at that moment.
            // Auto-advance happens only when isPlaying is true.
            MediaUtil.getInstance().setStopListener(new MediaUtil.PlaybackStopListener() {
                @Override
                public void onPlaybackStopped(boolean isPlaying) {
                    if (audioHolder != null) {
                        audioHolder.audioView.updatePlayState(message);
                    }

                    int index = itemHolder.findPositionById(message.getClientMsgId());
                    if (isPlaying) {
                        playNext(index + 1, itemHolder);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (audioHolder != null) {
            audioHolder.audioView.updatePlayState(message);
        }
    }

    public void playAudio(AudioViewHolder audioHolder, final ChatItemHolder itemHolder) {
        playAudioFrom(audioHolder, itemHolder, 0.0);
    }

    private void downloadAudio() {
        KKAudioElement element = (KKAudioElement) message.getFirstElement();
        // The download is keyed by conversation, target, client message id and media id. This is
        // the same call the error icon's retry uses.
        KKClient.getService(MsgService.class).downloadMsgAttachments(
                message.getConvType(),
                message.getChatTargetId(),
                message.getClientMsgId(),
                element.getMediaId(),
                2, 0, true);
    }
}
