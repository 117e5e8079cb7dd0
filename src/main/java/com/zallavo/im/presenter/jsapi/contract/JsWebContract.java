/*
 * Groups the interfaces and the menu model used by a web page host. MainWebView covers title bar
 * and window control. JsWebView adds page load outcomes, dialogs, progress, navigation and
 * activity results, so a caller can drive the page screen through it. Title bar menu entries are
 * described by TitleMenu, and a click is reported back with the tapped entry through
 * OnMenuItemClickListener.
 */
package com.zallavo.im.presenter.jsapi.contract;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.zallavo.im.jsapi.device.notification.OnPromptDialogListener;
import com.zallavo.view.dialog.DialogFactory2;

import java.util.List;
import java.util.UUID;

public class JsWebContract {


    /**
     * A public static string that other classes can read through this contract.
     */
    public static String FROM_OFFLINE_APP="ccwork_from_offline_app";

    public interface MainWebView {

        void setTitleLeft(View.OnClickListener listener, String icon);

        void setTitleTextColor(int color);

        void setTitleText(String title);

        /**
         * Returns a boolean, unlike the other title methods, so a caller can act on its result.
         */
        boolean setHasOptionsMenu();

        void initTitle(String title);

        void setRightMenus(List<TitleMenu> menusX);

        void setCanSlidr(boolean can);

        void closeWindow();

        void setBackgroundColor(int color);

        void hiddenTitleLine(boolean show);
    }

    /**
     * Page load outcomes come in as separate callbacks: started, finished, time out, 404, failed
     * and network error.
     */
    public interface JsWebView {

        void doUpdateVisitedHistory();

        void hideErrView();

        void onPageStarted(String url);

        void onNetErr();

        void onPageFinished();

        boolean needCheckSign();

        void onPageTimeOut();

        void onPage404();

        void onPageFailed();

        void setTitleText(String title, int gravity, boolean ellipsize);

        void setTitleIcon(boolean isRight, int icon);

        void setTitleLeft(View.OnClickListener listener, String icon);

        void showProgressDialog(String infotext);

        /**
         * Takes one menu plus a flag for the options menu; setTitleRightList takes several menus
         * with one shared listener.
         */
        void setTitleRight(JsWebContract.OnMenuItemClickListener listener, TitleMenu menu, boolean hasOptionsMenu);

        void setTitleText(String text, boolean override);

        boolean onBackPressed();

        boolean checkIsVisible();

        String getTitle();

        void showToast(String text);

        String getJsWebId();

        Context getContext();

        void closeProgressDialog();

        void startActivityForResult(Intent intent, int requestCode);

        void reloadUrl(String url);

        void finish();

        void setCanSlidr(boolean isSlidr);

        void setTitleRightList(JsWebContract.OnMenuItemClickListener listener, List<TitleMenu> menus);

        /**
         * Three button texts but only two click listeners are passed.
         */
        void showModalDialog(String title, String content, String text1
                , String text2, String text3, DialogFactory2.DialogClickListener listener1, DialogFactory2.DialogClickListener listener2);

        void showActionSheetDialog(String title, List<String> titleList, DialogInterface.OnClickListener listener);

        void showAlertDialog(String title, String content, String text, DialogFactory2.DialogClickListener listener3
        );

        void showConfirmDialog(String title, String content, String text1, String text2, DialogFactory2.DialogClickListener listener1, DialogFactory2.DialogClickListener listener2);

        /**
         * The OK and cancel actions both use OnPromptDialogListener, so both can receive what was
         * typed.
         */
        void showPromptDialog(String title, String message, String placeholder,
                              String defaulttext, OnPromptDialogListener okBtnListener, OnPromptDialogListener cancelBtnListener);

        void openNewWeb(String url);

        void setTitleBgColor(int color);
    }

    public interface JsWebContentPresenter {

    }

    /**
     * Receives the TitleMenu that was tapped, so one listener can serve several menus and tell
     * them apart by id.
     */
    public interface OnMenuItemClickListener {
        void onClick(JsWebContract.TitleMenu menu);
    }

    public static class TitleMenu {
        /**
         * A fresh random UUID is made for each instance, so entries built separately get different
         * ids unless one is assigned by hand.
         */
        public String id = UUID.randomUUID().toString();
        public String text;
        public String iconId;
        public JsWebContract.OnMenuItemClickListener onMenuItemClickListener;
        public String textColor;
        /**
         * resident and bridge are strings, not booleans, and both start as "0".
         */
        public String resident="0";
        public String bridge="0";
    }

}
