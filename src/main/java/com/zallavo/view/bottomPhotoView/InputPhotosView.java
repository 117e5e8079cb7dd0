/*
 * Shows a horizontal strip of recent device photos that the user ticks, numbered in tick order,
 * and sends them together. show loads the recent photos off the main thread through AlbumLoader,
 * and setPhotos installs them. toggle and setPhotos end with renumber, a data refresh and a send
 * button update. The adapter reads the shared photos list directly. Send copies the selection,
 * clears it, and hands the copy and the activity to the photo command. The album button opens the
 * full picker through PickImageHelper.
 */
package com.zallavo.view.bottomPhotoView;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallavo.view.R;
import com.zallavo.view.bottomPhotoView.constant.PhotoSelectType;
import com.zallavo.view.bottomPhotoView.listener.PhotoSelectCmd;
import com.zallavo.view.bottomPhotoView.model.PhotoInfo;
import com.zallavo.view.bottomPhotoView.ui.PickImageHelper;
import com.zallavo.view.chatInput.ChatInput;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat input's photo panel: a row of the recent photos to tick, a button to the full album
 * picker, and a send button that hands the ticked photos to the photo command.
 */
public class InputPhotosView extends LinearLayout implements View.OnClickListener {

    /**
     * The adapter reads this list directly, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private final List<PhotoInfo> photos = new ArrayList<>();
    /**
     * Holds the ticked photos in tick order. Ticks live both here and in each PhotoInfo's choose
     * flag, and the two are updated together.
     */
    private final List<PhotoInfo> selected = new ArrayList<>();
    private RecyclerView photoList;
    private Button sendButton;
    private TextView albumButton;
    private PhotosAdapter adapter;
    private PhotoSelectCmd photoSelectCmt;
    private ChatInput.InputEventListener inputEventListener;
    /**
     * Caps how many photos can be ticked; the value is read from PickImageHelper once, when the
     * view is built.
     */
    private int maxSelect = PickImageHelper.multiSelectMaxCount;

    public InputPhotosView(Context context) {
        super(context);
        init(context);
    }

    public InputPhotosView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.kk_input_photos_view, this, true);
        photoList = (RecyclerView) findViewById(R.id.rv_input_photos);
        sendButton = (Button) findViewById(R.id.btn_input_photos_send);
        albumButton = (TextView) findViewById(R.id.tv_input_photos_album);
        photoList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new PhotosAdapter();
        photoList.setAdapter(adapter);
        sendButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        // Starts with an empty selection, so the button is disabled and shows the plain label.
        updateSendButton();
    }

    public void setInputEventListener(ChatInput.InputEventListener inputEventListener) {
        this.inputEventListener = inputEventListener;
    }

    public PhotoSelectCmd getPhotoSelectCmt() {
        return photoSelectCmt;
    }

    public void setPhotoSelectCmt(PhotoSelectCmd photoSelectCmt) {
        this.photoSelectCmt = photoSelectCmt;
    }

    /**
     * Returns the live list, not a copy; changes made through it do not update the ticks, the
     * numbers or the send button.
     */
    public List<PhotoInfo> getSelectedPhotos() {
        return selected;
    }

    public void show() {
        setVisibility(VISIBLE);
        // Reloads on every show, so the strip includes photos taken while it was hidden.
        addLatestPhoto();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Reads the recent photos again, so a photo taken meanwhile shows first. */
    public void addLatestPhoto() {
        // The background query gets the application context rather than the view's own context.
        final Context app = getContext().getApplicationContext();
        new AsyncTask<Void, Void, List<PhotoInfo>>() {
            @Override
            protected List<PhotoInfo> doInBackground(Void... voids) {
                return AlbumLoader.getInstance().getRecentPhotos(app);
            }

            @Override
            protected void onPostExecute(List<PhotoInfo> recent) {
                // Runs on the main thread, where the adapter and views may be touched. It also
                // runs if the view was hidden in the meantime.
                setPhotos(recent);
            }
        }.execute();
    }

    /** Shows these photos; ticks on photos still listed are kept. */
    public void setPhotos(List<PhotoInfo> recent) {
        photos.clear();
        if (recent != null) {
            photos.addAll(recent);
        }
        // Drops the ticks of photos that are no longer listed. PhotoInfo.equals compares file
        // paths, so a freshly loaded entry for the same file keeps its tick.
        selected.retainAll(photos);
        // Each listed photo's flag is set from the selection, because the loaded entries may be
        // different objects from the ones that were ticked.
        for (PhotoInfo photo : photos) {
            photo.setChoose(selected.contains(photo));
        }
        renumber();
        adapter.notifyDataSetChanged();
        updateSendButton();
    }

    /** Ticks or unticks the photo at position; no more than the picker's maximum are ticked. */
    public void toggle(int position) {
        PhotoInfo photo = photos.get(position);
        if (photo.isChoose()) {
            photo.setChoose(false);
            selected.remove(photo);
        } else {
            // At the cap, a toast names the maximum and nothing changes. For example, with a cap
            // of 9 and 9 photos ticked, a tenth tap only shows the toast.
            if (selected.size() >= maxSelect) {
                Toast.makeText(getContext(), String.format(getResources().getString(R.string.picker_image_exceed_max_image_select), maxSelect), Toast.LENGTH_SHORT).show();
                return;
            }
            photo.setChoose(true);
            selected.add(photo);
        }
        renumber();
        adapter.notifyDataSetChanged();
        updateSendButton();
    }

    /**
     * Numbers the selection 1, 2, 3 in tick order, so after the first of three is unticked, the
     * other two become 1 and 2.
     */
    private void renumber() {
        for (int i = 0; i < selected.size(); i++) {
            selected.get(i).setSelectedIndex(i + 1);
        }
    }

    private void updateSendButton() {
        sendButton.setEnabled(!selected.isEmpty());
        String send = getResources().getString(R.string.send);
        // For example, with three photos ticked the button shows the send label followed by (3).
        sendButton.setText(selected.isEmpty() ? send : send + "(" + selected.size() + ")");
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.isSendOrig = false;
        if (v.getId() == R.id.btn_input_photos_send) {
            // Nothing is sent unless there is a selection, a photo command and an Activity to pass
            // along.
            if (selected.isEmpty() || photoSelectCmt == null || !(context instanceof Activity)) {
                return;
            }
            // The command receives a copy because selected is cleared right after.
            List<PhotoInfo> toSend = new ArrayList<>(selected);
            for (PhotoInfo photo : selected) {
                photo.setChoose(false);
            }
            selected.clear();
            adapter.notifyDataSetChanged();
            updateSendButton();
            // The activity is passed through a WeakReference, so the command's hold does not keep
            // it alive.
            photoSelectCmt.onSelectDone(toSend, new WeakReference<>((Activity) context), PhotoSelectType.bottomInputView, option);
        } else if (v.getId() == R.id.tv_input_photos_album) {
            // The album button needs an Activity context, and photoSelectCmt is passed along as it
            // is, even when it is null.
            if (context instanceof Activity) {
                PickImageHelper.launchWithOption(context, option, photoSelectCmt);
            }
        }
    }

    /**
     * Reads photos from the outer view. Each item shows the thumbnail, a tick badge with the
     * selection number, and a tap area that toggles the tick.
     */
    private class PhotosAdapter extends RecyclerView.Adapter<PhotoGridHolder> {

        @Override
        public PhotoGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.kk_item_photo_grid, parent, false);
            return new PhotoGridHolder(item);
        }

        @Override
        public void onBindViewHolder(final PhotoGridHolder holder, int position) {
            PhotoInfo photo = photos.get(position);
            Uri uri = photo.getThumbImageUri();
            holder.photoImage.setImageURI(uri);
            holder.selectText.setBackgroundResource(photo.isChoose() ? R.drawable.btn_image_choose_selected : R.drawable.btn_choose_normal);
            // Unticked items show no number.
            holder.selectText.setText(photo.isChoose() ? String.valueOf(photo.getSelectedIndex()) : "");
            holder.selectHotpot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens rather than when the item is
                    // bound, so it stays correct after items shift.
                    toggle(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
