/*
 * Searches through the model and shows the results, dropping replies to every search but the
 * latest. requestCode counts searches and is handed to the model with each one. A reply is used
 * only when the number it carries matches the current count and the activity is still running.
 */
package com.quaralia.app.presenter;

import android.support.annotation.Nullable;

import com.quaralia.app.R;
import com.quaralia.app.contract.ModuleContract;
import com.quaralia.app.mine.ContactSearchPresenter;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.google.gson.JsonObject;

/**
 * 搜索应用
 */
public class UserSearchPresenter implements ModuleContract.Presenter {

	private PageControl pageControl;
	private ModuleContract.View2 view;
	private ModuleContract.Model model;
	/**
	 * Number of the latest search; it starts at 0 and grows by one with each onSearch.
	 */
	private int requestCode = 0;

	public UserSearchPresenter(PageControl pageControl, ModuleContract.View2 view) {
		this.pageControl = pageControl;
		this.view = view;
		model = new ContactSearchPresenter(pageControl.getActivity().getIntent());
	}

	@Override
	public void start() {
		if (view != null) {
			view.showMessage(null);
		}
		// Only a model tag of -1 shows the model's modules at start; other tags show nothing until
		// a search is made.
		if (model.getTag() == -1) {
			if (view != null) {
				view.showModules(model.getModules());
			}
		}
	}

	@Override
	public void onDestroy() {
		if (view != null) {
			view = null;
		}
		if (pageControl != null) {
			pageControl = null;
		}
	}

	@Override
	public void onSearch(String key) {
		requestCode++;
		model.requestModuleCount(pageControl.getContext(), key, new ResponseCallback() {
			@Override
			public void onResponse(Object result) {
				onResult((Integer) result);
			}

			public void onResult(Integer code) {
				// Example: searching a, then ab, sends codes 1 and 2. If the reply for a arrives
				// last it carries 1, which no longer equals requestCode, so it is ignored.
				if (view != null && pageControl != null && requestCode == code && pageControl.getActivity() != null && !pageControl.getActivity().isFinishing()) {
					if (model.getRecentModules().isEmpty()) {
						pageControl.getStatusPage().showStatus(R.mipmap.img_person_none_bg, pageControl.getContext().getString(R.string.search_no_result));
					} else {
						pageControl.getStatusPage().hideStatus();
						view.showRecentModules(model.getRecentModules());
					}
				}
			}

			@Override
			public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject failureResult) {
				// Here errorCode itself is compared with requestCode, so a failure is shown only
				// when it reports the current search's number. The no-result page appears only if
				// the model holds no results.
				if (pageControl != null && requestCode == errorCode && pageControl.getActivity() != null && !pageControl.getActivity().isFinishing()) {
					pageControl.toast(errorMsg);
					if (model.getRecentModules().isEmpty()) {
						pageControl.getStatusPage().showStatus(R.mipmap.img_person_none_bg, pageControl.getContext().getString(R.string.search_no_result));
					}
				}
			}
		}, requestCode);
	}

}
