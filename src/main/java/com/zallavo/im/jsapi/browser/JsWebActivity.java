/*
 * Hosts an in-app web page: it reads the URL, title and type from the launching intent, and places
 * a JsWebFragment that does the page work. The fragment calls back through the MainWebView methods
 * to style the toolbar, set the title and choose right-side menus. Menu lists from setRightMenus
 * and the JsMenuUtil created in onCreateOptionsMenu both go to menuUtil; its emissions are applied
 * on the main thread, tied to the activity lifecycle. An optional IWebViewBackPressed, passed
 * through IntentDataStore, can stop back and close from finishing the activity.
 */
package com.zallavo.im.jsapi.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.widget.toast.ToastUtils2;
import com.google.gson.JsonParser;
import com.zallavo.R;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.chat.setting.GroupSettingActivity;
import com.zallavo.im.ui.view.KKToolbar;
import com.zallavo.im.util.ColorUtil;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.IntentDataStore;
import com.zallavo.libs.utils.url.UrlUtils;
import com.zallavo.view.colorful.ColorfulTheme;
import com.zallavo.view.textview.IconTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内部网页浏览类
 */
@Route(path = "/act/web")
public class JsWebActivity extends BaseActivity implements JsWebContract.MainWebView {
    private static final String TAG = "WebViewerActivity";
    public static String TITLE = "title";
    public static String URL = "url";
    public static String TYPE = "type";

    private Toolbar toolbar;
    TextView titleView;
    IconTextView closeView;
    IconTextView backView;
    JsWebFragment jsWeb;
    MenuUtil menuUtil;
    private String title;
    private String url;
    private int type;
    IWebViewBackPressed backPressed;
    int titleColor;

    /**
     * Launches without a back-press hook.
     */
    public static void launch(Context context, String title, String url) {
        launch(context, title, url, null);
    }

    public static void launch(Context context, String title, String url, IWebViewBackPressed backPressed) {
        // This activity is started directly only when the caller is GroupSettingActivity. Every
        // other caller is routed through PluginManager instead.
        if (context instanceof GroupSettingActivity) {
            Intent intent = new Intent(context, JsWebActivity.class);
            intent.putExtra(URL, url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(TITLE, title);
            intent.putExtra(TYPE, JsWebFragment.URL_PATH);
            if (null != backPressed) {
                // The callback cannot travel in the intent, so it is stored in IntentDataStore and
                // only its key is sent as "backKey". loadData removes it again.
                intent.putExtra("backKey", IntentDataStore.getInstance().put(backPressed));
            }
            context.startActivity(intent);
        } else {
            if (url.startsWith("minp://")) {
                // Everything after the scheme is parsed as JSON, and its "type" field chooses the
                // handler. If parsing fails, type stays null and the toast branch runs.
                String subStr = url.substring("minp://".length());
                String type = null;
                try {
                    type = new JsonParser().parse(subStr).getAsJsonObject().get("type").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only type "xm", in any letter case, is routed to the plugin, with the whole
                // original URL. All other types show a not-supported toast.
                if ("xm".equalsIgnoreCase(type)) {
                    Map<String, String> params = new HashMap<>(2);
                    params.put("method", "openprotoapp");
                    params.put("url", url);
                    PluginManager.getInstance().route(context, "xmsdk.provider.operation", params, null);
                } else {
                    ToastUtils2.showShortToast(context, "暂不支持该消息类型，无法打开");
                }
            } else {
                // Ordinary URLs open a new page through the plugin route, with the URL and title
                // as parameters.
                Map<String, String> params = new HashMap<>();
                params.put("pageurl", url);
                params.put("pageTitle", title);
                PluginManager.getInstance().route(context, "ejs.provider.openNewPage", params, null);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_viewer);
        ButterKnife.bind(this);
        setBackIconVisible(false);
        setTitle("");
        // initWebView runs before setTitleText because loadData, which initWebView calls, is what
        // fills the title field from the intent.
        initWebView();
        setTitleText(title);
        menuUtil = new MenuUtil();
        // Each emission pairs a JsMenuUtil with a list of menus. The title color is applied before
        // the list so that items with no color of their own follow the current toolbar text color.
        // No listener is passed, because each TitleMenu carries its own.
        menuUtil.getTitleSubNotify().compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MenuUtil.TitleMenuSub>() {
            @Override
            public void accept(MenuUtil.TitleMenuSub titleMenuSub) throws Exception {
                titleMenuSub.jsMenuUtil.setTextColor(titleColor);
                titleMenuSub.jsMenuUtil.setRightListMenu(null, titleMenuSub.titleMenus);
            }
        });
    }

    protected void initWebView() {
        loadData();
        doX5WebViewConstruction(type);
    }

    private void doX5WebViewConstruction(int type) {
        jsWeb = new JsWebFragment();
        // All launch extras are passed on as the fragment's arguments, so the fragment sees the
        // same URL, title and type keys.
        if (null != getIntent()) {
            jsWeb.setArguments(getIntent().getExtras());
        }
        jsWeb.setMainWebView(this);
        jsWeb.setType(type);
        jsWeb.setUrl(url);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.root, jsWeb).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first, for example for in-page history. Only when it declines
        // does the optional hook get a chance to stop the activity from closing.
        boolean ret = jsWeb.onBackPressed();
        if (ret) {
            return;
        } else {
            if (null == backPressed) {
                super.onBackPressed();
            } else if (!backPressed.onWebViewBack(this)) {
                super.onBackPressed();
            }
        }
    }

    private void loadData() {
        Intent intent = getIntent();
        url = intent.getStringExtra(URL);
        title = intent.getStringExtra(TITLE);
        // Type defaults to 1 when the intent has none.
        type = intent.getIntExtra(TYPE, 1);
        String key = intent.getStringExtra("backKey");
        if (!TextUtils.isEmpty(key)) {
            backPressed = (IWebViewBackPressed) IntentDataStore.getInstance().remove(key);
        }
    }

    @Override
    public Toolbar createTitleBar() {
        // Builds the custom toolbar and keeps references to its title, close and back views, which
        // the title-styling methods below rely on.
        toolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.title_web, null);
        titleView = (TextView) toolbar.findViewById(R.id.title_content);
        closeView = (IconTextView) toolbar.findViewById(R.id.btn_close);
        backView = (IconTextView) toolbar.findViewById(R.id.btn_back);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close skips the fragment's back handling and goes straight to closeWindow.
                closeWindow();
            }
        });
        return toolbar;
    }

    @Override
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public void setTitleLeft(View.OnClickListener leftListener, String backText) {
        View.OnClickListener backListener = leftListener;
        // A null listener falls back to the same path as the hardware back key.
        if (null == backListener) {
            backListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            };
        }
        backView.setOnClickListener(backListener);
    }

    @Override
    public void setBackgroundColor(int color) {
        mTitleBar.setBackgroundColor(color);
        setStatusBarColor(color);
    }

    @Override
    public void hiddenTitleLine(boolean hidden) {
        hideTitleLine(hidden);
    }

    @Override
    public void setTitleTextColor(int color) {
        ((KKToolbar) mTitleBar).setSkinDynamic(false);
        titleView.setTextColor(color);
        closeView.setTextColor(color);
        backView.setTextColor(color);
        mTitleBar.requestLayout();
    }

    @Override
    public void closeWindow() {
        // The hook can stop finishing here just as it does in onBackPressed, but the fragment is
        // not consulted first.
        if (null == backPressed) {
            finish();
        } else {
            if (!backPressed.onWebViewBack(this)) {
                finish();
            }
        }
    }

    @Override
    public void setCanSlidr(boolean canSlide) {
        if (canSlide) {
            unLockSlider();
        } else {
            lockSlider();
        }
    }

    @Override
    public void initTitle(String url) {
        Boolean isHiden = false;
        try {
            // An invalid URL is only logged. Parsing still continues with it.
            if (!UrlUtils.isWebUrl(url)) {
                Logger.e("JsWebFragment", " 网址不合法 url=" + url);
            }
            Uri uri = Uri.parse(url);
            // The page can style the bar through query parameters. For example,
            // "?navBgColor=...&navShareHide=true" sets the background, picks the title color from
            // it and hides the share button.
            String navBgColor = uri.getQueryParameter("navBgColor");
            String navShareHide = uri.getQueryParameter("navShareHide");
            int backgroundColor = ColorfulTheme.getTitleBgColor(getContext());
            if (TextUtils.isEmpty(navBgColor)) {
                titleColor = ColorfulTheme.getTitleTextColor(getContext());
            } else {
                backgroundColor = ColorUtil.parseColor(navBgColor, backgroundColor);
                //判断background是浅色还是深色
                if (ColorUtil.isLight(backgroundColor)) {
                    //title使用深色
                    titleColor = Color.BLACK;
                } else {
                    // title设置为白色
                    titleColor = Color.WHITE;
                }
            }
            setBackgroundColor(backgroundColor);
            setTitleTextColor(titleColor);
            if (!TextUtils.isEmpty(navShareHide)) {
                // Boolean.valueOf is true only for "true", in any letter case, so a value such as
                // "1" still shows the share button.
                isHiden = Boolean.valueOf(navShareHide);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The share button is shown when navShareHide does not say true, and also when anything
        // above throws, because isHiden is still false then.
        if (!isHiden) {
            showShareButton();
        }
    }

    @Override
    public void setRightMenus(List<JsWebContract.TitleMenu> list) {
        menuUtil.sendTitleMenuNotify(list);
    }

    public void showShareButton() {
        List<JsWebContract.TitleMenu> list = new ArrayList<>();
        JsWebContract.TitleMenu titleMenu = new JsWebContract.TitleMenu();
        // The share entry uses the SHARE icon key, so JsMenuUtil shows the icon glyph. The text is
        // only a fallback. Clicking it asks the fragment to share.
        titleMenu.text = getString(R.string.share);
        titleMenu.iconId = JsMenuUtil.SHARE;
        titleMenu.onMenuItemClickListener = new JsWebContract.OnMenuItemClickListener() {
            @Override
            public void onClick(JsWebContract.TitleMenu titleMenu) {
                jsWeb.onShareAction();
            }
        };
        list.add(titleMenu);
        // A one-entry list ends up in setRightListMenu as a single action item.
        setRightMenus(list);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A new JsMenuUtil is bound to the Menu each time the options menu is created, and it is
        // handed to menuUtil for the subscriber in onCreate.
        JsMenuUtil jsMenuUtil = new JsMenuUtil(this);
        jsMenuUtil.initMenu(this, menu);
        menuUtil.sendOptionsMenuNotify(jsMenuUtil);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean setHasOptionsMenu() {
        return true;
    }

    /**
     * Return true to keep the activity open, or false to let it finish.
     */
    public interface IWebViewBackPressed {
        boolean onWebViewBack(Activity activity);
    }

}
