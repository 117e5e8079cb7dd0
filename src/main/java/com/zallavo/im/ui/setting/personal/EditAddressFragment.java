/*
 * Edits the user's postal address, made of a region (province, city, county) picked through
 * AddrZoneActivity plus a free-text detail line. onCreateView takes an InfoItem out of
 * IntentDataStore, keeps its four pairs by key, resolves the stored names to a RegionInfo and
 * fills the views. Text edits and zone picks are merged into one stream that toggles the save
 * button of the host EditItemActivity. Saving turns the selected region back into names through
 * its ancestor path, writes them and the detail text into the same pair objects and sends them
 * through presenter.updateUserInfo.
 */
package com.zallavo.im.ui.setting.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.R;
import com.zallavo.im.manager.RegionDatabase;
import com.zallavo.im.model.listitem.InfoItem;
import com.zallavo.im.model.region.RegionInfo;
import com.zallavo.im.ui.setting.EditItemActivity;
import com.zallavo.im.ui.setting.addr.AddrZoneActivity;
import com.zallavo.libs.utils.IntentDataStore;
import com.zallavo.libs.utils.StringUtils;
import com.zallavo.sdk.wrapper.uinfo.model.KKStringPair;
import com.zallavo.view.BaseItemView;
import com.zallavo.view.ClearEditText;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditAddressFragment extends EditItemFragment {
    /**
     * Request code passed to startActivityForResult in onClick and checked in onActivityResult.
     */
    public static final int REQUEST_ZONE = 1;

    @BindView(R.id.piv_address_zone)
    BaseItemView pivAddressZone;

    @BindView(R.id.et_detail_address)
    ClearEditText etDetailAddress;

    /**
     * Emits true after a zone is picked; it is merged with text changes so that a new zone enables
     * save even when the detail text is unchanged.
     */
    private PublishRelay<Boolean> zoneChangedRelay = PublishRelay.create();

    /**
     * Filled from addressPairs by key in onCreateView; onCreateView and saveAddress call methods
     * on all four, so the InfoItem must carry all four user_info keys.
     */
    KKStringPair provincePair;
    KKStringPair cityPair;
    KKStringPair countyPair;
    KKStringPair detailAddressPair;

    ArrayList<KKStringPair> addressPairs;
    private EditItemActivity activity;
    /**
     * Region the address currently points at: looked up from the stored names on creation and
     * replaced by the picker result. When it is null, saveAddress sends only the detail address.
     */
    private RegionInfo selectedRegion;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_address, container, false);
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            // The "id" argument is the key under which the caller left the InfoItem; remove takes
            // it out of the shared map rather than only reading it.
            String uuid = getArguments().getString("id");
            InfoItem infoItem = (InfoItem) IntentDataStore.getDataMap().remove(uuid);
            if (infoItem != null) {
                addressPairs = infoItem.getPairs();
                for (KKStringPair pair : addressPairs) {
                    if (TextUtils.equals(pair.getKey(), "user_info.province")) {
                        provincePair = pair;
                    } else if (TextUtils.equals(pair.getKey(), "user_info.city")) {
                        cityPair = pair;
                    } else if (TextUtils.equals(pair.getKey(), "user_info.county")) {
                        countyPair = pair;
                    } else if (TextUtils.equals(pair.getKey(), "user_info.address")) {
                        detailAddressPair = pair;
                    }
                }
            }
        }

        // Caps the detail address at 100 characters.
        etDetailAddress.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        activity = (EditItemActivity) getActivity();
        // The host activity owns the toolbar save item; this fragment supplies only what a click
        // on it does.
        activity.setOnSaveClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                saveAddress();
                return true;
            }
        });

        // Subscribed before the text is set below, so that setText also passes through the
        // save-enabled mapping.
        observeSaveEnabled();

        // Runs on the calling thread, unlike the later path lookups, which use the io scheduler.
        selectedRegion = RegionDatabase.getInstance().findRegionByPath(getContext(), provincePair.getValue(), cityPair.getValue(), countyPair.getValue());
        etDetailAddress.setText(StringUtils.emptyToBlank(detailAddressPair.getValue()));
        // Places the cursor after the existing text.
        etDetailAddress.setSelection(StringUtils.emptyToBlank(detailAddressPair.getValue()).length());

        // Initial zone label built from the stored names joined by spaces; a later pick replaces
        // it with the region path text.
        setZoneText(StringUtils.emptyToBlank(provincePair.getValue()) + " " + StringUtils.emptyToBlank(cityPair.getValue() + " " + StringUtils.emptyToBlank(countyPair.getValue())));
        return view;
    }

    private void observeSaveEnabled() {
        Observable.merge(zoneChangedRelay, RxTextView.textChanges(etDetailAddress).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(@NonNull CharSequence charSequence) throws Exception {
                // Without the current user's info there is nothing to compare against, so save
                // stays disabled.
                if (selfUserInfo == null) {
                    return false;
                }
                return isChanged(selfUserInfo.getmSAddress(), charSequence);
            }
        })).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean isChanged) {
                activity.setSaveEnabled(isChanged);
            }
        });
    }

    /**
     * With a region, the saved names come from the region's ancestor path rather than from the
     * label text; without one, only the detail line is sent.
     */
    private void saveAddress() {
        final List<KKStringPair> pairs = new ArrayList<>();
        if (selectedRegion != null) {
            // Loading is shown before the asynchronous lookup and is hidden below only when
            // updateUserInfo returns false.
            showLoading();
            // Fetched on the io scheduler and delivered on the main thread, where the views and
            // pairs are touched.
            RegionDatabase.getInstance().getRegionPath(getContext(), selectedRegion.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<RegionInfo>>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull List<RegionInfo> path) {
                            String province = "";
                            String city = "";
                            String county = "";
                            if (path != null) {
                                Collections.reverse(path);
                                int level = selectedRegion.getLevel();
                                int index = 0;
                                // If path is null or longer than level, province, city and county
                                // are all saved as empty strings.
                                if (path.size() <= level) {
                                    // 反转后从选中的地区向上排到省
                                    switch (level) {
                                        case 1:
                                            province = path.get(index).getName();
                                            break;
                                        // No break here: after taking the county, execution
                                        // continues into the city and province steps with index
                                        // starting at 1.
                                        case 3:
                                            county = path.get(0).getName();
                                            index = 1;
                                        case 2:
                                            city = path.get(index).getName();
                                            index++;
                                            province = path.get(index).getName();
                                            break;
                                        // Any other level leaves all three names empty.
                                        default:
                                            break;
                                    }
                                }
                            }

                            // The same pair objects taken from the InfoItem are updated in place
                            // and then sent.
                            String detailAddress = etDetailAddress.getText().toString();
                            provincePair.setValue(province);
                            countyPair.setValue(county);
                            cityPair.setValue(city);
                            detailAddressPair.setValue(detailAddress);
                            pairs.add(provincePair);
                            pairs.add(countyPair);
                            pairs.add(cityPair);
                            pairs.add(detailAddressPair);
                            // When updateUserInfo returns false, the loading indicator shown
                            // before the lookup is hidden here; on true it is left showing.
                            boolean isOk = presenter.updateUserInfo(selfUserInfo.getmUlUid(), pairs);
                            if (!isOk) {
                                hideLoading();
                            }
                        }
                    });
        } else {
            // 没有地区时只保存详细地址
            String detailAddress = etDetailAddress.getText().toString();
            detailAddressPair.setValue(detailAddress);
            pairs.add(detailAddressPair);
            // In this branch loading starts only after updateUserInfo returns true.
            boolean isOk = presenter.updateUserInfo(selfUserInfo.getmUlUid(), pairs);
            if (isOk) {
                showLoading();
            }
        }
    }

    @Override
    public boolean validate(String content) {
        // Accepts any content; the address gets no format check.
        return true;
    }

    @Override
    public String normalize(String content) {
        // Returns the content unchanged.
        return content;
    }

    @OnClick(R.id.piv_address_zone)
    public void onClick() {
        // Opens the region picker; its result arrives in onActivityResult with REQUEST_ZONE.
        Intent intent = new Intent(getActivity(), AddrZoneActivity.class);
        startActivityForResult(intent, REQUEST_ZONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes leave the current region and label untouched.
        if (requestCode == REQUEST_ZONE && resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen RegionInfo as a Parcelable under the "data" extra.
            selectedRegion = data.getParcelableExtra("data");
            // Builds the label from the region's path names separated by single spaces, fetched on
            // the io scheduler.
            RegionDatabase.getInstance().getRegionPathText(getContext(), selectedRegion.getId(), " ")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull String textPath) {
                            setZoneText(textPath);
                        }
                    });
            // Fires right away, before the label text arrives, so save is enabled as soon as a
            // zone is picked.
            zoneChangedRelay.accept(true);
        }
    }

    /**
     * Shows the zone as the right-hand text of the item view.
     */
    private void setZoneText(String text) {
        pivAddressZone.setRightText(text);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
