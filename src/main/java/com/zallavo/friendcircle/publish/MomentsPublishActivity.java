/*
 * Collects text, up to nine photos or one video, or a web link for a new moment, and publishes it.
 * The launch helpers put a type code and its payload in the intent. initData reads them into
 * publishType and the link or photo fields before the views are bound. addPhotos keeps the photos
 * list ending in an add placeholder while photo posts are under the limit. publishType (0 text, 1
 * photos, 2 link, 3 video) decides which views show and what buildMomentContent fills in. publish
 * first runs a sensitive-word check on non-empty text and only then calls sendMoment, which either
 * finishes the screen or restores the button and explains the failure.
 */
package com.zallavo.friendcircle.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallavo.fileservice.model.FileItem2;
import com.zallavo.friendcircle.R;
import com.zallavo.friendcircle.config.EMomentVisibleType;
import com.zallavo.friendcircle.manager.CircleListeners;
import com.zallavo.friendcircle.manager.FriendCircleManager;
import com.zallavo.friendcircle.model.FdUserInfo;
import com.zallavo.friendcircle.model.ImageConverter;
import com.zallavo.friendcircle.model.MomentContent;
import com.zallavo.friendcircle.model.MomentPublishInfo;
import com.zallavo.friendcircle.model.MomentsInfo;
import com.zallavo.friendcircle.model.VisibleInfo;
import com.zallavo.kkbizbase.model.ImageImpl;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.InputMethodUtils;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.StringUtils;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.netbase.http.ExceptionHandle;
import com.zallavo.netbase.UserSession;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.misc.MiscApi;
import com.zallavo.view.bottomPhotoView.ui.PickImageHelper;
import com.zallavo.view.chatInput.EmojiBox;
import com.zallavo.view.dialog.DialogFactory2;
import com.zallavo.view.dialog.LoadingDialogHelper;
import com.zallavo.view.kitActivity.AbsBaseActivity;
import com.zallavo.view.titlebar.TextTitle;
import com.zallavo.webbase.link.LinkRepository;
import com.zallavo.webbase.link.LinkResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享.
 */
public class MomentsPublishActivity extends AbsBaseActivity {

    /**
     * Request codes for the photo preview, video preview and visibility screens; onActivityResult
     * tells their results apart by these values.
     */
    private static int REQUEST_VISIBLE = 2;
    private static int REQUEST_VIDEO = 3;
    private static int REQUEST_PHOTO = 1;
    /**
     * Limit on entries in photos, counting the add placeholder: the placeholder is only appended
     * while fewer than 9 entries exist, so nine real photos leave none.
     */
    private int max = 9;

    private EditText contentEdit;

    private RecyclerView photoListView;
    /**
     * web link layout.
     */
    private LinearLayout webLinkLayout;
    private SimpleDraweeView linkIconView;
    private TextView linkTitleView;
    private LinearLayout visibleLayout;
    private TextView visibleTextView;
    private EmojiBox emojiBox;

    /**
     * 0 text only, 1 photos, 2 web link, 3 video; it starts from the intent's "type" extra and
     * updatePublishType moves it between 1 and 3.
     */
    private int publishType;
    private TextTitle titleBar;
    /**
     * Selected media in display order; for photo posts with room for more, the last entry is a
     * placeholder with isAddLabel set that opens the picker when tapped.
     */
    private List<Photo> photos = new ArrayList<>();
    private GridLayoutManager layoutManager;
    private PhotoGridAdapter photoAdapter;
    private String linkTitle;
    private String linkUrl;
    private String picUrl;
    /**
     * Null until the visibility screen returns a result; refreshVisibleState shows null as public,
     * and publish passes it on as it is.
     */
    private VisibleInfo visibleInfo;
    /**
     * Created only in setupPhotoGrid, so only for types 1 and 3; it receives the picker's
     * selection and feeds it back through addPhotos.
     */
    private MomentsPublishPhotoCmd photoSelectCmd;

    /**
     * Opens the editor with type 0, so neither the photo grid nor the link preview is shown and
     * only text can be published.
     */
    public static void launchText(Context context) {
        Intent intent = new Intent(context, MomentsPublishActivity.class);
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    /**
     * Type 1 with an initial list; initData adds it through addPhotos, which switches to type 3 if
     * the first entry is a video.
     */
    public static void launchWithPhotos(Context context, ArrayList<Photo> paths) {
        Intent intent = new Intent(context, MomentsPublishActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("photoList", paths);
        context.startActivity(intent);
    }

    /**
     * Type 2; an empty title or URL makes onCreate fetch link details for url while the preview is
     * already shown.
     */
    public static void launchWithLink(Context context, String url, String title, String imageUrl) {
        Intent intent = new Intent(context, MomentsPublishActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("linkTitle", title);
        intent.putExtra("linkUrl", url);
        intent.putExtra("picUrl", imageUrl);
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moments_publish);
        // initData touches no views, so it can run here; it has to precede setupPhotoGrid and
        // showLinkPreview because they read the photos and link fields it fills.
        initData();
        contentEdit = findViewById(R.id.et_text);
        photoListView = findViewById(R.id.rv_list);
        webLinkLayout = findViewById(R.id.ll_web_link);
        linkIconView = findViewById(R.id.iv_link_icon);
        linkTitleView = findViewById(R.id.tv_link_title);
        visibleLayout = findViewById(R.id.ll_visible);
        visibleTextView = findViewById(R.id.tv_visible);
        emojiBox = findViewById(R.id.emoji_box);

        // The default title bar is emptied and replaced by a TextTitle whose right text is the
        // publish button and whose left text acts as back.
        setBackIconVisible(false);
        setTitle("");
        titleBar = TextTitle.create(this);
        titleBar.getTvRight().setText(R.string.moments_publish);
        getTitleBar().removeAllViews();
        getTitleBar().addView(titleBar);

        // Type 0 never sets up the grid, so photoAdapter and photoSelectCmd stay null for
        // text-only posts.
        if (publishType == 1 || publishType == 3) {
            setupPhotoGrid();
        } else if (publishType == 2) {
            //地址分享
            showLinkPreview();
            // The preview is drawn at once from the intent values. A fetch is only made when the
            // title or URL is missing, and a successful result only updates the title before
            // redrawing. A failure is just logged, so the URL stays as the shown title.
            if (TextUtils.isEmpty(linkTitle) || TextUtils.isEmpty(linkUrl)) {
                // bindToLifecycle ties the fetch to the activity, and results are handled on the
                // main thread because they update views.
                LinkRepository.fetchLinkResult(linkUrl).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LinkResult>() {
                    @Override
                    public void accept(LinkResult linkResult) throws Exception {
                        handleLinkResult(linkResult);
                    }

                    public void handleLinkResult(LinkResult result) {
                        if (!result.isSuccess()) {
                            return;
                        }
                        if (!TextUtils.isEmpty(result.getTitle())) {
                            linkTitle = result.getTitle();
                        }
                        showLinkPreview();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error("parse Url fail");
                    }
                });

            }
        }
        titleBar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });

        titleBar.getTvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBackClick();
            }
        });
        //text.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        // Every edit re-checks whether there is anything to publish; the filter above caps the
        // text at 1000 characters.
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updatePublishButton();
            }
        });

        // Tapping the preview hands the current URL and title to the shared click dispatcher.
        webLinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleListeners.dispatchUserClick(v, linkUrl, linkTitle);
            }
        });
        visibleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Emoji picked in the box are written into the text field.
        emojiBox.setInputContent(contentEdit);
        // Opens the visibility screen with the current choice; the answer comes back in
        // onActivityResult under REQUEST_VISIBLE.
        visibleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MomentVisibleActivity.start((Activity) view.getContext(), visibleInfo, REQUEST_VISIBLE);
            }
        });
        // Sets the initial state, e.g. enabled at once for a link launch with a non-empty URL.
        updatePublishButton();
    }

    /**
     * The colour is reset to grey first because only the range type turns it blue; without the
     * reset, switching back to public or private would keep the blue. Null and any other type both
     * read as public.
     */
    private void refreshVisibleState() {
        visibleTextView.setTextColor(getResources().getColor(R.color.moment_normal_grey_text_color));
        if (visibleInfo == null) {
            visibleTextView.setText(R.string.fd_moment_visible_public);
            return;
        }
        if (visibleInfo.getVisibleType() == EMomentVisibleType.PRIVATE_TYPE) {
            visibleTextView.setText(R.string.fd_moment_visible_private);
        } else if (visibleInfo.getVisibleType() == EMomentVisibleType.VISIBLE_RANGE_TYPE) {
            visibleTextView.setTextColor(getResources().getColor(R.color.moment_normal_blue_text_color));
            visibleTextView.setText(String.format(getResources().getString(R.string.fd_moment_visible_range_count_desc), visibleInfo.getCount(), visibleInfo.getDidCount()));
        } else {
            visibleTextView.setText(R.string.fd_moment_visible_public);
        }
    }

    /**
     * Shows the URL as the title when no title is known, e.g. while a fetch is pending or after it
     * failed.
     */
    private void showLinkPreview() {
        webLinkLayout.setVisibility(View.VISIBLE);
        linkIconView.setImageURI(picUrl);
        String title = linkTitle;
        if (TextUtils.isEmpty(linkTitle)) {
            title = linkUrl;
        }
        linkTitleView.setText(title);
    }

    /**
     * Four columns with 8dp spacing; the adapter gets photos, which already holds any photos
     * passed in the intent.
     */
    private void setupPhotoGrid() {
        // Layout managers.
        layoutManager = new GridLayoutManager(this, 4);
        photoAdapter = new PhotoGridAdapter(photos);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        photoListView.setLayoutManager(layoutManager);
        photoListView.setAdapter(photoAdapter);
        photoListView.setVisibility(View.VISIBLE);

        photoSelectCmd = new MomentsPublishPhotoCmd();
        // Picker results are appended with the placeholder kept last, then the grid and the button
        // are refreshed.
        photoSelectCmd.setSelectPhotoListener(new MomentsPublishPhotoCmd.SelectPhotoListener() {
            @Override
            public void onPhotosSelected(ArrayList<Photo> photos) {
                addPhotos(photos);
                photoAdapter.notifyDataSetChanged();
                updatePublishButton();
            }
        });

        photoListView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(8.0F)));
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Photo photo = photos.get(position);
                if (photo.isAddLabel()) {
                    // photos.size() counts the placeholder, hence the + 1: with 3 photos plus the
                    // placeholder, 9 - 4 + 1 = 6 more may be picked. Video is only offered when
                    // the placeholder is the sole entry, so a video can only be the first and only
                    // item, capped at 30 seconds.
                    final PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                    option.isSupportOrig = false;
                    //完成按钮文字
                    option.doneBtnText = getResources().getString(R.string.moments_done);
                    //最大选择数量
                    option.multiSelectMaxCount = max - photos.size() + 1;
                    //设置选择资源的类型.
                    option.includeVideo = photos.size() == 1;
                    option.maxVideoDuration = 30 * 1000;
                    option.overMaxVideoDurText = AppContext.context.getString(R.string.kk_publish_over_time_video);
                    PickImageHelper.startPicker(MomentsPublishActivity.this, 4, option, photoSelectCmd, null);
                } else {
                    // The video preview returns under REQUEST_VIDEO. The photo preview gets all
                    // real paths and the tapped position, which line up because the placeholder is
                    // always last.
                    if (photo.isVideo()) {
                        PublishVideoPeviewActivity.launch(MomentsPublishActivity.this, REQUEST_VIDEO, photo.getPath());
                    } else {
                        PublishPhotoPeviewActivity.launch(MomentsPublishActivity.this, getPhotoPaths(), position, REQUEST_PHOTO);
                    }
                }
            }
        });
    }

    /**
     * Text, at least one real photo or video, or a link URL enables publishing; onBackPressed
     * reuses this state to decide whether to ask before leaving.
     */
    public void updatePublishButton() {
        boolean enabled = contentEdit.getText().length() > 0 || hasSelectedMedia() || !TextUtils.isEmpty(linkUrl);
        titleBar.getTvRight().setEnabled(enabled);
    }

    /**
     * Photos only count in types 1 and 3, and the placeholder alone does not count: a fresh photo
     * editor holding just the placeholder returns false.
     */
    public boolean hasSelectedMedia() {
        if (!hasMedia()) {
            return false;
        }
        for (Photo photo : photos) {
            if (!photo.isAddLabel()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Paths of the real entries in order, with the placeholder skipped.
     */
    public ArrayList<String> getPhotoPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (Photo photo : photos) {
            if (!photo.isAddLabel()) {
                paths.add(photo.getPath());
            }
        }
        return paths;
    }

    /**
     * Builds plain Photo entries from the paths; null adds nothing but still restores the
     * placeholder through addPhotos.
     */
    public void setPhotoPaths(List<String> paths) {
        List<Photo> photoList = new ArrayList<>();
        if (paths != null) {
            for (String photoPath : paths) {
                photoList.add(new Photo(photoPath));
            }
        }
        addPhotos(photoList);
    }

    /**
     * Keeps the placeholder last: the old one is removed, new items are appended, the type is
     * recomputed, and a new placeholder is added only for photo posts under the limit. Example: 2
     * photos plus the placeholder, add 3, gives 5 photos plus the placeholder; adding one video to
     * a list holding only the placeholder sets type 3 and adds none.
     */
    public void addPhotos(List<Photo> photoList) {
        if (photos.size() > 0) {
            Photo oldLastPhoto = photos.get(photos.size() - 1);
            if (oldLastPhoto.isAddLabel()) {
                photos.remove(oldLastPhoto);
            }
        }
        if (photoList != null) {
            photos.addAll(photoList);
        }
        updatePublishType();
        if (photos.size() < max && publishType == 1) {
            Photo photo = new Photo("");
            photo.setAddLabel(true);
            photos.add(photo);
        }
    }

    /**
     * Menu actions publish too, then the base class handles the item.
     */
    @Override
    protected boolean onMenuClick(MenuItem item) {
        publish();
        return super.onMenuClick(item);
    }

    /**
     * Skips the placeholder and marks each remaining entry as a video or an image for upload.
     */
    private List<FileItem2> buildFileList() {
        List<FileItem2> fileList = new ArrayList<>();
        for (Photo photo : photos) {
            if (photo.isAddLabel()) {
                continue;
            }
            if (photo.isVideo()) {
                fileList.add(FileItem2.createVideo(photo.getPath()));
            } else {
                fileList.add(FileItem2.createImage(photo.getPath()));
            }

        }
        return fileList;
    }

    /**
     * updatePublishType runs again so the content kind matches the current first item. Type 3
     * takes the first file, which is the video, because type 3 means the first entry is one. Type
     * 0 sends only the trimmed text.
     */
    private MomentContent buildMomentContent() {
        MomentContent content = new MomentContent();
        content.setText(contentEdit.getText().toString().trim());
        updatePublishType();
        if (publishType == 2) {
            content.setWebTitle(linkTitle);
            // An empty title falls back to the URL, as in the preview.
            if (TextUtils.isEmpty(linkTitle)) {
                content.setWebTitle(linkUrl);
            }
            content.setWebUrl(linkUrl);
            content.setWebImage(picUrl);
        } else if (publishType == 1) {
            content.setPics(ImageConverter.getImages(buildFileList()));
        } else if (publishType == 3) {
            content.setVideo(ImageImpl.createImage(buildFileList().get(0)));
        }
        return content;
    }

    /**
     * Only moves between 1 and 3; text and link posts keep their type. With an empty list isVideo
     * is false, so removing a video returns to photo mode.
     */
    private void updatePublishType() {
        if (!hasMedia()) {
            return;
        }
        if (isVideo()) {
            publishType = 3;
        } else {
            publishType = 1;
        }
    }

    private boolean isVideo() {
        return !photos.isEmpty() && photos.get(0).isVideo();
    }

    private boolean hasMedia() {
        return publishType == 3
                || publishType == 1;
    }

    /**
     * The button is disabled and a loading dialog shown until there is an outcome; each failure
     * path below dismisses the dialog and calls updatePublishButton again.
     */
    @SuppressLint("CheckResult")
    private void publish() {
        titleBar.getTvRight().setEnabled(false);
        LoadingDialogHelper.showLoadingDialog(this);
        InputMethodUtils.hideSoftInput(this, contentEdit);
        final MomentContent content = buildMomentContent();

        MomentsInfo momentsInfo = new MomentsInfo();
        momentsInfo.setContent(content);
        momentsInfo.setAuthor(new FdUserInfo(UserSession.getSelfUid(), UserSession.getSelfName()));

        final MomentPublishInfo publishInfo = new MomentPublishInfo();
        publishInfo.setMomentsInfo(momentsInfo);
        publishInfo.setVisibleInfo(visibleInfo);

        // Empty text skips the remote check and passes a one-element list; any other text goes to
        // acTreeCheck.
        Observable.just(content.getText())
                .flatMap(new Function<String, ObservableSource<List<String>>>() {
                    @Override
                    public ObservableSource<List<String>> apply(String text) throws Exception {
                        if (TextUtils.isEmpty(text)) {
                            List<String> list = new ArrayList<String>();
                            list.add(text);
                            return Observable.just(list);
                        } else {
                            return KKClient.getService(MiscApi.class).acTreeCheck(text).map(new Function<List<String>, List<String>>() {
                                @Override
                                public List<String> apply(List<String> strings) throws Exception {
                                    return strings;
                                }
                            });
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<List<String>>() {
                    // Runs on the main thread because of the observeOn above, since it shows UI. A
                    // list with more than one entry is reported as sensitive and stops the chain
                    // without publishing; the one-element list made for empty text always passes.
                    @Override
                    public boolean test(List<String> strings) throws Exception {
                        if (strings.size() > 1) {
                            SensitiveReporter.reportSensitive(MomentsPublishActivity.this, strings);
                            LoadingDialogHelper.dismissLoadingDialog();
                            updatePublishButton();
                            return false;
                        }
                        return true;
                    }
                })
                .compose(this.<List<String>>bindToLifecycle())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> strings) throws Exception {
                        // Only reached when the check passed.
                        sendMoment(publishInfo);

                    }
                }, new Consumer<Throwable>() {
                    // Any failure of the check ends with a network error toast and the button
                    // restored.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingDialogHelper.dismissLoadingDialog();
                        updatePublishButton();
                        DialogFactory2.showStatusToast(MomentsPublishActivity.this.getApplication(),
                                getString(R.string.network_err), false);
                    }
                });
    }

    /**
     * Asks the manager to publish and reacts on the main thread; a failed attempt can arrive as a
     * result with isPublished false rather than as an error.
     */
    private void sendMoment(MomentPublishInfo publishInfo) {
        FriendCircleManager.getInstance().publishMoment(publishInfo)
                .compose(this.<MomentPublishInfo>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MomentPublishInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MomentPublishInfo publishInfo) {
                        handlePublishResult(publishInfo);
                    }

                    public void handlePublishResult(MomentPublishInfo publishInfo) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        // Success closes the editor; otherwise the message depends on the
                        // content's moment type.
                        if (publishInfo.isPublished()) {
                            finish();
                        } else {
                            updatePublishButton();
                            switch (publishInfo.getMomentsInfo().getContent().getMomentType()) {
                                case 1:
                                    // For type 1, a failed image upload gets its own message and
                                    // other failures a network error.
                                    if (!publishInfo.isImageUploaded()) {

                                        DialogFactory2.showStatusToast(MomentsPublishActivity.this.getApplication(),
                                                getString(R.string.moments_upload_image_fail), false);
                                        break;
                                    }
                                    DialogFactory2.showStatusToast(MomentsPublishActivity.this.getApplication(),
                                            getString(R.string.network_err), false);
                                    break;
                                case 2:
                                    DialogFactory2.showStatusToast(MomentsPublishActivity.this.getApplication(),
                                            getString(R.string.network_err), false);
                                    // For type 2, link details returned with the result update the
                                    // title and image and redraw the preview, so the next publish
                                    // sends them.
                                    if (publishInfo.hasLinkResult()) {
                                        LinkResult result = publishInfo.getLinkResult();
                                        if (!TextUtils.isEmpty(result.getTitle())) {
                                            linkTitle = result.getTitle();
                                        }
                                        if (!TextUtils.isEmpty(result.getPicUrl())) {
                                            picUrl = result.getPicUrl();
                                        }
                                        showLinkPreview();
                                    }
                                    break;
                                default:
                                    DialogFactory2.showStatusToast(MomentsPublishActivity.this.getApplication(),
                                            getString(R.string.network_err), false);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialogHelper.dismissLoadingDialog();
                        updatePublishButton();
                        // A ResponseThrowable gets the publish error message; any other exception
                        // is shown as a network error.
                        if (e instanceof ExceptionHandle.ResponseThrowable) {
                            DialogFactory2.showStatusToast(MomentsPublishActivity.this.getApplication(),
                                    getString(R.string.moments_publish_err), false);
                        } else {
                            DialogFactory2.showStatusToast(MomentsPublishActivity.this.getApplication(),
                                    getString(R.string.network_err), false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialogHelper.dismissLoadingDialog();
                    }
                });
    }

    /**
     * A missing type reads as 0. Photos go through addPhotos, so placeholder handling and type 3
     * detection apply before any view exists.
     */
    private void initData() {
        Intent intent = getIntent();
        publishType = intent.getIntExtra("type", 0);
        ArrayList<Photo> photos = intent.getParcelableArrayListExtra("photoList");
        if (photos != null) {
            addPhotos(photos);
        }
        linkTitle = StringUtils.emptyToBlank(intent.getStringExtra("linkTitle"));
        linkUrl = StringUtils.emptyToBlank(intent.getStringExtra("linkUrl"));
        picUrl = StringUtils.emptyToBlank(intent.getStringExtra("picUrl"));
    }

    @Override
    public void onTitleBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // An enabled publish button means there is unsent content, so leaving asks for
        // confirmation first; cancel keeps the editor open.
        if (titleBar.getTvRight().isEnabled()) {
            DialogFactory2.createConfirmDialog(this, null, getString(R.string.fd_publish_moment_quit_edit),
                    getString(R.string.confirm),
                    getString(R.string.cancel),
                    new DialogFactory2.DialogClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog) {
                            MomentsPublishActivity.this.finish();
                        }
                    }, new DialogFactory2.DialogClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog) {

                        }
                    }, false).show();
        } else {
            finish();
        }
    }

    /**
     * Hides the keyboard tied to contentEdit whichever path closes the screen.
     */
    @Override
    public void finish() {
        super.finish();
        InputMethodUtils.hideSoftInput(this, contentEdit);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // The photo preview returns the paths still kept; the list is rebuilt from them, which
        // also restores the placeholder.
        if (requestCode == REQUEST_PHOTO) {
            ArrayList<String> paths = data.getStringArrayListExtra("photos");
            photos.clear();
            setPhotoPaths(paths);
            photoAdapter.notifyDataSetChanged();
            updatePublishButton();
        } else if (requestCode == REQUEST_VIDEO) {
            // An empty VIDEO_PATH clears the media; setPhotoPaths(null) then leaves type 1 with
            // only the placeholder, so photos can be picked again.
            String deletePath = data.getStringExtra("VIDEO_PATH");
            if (TextUtils.isEmpty(deletePath)) {
                photos.clear();
                setPhotoPaths(null);
                photoAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_VISIBLE) {
            // The visibility screen returns the chosen VisibleInfo under "data".
            visibleInfo = (VisibleInfo) data.getSerializableExtra("data");
            refreshVisibleState();
        }
    }

}
