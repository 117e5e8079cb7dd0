/*
 * Parses related comment items and lazily converts them, in their original order, into
 * RelatedCommentMsgInfo objects that later calls reuse.
 */
package com.zallavo.friendcircle.net.response;

import com.google.gson.annotations.SerializedName;
import com.zallavo.friendcircle.model.RelatedCommentMsgInfo;

import java.util.ArrayList;
import java.util.List;

public class RelatedCommentListResponse extends CircleBaseResponse {

    @SerializedName("datas")
    List<MomentData.RelatedCommentItem> datas;

    List<RelatedCommentMsgInfo> relatedCommentMsgInfos;

    public List<RelatedCommentMsgInfo> getRelatedCommentMsgInfos() {
        // Null datas yields null and an empty datas yields an empty list; once built, the list is
        // never rebuilt, even if datas changes.
        if (datas != null && relatedCommentMsgInfos == null) {
            relatedCommentMsgInfos = new ArrayList<>();
            for (MomentData.RelatedCommentItem relatedCommentItem : datas) {
                relatedCommentMsgInfos.add(MomentData.getRelatedCommentMsgInfo(relatedCommentItem));
            }
        }
        return relatedCommentMsgInfos;
    }
}
