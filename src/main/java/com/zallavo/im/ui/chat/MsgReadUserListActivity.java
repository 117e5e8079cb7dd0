/*
 * Tab 0 lists the unread members and tab 1 the readers. Each page is a RecyclerView whose adapter
 * wraps one of two lists owned by the activity. GroupReadPresenter answers through showReadStatus,
 * which refills both lists in place and notifies the row adapters and the pager, whose tab titles
 * carry the counts. A separate user-info stream re-binds all rows, because rows fall back to the
 * bare uid until a user's info is cached.
 */
package com.zallavo.im.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.cacheView.AvatarBinder;
import com.zallavo.im.ui.common.UserDetailActivity;
import com.zallavo.presentation.auth.GroupReadPresenter;
import com.zallavo.presentation.view.ReadReceiptView;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.model.KKMsgReadInfo;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.view.avatar.AvatarImageView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Who has read a group message and who has not: two tabs of members, filled by GroupReadPresenter
 * from the server's read list. Tapping a member opens the profile.
 */
public class MsgReadUserListActivity extends BaseActivity implements ReadReceiptView {

    private static final String EXTRA_TARGET_ID = "target_id";
    private static final String EXTRA_CONV_TYPE = "conv_type";
    private static final String EXTRA_SRV_MSG_ID = "srv_msg_id";

    ViewPager viewPager;
    TabLayout tabLayout;

    /**
     * Filled in place only by showReadStatus; the adapters keep these same list objects.
     */
    private final List<KKMsgReadInfo> readers = new ArrayList<>();
    private final List<KKMsgReadInfo> unreaders = new ArrayList<>();
    private final UserAdapter readAdapter = new UserAdapter(readers);
    private final UserAdapter unreadAdapter = new UserAdapter(unreaders);
    private GroupReadPresenter presenter;
    /** Names of members not cached yet come later: the rows are bound again then. */
    private Disposable userUpdates;

    public static void start(Context context, long targetId, EConvType convType, long srvMsgId) {
        Intent intent = new Intent(context, MsgReadUserListActivity.class);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        // The type travels as its ordinal and is rebuilt with EConvType.values(), so both sides
        // rely on one enum order.
        intent.putExtra(EXTRA_CONV_TYPE, convType.ordinal());
        intent.putExtra(EXTRA_SRV_MSG_ID, srvMsgId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_msg_read_user_list);
        ButterKnife.bind(this);
        setTitle(getString(R.string.im_msg_read_title));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Always two pages, unread then read.
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is the RecyclerView itself, as instantiateItem returns
                // it.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                RecyclerView list = new RecyclerView(container.getContext());
                list.setLayoutManager(new LinearLayoutManager(container.getContext()));
                // Page 0 shows the unreaders, matching the titles below. The adapters are fields,
                // so a page that is created again shows current data.
                list.setAdapter(position == 0 ? unreadAdapter : readAdapter);
                container.addView(list);
                return list;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Counts are read at call time, so the titles change only when the pager adapter
                // is notified.
                return position == 0
                        ? getString(R.string.chat_msg_unRead) + " " + unreaders.size()
                        : getString(R.string.chat_msg_read) + " " + readers.size();
            }
        });
        // The tabs take their titles from getPageTitle and follow the pager's current page.
        tabLayout.setupWithViewPager(viewPager);

        long targetId = getIntent().getLongExtra(EXTRA_TARGET_ID, 0);
        // A missing type extra falls back to the group type.
        EConvType convType = EConvType.values()[getIntent().getIntExtra(EXTRA_CONV_TYPE, EConvType.ECONV_TYPE_GROUP.ordinal())];
        long srvMsgId = getIntent().getLongExtra(EXTRA_SRV_MSG_ID, 0);
        presenter = new GroupReadPresenter(this);
        presenter.start();
        presenter.loadReadStatus(convType, targetId, srvMsgId);
        // Every update event re-binds every row in both tabs; the empty error handler lets the
        // stream end quietly.
        userUpdates = KKClient.getService(UserService.class).observerUserInfoUpdated()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    readAdapter.notifyDataSetChanged();
                    unreadAdapter.notifyDataSetChanged();
                }, error -> { });
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.stop();
        }
        if (userUpdates != null) {
            userUpdates.dispose();
        }
        super.onDestroy();
    }

    /**
     * The server sends the members who read it and the list of all members; the unread tab is the
     * members not among the readers.
     */
    @Override
    public void showReadStatus(List<KKMsgReadInfo> readList, List<KKMsgReadInfo> allMembers) {
        // Both lists are rebuilt from scratch on each call, so repeated deliveries never pile up.
        readers.clear();
        unreaders.clear();
        if (readList != null) {
            readers.addAll(readList);
        }
        if (allMembers != null) {
            for (KKMsgReadInfo member : allMembers) {
                // Members 1, 2, 3 with reader 2 give unread 1 and 3. Readers missing from
                // allMembers still appear in the read tab. The lookup scans the readers once per
                // member.
                if (!containsUid(readers, member.getUlUid())) {
                    unreaders.add(member);
                }
            }
        }
        readAdapter.notifyDataSetChanged();
        unreadAdapter.notifyDataSetChanged();
        // Without this the tab titles would keep the old counts.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Linear search by uid; an empty list gives false.
     */
    private static boolean containsUid(List<KKMsgReadInfo> infos, long uid) {
        for (KKMsgReadInfo info : infos) {
            if (info.getUlUid() == uid) {
                return true;
            }
        }
        return false;
    }

    private static class UserHolder extends RecyclerView.ViewHolder {
        final AvatarImageView avatar;
        final TextView name;

        UserHolder(View itemView) {
            super(itemView);
            avatar = (AvatarImageView) itemView.findViewById(R.id.iv_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    private static class UserAdapter extends RecyclerView.Adapter<UserHolder> {
        private final List<KKMsgReadInfo> users;

        UserAdapter(List<KKMsgReadInfo> users) {
            this.users = users;
        }

        @NonNull
        @Override
        public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_read_user, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull UserHolder holder, int position) {
            final long uid = users.get(position).getUlUid();
            // Only the cache is read. An uncached user is drawn with its uid as the name, and the
            // userUpdates subscription redraws the row when an update event arrives.
            KKUserInfo info = KKClient.getService(UserService.class).getCachedUserInfo(uid);
            if (info != null) {
                AvatarBinder.setUserAvatar(holder.avatar, info);
                AvatarBinder.setUserName(holder.name, info);
            } else {
                String name = String.valueOf(uid);
                AvatarBinder.setAvatarOrText(holder.avatar, uid, "", name);
                AvatarBinder.setName(holder.name, name);
            }
            // The listener is set again on every bind, so a recycled row opens the user it now
            // shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserDetailActivity.start(v.getContext(), uid);
                }
            });
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }
}
