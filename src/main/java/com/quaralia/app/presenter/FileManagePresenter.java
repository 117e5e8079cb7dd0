/*
 * Lets the user browse local files grouped into pages, open, send, delete or rename them, or
 * return one as the screen's result. A FilePickerPresenter built from the activity serves as the
 * model and owns the file groups; pageIndex picks which group the view shows and which group
 * position arguments refer to. Every change reloads or edits the model's groups and then asks the
 * view to redraw them, and choosing a file in selection mode stores its path and size as the
 * activity result and finishes the screen.
 */
package com.quaralia.app.presenter;

import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.app.contract.FileSelectContract;
import com.quaralia.app.mine.FilePickerPresenter;
import com.quaralia.app.view.FileManageSearchActivity;
import com.quaralia.app.widget.sendto.SendToActivity;
import com.quaralia.app.widget.sendto.SendToUtil;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.SessionUtil;
import com.quaralia.core.util.io.FileUtil2;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

public class FileManagePresenter implements FileSelectContract.Presenter {
	private PageControl control;
	private FileSelectContract.View2 view;
	private FileSelectContract.Model model;

	/**
	 * Index into the model's file groups for the page shown; position arguments from the view are
	 * read against this group.
	 */
	private int pageIndex = 0;

	public FileManagePresenter(PageControl control, FileSelectContract.View2 view) {
		this.control = control;
		this.view = view;
		model = new FilePickerPresenter(control.getActivity());
	}

	@Override
	public void onDestroy() {
		view = null;
		control = null;
	}

	@Override
	public void start() {
		// The cache is cleared first so the groups shown are read fresh rather than left from an
		// earlier visit.
		model.clearCache();
		view.showFolderName(model.getTitle());
		view.showFileGroups(model.getFileGroups(), pageIndex);
	}

	@Override
	public void onSubmit() {
		model.resetSelection();
		view.showFileGroups(model.getFileGroups(), pageIndex);
	}

	@Override
	public void onToggleSelectAll(boolean selectAll) {
		FileManageSearchActivity.go(control.getActivity(), model.hasSelection(), model.getAllowedTypes(), model.canUpload(), selectAll , 1);
	}

	@Override
	public void onFilesSelected(final List<File> files) {
		// The confirmation dialog leads to model.uploadFiles with the given files; the list is
		// redrawn only on success, and on failure the server's message is toasted.
		DialogUtil.showMessageDialog(control.getContext(), control.getContext().getString(R.string.myfile_delete_confirm)
				, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						control.showLoading();
						model.uploadFiles(files, new ResponseCallback() {
							@Override
							public void onResponse(Object response) {
								control.hideLoading();
								view.hideEmptyView();
								view.showFileGroups(model.getFileGroups(), pageIndex);
							}

							@Override
							public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
								control.hideLoading();
								control.toast(errorMsg);
							}
						});
					}
				}, null);
	}

	@Override
	public void onSortChanged(int newSortType) {
		// Choosing the current page again is ignored, so the view is not redrawn needlessly.
		if(pageIndex == newSortType){
			return;
		}

		// The view gets the old index, the new one and the new group's size before pageIndex
		// changes; for example moving from page 0 to page 2 holding 5 files calls
		// showProgressCounts(0, 2, 5).
		view.showProgressCounts(pageIndex, newSortType, model.getFileGroups().get(newSortType).size());
		pageIndex = newSortType;
	}

	@Override
	public void onFileTypeChanged(final int position) {
		final File file = model.getFileGroups().get(pageIndex).get(position);

		// Without a selection mode a tap opens the file; with one, the file becomes the result and
		// the screen closes.
		if(!model.hasSelection()) {
			FileUtil2.openFile(control.getActivity(), file);
		} else {
			onFolderChanged(file.getAbsolutePath());
		}
	}

	@Override
	public void onViewModeChanged(final int position) {
		DialogUtil.showListDialogWithTitle(control.getContext(), ""
				, true, new String[]{control.getActivity().getString(R.string.myfile_open)
				, control.getActivity().getString(R.string.send)
				, control.getActivity().getString(R.string.delete)
				, control.getActivity().getString(R.string.myfile_rename)}
				, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// The file is read at click time from the current page, so it matches the
						// row tapped even if the page changed while the dialog was open.
						final File file = model.getFileGroups().get(pageIndex).get(position);

						// The option indexes follow the array order above: open, send, delete,
						// rename.
						if(which == 0){
							FileUtil2.openFile(control.getActivity(), file);
						} else if(which == 1) {
							SendToUtil.getInstance().sendFileUrl = file.getPath();
							SendToActivity.go(control.getActivity());
						} else  if(which == 2){
							// The entry leaves the list only after the disk delete succeeds,
							// keeping the list and the disk in step.
							if (file.delete()) {
								model.getFileGroups().get(pageIndex).remove(position);
								view.showFileGroups(model.getFileGroups(), pageIndex);
							} else {
								control.toast(control.getActivity().getString(R.string.myfile_delete_fail));
							}
						} else  if(which == 3){
							final String originName = file.getName();

							final AlertDialog dialog = new AlertDialog.Builder(control.getContext(), R.style.epoint_dialog).create();
							View view = View.inflate(control.getContext(), R.layout.frm_edit_dialog, null);
							dialog.setView(view, 0, 0, 0, 0);

							final EditText nameInput = (EditText)view.findViewById(R.id.im_dialog_et);
							nameInput.setHint(control.getActivity().getString(R.string.myfile_input_name));
							nameInput.setInputType(InputType.TYPE_CLASS_TEXT);

							// The name is prefilled without its extension, and the extension is
							// added back on confirm. A name without a "." has no extension.
							final int dot = originName.lastIndexOf(".");
							final String value = dot < 0 ? originName : originName.substring(0, dot);
							InputFilter[] filters = new InputFilter[1];
							// Limits the typed name to 2000 characters.
							filters[0] = new InputFilter.LengthFilter(2000);
							nameInput.setFilters(filters);
							nameInput.setText(value);
							nameInput.setSelection(value.length());

							((TextView)view.findViewById(R.id.tv_title)).setText(control.getActivity().getString(R.string.myfile_rename));
							((TextView)view.findViewById(R.id.tv_message)).setVisibility(View.GONE);

							Button confirmBtn = (Button) view.findViewById(R.id.btn_positive);
							Button cancelBtn = (Button) view.findViewById(R.id.btn_negative);

							confirmBtn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									String newName = nameInput.getText().toString();

									// An empty name keeps the dialog open so the user can correct
									// it.
									if(TextUtils.isEmpty(newName)){
										control.toast(control.getActivity().getString(R.string.myfile_name_no_null));
										return;
									}

									// For "report.final.pdf" the split is at the last dot, so the
									// prefill was "report.final" and the suffix is ".pdf".
									String suffix = dot < 0 ? "" : originName.substring(dot, originName.length());
									newName = FileManagePresenter.this.uniqueName(newName, suffix);
									File newFile = new File(file.getParent(), newName);

									// On success the cache is cleared and the list reloaded so the
									// new name shows; the dialog closes whether or not the rename
									// worked.
									if (file.renameTo(newFile)) {
										//刷新文件列表
										FileManagePresenter.this.onClearSelection();
									} else {
										control.toast(control.getActivity().getString(R.string.myfile_rename_fail));
									}

									dialog.dismiss();
								}
							});

							cancelBtn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							dialog.show();
						}
					}
				});
	}

	@Override
	public void onFolderChanged(String newPath) {
		JsonObject selected = new JsonObject();
		selected.addProperty("path", newPath);
		// File.length gives 0 for a path that does not exist, so the size may be 0.
		selected.addProperty("size", new File(newPath).length());

		SessionUtil.setResultData(control.getActivity(), selected.toString());

		control.getActivity().finish();
	}

	@Override
	public void onSetMultiMode(boolean isMultiMode) {
		view.showSelectState(isMultiMode, pageIndex);
	}

	@Override
	public void onClearSelection() {
		model.clearCache();
		view.showFileGroups(model.getFileGroups(), pageIndex);
	}

	/**
	 * Compares name plus suffix against every file in every group and, on a clash, changes the
	 * name and calls itself again until nothing clashes. Example: with "a.txt" present, "a"
	 * becomes "a(1)"; if "a(1).txt" also exists, the next call sees the trailing "(1)" and gives
	 * "a(2)".
	 */
	private String uniqueName(String newName, String suffix){
		boolean valid = true;
		int version = 1;

		for (List<File> group : model.getFileGroups()) {
			for (File item : group) {
				if (TextUtils.equals(newName + suffix, item.getName())) {
					if(newName.contains("(") && newName.contains(")")){
						// The version resets to 1 on each call, so only a trailing "(1)" is
						// bumped; any other trailing parenthesised text gets "(1)" appended.
						if( TextUtils.equals("(" + version + ")", newName.substring(newName.lastIndexOf("("), newName.length()))){
							String skip = newName.substring(0, newName.lastIndexOf("("));
							version++;
							newName = skip + "(" + version + ")";
						}else {
							newName += "(" +version+ ")";
						}
					}else {
						newName = newName + "(" +version+ ")";
					}

					valid = false;
				}
			}
		}

		if(!valid){
			return uniqueName(newName, suffix);
		}

		return newName + suffix;
	}
}
