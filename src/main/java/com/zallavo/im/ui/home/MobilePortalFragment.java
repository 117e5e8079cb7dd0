/*
 * Hosts the work portal web page inside the messages screen. A JsWebFragment is created and placed
 * into R.id.fragment_content once, in onCreate, and onResume reloads it when the configured portal
 * URL has changed since. The inflated layout is cached, so each onCreateView call returns the same
 * view.
 */
package com.zallavo.im.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallavo.R;
import com.zallavo.config.ServerUrlConfig;
import com.zallavo.im.jsapi.browser.JsWebFragment;

public class MobilePortalFragment extends MainBaseFragment {

  private View view;


  JsWebFragment webFragment;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    webFragment = new JsWebFragment();
    String url = ServerUrlConfig.getWorkPortalUrl();
    webFragment.setUrl(url);
    webFragment.setTimeOut(true);
    webFragment.setNeedCheckSign(false);
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    transaction.replace(R.id.fragment_content, webFragment).commitAllowingStateLoss();
  }

  @Override
  public void onResume() {
    super.onResume();
    //url 变化时重新加载
    String url = ServerUrlConfig.getWorkPortalUrl();
    // TextUtils.equals treats two nulls as equal, so a URL missing on both sides triggers no
    // reload. A switch from one portal address to another reloads the page on the next resume.
    if (!TextUtils.equals(url, webFragment.getUrl())) {
      webFragment.reloadUrl(url);
    }

  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    if (null == view) {
      view = inflater.inflate(R.layout.fragment_workbench, container, false);
    }
    return view;
  }
}
