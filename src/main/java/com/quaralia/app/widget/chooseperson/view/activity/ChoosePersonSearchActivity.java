/*
 * Lets the user search contacts by keyword and tick people, then hands the chosen set back to the
 * caller as the activity result. goActivity packs the builder, the already chosen users and the
 * unselectable guids into the intent, and onCreate reads them back. onNbSearch fills the shared
 * ouBean that the adapter shows. onCheckedChanged edits choosedUserBeans and re-marks the list
 * through syncSelectData. Every exit path, whether cancel, back or finish, goes through
 * setBackResultData, so the caller always gets RESULT_OK with the current set.
 */
package com.quaralia.app.widget.chooseperson.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.quaralia.app.R;
import com.quaralia.app.widget.chooseperson.adapter.ChooseBaseAdapter;
import com.quaralia.app.widget.chooseperson.adapter.ChoosePersonAdapter;
import com.quaralia.app.widget.chooseperson.bean.OUBean;
import com.quaralia.app.widget.chooseperson.bean.UserBean;
import com.quaralia.app.widget.chooseperson.impl.IChoosePerson;
import com.quaralia.app.widget.chooseperson.util.DataSyncUtil;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.ToastUtils2;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.component.search.CommonSearchActivity;
import com.quaralia.ui.widget.NbTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class ChoosePersonSearchActivity extends CommonSearchActivity implements ChooseBaseAdapter.CheckBoxChangeListener {

    /**
     * Shows ouBean's user list; onCheckedChanged reads the same list by position, so both must see
     * the same ouBean instance.
     */
    protected ChoosePersonAdapter adapter;
    protected Gson gson = new Gson();
    protected IChoosePerson.IBuilder builder;
    /**
     * Set of people chosen so far, handed in by the caller and returned on exit; insertion order
     * is kept.
     */
    protected LinkedHashSet<UserBean> choosedUserBeans;
    /**
     * Guids of users shown as not selectable; syncSelectData turns them into canSelect = false.
     */
    protected List<String> unableUserGuids;
    protected OUBean ouBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first right-hand text starts as "cancel" and becomes "confirm" after the first
        // change in check-box mode.
        NbTextView tvCancel = getNbViewHolder().rightTexts[0];
        tvCancel.setText(getString(R.string.cancel));
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackResultData();
                finish();
            }
        });
        // A bad or mismatched extra only shows a toast; the null checks below then fill in
        // defaults, so later code can treat builder, choosedUserBeans and unableUserGuids as
        // non-null.
        try {
            Intent intent = getIntent();
            if (intent.hasExtra("builder")) {
                builder = (IChoosePerson.IBuilder) intent.getSerializableExtra("builder");
            }
            if (intent.hasExtra("choosedUser")) {
                choosedUserBeans = (LinkedHashSet<UserBean>) intent.getSerializableExtra("choosedUser");
            }
            if (intent.hasExtra("unableUserguids")) {
                unableUserGuids = (List<String>) intent.getSerializableExtra("unableUserguids");
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.showShortToast(e.getMessage());
        }
        if (builder == null) {
            builder = ChoosePersonActivity.Builder.newInstance(this);
        }
        if (choosedUserBeans == null) {
            choosedUserBeans = new LinkedHashSet<>();
        }
        if (unableUserGuids == null) {
            unableUserGuids = new ArrayList<>();
        }

        // One OUBean lives for the whole activity; searches replace its userlist contents instead
        // of creating a new bean, so the adapter keeps pointing at live data.
        ouBean = new OUBean();
        adapter = new ChoosePersonAdapter(ChoosePersonSearchActivity.this, ouBean, "{ouname}");
        adapter.setOuOnly(builder.isOuOnly());
        adapter.setSingle(builder.isSingle());
        adapter.setHideCheckBox(builder.isHideCheckBox());
        rvResult.setLayoutManager(new LinearLayoutManager(this));
        rvResult.setAdapter(adapter);
        adapter.setChangeListener(this);
        // No request runs until the user searches, so the page's loading state is cleared at once.
        pageControl.hideLoading();
    }

    @Override
    public void onCheckedChanged(int position, int subPosition, boolean isChoiced) {
        // Any pick saves the current keyword as a search record.
        searchRecordView.addRecord(keyword);
        UserBean userBean = ouBean.userlist.get(position);
        userBean.selected = isChoiced;
        // Without check boxes one tap is the whole choice: the person is added, and the activity
        // returns at once.
        if (builder.isHideCheckBox()) {
            choosedUserBeans.add(userBean);
            showLoading();
            setBackResultData();
            finish();
        } else {
            getNbViewHolder().rightTexts[0].setText(R.string.confirm);
            // Entries without a userguid are marked on the bean but never enter the chosen set.
            if (!TextUtils.isEmpty(userBean.userguid)) {
                if (builder.isSingle()) {
                    // In single mode the chosen set is passed to DataSyncUtil.clearChoosed before
                    // the new person is added.
                    DataSyncUtil.clearChoosed(choosedUserBeans);
                }
                if (isChoiced) {
                    choosedUserBeans.add(userBean);
                } else {
                    choosedUserBeans.remove(userBean);
                }
                // Re-derives every row's selected flag from the set, so a cleared earlier pick in
                // single mode also loses its tick.
                syncSelectData(adapter.getCurrentBean().userlist);
                adapter.notifyDataSetChanged();
            }

        }

    }


    @Override
    public void onNbSearch(final String keyWord) {
        super.onNbSearch(keyWord);
        pageControl.getStatusPage().hideStatus();
        footer.setVisibility(View.VISIBLE);
        // While a request runs, the footer shows and the result list and search history are
        // hidden; onResponse and onFailure undo this.
        rvResult.setVisibility(View.GONE);
        searchRecordView.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("method", "searchContactsWithKeyword");
        // Always asks for the first page of up to 50 matches; no further pages are loaded here.
        params.put("currentpageindex", "1");
        params.put("pagesize", "50");
        params.put("keyword", keyWord);
        PluginManager.getInstance().route(getContext(), "contact.provider.serverOperation", params, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject data) {
                // Ignore responses for a keyword that is no longer current
                if (TextUtils.equals(keyWord, keyword)) {
                    rvResult.setVisibility(View.VISIBLE);
                    footer.setVisibility(View.GONE);
                    List<UserBean> userBeans = gson.fromJson(data.getAsJsonArray("infolist"), new TypeToken<List<UserBean>>() {
                    }.getType());
                    if (userBeans == null) {
                        // A missing infolist is handled as a failure, so the footer is hidden and
                        // the no-result status page is shown.
                        onFailure(-1, "数据错误!", null);
                        return;
                    }
                    // Marks fresh results against the current choice, so people picked under an
                    // earlier keyword show as ticked again.
                    syncSelectData(userBeans);
                    ouBean.userlist.clear();
                    ouBean.userlist.addAll(userBeans);
                    adapter.setCurrentBean(ouBean);
                    adapter.notifyDataSetChanged();
                    if (ouBean.userlist.isEmpty()) {
                        pageControl.getStatusPage().showStatus(R.mipmap.img_person_none_bg, getString(R.string.search_no_result));
                    } else {
                        pageControl.getStatusPage().hideStatus();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String message, @Nullable JsonObject datas) {
                if (TextUtils.equals(keyWord, keyword)) {
                    footer.setVisibility(View.GONE);
                    pageControl.getStatusPage().showStatus(R.mipmap.img_person_none_bg, getString(R.string.search_no_result));
                    toast(message);

                }
            }
        });
    }

    /**
     * Sets both flags on every bean and never leaves them as they were. For example, a user whose
     * guid is in unableUserGuids and who is also in choosedUserBeans ends with selected = true and
     * canSelect = false. Whether a bean counts as chosen depends on UserBean's equals/hashCode,
     * because the set lookup uses them.
     */
    protected void syncSelectData(Collection<UserBean> userBeans) {
        for (UserBean userBean : userBeans) {
            if (choosedUserBeans.contains(userBean)) {
                userBean.selected = true;
            } else {
                userBean.selected = false;
            }
            if (unableUserGuids.contains(userBean.userguid)) {
                userBean.canSelect = false;
            } else {
                userBean.canSelect = true;

            }

        }
    }

    @Override
    public void onNbSearchClear() {
        super.onNbSearchClear();
        pageControl.getStatusPage().hideStatus();
        footer.setVisibility(View.GONE);
        // Clears the results in place so the adapter's bean is emptied too.
        ouBean.userlist.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNbRight(View v, int index) {
        super.onNbRight(v, index);
        finish();
    }

    @Override
    public void onBackPressed() {
        setBackResultData();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // finish() is also reached from the cancel button and from onNbRight, so the result is
        // always set on the way out.
        setBackResultData();
        super.finish();
    }

    protected void setBackResultData() {
        // Reuses the launching intent, so the result also carries the extras the caller sent in,
        // with choosedUser replaced by the current set.
        Intent intent = getIntent();
        intent.putExtra("choosedUser", choosedUserBeans);
        setResult(RESULT_OK, intent);
    }


    /**
     * The extra keys must match the ones onCreate reads. The caller gets the updated set back
     * under "choosedUser" in onActivityResult for requestCode.
     */
    public static void goActivity(Activity activity, IChoosePerson.IBuilder builder, LinkedHashSet<UserBean> choosedUserBeans, ArrayList<String> unableUserGuids, int requestCode) {
        Intent intent = new Intent(activity, ChoosePersonSearchActivity.class);
        intent.putExtra("builder", builder);
        intent.putExtra("choosedUser", choosedUserBeans);
        intent.putExtra("unableUserguids", unableUserGuids);
        intent.putExtra("searchType", "");
        activity.startActivityForResult(intent, requestCode);
    }


}
