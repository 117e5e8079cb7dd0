/*
 * Shows the items of one collection. From here the user can forward or remove the whole
 * collection, open single items, or act on single messages. start passes the collect id as an
 * extra, and onCreate reads it back before initList attaches the adapter and asks the presenter to
 * load. The presenter answers through showItemList, which replaces the rows, and through
 * showEmpty, which only redraws them. Forwarding uses the presenter's message list, while removal
 * calls CollectionManager directly and closes the screen once it succeeds.
 */
package com.zallavo.im.ui.setting.collect;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallavo.R;
import com.zallavo.im.adapters.collection.CollectionAdapter;
import com.zallavo.im.adapters.collection.view.CollectionStateHelper;
import com.zallavo.im.adapters.collection.content.ItemListener;
import com.zallavo.im.adapters.collection.media.CollectionFileItem;
import com.zallavo.im.adapters.collection.media.CollectionImageItem;
import com.zallavo.im.adapters.collection.media.CollectionLinkItem;
import com.zallavo.im.adapters.collection.media.CollectionMessageItem;
import com.zallavo.im.adapters.collection.media.VideoItem;
import com.zallavo.im.jsapi.browser.JsWebActivity;
import com.zallavo.im.manager.CollectionManager;
import com.zallavo.im.manager.SafetyDataManager;
import com.zallavo.im.model.chatfile.FileItem;
import com.zallavo.im.model.chatfile.ImageMessage;
import com.zallavo.im.model.chatmessage.BaseMessageItem;
import com.zallavo.im.model.chatmessage.ChatMessageWrapper;
import com.zallavo.im.model.chatmessage.VideoMessageBuilder;
import com.zallavo.im.model.forword.ForwardHelper;
import com.zallavo.im.presenter.collection.ActionListProvider;
import com.zallavo.im.presenter.collection.CollectionDetailPresenter;
import com.zallavo.im.presenter.profile.CollectionDetailContract;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.chat.ChatMessageSender;
import com.zallavo.im.ui.chatfile.FilePreviewActivity;
import com.zallavo.im.util.ColorUtil;
import com.zallavo.im.util.DialogUtils;
import com.zallavo.im.view.video.VideoPlayerActivity;
import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.libs.utils.bus.ToastInfo;
import com.zallavo.netbase.http.response.BaseResponse;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKVideoElement;
import com.zallavo.view.colorful.ColorfulTheme;
import com.zallavo.view.dialog.DialogFactory2;
import com.zallavo.view.dialog.aciondialog.ActionDialog;
import com.zallavo.view.dialog.aciondialog.ActionDialogListener;
import com.zallavo.view.dialog.aciondialog.ActionItem;
import com.zallavo.view.dialog.aciondialog.ActionSheetDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the content of one collection, loaded by its collect id.
 */

public class CollectionDetailActivity extends BaseActivity implements CollectionDetailContract.CollectionDetailView, ItemListener {

    /**
     * Intent key written by start and read in onCreate.
     */
    private static final String COLLECT_ID_EXTRA = "collect_id";

    @BindView(R.id.list_collection_detail) RecyclerView listCollectionDetail;

    private CollectionAdapter adapter;
    /**
     * Backing list handed to the adapter; showItemList replaces its whole content.
     */
    private List<CollectionAdapter.CollectionEntry> datas = new ArrayList<>();
    private CollectionDetailPresenter presenter;
    /**
     * Read once in onCreate and used both to load and to delete; it is 0 when the extra is absent.
     */
    private long collectId;

    public static void start(Context context, long collectId) {
        Intent intent = new Intent();
        intent.setClass(context, CollectionDetailActivity.class);
        intent.putExtra(COLLECT_ID_EXTRA, collectId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_detail);
        ButterKnife.bind(this);
        setTitle(R.string.collection_detail_title);
        collectId = getIntent().getLongExtra(COLLECT_ID_EXTRA, 0);
        presenter = new CollectionDetailPresenter(this);
        initList();
    }

    /**
     * The menu is rebuilt each time it is prepared, and clearing it first keeps repeated
     * preparation from adding a second icon. The single item has an empty title and a more icon
     * tinted with the theme's title text color. Tapping it opens showMoreMenu, and returning true
     * marks the click as handled.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        Drawable drawable = getResources().getDrawable(R.drawable.kk_menu_right_more);
        ColorUtil.tint(drawable, ColorfulTheme.getTitleTextColor(this));
        MenuItem item = menu.add("");
        item.setIcon(drawable).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                showMoreMenu();
                return true;
            }
        }).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Forward runs at once, but remove first asks in a non-cancelable dialog, so the user must
     * press cancel or confirm.
     */
    private void showMoreMenu() {
        List<ActionItem> items = new ArrayList<>();
        items.add(new ActionItem(getString(R.string.chat_msg_forward), "forward"));
        items.add(new ActionItem(getString(R.string.collection_remove), "remove"));
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this, items);
        actionSheetDialog.setActionItemListener(new ActionDialogListener() {
            @Override
            public void onAcionItem(ActionItem item) {
                // Only the two tags built above lead to an action.
                switch (item.getTag()) {
                    case "forward": {
                        forwardSelected();
                        break;
                    }
                    case "remove": {
                        new AlertDialog.Builder(getContext())
                                .setMessage(R.string.collection_remove_cofirm_text)
                                .setCancelable(false)
                                .setNegativeButton(com.zallavo.view.R.string.cancel, null)
                                .setPositiveButton(com.zallavo.view.R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DialogUtils.dismissDialog(dialog);
                                        remove();
                                    }
                                }).show();
                        break;
                    }
                }
            }
        });
        actionSheetDialog.show();
    }

    /**
     * Forwards every message of the collection except audio ones. Does nothing when the presenter
     * holds no messages. Example: of 5 messages with 2 audio, 3 are forwarded and the tip is
     * formatted with 2. With 0 audio the tip is null. With 3 of 3 audio, nothing is forwarded.
     */
    private void forwardSelected() {
        List<IMMessage> imMessageList = presenter.getMessageList();
        if (imMessageList == null || imMessageList.isEmpty()) {
            return;
        }

        // Audio messages cannot be forwarded and are left out
        List<IMMessage> messageList = new ArrayList<>();
        int notForwardCount = 0;
        for (IMMessage iMMessage : imMessageList) {
            if (iMMessage.getMsg().getmMsgType() == 5) {
                notForwardCount++;
                continue;
            }
            messageList.add(iMMessage);
        }
        // Every message was filtered out, so a status toast replaces the forward screen.
        if (imMessageList.size() == notForwardCount) {
            DialogFactory2.showStatusToast(this, getString(R.string.collection_foward_filter_audio_text), false);
            return;
        }
        String tips = notForwardCount > 0 ? String.format(getString(R.string.collection_foward_muilt_filter_audio_text), notForwardCount) : null;
        ForwardHelper.startForwardMessages(this, messageList, tips);
    }

    /**
     * Deletes this collection on the server. compose(bindToLifecycle()) ties the request to this
     * activity's lifecycle, and results arrive on the main thread because both handlers touch the
     * UI. On success the screen shows a toast and finishes. On failure only the loading indicator
     * is hidden, with no message.
     */
    private void remove() {
        showLoading(true);
        CollectionManager.getInstance().deleteCollection(collectId).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse baseResponse) throws Exception {
                hideLoading();
                DialogFactory2.showStatusToast(getContext(), getString(R.string.collection_remove_succuss), true);
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideLoading();
            }
        });
    }

    private void initList() {
        adapter = new CollectionAdapter(this, datas);
        listCollectionDetail.setLayoutManager(new LinearLayoutManager(this));
        listCollectionDetail.setAdapter(adapter);
        // The load starts only after the adapter is attached, because showItemList fills datas and
        // notifies this adapter.
        presenter.loadCollection(collectId);
    }

    /**
     * Replaces all rows with the presenter's entries.
     */
    @Override
    public void showItemList(List<CollectionAdapter.CollectionEntry> entries) {
        datas.clear();
        datas.addAll(entries);
        adapter.notifyDataSetChanged();
    }

    /**
     * Dispatches on item type and casts the entry to the class the code pairs with that type. Type
     * 3 opens the link card's URL in the in-app browser, but only when a card exists. Type 6 opens
     * a file preview, type 1 the image viewer, and type 7 the video player. Any other type does
     * nothing.
     */
    @Override
    public void onItemClick(CollectionAdapter.CollectionEntry entry) {
        if (entry.getItemType() == 3) {
            CollectionLinkItem linkItem = (CollectionLinkItem) entry;
            if (linkItem.getLinkCard() != null) {
                JsWebActivity.launch(this, "", linkItem.getLinkCard().getUrl());
            }
        } else if (entry.getItemType() == 6) {
            IMMessage message = ((CollectionFileItem) entry).getMessage();
            // The FileItem carries the original uid plus the isShowWaterMark and isDNL flags,
            // which SafetyDataManager computes from the message's first element.
            FilePreviewActivity.startPreview(this, new FileItem(message, message.getMsg().getOriginalUid(),
                    SafetyDataManager.getInstance().isShowWaterMark(message.getFirstElement()),
                    SafetyDataManager.getInstance().isDNL(message.getFirstElement())));
        } else if (entry.getItemType() == 1) {
            IMMessage message = ((CollectionImageItem) entry).getMessage();
            // The presenter's image list goes along with the tapped message, so the viewer has the
            // collection's other images too.
            CollectionImageActivity.start(this, message, presenter.getImageList());
        } else if (entry.getItemType() == 7) {
            IMMessage message = ((VideoItem) entry).getMessage();
            // The first element of a type 7 entry is cast to KKVideoElement, so it must be one.
            KKVideoElement videoElement = (KKVideoElement) message.getFirstElement();
            Intent intent = new Intent(mContext, VideoPlayerActivity.class);
            intent.putExtra("VIDEO_MEDIA_ID", videoElement.getMediaId());
            intent.putExtra("VIDEO_PATH", videoElement.getLocalPath());
            intent.putExtra("VIDEO_MD5", videoElement.getMd5());
            intent.putExtra("VIDEO_THUMB_URI", VideoMessageBuilder.getThumbUri(videoElement));
            // The message travels as a Parcelable extra, so IMMessage has to implement Parcelable
            // for this cast to succeed.
            intent.putExtra("VIDEO_MESSAGE", (Parcelable) message);
            intent.putExtra("VIDEO_HAS_ACTION", true);
            intent.putExtra("VIDEO_MEDIA_FUID", message.getMsg().getOriginalUid());
            // Goes with VIDEO_HAS_ACTION set to true, handing the player an action list built by
            // ActionListProvider.
            intent.putExtra("VIDEO_ACTION_LIST", ActionListProvider.buildActionItems());
            startActivity(intent);
        }
    }

    /**
     * Message type 4 gets forward and save-image. Any other type gets copy only when it has no
     * attachment; a message with an attachment opens no dialog at all. The entry is cast to
     * CollectionMessageItem, so long-pressed rows must be of that class.
     */
    @Override
    public void onItemLongClick(CollectionAdapter.CollectionEntry entry) {
        List<ActionItem> items = new ArrayList<>();
        final IMMessage message = ((CollectionMessageItem) entry).getMessage();
        if (message.getMsg().getmMsgType() == 4) {
            items.add(new ActionItem(getString(R.string.chat_msg_forward), "forward"));
            items.add(new ActionItem(getString(R.string.collection_save_image), "saveImage"));
        } else {
            if (!message.hasAttachment())
                items.add(new ActionItem(getString(R.string.kk_copy), "copy"));
            else
                return;
        }
        ActionDialog actionDialog = new ActionDialog(this, items);
        actionDialog.setActionItemListener(new ActionDialogListener() {
            @Override
            public void onAcionItem(ActionItem item) {
                handleAction(item, message);
            }
        });
        actionDialog.show();
    }

    /**
     * Runs the action whose tag was chosen; the tags match the ones built in onItemLongClick.
     */
    private void handleAction(ActionItem item, final IMMessage message) {
        switch (item.getTag()) {
            case "forward": {
                ForwardHelper.startForward(this, message);
                break;
            }
            case "saveImage": {
                showLoading(true);
                // A failing save clears the loading state and shows the failure tip.
                ChatMessageSender.saveImage(new ImageMessage(message)).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        hideLoading();
                        // A true result posts the success text and a false result the failure
                        // text, each as a ToastInfo through RxBus rather than as a direct toast.
                        ToastInfo toastInfo = success ? new ToastInfo(getString(R.string.save_succeed), -1)
                                : new ToastInfo(getString(R.string.save_failure), -2);
                        RxBus.getInstance().postDefault(toastInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        RxBus.getInstance().postDefault(new ToastInfo(getString(R.string.save_failure), -2));
                    }
                });
                break;
            }
            case "copy": {
                // Copies the text that ChatMessageWrapper builds for the message.
                BaseMessageItem.copyText(ChatMessageWrapper.create(message).getContentText(this), this);
                break;
            }
        }
    }

    /** The presenter's call after the shown messages changed state: redraw the rows. */
    @Override
    public void showEmpty() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any audio played from an item once the screen leaves the foreground.
        CollectionStateHelper.stopAudio();
    }
}
