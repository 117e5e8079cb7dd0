/*
 * Shows a file browser over phone storage and passes the files the user ticks to the configured
 * callback. The storage root is read on a background task, and its first showFolder fills the
 * list. Each folder's children are read once, on first open, and wrapped as list rows. Ticks
 * collect in one list that stays as the user moves between folders, and the send button's state
 * and count follow that list. Back climbs the parent chain until the root, then leaves the screen.
 */
package com.nornerio.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.nornerio.FileChooseConfig;
import com.nornerio.FileChooseLauncher;
import com.nornerio.FileChooseView;
import com.nornerio.FileTreeHelper;
import com.nornerio.R;
import com.nornerio.adapter.FileListAdapter2;
import com.nornerio.model.FileInfo;
import com.nornerio.model.FileItem2;
import com.zallavo.libs.utils.JsonUtils;
import com.zallavo.view.kitActivity.AbsBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone-storage file chooser that FileChooseLauncher opens: browse folders from the external
 * storage root, tick up to the config's maximum of files, and hand them to the config's callback
 * with a FileChooseView of this screen (the callback shows progress and finishes the screen).
 */
public class FileChooseActivity extends AbsBaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * May be null when neither the launcher's static config nor the intent's JSON is present; then
     * the default maximum applies and send only closes the screen.
     */
    private FileChooseConfig config;
    /**
     * Null until the root has loaded; onBackPressed checks for that.
     */
    private FileInfo current;
    /**
     * The ticks in the order they were made; showFolder never clears it, so a selection can span
     * several folders.
     */
    private final List<FileInfo> checked = new ArrayList<>();
    private FileListAdapter2 adapter;
    private TextView pathText;
    private Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kk_activity_file_choose);
        setTitle(R.string.kk_choose_file);
        String json = getIntent().getStringExtra(FileChooseLauncher.EXTRA_CONFIG);
        // The launcher's static config wins over the JSON extra.
        config = FileChooseLauncher.startedConfig != null ? FileChooseLauncher.startedConfig
                : json == null ? null : JsonUtils.getInstance().fromJson(json, FileChooseConfig.class);

        pathText = (TextView) findViewById(R.id.tv_current_path);
        sendButton = (Button) findViewById(R.id.btn_file_choose_send);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_files);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FileListAdapter2(new ArrayList<FileItem2>());
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        updateSendButton();
        // The root is read off the main thread; isFinishing skips the result when the screen has
        // closed meanwhile.
        new AsyncTask<Void, Void, FileInfo>() {
            @Override
            protected FileInfo doInBackground(Void... voids) {
                return FileTreeHelper.getExternalRootInfo();
            }

            @Override
            protected void onPostExecute(FileInfo root) {
                if (!isFinishing()) {
                    showFolder(root);
                }
            }
        }.execute();
    }

    /** Lists the folder's children, reading them from storage the first time. */
    public void showFolder(FileInfo folder) {
        // Children are read on the calling (main) thread the first time only; later visits reuse
        // the loaded list.
        if (!folder.isChildrenLoaded()) {
            FileTreeHelper.loadChildren(folder);
        }
        current = folder;
        pathText.setText(folder.getFilePath());
        List<FileItem2> items = new ArrayList<>();
        if (folder.getChildren() != null) {
            for (FileInfo child : folder.getChildren()) {
                items.add(new FileItem2(child));
            }
        }
        // The rows are rebuilt on every visit, over the same FileInfo objects that hold the tick
        // state.
        adapter.setNewData(items);
    }

    public FileInfo getCurrentFolder() {
        return current;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<FileInfo> getCheckedFiles() {
        return checked;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        FileInfo info = ((FileItem2) baseAdapter.getItem(position)).getFileInfo();
        // Folders open and are never ticked.
        if (info.isDirectory()) {
            showFolder(info);
            return;
        }
        if (info.isCheck()) {
            info.setChecked(false);
            checked.remove(info);
        } else {
            // With a maximum of 3 and three files already ticked, a fourth tap only shows the
            // toast; the row and the button stay unchanged.
            int max = config != null ? config.getMaxCount() : FileChooseConfig.DEFAULT_MAX_COUNT;
            if (checked.size() >= max) {
                Toast.makeText(this, getString(R.string.kk_file_choose_max, max), Toast.LENGTH_SHORT).show();
                return;
            }
            info.setChecked(true);
            checked.add(info);
        }
        // Only the tapped row is redrawn.
        adapter.notifyItemChanged(position);
        updateSendButton();
    }

    private void updateSendButton() {
        sendButton.setEnabled(!checked.isEmpty());
        String send = getString(R.string.send);
        // With two files ticked, the label is the send string followed by "(2)"; with none, the
        // button is disabled and shows the plain string.
        sendButton.setText(checked.isEmpty() ? send : send + "(" + checked.size() + ")");
    }

    private void send() {
        if (checked.isEmpty()) {
            return;
        }
        // Without a callback the screen closes and the selection is dropped.
        if (config == null || config.getCallback() == null) {
            finish();
            return;
        }
        // The callback gets a copy, so ticks made after sending don't change the list it holds.
        config.getCallback().onFilesLoaded(new FileChooseView(this), new ArrayList<>(checked));
    }

    /** Back goes up one folder, and leaves the chooser at the root. */
    @Override
    public void onBackPressed() {
        // At the root, or before the root has loaded, the screen is left.
        if (current != null && current.getParent() != null) {
            showFolder(current.getParent());
        } else {
            super.onBackPressed();
        }
    }
}
