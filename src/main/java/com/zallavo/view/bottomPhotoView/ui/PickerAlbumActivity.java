/*
 * Runs the album picker screen. An AsyncTask loads the albums through AlbumLoader, setAlbums lists
 * them and shows the first, and showAlbum fills the grid from one album while marking which
 * entries are in the selection. selected is the single source for ticks and their numbers;
 * onPhotoSelected and onPhotoListChanged update it and then rewrite every shown photo's index from
 * it. A tap on a video, or on any photo when multi-select is off, finishes at once with that item.
 * The done button finishes with the whole selection.
 */
package com.zallavo.view.bottomPhotoView.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallavo.libs.utils.IntentDataStore;
import com.zallavo.view.R;
import com.zallavo.view.bottomPhotoView.AlbumLoader;
import com.zallavo.view.bottomPhotoView.adapter.AlbumFolderAdapter;
import com.zallavo.view.bottomPhotoView.adapter.PhotoGridAdapter;
import com.zallavo.view.bottomPhotoView.constant.PhotoSelectType;
import com.zallavo.view.bottomPhotoView.listener.PhotoActionListener;
import com.zallavo.view.bottomPhotoView.listener.PhotoSelectCmd;
import com.zallavo.view.bottomPhotoView.model.AlbumInfo;
import com.zallavo.view.bottomPhotoView.model.PhotoInfo;
import com.zallavo.view.bottomPhotoView.model.PhotoIntents;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The album picker that PickImageActivity opens: the photos (and videos, when the option asks
 * for them) of one album in a grid, a list to switch albums, and a done button. On done the
 * selection goes to the photo command handed over through IntentDataStore, which finishes this
 * screen when it is done with it; without a command the selection is the activity's result.
 * A video is always picked alone.
 */
public class PickerAlbumActivity extends AppCompatActivity implements PhotoActionListener {

    /**
     * EXTRA_PHOTO_CMD carries the key under which the command is stored in IntentDataStore.
     */
    public static final String EXTRA_PHOTO_CMD = "photo_cmd";
    public static final String EXTRA_PHOTO_LIST = "photo_list";
    public static final String EXTRA_IMAGE_OPTION = "imageOption";

    private PickImageHelper.PickImageOption option;
    private PhotoSelectCmd photoSelectCmd;
    private final List<AlbumInfo> albums = new ArrayList<>();
    private final List<PhotoInfo> photos = new ArrayList<>();
    /**
     * Holds the selection in tick order. Entries match across albums because PhotoInfo equality is
     * based on the file path.
     */
    private final List<PhotoInfo> selected = new ArrayList<>();

    private GridView photoGrid;
    private ListView albumList;
    private TextView albumName;
    private Button doneButton;
    private PhotoGridAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kk_activity_picker_album);
        Intent intent = getIntent();
        option = intent.getParcelableExtra(EXTRA_IMAGE_OPTION);
        // Without an option in the intent, the defaults of a new PickImageOption apply.
        if (option == null) {
            option = new PickImageHelper.PickImageOption();
        }
        // The command is removed from the store as it is read. Anything that is not a
        // PhotoSelectCmd, including null, leaves photoSelectCmd null, and done then sets the
        // result and finishes.
        Object cmd = IntentDataStore.getInstance().remove(intent.getStringExtra(EXTRA_PHOTO_CMD));
        if (cmd instanceof PhotoSelectCmd) {
            photoSelectCmd = (PhotoSelectCmd) cmd;
        }
        // Photos chosen before the picker opened start out selected and count toward the cap.
        List<PhotoInfo> preselected = PhotoIntents.getPhotoList(intent);
        if (preselected != null) {
            selected.addAll(preselected);
        }
        setTitle(option.titleResId);

        photoGrid = (GridView) findViewById(R.id.picker_photo_grid);
        albumList = (ListView) findViewById(R.id.picker_album_list);
        albumName = (TextView) findViewById(R.id.picker_album_name);
        doneButton = (Button) findViewById(R.id.picker_done);

        // The adapter gets the starting selected count and the cap; onPhotoListChanged later
        // passes it the new count.
        photoAdapter = new PhotoGridAdapter(this, photos, photoGrid, option.multiSelect, selected.size(), option.multiSelectMaxCount);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // onPhotoClicked acts only on videos and on single-select taps, and ignores image
                // taps in multi-select mode.
                onPhotoClicked(photos.get(position));
            }
        });
        albumList.setAdapter(new AlbumFolderAdapter(this, albums));
        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showAlbum(position);
                // Choosing an album also closes the album list.
                albumList.setVisibility(View.GONE);
            }
        });
        albumName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                albumList.setVisibility(albumList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A copy is passed, so later changes to selected do not reach the list the command
                // holds.
                done(new ArrayList<>(selected));
            }
        });
        updateDoneButton();
        loadAlbums();
    }

    private void loadAlbums() {
        // Combines both type bits when the option includes video, and uses the image bit alone
        // otherwise.
        final int type = option.includeVideo ? AlbumLoader.TYPE_IMAGE | AlbumLoader.TYPE_VIDEO : AlbumLoader.TYPE_IMAGE;
        new AsyncTask<Void, Void, List<AlbumInfo>>() {
            @Override
            protected List<AlbumInfo> doInBackground(Void... voids) {
                return AlbumLoader.getInstance().queryAlbums(getApplicationContext(), type);
            }

            @Override
            protected void onPostExecute(List<AlbumInfo> result) {
                // Skips the update if the screen is already closing when loading ends.
                if (!isFinishing()) {
                    setAlbums(result);
                }
            }
        }.execute();
    }

    /** Lists these albums and shows the first one. */
    public void setAlbums(List<AlbumInfo> result) {
        albums.clear();
        if (result != null) {
            albums.addAll(result);
        }
        ((AlbumFolderAdapter) albumList.getAdapter()).notifyDataSetChanged();
        // Index 0 with no albums just clears the grid, because showAlbum checks the bound.
        showAlbum(0);
    }

    private void showAlbum(int index) {
        photos.clear();
        // An index past the end leaves the grid empty and keeps the album name that was shown
        // before.
        if (index < albums.size()) {
            AlbumInfo album = albums.get(index);
            albumName.setText(album.getAlbumName());
            for (PhotoInfo photo : album.getList()) {
                // Videos are skipped unless the option includes them, even when the album holds
                // some.
                if (!option.includeVideo && photo.isVideo()) {
                    continue;
                }
                // indexOf finds the photo by path, so an item chosen earlier in another album
                // shows as ticked with its number. at + 1 is 0 when the photo is not selected, and
                // the third selected item gets 3.
                int at = selected.indexOf(photo);
                photo.setChoose(at >= 0);
                photo.setSelectedIndex(at + 1);
                photos.add(photo);
            }
            ((AlbumFolderAdapter) albumList.getAdapter()).setIndex(index);
        }
        photoAdapter.notifyDataSetChanged();
    }

    private void onPhotoClicked(PhotoInfo photo) {
        if (photo.isVideo()) {
            // A video that is too long is refused with a toast, and the option's text takes
            // precedence over the default string.
            if (photo.getDuration() > option.maxVideoDuration) {
                String text = option.overMaxVideoDurText != null ? option.overMaxVideoDurText
                        : getString(R.string.picker_video_too_long);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                return;
            }
            // The video is returned on its own, and any ticked images are left out of this result.
            List<PhotoInfo> single = new ArrayList<>();
            single.add(photo);
            done(single);
        } else if (!option.multiSelect) {
            List<PhotoInfo> single = new ArrayList<>();
            single.add(photo);
            done(single);
        }
    }

    @Override
    public void onPhotoSelected(PhotoInfo photoInfo) {
        if (photoInfo.isChoose()) {
            // The contains check keeps a photo from being added twice if the callback repeats.
            if (!selected.contains(photoInfo)) {
                selected.add(photoInfo);
            }
        } else {
            selected.remove(photoInfo);
        }
        // Renumbers the selection 1..n in tick order, then copies each shown photo's number from
        // the list, using 0 for unselected photos. The shown objects may differ from the selected
        // ones for the same file, so both loops are needed.
        for (int i = 0; i < selected.size(); i++) {
            selected.get(i).setSelectedIndex(i + 1);
        }
        for (PhotoInfo photo : photos) {
            photo.setSelectedIndex(selected.indexOf(photo) + 1);
        }
        photoAdapter.notifyDataSetChanged();
        updateDoneButton();
    }

    @Override
    public void onPhotoListChanged(@NonNull List<PhotoInfo> photoInfos, int requestOrigin) {
        // Replaces the whole selection and gives the adapter the new count, so its cap check
        // matches the list.
        selected.clear();
        selected.addAll(photoInfos);
        photoAdapter.setSelectedCount(selected.size());
        for (PhotoInfo photo : photos) {
            int at = selected.indexOf(photo);
            photo.setChoose(at >= 0);
            photo.setSelectedIndex(at + 1);
        }
        photoAdapter.notifyDataSetChanged();
        updateDoneButton();
    }

    public List<PhotoInfo> getSelected() {
        return selected;
    }

    private void updateDoneButton() {
        String text = option.doneBtnText != null ? option.doneBtnText : getString(R.string.picker_done);
        doneButton.setEnabled(!selected.isEmpty());
        // For example, 2 selected with a cap of 9 shows the label followed by (2/9). The option's
        // doneBtnText replaces the default label when it is set.
        doneButton.setText(selected.isEmpty() ? text : text + "(" + selected.size() + "/" + option.multiSelectMaxCount + ")");
    }

    private void done(List<PhotoInfo> result) {
        // An empty list does nothing, so neither the result nor the callback is produced.
        if (result.isEmpty()) {
            return;
        }
        // The result is set in both cases, so it is already in place if the command finishes this
        // screen.
        setResult(RESULT_OK, PhotoIntents.createIntentWithOriginal(result, option.isSendOrig));
        if (photoSelectCmd != null) {
            // With a command, the screen stays open and finishing it is left to the command.
            photoSelectCmd.onSelectDone(result, new WeakReference<android.app.Activity>(this), PhotoSelectType.photoList, option);
        } else {
            finish();
        }
    }
}
