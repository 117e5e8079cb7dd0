/*
 * Shows the users, OUs, chat groups and chat rooms a caller has chosen, and lets the user drag
 * users into a new order, delete single items or clear everything. The edited lists go back to the
 * caller as the activity result. onCreate binds views, then initLocalData copies the Intent extras
 * into four lists and builds one adapter over each, then initView attaches those adapters and the
 * drag helper; initView needs the builder and the adapters, so this order must hold. The adapters
 * and ChooseMovement work on the same list instances the activity edits, and resetView keeps
 * section visibility in step with them.
 */
package com.quaralia.app.widget.chooseperson.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.quaralia.app.R;
import com.quaralia.app.widget.chooseperson.adapter.ChooseOrderBaseAdapter;
import com.quaralia.app.widget.chooseperson.adapter.ChooseOrderChatGroupAdapter;
import com.quaralia.app.widget.chooseperson.adapter.ChooseOrderOuAdapter;
import com.quaralia.app.widget.chooseperson.adapter.ChooseOrderPersonAdapter;
import com.quaralia.app.widget.chooseperson.bean.ChatGroupBean;
import com.quaralia.app.widget.chooseperson.bean.OUBean;
import com.quaralia.app.widget.chooseperson.bean.UserBean;
import com.quaralia.app.widget.chooseperson.impl.IChoosePerson;
import com.quaralia.app.widget.chooseperson.util.ChooseMovement;
import com.quaralia.app.widget.chooseperson.util.Constants;
import com.quaralia.app.widget.chooseperson.util.DataSyncUtil;
import com.quaralia.core.util.common.ToastUtils2;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.quaralia.ui.widget.recycler.ScrollLoadListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * 已选择人员排序页
 */
public class ChooseOrderActivity extends FrmBaseActivity {
    @BindView(R.id.choose_order_ou_rv)
    RecyclerView ouRv;
    @BindView(R.id.ll_chat_group)
    LinearLayout llChatGroup;
    @BindView(R.id.choose_chat_group_rv)
    RecyclerView chatGroupRv;
    @BindView(R.id.ll_chat_room)
    LinearLayout llChatRoom;
    @BindView(R.id.choose_chat_room_rv)
    RecyclerView chatRoomRv;
    @BindView(R.id.choose_order_ou_ll)
    LinearLayout ouLl;
    @BindView(R.id.choose_order_person_rv)
    RecyclerView selectRv;
    /**
     * 选择人 构造
     */
    protected IChoosePerson.IBuilder builder;

    /**
     * Each list here is shared with its adapter and, for users, with ChooseMovement, so it is
     * edited in place and never replaced.
     */
    @NonNull
    protected ArrayList<OUBean> choosedOu = new ArrayList<>();
    @NonNull
    protected ArrayList<UserBean> choosedUser = new ArrayList<>();
    /**
     * Holds only the chosen groups that have a groupid; those without one go to choosedChatRoom.
     */
    @NonNull
    protected ArrayList<ChatGroupBean> choosedChatGroup = new ArrayList<>();
    /**
     * 已选择聊天室
     */
    @NonNull
    protected ArrayList<ChatGroupBean> choosedChatRoom = new ArrayList<>();
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.remind_line)
    View remindLine;
    /**
     * Created in initLocalData over the lists above and attached in initView; the two
     * ChooseOrderChatGroupAdapter instances serve groups and rooms separately.
     */
    private ChooseOrderPersonAdapter personAdapter;
    private ChooseOrderOuAdapter ouAdapter;
    private ChooseOrderChatGroupAdapter chatRoomAdapter;
    private ChooseOrderChatGroupAdapter chatGroupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.wpl_choose_order_activity_new);
        ButterKnife.bind(this);
        initLocalData();
        initView();
    }

    private void initView() {
        // The title depends on whether the builder is in OU-only mode, and the first right
        // navigation text becomes the clear button handled in onNbRight.
        if (builder.isOuOnly()) {
            setTitle(getString(R.string.choose_ou_checked));
        } else {
            setTitle(getString(R.string.choose_person_checked));
        }
        getNbViewHolder().rightTexts[0].setText(getString(R.string.clear));
        getNbViewHolder().rightTexts[0].setVisibility(View.VISIBLE);

        // The layout manager reports that it cannot scroll vertically, so this list never scrolls
        // by itself; the other three lists are set up the same way.
        ouRv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        ouRv.setAdapter(ouAdapter);
        chatRoomRv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        chatRoomRv.setAdapter(chatRoomAdapter);
        chatGroupRv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        chatGroupRv.setAdapter(chatGroupAdapter);


        selectRv.addOnScrollListener(new ScrollLoadListener());
        selectRv.setHasFixedSize(true);
        selectRv.setNestedScrollingEnabled(false);
        selectRv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        selectRv.setAdapter(personAdapter);
        // Dragging swaps entries of choosedUser itself, so the order returned by setBackResultData
        // is the order the user left on screen.
        ItemTouchHelper.Callback callback = new ChooseMovement<>(choosedUser, personAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(selectRv);
        // Called once here so that sections with empty lists start hidden.
        resetView();
        pageControl.hideLoading();
    }

    @SuppressWarnings("unchecked")
    private void initLocalData() {
        try {
            Intent intent = getIntent();
            // Without a serialized builder a default one is made here, since initView and the OU
            // adapter both read it.
            if (intent.hasExtra(Constants.BUILDER)) {
                builder = (IChoosePerson.IBuilder) intent.getSerializableExtra(Constants.BUILDER);
            } else {
                builder = ChoosePersonActivity.Builder.newInstance(this);
            }
            // The extras arrive from go() as LinkedHashSet and are copied into ArrayLists, so the
            // adapters and the drag helper can address them by index.
            if (intent.hasExtra(Constants.CHOOSED_USER)) {
                LinkedHashSet<UserBean> userBeans = (LinkedHashSet<UserBean>) intent.getSerializableExtra(Constants.CHOOSED_USER);
                choosedUser.addAll(userBeans);
            }
            if (intent.hasExtra(Constants.CHOOSED_OU)) {
                LinkedHashSet<OUBean> ous = (LinkedHashSet<OUBean>) intent.getSerializableExtra(Constants.CHOOSED_OU);
                choosedOu.addAll(ous);
            }
            if (intent.hasExtra(Constants.CHOOSED_CHAT_GROUP)) {
                LinkedHashSet<ChatGroupBean> groups = (LinkedHashSet<ChatGroupBean>) intent.getSerializableExtra(Constants.CHOOSED_CHAT_GROUP);
                for (ChatGroupBean bean : groups
                ) {
                    // A null or empty groupid marks a chat room and anything else marks a chat
                    // group; the two are merged again when the result is set.
                    if (TextUtils.isEmpty(bean.groupid)) {
                        choosedChatRoom.add(bean);
                    } else {
                        choosedChatGroup.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            // A failed read, such as an extra of another type, is printed and shown as a toast,
            // and the lists keep whatever was added before it.
            e.printStackTrace();
            ToastUtils2.showShortToast(e.getMessage());
        }

        // One listener serves all four adapters; on any deletion it only recomputes section
        // visibility through resetView.
        ChooseOrderBaseAdapter.OnItemDeleteListener listener = new ChooseOrderBaseAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(RecyclerView.ViewHolder holder, int position) {
                resetView();
            }
        };
        personAdapter = new ChooseOrderPersonAdapter(this, choosedUser);
        personAdapter.setItemDeleteListener(listener);
        ouAdapter = new ChooseOrderOuAdapter(this, choosedOu);
        ouAdapter.setOuOnly(builder.isOuOnly());
        ouAdapter.setItemDeleteListener(listener);
        chatRoomAdapter = new ChooseOrderChatGroupAdapter(this, choosedChatRoom);
        chatRoomAdapter.setItemDeleteListener(listener);
        chatGroupAdapter = new ChooseOrderChatGroupAdapter(this, choosedChatGroup);
        chatGroupAdapter.setItemDeleteListener(listener);
    }

    /**
     * Hides each section whose list is empty, and shows the reminder text and line only while
     * users are chosen. When all four lists are empty the empty-status page is shown. For example,
     * zero users and two OUs leave the OU section visible, the reminder hidden and no empty page.
     */
    public void resetView() {
        if (choosedOu.size() <= 0) {
            ouLl.setVisibility(View.GONE);
        } else {
            ouLl.setVisibility(View.VISIBLE);
        }
        if (choosedChatGroup.size() <= 0) {
            llChatGroup.setVisibility(View.GONE);
        } else {
            llChatGroup.setVisibility(View.VISIBLE);
        }
        if (choosedChatRoom.size() <= 0) {
            llChatRoom.setVisibility(View.GONE);
        } else {
            llChatRoom.setVisibility(View.VISIBLE);
        }
        if (choosedUser.size() <= 0) {
            tvRemind.setVisibility(View.GONE);
            remindLine.setVisibility(View.GONE);
        } else {
            tvRemind.setVisibility(View.VISIBLE);
            remindLine.setVisibility(View.VISIBLE);
        }
        if (choosedOu.size() <= 0 && choosedUser.size() <= 0 && choosedChatGroup.size() <= 0 && choosedChatRoom.size() <= 0) {
            tvRemind.setVisibility(View.GONE);
            remindLine.setVisibility(View.GONE);
            pageControl.getStatusPage().showStatus(R.mipmap.img_person_none_bg, pageControl.getContext().getString(R.string.choose_person_empty));
        }
    }

    @Override
    public void onNbRight(View view, int index) {
        super.onNbRight(view, index);
        // Any right navigation tap asks for confirmation first, whatever its index.
        DialogUtil.showConfirmDialog(ChooseOrderActivity.this, getString(R.string.confirm), getString(R.string
                .choose_person_confrim_clear), true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //清除选择结果
                DataSyncUtil.clearChoosed(choosedUser);
                DataSyncUtil.clearChoosed(choosedOu);
                DataSyncUtil.clearChoosed(choosedChatGroup);
                DataSyncUtil.clearChoosed(choosedChatRoom);
                // Items whose canSelect is false survive clearChoosed, so some sections may stay
                // visible; each adapter is then told that its whole list changed.
                resetView();

                personAdapter.notifyDataSetChanged();
                ouAdapter.notifyDataSetChanged();
                chatRoomAdapter.notifyDataSetChanged();
                chatGroupAdapter.notifyDataSetChanged();
            }

        }, null);
    }

    @Override
    public void onBackPressed() {
        // The result is stored before super, which may finish the activity, so the caller gets it
        // on a back press.
        setBackResultData();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Setting the result here as well covers every other way the activity closes.
        setBackResultData();
        super.finish();
    }


    protected void setBackResultData() {
        // Chat rooms are merged back into the group list because the caller reads them under one
        // key. The merged list is built fresh on each run, so a second run returns the same list.
        ArrayList<ChatGroupBean> groups = new ArrayList<>(choosedChatGroup);
        groups.addAll(choosedChatRoom);
        // The launching Intent is reused, so its extras come back, the builder included, with the
        // three lists overwritten by the edited ones.
        Intent data = getIntent();
        data.putExtra(Constants.CHOOSED_USER, choosedUser);
        data.putExtra(Constants.CHOOSED_OU, choosedOu);
        data.putExtra(Constants.CHOOSED_CHAT_GROUP, groups);
        // The result code is always RESULT_OK, even when nothing was changed.
        setResult(Activity.RESULT_OK, data);
    }

    /**
     * Starts this screen for a result with requestCode; the caller gets the edited lists back
     * under the same CHOOSED_* keys, as ArrayLists.
     */
    public static void go(@NonNull Activity activity, @NonNull IChoosePerson.IBuilder builder, @NonNull LinkedHashSet<UserBean> choosedUser, @NonNull LinkedHashSet<OUBean> choosedOu, @NonNull LinkedHashSet<ChatGroupBean> choosedChatGroup, int requestCode) {
        Intent intent = new Intent(activity, ChooseOrderActivity.class);
        intent.putExtra(Constants.BUILDER, builder);
        intent.putExtra(Constants.CHOOSED_USER, choosedUser);
        intent.putExtra(Constants.CHOOSED_OU, choosedOu);
        intent.putExtra(Constants.CHOOSED_CHAT_GROUP, choosedChatGroup);
        activity.startActivityForResult(intent, requestCode);
    }

}
