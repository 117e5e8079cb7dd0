/*
 * Shows the signed-in user's profile: a header (photo, display name, unit name) read from
 * ConfigManager, a details map from the model, and five contact rows built into a LinearLayout.
 * start runs two model requests in sequence, the second 200 ms after the first finishes either
 * way. The loading indicator shown at the start is hidden only when that second request returns.
 * Each row carries its data map as its view tag; bindTextRow uses the tag to find a row by key,
 * and the click handler uses it to open the field for editing. onValueChanged saves a field and,
 * on success, refreshes the header and details. onDestroy cancels pending posts and drops the view
 * and page control, which every callback checks.
 */
package com.quaralia.app.presenter;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.app.contract.FieldEditContract;
import com.quaralia.app.mine.PersonalPhotoPresenter;
import com.quaralia.core.application.AppContext;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.widget.DrawableText;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 联系信息
 */
public class ContactInfoPresenter implements FieldEditContract.Presenter {

	/**
	 * Keys of the per-row map: the row's label, its shown value and the user info field it stands
	 * for. bindTextRow matches rows on KEY_TAG.
	 */
	public final static String KEY_TITLE = "KEY_TITLE";
	public final static String KEY_INFO = "KEY_INFO";
	public final static String KEY_TAG = "KEY_TAG";
	private PageControl pageControl;
	private FieldEditContract.View2 view;
	private FieldEditContract.Model model;
	/**
	 * Created in start and cleared in onDestroy; it is used only to delay reloadData.
	 */
	private Handler mHandler;

	public ContactInfoPresenter(PageControl pageControl, FieldEditContract.View2 view) {
		this.pageControl = pageControl;
		this.view = view;
		model = new PersonalPhotoPresenter(pageControl.getContext().getApplicationContext());
	}

	@Override
	public void start() {
		if (pageControl != null) {
			pageControl.showLoading();
		}
		// The header is filled from locally stored user info before any network call, so it shows
		// while loading.
		refreshUserInfo();
		if (mHandler == null) {
			mHandler = new Handler();
		}
		model.requestFollow(new ResponseCallback<JsonObject>() {
			@Override
			public void onResponse(JsonObject response) {
				if (view != null) {
					view.showDetailMap(model.getUserInfo());
				}
				// 延时200毫秒后重新加载数据
				if (mHandler != null) {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							reloadData();
						}
					}, 200);
				}
			}

			@Override
			public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject failureResult) {
				// Failure of the first request only shows the error. The second request is still
				// scheduled, so reloadData hides the loading indicator either way.
				if (pageControl != null) {
					pageControl.toast(errorMsg);
				}
				// 延时200毫秒后重新加载数据
				if (mHandler != null) {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							reloadData();
						}
					}, 200);
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		if (view != null) {
			view = null;
		}
		if (pageControl != null) {
			pageControl = null;
		}
	}

	/**
	 * Second step of start, and the one that hides the loading indicator shown there. On success
	 * it refreshes both the header and the details map; on failure it shows the error and leaves
	 * the screen as it was.
	 */
	private void reloadData() {
		model.requestUnfollow(new ResponseCallback<JsonObject>() {
			@Override
			public void onResponse(JsonObject result) {
				if (pageControl != null && view != null) {
					pageControl.hideLoading();
					// 刷新另外数据
					refreshUserInfo();
					view.showDetailMap(model.getUserInfo());
				}
			}

			@Override
			public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject failureResult) {
				if (pageControl != null) {
					pageControl.hideLoading();
					pageControl.toast(errorMsg);
				}
			}
		});
	}

	@Override
	public void bindRow(LinearLayout llContent, Map<String, String> objectMap) {
		// Rows are always built in this order: mobile, office, short number, home, email. The
		// third argument is the key into objectMap and becomes the row's tag key. With no page
		// control nothing is built and llContent keeps its old rows.
		List<Map<String, String>> contactList = new ArrayList<>();
		if (pageControl != null) {
			contactList.add(buildContactItem(pageControl.getContext().getString(R.string.contact_mobile_num), objectMap, "mobile"));
			contactList.add(buildContactItem(pageControl.getContext().getString(R.string.contact_office_num), objectMap, "telephoneoffice"));
			contactList.add(buildContactItem(pageControl.getContext().getString(R.string.contact_short_num), objectMap, "shortmobile"));
			contactList.add(buildContactItem(pageControl.getContext().getString(R.string.contact_home_num), objectMap, "telephonehome"));
			contactList.add(buildContactItem(pageControl.getContext().getString(R.string.contact_mail_address), objectMap, "email"));
			fillContactLayout(llContent, contactList);
		}
	}

	@Override
	public void onAddClick() {
		// The passed listener finishes every activity through AppContext when its dialog button is
		// clicked. The trailing null passes no second listener.
		DialogUtil.showDefaultDialog(pageControl.getContext(), pageControl.getContext().getString(R.string.prompt), pageControl.getContext().getString(R.string.user_quit), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (pageControl != null) {
					AppContext.getAppInstance().finishAllActivities(pageControl.getContext());
				}
			}
		}, null);
	}

	@Override
	public void onValueChanged(String value) {
		if (pageControl != null) {
			pageControl.showLoading();
		}
		model.requestSaveField(value, new ResponseCallback() {
			@Override
			public void onResponse(Object result) {
				// On success the header is re-read from ConfigManager and the details map is
				// redrawn from the model.
				if (pageControl != null && view != null) {
					pageControl.hideLoading();
					pageControl.toast(pageControl.getContext().getString(R.string.user_change_success));
					// 刷新用户信息
					refreshUserInfo();
					view.showDetailMap(model.getUserInfo());
				}
			}

			@Override
			public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject failureResult) {
				if (pageControl != null) {
					pageControl.hideLoading();
					// A null or empty server message falls back to the generic change-failed text.
					pageControl.toast(TextUtils.isEmpty(errorMsg) ? pageControl.getContext().getString(R.string.user_change_fail) : errorMsg);
				}
			}
		});
	}

	/**
	 * 更新界面上某个属性的显示值
	 */
	@Override
	public void bindTextRow(LinearLayout llContent, String key, String value) {
		if (TextUtils.isEmpty(key) || llContent == null) {
			return;
		}
		// Walks the rows in order and updates only the first one whose tag has KEY_TAG equal to
		// key; rows built without a tag key never match. Every non-null tag is cast to Map, so a
		// child tagged with another type throws ClassCastException.
		for (int i = 0; i < llContent.getChildCount(); i++) {
			Object objectTag = llContent.getChildAt(i).getTag();
			if (objectTag != null && TextUtils.equals(key, ((Map<String, String>) objectTag).get(KEY_TAG))) {
				TextView tvValue = llContent.getChildAt(i).findViewById(R.id.tv_value);
				tvValue.setText(value);
				break;
			}
		}
	}

	/**
	 * 刷新显示用户信息
	 */
	private void refreshUserInfo() {
		JSONObject mUserInfo = ConfigManager.getInstance().getUserInfo();
		if (this.view != null) {
			// optString yields an empty string for a missing name field, so the header never gets
			// null text.
			this.view.showDetailText(ConfigManager.getInstance().getUserPhotoUrl(), mUserInfo.optString("displayname"), mUserInfo.optString("ouname"));
		}
	}


	private void fillContactLayout(LinearLayout llContent, List<Map<String, String>> contactList) {
		// The layout is cleared first, so calling bindRow again replaces the rows instead of
		// appending to them.
		llContent.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(pageControl.getContext());
		for (int i = 0; i < contactList.size(); i++) {
			View v = inflater.inflate(R.layout.wpl_textinfo_signline_adapter, null);
			View toplien = v.findViewById(R.id.toplien);
			View middlelien = v.findViewById(R.id.middlelien);
			View bottomlien = v.findViewById(R.id.bottomlien);
			TextView tvTitle = v.findViewById(R.id.tv_title);
			DrawableText tvValue = v.findViewById(R.id.tv_value);
			// Separator lines: the first row shows the top line, every other row the middle line,
			// and the last row also the bottom line. With five rows, row 0 gets top, rows 1 to 4
			// get middle, and row 4 gets bottom as well; a single row gets top and bottom.
			if (i == 0) {
				toplien.setVisibility(View.VISIBLE);
			} else {
				middlelien.setVisibility(View.VISIBLE);
			}

			if (i == contactList.size() - 1) {
				bottomlien.setVisibility(View.VISIBLE);
			}

			String title = contactList.get(i).get(KEY_TITLE);
			String info = contactList.get(i).get(KEY_INFO);
			// The item map is stored as the tag, which both bindTextRow and the click handler read
			// back.
			v.setTag(contactList.get(i));
			tvTitle.setText(title);
			tvValue.setText(info);
			tvValue.setDrawable(R.mipmap.img_arrows_btn, 3, -1, -1);
			final View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The value handed on is the text the row currently shows, not the value in
					// the map, so a value changed by bindTextRow is the one that gets edited.
					// Clicks do nothing while the model has no user info.
					if (model.getUserInfo() != null && v.getTag() != null) {
						DrawableText drawableText = v.findViewById(R.id.tv_value);
						if (view != null) {
							view.showDetailField((Map<String, String>) v.getTag(), drawableText.getText().toString());
						}
					}
				}
			};

			v.setOnClickListener(listener);

			llContent.addView(v);
		}

	}

	private Map<String, String> buildContactItem(String title, Map<String, String> objectMap, String key) {
		Map<String, String> mapContact = new HashMap<>();
		mapContact.put(KEY_TITLE, title);
		// With a null objectMap or key the row shows an empty value and gets no KEY_TAG, so
		// bindTextRow cannot address it. A key missing from objectMap stores a null value.
		if (objectMap != null && key != null) {
			mapContact.put(KEY_INFO, objectMap.get(key));
			mapContact.put(KEY_TAG, key);
		} else {
			mapContact.put(KEY_INFO, "");
		}

		return mapContact;
	}

}
