/*
 * Keeps the list of video channels keyed by a byte user id and answers queries about their receive
 * and open state. Every lookup walks the list and acts on the first channel whose id matches, so
 * ids are expected to be unique. Most setters change the stored VideoChannel objects in place, so
 * references returned by getChannel see later changes. updateRecvVideoState pulls receive flags
 * from another manager.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class VideoChannelManager implements Serializable {

    /**
     * Insertion-ordered list searched linearly by id; it is never reassigned, so the null check in
     * addChannel cannot trigger.
     */
    private ArrayList<VideoChannel> mapVideoChannel = new ArrayList<>();

    /**
     * 当前虚拟设备
     */
    private int curVirtualDev;

    public VideoChannelManager() {
    }

    // 当前接收端是否正在接收指定通道的视频流
    public boolean isRecvVideo(byte userId) {
        // A receive state of 2 means receiving; an unknown id leaves 0 and yields false.
        byte recvVideo = 0;
        for (int i = 0; i < mapVideoChannel.size(); i++) {
            VideoChannel videoChannel = mapVideoChannel.get(i);
            if (videoChannel.id == userId) {
                recvVideo = videoChannel.recvVideo;
                break;
            }
        }
        return (recvVideo == 2 ? true : false);
    }

    // 当前接收端是否正在接收任意通道的视频流
    public boolean isRecvVideo() {
        for (int i = 0; i < mapVideoChannel.size(); i++) {
            if (mapVideoChannel.get(i).recvVideo == 2) {
                return true;
            }
        }

        return false;
    }

    /**
     * Copies recvVideo by matching id from the other manager. Channels only in the other manager
     * are ignored and unmatched local ones keep their value. For example, local ids {1,2} and
     * source {2:2, 3:2} set only channel 2 to 2.
     */
    public void updateRecvVideoState(VideoChannelManager mapdstVideoChannel) {
        ArrayList<VideoChannel> mapSrcVideoChannel = mapdstVideoChannel.mapVideoChannel;

        for (int i = 0; i < mapVideoChannel.size(); i++) {
            VideoChannel videoChannel = mapVideoChannel.get(i);
            for (int j = 0; j < mapSrcVideoChannel.size(); j++) {
                if (videoChannel.id == mapSrcVideoChannel.get(j).id) {
                    videoChannel.recvVideo = mapSrcVideoChannel.get(j).recvVideo;
                    break;
                }
            }
        }
    }

    /**
     * 设置接受视频流
     */
    public void setRecvVideoState(byte userId, byte recvVideoState) {
        // Only the first channel with this id changes; an unknown id is a no-op.
        for (int i = 0; i < mapVideoChannel.size(); i++) {
            VideoChannel videoChannel = mapVideoChannel.get(i);
            if (videoChannel.id == userId) {
                videoChannel.recvVideo = recvVideoState;
                break;
            }
        }
    }

    public void addChannel(VideoChannel videoChannel) {
        if (null == videoChannel) {
            return;
        }

        if (null == mapVideoChannel) {
            return;
        }

        // contains uses VideoChannel.equals, so duplicate detection depends on that class; ids are
        // not compared here.
        if (mapVideoChannel.contains(videoChannel)) {
            return;
        } else {
            mapVideoChannel.add(videoChannel);
        }

    }

    public void removeChannel(byte userId) {
        // Removing through the iterator avoids ConcurrentModificationException; only the first
        // matching channel goes.
        for (Iterator<VideoChannel> iterator = mapVideoChannel.iterator(); iterator.hasNext(); ) {
            VideoChannel videoChannel = iterator.next();
            if (videoChannel.id == userId) {
                iterator.remove();
                break;
            }
        }
    }

    public void clear() {
        mapVideoChannel.clear();
    }

    public boolean modifyChannel(byte userId, VideoChannel videoChannel) {
        // Copies each field into the stored object instead of replacing it, so existing references
        // stay valid. Because id is copied too, the channel can end up under a new id. Returns
        // false when userId is absent.
        for (Iterator<VideoChannel> iterator = mapVideoChannel.iterator(); iterator.hasNext(); ) {
            VideoChannel videoChannelTemp = iterator.next();
            if (videoChannelTemp.id == userId) {
                videoChannelTemp.capDevIndex = videoChannel.capDevIndex;
                videoChannelTemp.operation = videoChannel.operation;
                videoChannelTemp.state = videoChannel.state;
                videoChannelTemp.hasVideo = videoChannel.hasVideo;
                videoChannelTemp.recvVideo = videoChannel.recvVideo;
                videoChannelTemp.name = videoChannel.name;
                videoChannelTemp.id = videoChannel.id;

                return true;
            }
        }

        return false;
    }

    public VideoChannel getChannel(byte id) {
        for (int i = 0; i < mapVideoChannel.size(); i++) {
            VideoChannel videoChannel = mapVideoChannel.get(i);
            if (videoChannel.id == id) {
                return videoChannel;
            }
        }

        return null;
    }

    public ArrayList<VideoChannel> getChannelList() {
        // New list but shared elements: changing the list does not affect the manager, changing a
        // channel does.
        ArrayList<VideoChannel> channelList = new ArrayList<VideoChannel>();
        channelList.addAll(mapVideoChannel);
        return channelList;
    }

    /**
     * 获取视频状态
     */
    public byte getChannelState(int userId) {
        // userId is an int while channel ids are bytes, so a byte id of -1 matches -1, not 255. An
        // absent id returns 0, the same as a stored state of 0.
        byte state = 0;
        for (int i = 0; i < mapVideoChannel.size(); i++) {
            VideoChannel videoChannel = mapVideoChannel.get(i);
            if (videoChannel.id == userId) {
                state = videoChannel.state;
                break;
            }
        }

        return state;
    }

    public void setChannelState(byte userId, byte state) {
        for (Iterator<VideoChannel> iterator = mapVideoChannel.iterator(); iterator.hasNext(); ) {
            VideoChannel videoChannel = iterator.next();
            if (videoChannel.id == userId) {
                videoChannel.state = state;

                break;
            }
        }
    }

    public void setChannelDevIndex(byte userId, int capDevIndex) {
        for (Iterator<VideoChannel> iterator = mapVideoChannel.iterator(); iterator.hasNext(); ) {
            VideoChannel videoChannel = iterator.next();
            if (videoChannel.id == userId) {
                videoChannel.capDevIndex = capDevIndex;
                break;
            }
        }
    }

    // 当前是否处于视频打开状态
    public boolean hasStateDone() {
        for (VideoChannel videoChannel : mapVideoChannel) {
            // A channel counts as open when its state equals the audio done constant; the first
            // such channel returns true.
            if (videoChannel.state == AudioChannel.AUDIO_STATE_DONE) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前拥有的视频通道数
     */
    public long getChannelCount() {
        return mapVideoChannel.size();
    }
}
