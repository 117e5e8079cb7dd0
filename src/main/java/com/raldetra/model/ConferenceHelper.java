/*
 * Static helpers that turn SDK user and status objects into the plain forms other calls need, and
 * build the options used to subscribe to a conference stream. The subscription options fix video
 * quality and codec preferences, while the caller decides only whether video is wanted.
 */
package com.raldetra.model;

import com.intel.webrtc.base.AudioCodecParameters;
import com.intel.webrtc.base.MediaCodecs;
import com.intel.webrtc.base.VideoCodecParameters;
import com.intel.webrtc.conference.SubscribeOptions;
import com.zallavo.sdk.api.StringPair;
import com.zallavo.sdk.wrapper.msg.model.KKIdUser;

import java.util.ArrayList;
import java.util.List;

public class ConferenceHelper {


    /**
     * A null list gives an empty list, never null, and uids keep the order of the users given.
     */
    public  static ArrayList<Long> toUidList(List<KKIdUser> idUserList)
    {
        ArrayList<Long> uidList = new ArrayList<>();

        if (idUserList != null)
        {
            for (KKIdUser user : idUserList)
            {
                uidList.add(user.getUid());
            }
        }

        return uidList;
    }

    /**
     * The info must be non-null, since it is dereferenced with no check.
     */
    public static ArrayList<StringPair> toKeyValuePairs(UserStatuUpdateInfo info)
    {
        return info.toKeyValues();
    }

    public static SubscribeOptions createSubscribeOptions(boolean hasVideo) {
            // Video is asked for at 640x480 and 24 fps, with H264 listed before VP8.
            SubscribeOptions.VideoSubscriptionConstraints videoConstraints = SubscribeOptions.VideoSubscriptionConstraints.builder()
                    .setResolution(640, 480).setFrameRate(24)
                    .addCodec(new VideoCodecParameters(MediaCodecs.VideoCodec.H264))
                    .addCodec(new VideoCodecParameters(MediaCodecs.VideoCodec.VP8))
                    .build();

            SubscribeOptions.AudioSubscriptionConstraints audioConstraints = SubscribeOptions.AudioSubscriptionConstraints.builder()
                    .addCodec(new AudioCodecParameters(MediaCodecs.AudioCodec.OPUS))
                    .addCodec(new AudioCodecParameters(MediaCodecs.AudioCodec.PCMU))
                    .build();

            // Audio is always requested (the first builder argument is true) and video only when
            // hasVideo is set. The video constraints are attached even when hasVideo is false.
            return SubscribeOptions.builder(true, hasVideo).setAudioOption(audioConstraints).setVideoOption(videoConstraints).build();
    }


}
