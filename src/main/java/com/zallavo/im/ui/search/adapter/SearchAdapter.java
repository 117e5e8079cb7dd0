/*
 * Turns a mixed list of search results into RecyclerView rows: labels, "more" links, users,
 * conversations, groups, message records and reminders. bindItem sets the checkbox and enabled
 * state shared by the common rows, then picks a branch by item type. Most branches build a
 * highlighted, width-fitted summary with highlightText and buildTextSummary and hand it to
 * bindNode. Reminder rows without full data start a one-shot fetch through syncReminder, which
 * replaces the item and rebinds its row. setKeyword should run before rows bind, because every
 * highlight is computed against that keyword.
 */
package com.zallavo.im.ui.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseMultiItemQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.search.model.SearchTarget;
import com.google.gson.JsonObject;
import com.zallavo.R;
import com.zallavo.im.net.http.response.search.SearchDept;
import com.zallavo.im.schedule.adapter.ScheduleItemRenderer;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;
import com.zallavo.im.ui.search.node.ScheduleSearchItem;
import com.zallavo.im.ui.search.node.SearchConversationNode;
import com.zallavo.im.ui.search.node.SearchDisplayItem;
import com.zallavo.im.ui.search.node.SearchGroupNode;
import com.zallavo.im.ui.search.node.SearchMoreNode;
import com.zallavo.im.ui.search.node.SearchRecordNode;
import com.zallavo.im.ui.search.node.SearchResultEntity;
import com.zallavo.im.ui.search.node.SearchUserNode;
import com.zallavo.im.ui.search.util.SearchHighlighter;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.StringUtils;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.libs.utils.text.TextMeasureUtils;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.schedule.KKReminder;
import com.zallavo.sdk.wrapper.schedule.ReminderService;
import com.zallavo.view.avatar.AvatarImageView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class SearchAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private final Context context;
    /**
     * Parsed search targets keyed by their source text, shared by department text and message or
     * title text. Entries are only ever added here, so each distinct text is parsed at most once
     * for the life of the adapter.
     */
    private Map<String, SearchTarget> highlighterCache = new HashMap<>();
    private String keyword = "";
    /**
     * Fixed when the adapter is built and passed to every reminder render as the reference time.
     */
    private DateTime baseTime = DateTime.now();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Reminder ids already fetched. Ids are never removed, so each reminder is requested at most
     * once per adapter.
     */
    private List<Long> syncingReminderIds = new ArrayList<>();
    private ScheduleItemRenderer reminderRenderer;
    /**
     * Both widths stay 0 until the first bind in their mode, and are then computed once and
     * reused.
     */
    private int normalContentWidth;
    private int selectContentWidth;
    private boolean selectMode;

    /** The rows are bound through ItemViewTagRHolder, so the library makes its holders of that class. */
    @Override
    protected BaseViewHolder createBaseViewHolder(android.view.View view) {
        return new ItemViewTagRHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiItemEntity item) {
        // The cast holds because createBaseViewHolder builds every holder as an
        // ItemViewTagRHolder.
        bindItem((ItemViewTagRHolder) helper, item);
    }

    @Override
    public void addData(@NonNull MultiItemEntity data) {
        // Goes through addEntity, which calls super.addData directly, so this override does not
        // call itself again.
        addEntity(data);
    }

    public SearchAdapter(Context ctx) {
        // Starts with no data. Each item type is then mapped to a layout; users, conversations,
        // groups and records all share one common node layout, and reminders use the renderer's
        // layout.
        super(null);
        context = ctx;
        long selfUid = KKClient.getService(AuthService.class).getUid();
        reminderRenderer = new ScheduleItemRenderer(context, selfUid);
        reminderRenderer.setAccentColor(ContextCompat.getColor(context, R.color.textColorPrimary));
        addItemType(SearchResultEntity.LABEL, R.layout.search_label);
        addItemType(SearchResultEntity.TYPE_USER, R.layout.layout_search_common_node);
        addItemType(SearchResultEntity.TYPE_CONVERSATION, R.layout.layout_search_common_node);
        addItemType(SearchResultEntity.TYPE_GROUP, R.layout.layout_search_common_node);
        addItemType(SearchResultEntity.TYPE_RECORD, R.layout.layout_search_common_node);
        addItemType(SearchResultEntity.TYPE_REMINDER, ScheduleItemRenderer.getItemLayoutId());
        addItemType(SearchResultEntity.TYPE_MORE, R.layout.search_search_more);
    }

    /**
     * Fetches one reminder and swaps it into the row at position. Repeat calls for the same id do
     * nothing, so a row that rebinds while its request is pending does not start a second request.
     */
    private void syncReminder(final long reminderId, final int position) {
        final long selfUid = KKClient.getService(AuthService.class).getUid();
        Logger.verboseFormat("syncReminder:%s, position:%s", reminderId, position);
        if (syncingReminderIds.contains(reminderId)) return;
        syncingReminderIds.add(reminderId);
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(reminderId);
        Disposable subscribe = KKClient.getService(ReminderService.class).getReminder(selfUid, ids)
                .take(1).subscribe(new Consumer<List<KKReminder>>() {
                    @Override
                    public void accept(List<KKReminder> reminders) throws Exception {
                        Logger.verboseFormat("onSyncReminder, size:%s, id:%s", reminders.size(), reminderId);
                        // Anything other than exactly one reminder is ignored, and the row keeps
                        // its partial data.
                        if (reminders.size() != 1) return;
                        KKReminder reminder = reminders.get(0);
                        // The list may have changed while the request was pending, so the index is
                        // range-checked and the item there must still carry the same reminder id
                        // before it is replaced.
                        if (position < 0 || position >= getData().size()) return;
                        MultiItemEntity item = getData().get(position);
                        if (item instanceof ScheduleSearchItem) {
                            ScheduleSearchItem scheduleSearchItem = (ScheduleSearchItem) item;
                            if (scheduleSearchItem.getReminder().getRid() == reminder.getRid()) {
                                scheduleSearchItem.setReminder(reminder);
                                // Rebinding the row sends it through bindItem again, where
                                // isFullData is now true, so the reminder is rendered rather than
                                // fetched again.
                                notifyItemChanged(position);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        // Kept so that detaching from the RecyclerView cancels requests still pending.
        compositeDisposable.add(subscribe);
    }

    @Override
    public void setNewData(@Nullable List<MultiItemEntity> data) {
        super.setNewData(data);
    }

    public void addEntity(@NonNull MultiItemEntity data) {
        super.addData(data);
    }

    public void setSelectMode(boolean selectMode) {
        // Only stores the flag; rows already on screen keep their old checkbox state until they
        // are bound again.
        this.selectMode = selectMode;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Once disposed, a CompositeDisposable also disposes anything added later, so reminder
        // fetches started after detaching are cancelled at once.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    protected void bindItem(ItemViewTagRHolder holder, MultiItemEntity item) {
        int position = holder.getAdapterPosition();
        // Only the first row hides the top spacing and top line above a label.
        boolean isFirst = position == 0 ? true : false;
        // The width available for summary text is the screen width minus 140dp in select mode
        // (room for the checkbox) or minus 100dp otherwise. For example, with a 1080px screen at
        // density 3 this gives 660px or 780px.
        if (selectMode && selectContentWidth == 0) {
            selectContentWidth = DensityUtils.screenWidth - DensityUtils.dpToPx(140f);
        }
        if (!selectMode && normalContentWidth == 0) {
            normalContentWidth = DensityUtils.screenWidth - DensityUtils.dpToPx(100f);
        }

        int maxWidth = selectMode ? selectContentWidth : normalContentWidth;
        boolean isLastOne = false;
        if (item instanceof SearchResultEntity) {
            // Only rows whose layout holds conversation_root get the shared checkbox and enabled
            // handling. Label and "more" rows are skipped even when they are result entities.
            if (holder.getView(R.id.conversation_root) != null) {
                SearchResultEntity resultEntity = (SearchResultEntity) item;
                isLastOne = resultEntity.isLastOne();
                if (item.getItemType() != SearchResultEntity.LABEL && item.getItemType() != SearchResultEntity.TYPE_MORE) {
                    boolean selected = resultEntity.isSelected();
                    boolean enabled = resultEntity.isEnabled();
                    ImageView checkbox = (ImageView) holder.getView(R.id.checkbox);
                    if (checkbox != null) {
                        // The checkbox is shown only in select mode, and only then does it reflect
                        // the item's selected flag.
                        holder.setGone(R.id.checkbox, selectMode);
                        if (selectMode) {
                            checkbox.setSelected(selected);
                        }
                    }
                    ((LinearLayout) holder.getView(R.id.conversation_root)).setEnabled(enabled);
                }
            }
        }


        switch (item.getItemType()) {
            case SearchResultEntity.LABEL:
                SearchDisplayItem labelItem = (SearchDisplayItem) item;
                String search_label = labelItem.getLabel();
                // An empty label hides the whole header and returns, so no text or spacing is set.
                if (TextUtils.isEmpty(search_label)) {
                    holder.setGone(R.id.search_label_root, false);
                    return;
                }
                holder.setGone(R.id.search_label_root, true);

                holder.setText(R.id.text_search_label, search_label)
                        .setGone(R.id.search_label_root, true)
                        .setGone(R.id.space_margin_top, !isFirst)
                        .setGone(R.id.label_top, !isFirst);
                break;
            case SearchResultEntity.TYPE_MORE:
                SearchMoreNode moreNode = (SearchMoreNode) item;
                holder.setText(R.id.text_search_more, moreNode.getName());
                break;
            case SearchResultEntity.TYPE_USER:
                CharSequence userNodeHighlightName = "";
                SearchUserNode userNode = (SearchUserNode) item;

                // The second line of a user row shows the department text, which is highlighted
                // when it matches the keyword. Its parsed target is cached under the text itself.
                String keyText = describeDepts(userNode.getDepts());
                SearchTarget tagKey = highlighterCache.get(keyText);
                if (tagKey == null) {
                    tagKey = new SearchTarget(keyText);
                    com.search.util.SearchParser.parse(tagKey);
                    highlighterCache.put(keyText, tagKey);
                }
                if (com.search.util.SearchMatcher.match(tagKey, keyword)) {
                    String result = tagKey.getMatchKeyword().toString();
                    userNodeHighlightName = SearchHighlighter.highlightRegex(keyText, result);
                } else {
                    userNodeHighlightName = keyText;
                }

                TextView message1 = holder.getView(R.id.last_message);
                // Department text is trimmed in the middle, so both ends of a long department name
                // stay visible.
                message1.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                bindNode(holder, isLastOne, userNode, userNodeHighlightName);
                break;
            case SearchResultEntity.TYPE_CONVERSATION:
                TextView message2 = holder.getView(R.id.last_message);
                SearchConversationNode conversationNode = (SearchConversationNode) item;
                String convOriginalContent = conversationNode.getSearchResult().getContent();
                CharSequence convShowContent = "";
                String fromName = "";
                // In group conversations the snippet is prefixed with "sender:". The prefix's
                // width is reserved when the snippet is fitted.
                if (conversationNode.getConvType() == EConvType.ECONV_TYPE_GROUP) {
                    fromName = conversationNode.getSearchResult().getFromName() + ":";
                }
                String convHighlightContent = highlightText(convOriginalContent);
                convShowContent = buildTextSummary(maxWidth, message2.getTextSize(), convHighlightContent, convOriginalContent, fromName);
                bindNode(holder, isLastOne, conversationNode, convShowContent);
                break;
            case SearchResultEntity.TYPE_GROUP:
                SearchGroupNode node = (SearchGroupNode) item;
                CharSequence groupShowContent = context.getString(R.string.group_count, node.getMemberCount());
                bindNode(holder, isLastOne, node, groupShowContent);
                break;
            case SearchResultEntity.TYPE_RECORD:

                SearchRecordNode recordNode = (SearchRecordNode) item;
                int recordCount = recordNode.getRecordCount();
                TextView message3 = holder.getView(R.id.last_message);
                CharSequence showContent = "";
                // When a conversation has several matching records, the row shows only their
                // count. With one record it shows the fitted message snippet. When there is no
                // search result and the count is 1 or less, the row shows empty text.
                if (recordCount > 1) {
                    showContent = context.getString(R.string.muilt_record, recordCount);
                } else if (recordNode.getSearchResult() != null) {
                    String recordName = "";
                    if (recordNode.getConvTypeOrdinal() == EConvType.ECONV_TYPE_GROUP.ordinal()) {
                        recordName = recordNode.getSearchResult().getFromName() + ":";
                    }
                    String recordOriginalContent = recordNode.getSearchResult().getContent();
                    String recordHighlightContent = highlightText(recordOriginalContent);

                    showContent = buildTextSummary(maxWidth, message3.getTextSize(), recordHighlightContent, recordOriginalContent, recordName);
                }
                bindNode(holder, isLastOne, recordNode, showContent);
                break;
            case SearchResultEntity.TYPE_REMINDER:
                ScheduleSearchItem scheduleSearchItem = (ScheduleSearchItem) item;
                KKReminder reminder = scheduleSearchItem.getReminder();
                Logger.verboseFormat("showReminder:%s, position:%s", scheduleSearchItem.getReminder().isFullData(), position);
                // A partial reminder is not rendered; it is fetched instead, and the row's details
                // fill in when syncReminder rebinds it.
                if (reminder.isFullData()) {
                    reminderRenderer.bindReminder(holder, reminder, baseTime);
                } else {
                    syncReminder(reminder.getRid(), position);
                }
                // The title is always rewritten afterwards with a highlighted, width-fitted
                // version, which replaces whatever title the renderer set.
                TextView message4 = holder.getView(R.id.text_schedule_title);
                String scheduleTitle = reminder.getTitle();
                CharSequence scheduleShowTitle = buildTextSummary(maxWidth, message4.getTextSize(), highlightText(scheduleTitle), scheduleTitle, "");
                holder.setText(R.id.text_schedule_title, scheduleShowTitle);
                break;
        }
    }

    // Wraps the part of the text matching the keyword in <hi> tags
    private String highlightText(String original) {
        // With an empty keyword the text is returned unchanged and nothing is parsed or cached.
        if (TextUtils.isEmpty(keyword)) {
            return original;
        }
        SearchTarget tagKey = highlighterCache.get(original);
        String highlightName = original;
        if (tagKey == null) {
            tagKey = new SearchTarget(original);
            // The target is cached before parsing; both happen before the match, so the parse runs
            // only on the first call for a given text.
            highlighterCache.put(original, tagKey);
            com.search.util.SearchParser.parse(tagKey);
        }
        if (com.search.util.SearchMatcher.match(tagKey, keyword)) {
            String result = tagKey.getMatchKeyword().toString();
            // Every occurrence of the matched text is wrapped, not just the first. For example, if
            // the match is "lo" in "hello", the result is "hel<hi>lo</hi>".
            highlightName = original.replace(result, "<hi>" + tagKey.getMatchKeyword() + "</hi>");
        }
        return highlightName;
    }

    /**
     * Works the same way as buildTextSummary, except that the highlight comes from the "content"
     * field of a JSON highlight object, and a blank string replaces an empty original.
     */
    private CharSequence buildHighlightSummary(int maxWidth, float textSize, JsonObject converted, String original, String targetPrefix) {
        try {
            int[] showIndex = new int[2];
            String ellipsize = "\u2026";
            int ellipsizeWidth = TextMeasureUtils.measureWidth(targetPrefix + ellipsize, textSize);
            SpannableStringBuilder highlightName = SearchHighlighter.highlightFromJsonWithRange(converted, StringUtils.emptyToBlank(original), "content", showIndex);
            int[] adjustRange = TextMeasureUtils.ellipsizeRange(original, showIndex, maxWidth - ellipsizeWidth, textSize);
            boolean needEllipsizeEnd = adjustRange[1] < highlightName.length();
            highlightName.delete(adjustRange[1], highlightName.length());
            highlightName.delete(0, adjustRange[0]);
            if (adjustRange[0] > 0) {
                highlightName.insert(0, ellipsize);
            }
            return TextUtils.concat(targetPrefix, highlightName, needEllipsizeEnd ? ellipsize : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.concat(targetPrefix, original);
    }

    /**
     * Builds a one-line summary: it highlights converted against original, asks TextMeasureUtils
     * for a window around the highlight that fits maxWidth minus the width of the prefix plus one
     * ellipsis, cuts the text down to that window, and adds ellipses where text was cut. If any
     * step throws, it returns the prefix plus the unhighlighted original.
     */
    private CharSequence buildTextSummary(int maxWidth, float textSize, String converted, String original, String targetPrefix) {
        try {
            int[] showIndex = new int[2];
            String ellipsize = "\u2026";
            int ellipsizeWidth = TextMeasureUtils.measureWidth(targetPrefix + ellipsize, textSize);
            SpannableStringBuilder highlightName = SearchHighlighter.highlightWithRange(showIndex, original, converted);
            int[] adjustRange = TextMeasureUtils.ellipsizeRange(original, showIndex, maxWidth - ellipsizeWidth, textSize);
            // This is checked before trimming, because the deletes change the length.
            boolean needEllipsizeEnd = adjustRange[1] < highlightName.length();
            // The tail is cut first, so the window's end index still refers to the untrimmed text.
            // For example, with length 50 and window [10,40], the text becomes 30 characters
            // wrapped as "…text…".
            highlightName.delete(adjustRange[1], highlightName.length());
            highlightName.delete(0, adjustRange[0]);
            if (adjustRange[0] > 0) {
                highlightName.insert(0, ellipsize);
            }
            return TextUtils.concat(targetPrefix, highlightName, needEllipsizeEnd ? ellipsize : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.concat(targetPrefix, original);
    }

    /**
     * Fills the common node layout. The title is the highlighted name for users, groups and other
     * nodes, and the plain name for conversations and records. The conversation type and id decide
     * how the avatar and the holder's cached data are bound.
     */
    private void bindNode(ItemViewTagRHolder holder, boolean isLastOne, SearchResultEntity node, CharSequence showContent) {
        int type;
        long msgSendTime = 0;
        long id = 0;
        CharSequence name = node.getHighlightedName();
        if (node instanceof SearchUserNode) {
            type = EConvType.ECONV_TYPE_SINGLE.ordinal();
            id = ((SearchUserNode) node).getUid();
        } else if (node instanceof SearchGroupNode) {
            type = EConvType.ECONV_TYPE_GROUP.ordinal();
            id = ((SearchGroupNode) node).getGroupId();
        } else if (node instanceof SearchConversationNode) {
            SearchConversationNode searchConversationNode = (SearchConversationNode) node;
            msgSendTime = searchConversationNode.getSearchResult().getSendTime();
            type = searchConversationNode.getConvType().ordinal();
            id = searchConversationNode.getTargetId();
            name = node.getName();
        } else if (node instanceof SearchRecordNode) {
            SearchRecordNode searchRecordNode = (SearchRecordNode) node;
            msgSendTime = searchRecordNode.getSearchResult() == null ? 0 : searchRecordNode.getSearchResult().getSendTime();
            type = searchRecordNode.getConvTypeOrdinal();
            id = searchRecordNode.getId();
            name = node.getName();
        } else {
            // Other node types fall back to ordinal 0, so they are bound as users below.
            type = 0;
        }

        holder.setText(R.id.last_message, showContent)
                .setGone(R.id.iv_sendstatus, false)
                .setGone(R.id.tv_draft, false)
                .setGone(R.id.tv_atme, false)
                .setText(R.id.name, name)
                .setGone(R.id.message_time, msgSendTime != 0)
                .setText(R.id.message_time, DateUtils2.formatRelativeDate(msgSendTime))
                .setBackgroundRes(R.id.conversation_root, R.drawable.item_default_bg)
                .setGone(R.id.bottomLine, !isLastOne);
        // With an empty name, the name view id is handed to the holder.
        if (TextUtils.isEmpty(name)) {
            holder.setNameId(R.id.name);
        }

        // Only the group type gets a group avatar and group data binding; every other type,
        // including 0, binds as a user.
        if (type == EConvType.ECONV_TYPE_GROUP.ordinal()) {
            ((AvatarImageView) holder.getView(R.id.avatar)).setGroupAvatar(node.getAvatar(), node.getId());
            holder.setTagId(R.id.tv_target_label)
                    .setAvatarId(R.id.avatar).setDefultData(node.getName(), node.getAvatar()).setData(DataType.group, id);
        } else {
            holder.setTagId(R.id.tv_target_label)
                    .setAvatarId(R.id.avatar).setDefultData(node.getName(), node.getAvatar()).setData(DataType.user, id);
        }
    }

    /**
     * Returns an empty string for null or empty lists, the department's name when there is exactly
     * one, and a formatted count string when there are several.
     */
    public String describeDepts(List<SearchDept> depts) {
        if (depts == null || depts.isEmpty()) {
            return "";
        } else if (depts.size() <= 1) {
            return depts.get(0).getName();
        } else {
            return context.getString(R.string.on_mulit_dept, depts.size());
        }
    }
}
