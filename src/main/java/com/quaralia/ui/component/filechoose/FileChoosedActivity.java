/*
 * Lists the files currently selected in the FileChooseManager singleton, using the same list
 * layout and adapter as the local browser. onCreate copies the manager's files into a local list
 * once and shows that copy. The first right-hand navigation text acts as a clear button: it
 * empties both the manager and the copy, then shows an empty status. start launches the screen
 * with no extras, because the data comes from the manager.
 */
package com.quaralia.ui.component.filechoose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaralia.ui.R;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.component.filechoose.adapter.FileChooseAdapter;
import com.quaralia.ui.component.filechoose.presenter.FileChooseManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileChoosedActivity extends FrmBaseActivity {
    /**
     * The adapter is bound to this list, so clearing it and notifying the adapter empties the
     * screen.
     */
    private List<File> selectedFiles = new ArrayList<>();
    private RecyclerView recyclerView;
    private FileChooseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.frm_filechoose_local_fragment);
        initView();
    }

    private void initView() {
        setTitle(R.string.file_selected_title);
        // Index 0 of the right texts is the one onNbRight treats as "clear".
        getNbViewHolder().rightTexts[0].setVisibility(View.VISIBLE);
        getNbViewHolder().rightTexts[0].setText(R.string.file_clear);
        // recycler
        recyclerView = (RecyclerView) findViewById(R.id.choose_file_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // This snapshot is taken only at creation, so later changes in the manager do not show
        // until the activity is recreated.
        selectedFiles.clear();
        selectedFiles.addAll(FileChooseManager.getInstance().getFiles());
        adapter = new FileChooseAdapter(getContext(), selectedFiles);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onNbRight(View view, int textIndex) {
        super.onNbRight(view, textIndex);
        if (textIndex == 0) {
            // Both the manager and the local copy in selectedFiles are cleared, so the list is
            // emptied under the empty status.
            FileChooseManager.getInstance().clear();
            selectedFiles.clear();
            adapter.notifyDataSetChanged();
            pageControl.getStatusPage().showStatus(R.mipmap.img_person_none_bg, pageControl.getContext().getString(R.string.file_choose_empty));
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FileChoosedActivity.class));
    }
}
