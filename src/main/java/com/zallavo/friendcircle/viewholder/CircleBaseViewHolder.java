/*
 * Binds the parts every moment row shares and routes the row's actions to the presenter. The
 * constructor inflates the layout, finds the common views and sets the avatar, delete and
 * comment-button listeners, then calls onFindView so the subclass finds its own views. onBindData
 * fills the common views and calls onBindDataToView last for the type's content. The presenter
 * comes separately through setPresenter and each action checks it is set, except the avatar tap,
 * which goes to CircleListeners. All listeners read momentsInfo at click time, so they act on
 * whatever moment the recycled row currently shows.
 */
package com.zallavo.friendcircle.viewholder;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallavo.avatar.AvatarConfig;
import com.zallavo.friendcircle.R;
import com.zallavo.friendcircle.manager.CircleListeners;
import com.zallavo.friendcircle.model.CommentInfo;
import com.zallavo.friendcircle.model.FdUserInfo;
import com.zallavo.friendcircle.model.LikesInfo;
import com.zallavo.friendcircle.model.MomentsInfo;
import com.zallavo.friendcircle.presenter.MomentPresenterImpl;
import com.zallavo.friendcircle.widget.commentwidget.CommentWidget;
import com.zallavo.friendcircle.widget.popup.CommentPopup;
import com.zallavo.friendcircle.widget.popup.DeleteCommentPopup;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.netbase.UserSession;
import com.zallavo.view.autoflow.AutoFlowLayout;
import com.zallavo.view.textview.ClickShowMoreLayout;
import com.zallavo.view.util.EmojiTextUtil;

import java.util.List;

/**
 * A moment in the feed: the author, the text, the time, the likes and comments, and the
 * like/comment and delete actions, around the content of its type (content_layout) that the
 * subclass binds. The holder is made from the layout given to its constructor.
 */
public abstract class CircleBaseViewHolder extends BaseViewHolder implements ViewHolderBinder<MomentsInfo> {
    /** onCommentAction type of a comment on the moment. */
    public static final int COMMENT_MOMENT = 0x10;
    /** onCommentAction type of a reply to a comment. */
    public static final int COMMENT_REPLY = 0x11;

    protected final Context context;
    /**
     * Replaced on every bind; the click listeners read it only when clicked.
     */
    protected MomentsInfo momentsInfo;
    protected View contentLayout;
    private final SimpleDraweeView avatar;
    private final TextView tvName;
    private final AutoFlowLayout jobTags;
    private final ClickShowMoreLayout textField;
    private final TextView tvTime;
    private final TextView deleteView;
    private final View commentButton;
    private final View commentPraiseLayout;
    private final TextView praiseView;
    private final LinearLayout commentLayout;
    private MomentPresenterImpl presenter;

    public CircleBaseViewHolder(Context context, ViewGroup parent, int layoutRes) {
        // Inflated without attaching to parent, since the list adds the row view itself.
        super(LayoutInflater.from(context).inflate(layoutRes, parent, false));
        this.context = context;
        avatar = itemView.findViewById(R.id.avatar);
        tvName = itemView.findViewById(R.id.tv_name);
        jobTags = itemView.findViewById(R.id.job_tags);
        textField = itemView.findViewById(R.id.item_text_field);
        tvTime = itemView.findViewById(R.id.tv_time);
        deleteView = itemView.findViewById(R.id.delete);
        commentButton = itemView.findViewById(R.id.iv_comment);
        commentPraiseLayout = itemView.findViewById(R.id.comment_praise_layout);
        praiseView = itemView.findViewById(R.id.praise);
        commentLayout = itemView.findViewById(R.id.comment_layout);
        contentLayout = itemView.findViewById(R.id.content_layout);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the author when tapped, so a recycled row reports the moment it now shows.
                FdUserInfo author = momentsInfo.getAuthor();
                CircleListeners.dispatchMomentClick(v, author.getUid(), author.getName());
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.deleteMoment(momentsInfo.getMomentid());
                }
            }
        });
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentPopup(v);
            }
        });
        // Runs inside this constructor, before any subclass constructor body or field initialiser.
        // A subclass should only assign its fields here and must give those fields no
        // initialisers, or the initialisers would overwrite them afterwards.
        onFindView(itemView);
    }

    public void setPresenter(MomentPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public MomentPresenterImpl getPresenter() {
        return presenter;
    }

    public void onBindData(MomentsInfo item, int position) {
        momentsInfo = item;
        FdUserInfo author = item.getAuthor();
        AvatarConfig.displayAvatar(avatar, author.getName(), author.getAvatar(), author.getUid());
        tvName.setText(author.getName());
        List<String> jobs = author.getPos_data();
        // Tags are hidden for a null or empty list, and an adapter is built only when there are
        // jobs to show.
        jobTags.setVisibility(jobs == null || jobs.isEmpty() ? View.GONE : View.VISIBLE);
        if (jobs != null && !jobs.isEmpty()) {
            jobTags.setAdapter(new JobTagAdapter(jobs, context));
        }
        String text = item.getText();
        textField.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // The text is set even when the field is hidden, using "" for null, so a recycled row
        // never keeps the previous moment's text.
        textField.setText(EmojiTextUtil.formatEmoji(context, textField.getTextSize(), text == null ? "" : text));
        tvTime.setText(DateUtils2.formatTimeAgo(item.getCreatedAt()));
        // The delete action appears only when the author's uid equals the signed-in user's uid.
        deleteView.setVisibility(author.getUid() == UserSession.getSelfUid() ? View.VISIBLE : View.GONE);
        bindLikes(item.getLikesList());
        bindComments(item.getCommentList());
        // Must run after bindLikes and bindComments because it reads the visibility they set. For
        // example, no likes but one comment leaves praise GONE and comments VISIBLE, so the whole
        // block shows.
        commentPraiseLayout.setVisibility(praiseView.getVisibility() == View.VISIBLE
                || commentLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        // The subclass hook runs last and gets the holder's view type as itemType.
        onBindDataToView(item, position, getItemViewType());
    }

    private void bindLikes(List<LikesInfo> likes) {
        if (likes == null || likes.isEmpty()) {
            praiseView.setVisibility(View.GONE);
            return;
        }
        // Names are joined with ", ", and a user without a name adds an empty string. Likes by A,
        // a nameless user, then B give "A, , B", but a nameless first user is skipped by the
        // separator check, giving just "B".
        SpannableStringBuilder names = new SpannableStringBuilder();
        for (LikesInfo like : likes) {
            FdUserInfo user = like.getUserInfo();
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(user == null || user.getName() == null ? "" : user.getName());
        }
        praiseView.setText(names);
        praiseView.setVisibility(View.VISIBLE);
    }

    private void bindComments(List<CommentInfo> comments) {
        // Clears the previous moment's widgets before anything else, since the row may be
        // recycled; widgets are made fresh on each bind.
        commentLayout.removeAllViews();
        if (comments == null || comments.isEmpty()) {
            commentLayout.setVisibility(View.GONE);
            return;
        }
        for (CommentInfo comment : comments) {
            final CommentWidget widget = new CommentWidget(context);
            widget.setData(comment);
            // Each listener captures its own widget and reads the comment from it when tapped.
            widget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommentClicked(widget);
                }
            });
            commentLayout.addView(widget);
        }
        commentLayout.setVisibility(View.VISIBLE);
    }

    /** One's own comment is offered for deletion; another's is replied to. */
    private void onCommentClicked(CommentWidget widget) {
        // Without a presenter a tapped comment does nothing.
        if (presenter == null) {
            return;
        }
        final CommentInfo comment = widget.getData();
        FdUserInfo author = comment.getAuthor();
        // Only a comment whose author is the signed-in user is offered for deletion; one with no
        // author is treated as someone else's and answered with a reply.
        if (author != null && author.getUid() == UserSession.getSelfUid()) {
            // The context must be an Activity here; any other Context makes the cast fail.
            DeleteCommentPopup popup = new DeleteCommentPopup((Activity) context);
            popup.setOnDeleteCommentClickListener(new DeleteCommentPopup.DeleteCommentListener() {
                @Override
                public void onDeleteComment(CommentInfo comment) {
                    // Uses the comment the popup hands back, together with the moment this row
                    // shows at that moment.
                    presenter.deleteComment(momentsInfo.getMomentid(), comment.getCommentid());
                }
            });
            popup.showForComment(comment);
        } else {
            // Passes the tapped widget and the row view, so the presenter gets both the comment
            // replied to and the row.
            presenter.onCommentAction(COMMENT_REPLY, momentsInfo.getMomentid(), widget, itemView);
        }
    }

    private void showCommentPopup(View anchor) {
        CommentPopup popup = new CommentPopup((Activity) context);
        popup.bindMoments(momentsInfo);
        popup.setOnCommentPopupClickListener(new CommentPopup.CommentClickListener() {
            @Override
            public void onLikeClicked(View view, @NonNull MomentsInfo moments, boolean like) {
                if (presenter == null) {
                    return;
                }
                // A true flag calls unlikeMoment and false calls likeMoment, so the flag is read
                // as whether the moment is already liked.
                if (like) {
                    presenter.unlikeMoment(moments.getMomentid());
                } else {
                    presenter.likeMoment(moments.getMomentid());
                }
            }

            @Override
            public void onCommentClicked(View view, @NonNull MomentsInfo moments) {
                if (presenter != null) {
                    // A comment on the moment itself passes no widget, unlike a reply.
                    presenter.onCommentAction(COMMENT_MOMENT, moments.getMomentid(), null, itemView);
                }
            }
        });
        // The popup is built anew on every tap and anchored to the tapped comment button.
        popup.showAt(anchor);
    }
}
