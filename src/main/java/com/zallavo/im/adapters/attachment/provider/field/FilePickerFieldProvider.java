/*
 * Renders a form field that holds a list of attached files, and lets an editable form add or
 * remove entries. bind fills one reusable row per entry, showing an image thumbnail or a file-type
 * icon. Tapping a row goes to openPreview, and the edit button goes to pickFiles. Picked files are
 * appended to the field's list with a local path but no id, and uploadImages uploads them and
 * writes each returned id back onto its entry. When the batch ends or fails, removeFailedPickers
 * drops entries still lacking an id and has the adapter redraw the item, while the shared
 * uploadDisposable blocks a new pick during an upload.
 */
package com.zallavo.im.adapters.attachment.provider.field;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallavo.R;
import com.zallavo.config.EImageType;
import com.zallavo.config.ImageUrlBuilder;
import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.adapters.attachment.FieldAttachmentItem;
import com.zallavo.im.adapters.attachment.AttachmentItem;
import com.zallavo.im.model.chatfile.FileItem;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.im.ui.chatfile.FilePreviewActivity;
import com.zallavo.im.util.DialogUtils;
import com.zallavo.kkbizbase.gallery.PhotoBrowseActivity;
import com.zallavo.kkbizbase.model.ImageImpl;
import com.zallavo.kkbizbase.model.PhotoBrowseInfo;
import com.zallavo.libs.utils.text.Md5Utils;
import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.libs.utils.bus.ToastInfo;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.libs.utils.rx.DisposableUtils;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.file.FileLoadHolder;
import com.zallavo.sdk.wrapper.file.UserFileService;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement.Fields;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement.Fields.Input.FilePicker;
import com.zallavo.view.bottomPhotoView.constant.PhotoSelectType;
import com.zallavo.view.bottomPhotoView.listener.PhotoSelectCmd;
import com.zallavo.view.bottomPhotoView.model.PhotoInfo;
import com.zallavo.view.bottomPhotoView.ui.PickImageHelper;
import com.zallavo.view.dialog.DialogFactory2;
import com.zallavo.view.dialog.LoadingDialog2;
import com.zallavo.view.filetype.FileTypeIcons;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class FilePickerFieldProvider extends AttachmentFieldProvider {

    /**
     * The running upload batch; while it is non-null and not disposed, pickFiles refuses to start
     * another pick. removeFailedPickers and onDetachedFromRecyclerView dispose it.
     */
    private Disposable uploadDisposable;
    /**
     * Progress dialog of the current batch; uploadImages closes any earlier one before replacing
     * it, and removeFailedPickers closes it at the end.
     */
    private LoadingDialog2 progressDialog;

    @Override
    public void convert(HandsomeViewHolder holder, AttachmentItem data, int position) {
        bind(holder, data, position);
    }

    public FilePickerFieldProvider(AttachmentAdapter adapter, boolean editable) {
        super(adapter, editable);
    }

    /**
     * Rebinds the whole field from its FilePicker list; a row's remove button also calls it
     * directly, so the rows are rebuilt with fresh indexes after a removal.
     */
    public void bind(final HandsomeViewHolder holder, AttachmentItem data, final int position) {
        super.convert(holder, data, position);
        final FieldAttachmentItem fieldData = (FieldAttachmentItem) data;
        final KKActionAttachmentElement.Fields fields = fieldData.getField();
        fitTextWidth(holder, R.id.tvAreaName);
        holder.setText(R.id.tvAreaName, buildTitle(fields.getName(), fieldData.getInput().isMust()));
        final LinearLayout llContainer = (LinearLayout) holder.getView(R.id.llFileContainer);
        final List<Fields.Input.FilePicker> filePicker = fieldData.getInput().getFilePicker();
        // The edit button's visibility follows editable; its click passes this item's adapter
        // position to pickFiles, which the upload later uses to refresh the item.
        holder.setGone(R.id.tvAreaEdit, editable);
        holder.getView(R.id.tvAreaEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickFiles(holder, fields, position);
            }
        });
        // With no entries the container is switched off; otherwise one child row per entry is
        // filled, reusing rows inflated on earlier binds.
        if (filePicker != null && !filePicker.isEmpty()) {
            holder.setGone(R.id.llFileContainer, true);
            final int photoCount = filePicker.size();
            int imageLimit = fields.getInput().getLimit();
            for (int i = 0; i < photoCount; i++) {
                FilePicker filePick = filePicker.get(i);
                final View itemView = getFileItemView(llContainer, i);
                itemView.setVisibility(View.VISIBLE);
                final FileViewHolder fileViewHolder = (FileViewHolder) itemView.getTag();
                String fileName = filePick.getName();
                // An entry without a name is labelled with its id, so the extension lookup below
                // always has a string to work on.
                if (fileName == null || fileName.isEmpty()) fileName = "" + filePick.getId();
                // Extension is the text after the last dot; with no dot, lastIndexOf gives -1 and
                // the whole name is used, e.g. "report.pdf" gives "pdf" and "12345" gives "12345".
                String fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1);
                final String imgUrl;
                if (FileTypeIcons.isImageExtension(fileExtension)) {
                    imgUrl = ImageUrlBuilder.getImageUrl(filePick.getId(),
                            0L, EImageType.SMALL);

                } else {
                    int resId = FileTypeIcons.getFileIconRes(fileExtension);
                    imgUrl = "res://" + mContext.getPackageName() + "/" + resId;
                }
                fileViewHolder.sdvThumb.setImageURI(imgUrl);
                fileViewHolder.tvFileName.setText(fileName);

                fileViewHolder.closeIcon.setVisibility(editable ? View.VISIBLE : View.GONE);
                final int localIndex = i;
                fileViewHolder.closeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes straight from the field's own list, so the removal stays in the
                        // model, then rebinds in place rather than through the adapter.
                        filePicker.remove(localIndex);
                        bind(holder, fieldData, position);
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPreview(filePicker, localIndex);
                    }
                });
            }

            // Rows left from a longer list on an earlier bind are hidden, not removed, so later
            // binds can reuse them.
            if (llContainer.getChildCount() > photoCount) {
                for (int i = photoCount; i < llContainer.getChildCount(); i++) {
                    llContainer.getChildAt(i).setVisibility(View.GONE);
                }
            }
        } else {
            holder.setGone(R.id.llFileContainer, false);
        }
    }

    /**
     * An image entry opens the photo browser over all image entries of the field; any other entry
     * opens the file preview for that entry alone.
     */
    private void openPreview(List<Fields.Input.FilePicker> items, int pos) {
        FilePicker item = items.get(pos);
        String name = TextUtils.isEmpty(item.getName()) ? "" + item.getId() : item.getName();
        String ext = name.substring(name.lastIndexOf(".") + 1);
        if (FileTypeIcons.isImageExtension(ext)) {
            List<ImageImpl> imageList = new ArrayList<>();
            // Start position counts only image entries, because non-images are skipped; e.g. for
            // [a.pdf, b.jpg, c.png] with pos 2 the browser gets [b.jpg, c.png] and starts at 1.
            int mediaPos = 0;

            for (int i = 0; i < items.size(); i++) {
                Fields.Input.FilePicker ii = items.get(i);
                String iiName = TextUtils.isEmpty(ii.getName()) ? "" + ii.getId() : ii.getName();
                String fileExtension = iiName.substring(iiName.lastIndexOf(".") + 1);
                boolean selected = i == pos;
                if (FileTypeIcons.isImageExtension(fileExtension)) {
                    ImageImpl imgItem;
                    // Entries with a local path, picked on this device, are shown from the file
                    // through a file URI; the others are loaded by id.
                    if (TextUtils.isEmpty(ii.getLocalPath())) {
                        imgItem = ImageImpl.createImage(ii.getId());
                    } else {
                        imgItem = new ImageImpl();
                        Uri uri = Uri.fromFile(new File(ii.getLocalPath()));
                        imgItem.setWebUrl(uri.toString());
                    }

                    if (selected) {
                        mediaPos = imageList.size();
                    }
                    imageList.add(imgItem);
                }
            }
            PhotoBrowseInfo info = PhotoBrowseInfo.create(imageList, null, mediaPos);
            PhotoBrowseActivity.start(mContext, info);
        } else {
            FileItem fileItem = new FileItem();
            fileItem.setFuid(item.getFuid());
            fileItem.setLocalPath(item.getLocalPath());
            fileItem.setSize(item.getSize());
            fileItem.setExt(ext);
            fileItem.setOriginFileName(item.getName());
            fileItem.setAttachId(item.getId());
            // The entry id serves as both the attachment id and the media id of the preview item.
            fileItem.setMediaId(item.getId());
            FilePreviewActivity.startPreview(mContext, fileItem);
        }
    }

    private void pickFiles(HandsomeViewHolder holder, final KKActionAttachmentElement.Fields data, final int position) {
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            Toast.makeText(mContext, "请等待当前文件上传完成再尝试", Toast.LENGTH_SHORT).show();
            return;
        }
        int imageLimit = data.getInput().getLimit();
        // A limit of 0 is treated as one file.
        if (imageLimit == 0) imageLimit = 1;
        List<Fields.Input.FilePicker> filePicker = data.getInput().getFilePicker();
        // A toast saying at most N files may be chosen ends the call once the list already holds
        // the limit.
        if (filePicker != null && filePicker.size() >= imageLimit) {
            Toast.makeText(mContext, "最多可选" + imageLimit + "个文件", Toast.LENGTH_SHORT).show();
            return;
        }

        PickImageHelper.PickImageOption pickImageOption = new PickImageHelper.PickImageOption();
        pickImageOption.multiSelect = false;
        // With a limit of 1 the picker stays single-select; otherwise it offers the free slots,
        // e.g. limit 5 with 2 entries allows 3 with multi-select, and limit 5 with 4 entries
        // allows 1 with single-select.
        if (imageLimit > 1) {
            int selectedCount = filePicker == null ? 0 : filePicker.size();
            pickImageOption.multiSelectMaxCount = imageLimit - selectedCount;
            pickImageOption.multiSelect = pickImageOption.multiSelectMaxCount > 1;
        }
        pickImageOption.doneBtnText = mContext.getString(R.string.ok);
        PickImageHelper.startPicker(mContext, 1, pickImageOption, new PhotoSelectCmd() {
            @Override
            public void onSelectDone(List<PhotoInfo> photoInfoList, WeakReference<Activity> activityWeakReference, PhotoSelectType type, PickImageHelper.PickImageOption option) {
                // Closes the picker screen if it is still alive; the weak reference may already be
                // cleared.
                if (activityWeakReference.get() != null) {
                    activityWeakReference.get().finish();
                }

                if (photoInfoList != null && !photoInfoList.isEmpty()) {
                    // Reads the list again because it may have been null at pick time; a new list
                    // is stored on the input so later binds see it.
                    List<Fields.Input.FilePicker> filePicker = data.getInput().getFilePicker();
                    if (filePicker == null) {
                        filePicker = new ArrayList<>();
                        data.getInput().setFilePicker(filePicker);
                    }

                    for (PhotoInfo photoInfo : photoInfoList) {
                        // Each new entry carries the current user as owner, plus the file name,
                        // size and local path, but no id until its upload succeeds.
                        FilePicker filePickerItem = new FilePicker();
                        File origFile = new File(photoInfo.getAbsolutePath());
                        filePickerItem.setFuid(KKClient.getService(AuthService.class).getUid());
                        filePickerItem.setName(origFile.getName());
                        filePickerItem.setSize(photoInfo.getSize());
                        filePickerItem.setLocalPath(origFile.getAbsolutePath());
                        filePicker.add(filePickerItem);
                    }

                    uploadImages(photoInfoList, filePicker, position);
                }
            }
        }, null);
    }

    /**
     * 上传图片并显示进度
     */
    private void uploadImages(final List<PhotoInfo> photoInfoList, final List<FilePicker> filePicker, final int position) {
        // Closes a dialog still open from an earlier batch before the reference is replaced.
        if (progressDialog != null && progressDialog.isShowing()) DialogUtils.dismissDialog(progressDialog);
        final int total = photoInfoList.size();
        // With several files the text starts at 1 of the total; a single file gets a plain
        // uploading message.
        String showText = total > 1 ? ("正在上传第1/" + total + "张图片...") : "正在上传...";

        progressDialog = DialogFactory2.createProgressDialog(mContext, showText, false, false);
        progressDialog.show();
        // flatMap calls apply for each file in turn and merges the returned streams, so ids arrive
        // in the order uploads finish, not in pick order.
        uploadDisposable = Observable.fromIterable(photoInfoList)
                .flatMap(new Function<PhotoInfo, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(final PhotoInfo photoInfo) throws Exception {
                        final String path = photoInfo.getAbsolutePath();
                        UserFileService fileService = KKClient.getService(UserFileService.class);
                        // A fresh random transaction id lets this file's events be picked out of
                        // the shared load-change stream.
                        final String transId = StringUtils.randomUuidNoDashes();
                        String md5 = Md5Utils.md5HexOfPath(path);
                        String fileName = new File(path).getName();
                        // Starts the upload as type image with the file's MD5 and extension,
                        // before subscribing to the event stream below.
                        fileService.upload(transId, path, "", md5, "image", fileName.substring(fileName.lastIndexOf(".") + 1));
                        return fileService.observerFileLoadChange()
                                .toObservable()
                                .filter(new Predicate<FileLoadHolder>() {
                                    @Override
                                    public boolean test(FileLoadHolder fileLoadHolder) {
                                        // Only final events for this transaction pass; the first
                                        // one ends this file's upload, and a failed one leaves
                                        // that file with an empty id.
                                        return transId.equals(fileLoadHolder.getsTransId())
                                                && (fileLoadHolder.isSuccess() || fileLoadHolder.isFail() || fileLoadHolder.isCancle());
                                    }
                                })
                                .take(1L)
                                .filter(new Predicate<FileLoadHolder>() {
                                    @Override
                                    public boolean test(FileLoadHolder fileLoadHolder) {
                                        // Letting only success through means a failed or cancelled
                                        // file's stream completes without emitting, so the batch
                                        // as a whole can still complete.
                                        return fileLoadHolder.isSuccess();
                                    }
                                })
                                .map(new Function<FileLoadHolder, String>() {
                                    @Override
                                    public String apply(FileLoadHolder fileLoadHolder) throws Exception {
                                        String fid = fileLoadHolder.getFid();
                                        // Matches the entry by local path; if two entries share a
                                        // path, only the first one gets the id.
                                        for (FilePicker filePickerItem : filePicker) {
                                            if (path.equals(filePickerItem.getLocalPath())) {
                                                filePickerItem.setId(fid);
                                                break;
                                            }
                                        }
                                        return fid;
                                    }
                                })
                                .take(1L);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    // Runs once every file's stream has completed, on the main thread because it
                    // touches the dialog and the adapter.
                    @Override
                    public void run() throws Exception {
                        removeFailedPickers(filePicker, position);
                    }
                })
                .subscribe(new Consumer<String>() {

                    // Per-subscription counter: each successful file writes the current index into
                    // the dialog, then advances it.
                    int index = 1;

                    @Override
                    public void accept(String fid) throws Exception {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.setMessage("正在上传第" + (index++) + "/" + (total) + "张图片...");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error gets the same cleanup, then a failure toast is posted on the
                        // bus.
                        removeFailedPickers(filePicker, position);
                        RxBus.getInstance().postDefault(new ToastInfo("上传文件失败", -2));
                    }
                });


    }

    /**
     * Ends a batch: closes the dialog and disposes the upload so pickFiles accepts a new pick. It
     * then drops entries whose id is empty and asks the adapter to rebind the item at position.
     */
    private void removeFailedPickers(List<Fields.Input.FilePicker> filePicker, int position) {
        if (progressDialog != null && progressDialog.isShowing()) {
            DialogUtils.dismissDialog(progressDialog);
        }
        DisposableUtils.disposeAll(uploadDisposable);
        ListIterator<FilePicker> iterator = filePicker.listIterator();
        while (iterator.hasNext()) {
            FilePicker next = iterator.next();
            // Any entry without an id is removed, not only this batch's, so entries whose upload
            // failed or was cancelled vanish from the field.
            if (TextUtils.isEmpty(next.getId())) iterator.remove();
        }
        mRecyclerView.getAdapter().notifyItemChanged(position);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Stops an upload still running when the provider leaves its RecyclerView.
        DisposableUtils.disposeAll(uploadDisposable);
    }

    /**
     * Cached child views of one file row, stored as that row's tag.
     */
    class FileViewHolder {
        SimpleDraweeView sdvThumb;
        TextView tvFileName;
        TextView closeIcon;
    }

    /**
     * Returns the row at index, inflating and appending one when the container has fewer children;
     * the holder is created once per row and kept in its tag.
     */
    private View getFileItemView(LinearLayout parent, int index) {
        View item;
        if (parent.getChildCount() > index) {
            item = parent.getChildAt(index);
        } else {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            item = inflater.inflate(R.layout.kk_layout_file_picker_item, parent, false);
            parent.addView(item);
        }

        if (item.getTag() == null) {
            final FileViewHolder holder = new FileViewHolder();
            holder.tvFileName = (TextView) item.findViewById(R.id.tvFileName);
            holder.closeIcon = (TextView) item.findViewById(R.id.iconClose);
            holder.sdvThumb = (SimpleDraweeView) item.findViewById(R.id.sdvThumb);
            item.setTag(holder);
        }
        return item;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.kk_item_file_picker;
    }

    @Override
    public int getViewType() {
        return 106;
    }
}
