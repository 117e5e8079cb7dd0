/*
 * Presenter for browsing an org-unit tree to pick people. type, from 1 to 3, decides the root.
 * Type 2 uses the current user's unit from ConfigManager, type 1 uses the ROOT_BEAN_GUID
 * placeholder, and type 3 shows the bean given to setRootBean without any request. Each unit
 * loaded by requestOUBeanData is filled with its child units and users, then appended to
 * parentOUList. That list is the path handed to the view alongside the unit now shown.
 */
package com.quaralia.app.widget.chooseperson.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.R;
import com.quaralia.app.widget.chooseperson.bean.OUBean;
import com.quaralia.app.widget.chooseperson.impl.IChoosePerson;
import com.quaralia.app.widget.chooseperson.impl.IChoosePersonModule;
import com.quaralia.app.widget.chooseperson.model.ChoosePersonModuleModel;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ChoosePersonModulePresenter implements IChoosePersonModule.IPresenter {

    /**
     * Marks the top-level root; requestOUBeanData swaps it for an empty guid, so it never reaches
     * the model.
     */
    public static final String ROOT_BEAN_GUID = "root_bean_guid";
    private final IChoosePersonModule.IView view;
    private final IChoosePersonModule.IModel model;
    private final PageControl pageControl;
    private int type = 1;
    /**
     * Path of opened units, root first; the last entry is the unit currently displayed.
     */
    private List<OUBean> parentOUList = new ArrayList<>();
    private OUBean rootBean = new OUBean();

    public ChoosePersonModulePresenter(IChoosePersonModule.IView view, PageControl pageControl) {
        this.view = view;
        this.pageControl = pageControl;
        this.model = new ChoosePersonModuleModel(pageControl.getContext());
    }

    @Override
    public OUBean getRootBean() {
        return rootBean;
    }

    @Override
    public void setRootBean(OUBean rootBean) {
        this.rootBean = rootBean;
    }

    @Override
    public List<OUBean> getParentOUList() {
        return parentOUList;
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public void setType(int type) {
        // Out-of-range values fall back to 1: setType(0) and setType(4) give 1, while setType(2)
        // keeps 2.
        this.type = type > 3 || type < 1 ? 1 : type;
    }

    /**
     * BasePresenter asks for it; this presenter holds nothing beyond its page's lifetime.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public void start() {
        // type must be set before start(), because it is read only here.
        if (type != 3) {
            if (type == 2) {
                rootBean.ouguid = ConfigManager.getInstance().getUserInfo().optString("ouguid");
                rootBean.ouname = ConfigManager.getInstance().getUserInfo().optString("ouname");
            } else {
                rootBean.ouguid = ROOT_BEAN_GUID;
            }
            IChoosePerson.IBuilder builder = view.getBuilder();
            boolean request = !(builder != null && builder.isAlwaysUseNetData());
            if (request) {
                requestOUBeanData(rootBean);
            }
        } else {
            // Type 3 pushes rootBean as it stands, whether set by setRootBean or still the default
            // empty bean, and shows it at once.
            parentOUList.add(rootBean);
            view.updateList(rootBean, parentOUList);
        }
    }

    @Override
    public void requestOUBeanData(final OUBean bean) {
        String ouguid = bean.ouguid;
        if (TextUtils.equals(ouguid, ROOT_BEAN_GUID)) {
            ouguid = "";
        }
        model.requestOUAndUserList(1, ouguid, new ResponseCallback<OUBean>() {
            @Override
            public void onResponse(@Nullable OUBean entity) {
                if (entity != null) {
                    // Lists are replaced only when the response has entries, so an empty reply
                    // keeps children already loaded on this bean.
                    if (entity.userlist.size() > 0) {
                        bean.userlist.clear();
                        bean.userlist.addAll(entity.userlist);
                    }
                    if (entity.oulist.size() > 0) {
                        bean.oulist.clear();
                        bean.oulist.addAll(entity.oulist);
                    }
                }
                // Reloading the unit already at the end of the path removes it before re-adding,
                // so [root, A] stays [root, A]; opening B from A gives [root, A, B].
                if (parentOUList.size() > 0) {
                    OUBean lastBean = parentOUList.get(parentOUList.size() - 1);
                    if (lastBean.equals(bean)) {
                        parentOUList.remove(lastBean);
                    }
                }
                parentOUList.add(bean);
                // A unit that is the only path entry and has no name gets the localized top-unit
                // label, for example a type 1 root whose name was never set.
                if (parentOUList.size() == 1) {
                    if (TextUtils.isEmpty(bean.ouname)) {
                        bean.ouname = pageControl.getContext().getString(R.string.org_topou);
                    }
                }
                view.updateList(bean, parentOUList);
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable JsonObject errorData) {
                // On failure the path and the bean's lists are left untouched; only the view is
                // told.
                view.onRequestDataFailed();
            }
        });
    }

}
