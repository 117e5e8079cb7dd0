/*
 * Activity that hosts a single EJSFragment for a web page described by an EJSBean and, optionally,
 * an Epth5Bean. onCreate reads both beans from saved state or the launching intent, then adds or
 * reuses the fragment, and only after that listens for connectivity broadcasts. Back presses,
 * network changes, permission and activity results, and EventBus page results are all forwarded to
 * the fragment's EJSPageController and its jsEventBridge, so the page script hears about them.
 * Pages whose URL starts with epth5 slide in vertically and cannot be swiped back.
 */
package com.quaralia.ejs.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quaralia.core.receiver.FrmBroadcastReceiver;
import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.core.util.device.DeviceUtils;
import com.quaralia.ejs.R;
import com.quaralia.ejs.bean.EJSBean;
import com.quaralia.ejs.epth5.Epth5Bean;
import com.quaralia.ejs.epth5.Epth5Manager;
import com.quaralia.ejs.page.EJSPageController;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * EWeb 加载 Activity
 * <pre>
 *  打开新的url地址进行h5页面加载：
 *              <code>EJSWebLoader.go(this, new EJSBean(url))</code>
 * </pre>
 *
 */
public class EJSWebLoader extends FrmBaseActivity implements FrmBroadcastReceiver.OnReceiveListener {

    /** EWeb bean */
    public EJSBean bean;
    /** Epth5 bean */
    public Epth5Bean epth5Bean;
    /** EWeb Fragment */
    public EJSFragment fragment;
    /** 网络变化广播 */
    public FrmBroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else and unregistered in onDestroy, so onReceiveMsg fires
        // only while this activity exists.
        EventBus.getDefault().register(this);
        pageControl.getNbBar().hide();
        initEJSBean(savedInstanceState);
        if (bean != null && (bean.pageUrl.toLowerCase().startsWith("epth5") || bean.pageUrl.trim().toLowerCase().startsWith("\uFEFFepth5://"))) {
            overridePendingTransition(R.anim.frm_epth5_slide_in_from_bottom, R.anim.frm_epth5_slide_out_to_bottom);
            pageControl.setSwipeBackEnable(false);
        }
        // Must run after initEJSBean, because a new fragment is built from bean and epth5Bean.
        addFragment(R.id.frm_content);
        registerNetChangeReceiver();
    }

    /**
     * Saved state wins over the intent, so a recreated activity keeps the bean it saved. When
     * neither source holds a bean, it shows an error toast and finishes; finish only schedules the
     * close, so onCreate still carries on after this returns.
     */
    public void initEJSBean(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("bean")) {
            bean = (EJSBean) savedInstanceState.getSerializable("bean");
        } else if (getIntent().hasExtra("bean")) {
            bean = (EJSBean) getIntent().getSerializableExtra("bean");
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("epth5Bean")) {
            epth5Bean = (Epth5Bean) savedInstanceState.getSerializable("epth5Bean");
        } else if (getIntent().hasExtra("epth5Bean")) {
            epth5Bean = (Epth5Bean) getIntent().getSerializableExtra("epth5Bean");
        }
        if (bean == null) {
            toast(getString(R.string.status_data_error));
            finish();
        }
    }

    /**
     * After a configuration change the fragment manager restores the earlier fragment into the
     * container, so that fragment is reused instead of stacking a second one on top.
     */
    public void addFragment(int id) {
        if (getSupportFragmentManager().findFragmentById(id) instanceof EJSFragment) {
            fragment = (EJSFragment) getSupportFragmentManager().findFragmentById(id);
            return;
        }
        fragment = EJSFragment.newEpth5Instance(bean, epth5Bean);
        getSupportFragmentManager().beginTransaction().add(id, fragment).commit();
    }

    /**
     * The null check keeps the receiver from being registered twice; the same instance is
     * unregistered in onDestroy.
     */
    public void registerNetChangeReceiver() {
        if (broadcastReceiver == null) {
            broadcastReceiver = new FrmBroadcastReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(broadcastReceiver, filter);
        }
    }

    /**
     * The slide-down animation is set after super.finish so it replaces the default exit
     * transition. It applies to epth5 URLs, or once the controller reports isPageReady.
     */
    @Override
    public void finish() {
        super.finish();
        if ((bean != null && bean.pageUrl.toLowerCase().startsWith("epth5")) || (fragment != null && fragment.getPresenter().isPageReady)) {
            overridePendingTransition(R.anim.frm_epth5_slide_in_from_bottom, R.anim.frm_epth5_slide_out_to_bottom);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        if (pageControl != null) {
            pageControl = null;
        }
    }

    /**
     * Only bean is written here; on recreation epth5Bean is read again from the intent extras by
     * initEJSBean.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (bean != null) {
            outState.putSerializable("bean", bean);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Reads the bean again after the base restore; onCreate has already read it from the same
     * bundle.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("bean")) {
            bean = (EJSBean) savedInstanceState.getSerializable("bean");
        }
    }

    /**
     * The script's handler takes priority. Without one, goBack(false) runs the controller's own
     * back handling, and the navigation bar's back action runs only when there is no controller.
     */
    @Override
    public void onBackPressed() {
        EJSPageController pageController = fragment.getPresenter();
        if (pageController != null) {
            if (pageController.jsEventBridge.isRegistered("OnClickBack")) {
                // 由 H5 页面处理返回事件
                pageController.jsEventBridge.onClickBack();
            } else {
                pageController.goBack(false);
            }
        } else {
            super.onNbBack();
        }
    }

    /**
     * Only connectivity broadcasts are acted on, and only when the page has registered
     * OnNetChanged. The script then receives a map whose single key netWorkType holds the value
     * from DeviceUtils.getNetWorkType.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (fragment == null) {
                return;
            }
            EJSPageController pageController = fragment.getPresenter();
            if (pageController != null) {
                if (pageController.jsEventBridge.isRegistered("OnNetChanged")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("netWorkType", DeviceUtils.getNetWorkType(context));
                    pageController.jsEventBridge.onNetChanged(map);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go straight on to the controller; the fragment field must already be
        // set when this arrives.
        fragment.getPresenter().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the low 16 bits are kept, since a request started from a fragment carries extra
        // bits above them; for example, 0x10005 becomes 5.
        int realRequestCode = requestCode & 0xffff;
        fragment.getPresenter().handleActivityResult(realRequestCode, resultCode, data);
    }

    /**
     * Acts only on messages of type 12289 that carry extras. The result goes to the loader opened
     * before this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent msg) {
        if (12289 == msg.type) {
            if (msg.extras == null) {
                return;
            }
            // 仅当当前页面是最近打开的 epth5 时处理
            String openedId = Epth5Manager.getInstance().peekPage();
            // Every open loader receives the same event, so matching against the id from peekPage
            // makes only one of them answer.
            if (TextUtils.equals(fragment.getPresenter().epth5Bean.epth5Id, openedId)) {
                // 有参数时把结果回传给上一个页面
                String canCallback = Epth5Manager.getInstance().getParam(fragment.getPresenter().epth5Bean.epth5Id);
                if (!TextUtils.isEmpty(canCallback)) {
                    if (Epth5Manager.getInstance().findPreviousLoader() != null) {
                        EJSPageController pageController = Epth5Manager.getInstance().findPreviousLoader().fragment.getPresenter();
                        if (pageController != null) {
                            // String.valueOf turns a missing extraData entry into the text "null",
                            // which then takes the non-object path below.
                            String result = String.valueOf(msg.extras.get("extraData"));
                            Map<String, String> extraData = new HashMap<>();
                            // 用HashMap保存可能的返回结果
                            Map<String, Object> map = new HashMap<>(1);
                            if (!TextUtils.isEmpty(result)) {
                                extraData.clear();
                                // A flat JSON object is copied key by key. For example,
                                // {"a":"1","b":2} gives extraData {a=1, b=2}, because getAsString
                                // also reads numbers. Text that is not an object, or an object
                                // with a nested value that getAsString rejects, ends up in the
                                // catch.
                                try {
                                    JsonObject json = new JsonParser().parse(result).getAsJsonObject();
                                    for (String s : json.keySet()) {
                                        extraData.put(s, json.get(s).getAsString());
                                    }
                                } catch (Exception e) {
                                    // The raw text is passed on as is; any entries already copied
                                    // into extraData are ignored, because map is no longer empty.
                                    map.put("extraData", result);
                                }
                            }
                            // 解析成功或没有返回结果时
                            if (map.isEmpty()) {
                                if (extraData.isEmpty()) {
                                    map.put("extraData", "");
                                } else {
                                    map.put("extraData", extraData);
                                }
                            }
                            pageController.jsEventBridge.onPageResult(map);
                        }
                    }
                }
            }
        }
    }

    public static void go(Context context, EJSBean bean) {
        Intent intent = new Intent(context, EJSWebLoader.class);
        // The bean travels as a Serializable extra under the key bean, which is the key
        // initEJSBean reads.
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    public static void go(Context context, String url) {
        // Convenience overload that wraps a bare URL in a new EJSBean.
        go(context, new EJSBean(url));
    }
}
