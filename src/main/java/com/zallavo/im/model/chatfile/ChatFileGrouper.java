/*
 * Turns a message list into two display shapes in one pass each. groupImagesByDate wraps messages
 * of type 4 in ImageMessage and packs them into DateGroup rows. groupFilesByDate interleaves
 * ChatDateHeader entries with FileMessageItem rows for messages of type 6. Both compare each
 * message only with the previous one kept, so callers must pass messages sorted by time to get one
 * header per day.
 */
package com.zallavo.im.model.chatfile;

import android.text.TextUtils;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatFileGrouper {
    public static final int IMAGE_MSG_TYPE = 4;

    // Image messages grouped by day, at most four per group
    public static List<DateGroup> groupImagesByDate(List<IMMessage> msgs) {
        List<DateGroup> dateGroups = new ArrayList<>();
        DateGroup dateGroup = null;
        for (IMMessage message : msgs) {
            if (message.getMsg().getmMsgType() != 4)
                continue;
            ImageMessage imageMessage = new ImageMessage(message);
            // A new group starts on the first image, when the current group already holds four, or
            // when the day label changes; six images on one day give groups of 4 and 2.
            if (dateGroup == null || dateGroup.size() == 4 || !dateGroup.getDate().equals(imageMessage.getDate())) {
                dateGroup = new DateGroup(imageMessage.getDate());
                dateGroups.add(dateGroup);
            }
            dateGroup.addImage(imageMessage);
        }
        return dateGroups;
    }

    public static List<MultiItemEntity> groupFilesByDate(List<IMMessage> msgs) {
        String lastDate = null;
        List<MultiItemEntity> fileItems = new ArrayList<>();
        for (IMMessage message : msgs) {
            if (message.getMsg().getmMsgType() != 6)
                continue;
            String date = DateUtils2.formatDayLabel((int) message.getTimestamp());
            // TextUtils.equals treats the starting null as different from any label, so the first
            // file gets a header; files on days A, A, B yield header A, file, file, header B,
            // file.
            if (!TextUtils.equals(lastDate, date)) {
                fileItems.add(new ChatDateHeader(date));
                lastDate = date;
            }
            FileMessageItem item = new FileMessageItem();
            item.setMessage(message);
            fileItems.add(item);
        }
        return fileItems;
    }
}
