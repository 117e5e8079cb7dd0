/*
 * Shows a file preview page through the EJSWebLoader base and adds a right-hand button to the
 * navigation bar. go packs the page URL, orientation, file name, download URL and the isfromejs
 * flag into the Intent. initEJSBean reads them back, preferring values in saved state over Intent
 * extras. When isfromejs is true, the button passes the download URL and file name to
 * DownloadActivity, and otherwise it just closes the screen.
 */
package com.quaralia.app.widget.previewfile;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.quaralia.app.R;
import com.quaralia.app.view.DownloadActivity;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.ejs.bean.EJSBean;
import com.quaralia.ejs.view.EJSWebLoader;

public class PreviewFileActivity extends EJSWebLoader
{
    private String TAG = "PreviewFileActivity";

    private String downloadurl;

    private String fileName;

    /**
     * Stays false unless saved state or the Intent supplies the flag, so the button closes the
     * screen by default.
     */
    private boolean isfromejs = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // 设置右上角按钮;
        if (fragment != null)
        {
            fragment.getPageControl().getNbBar().getNavViews().rightTexts[0].setText(getString(R.string.preview_right_btn));
            fragment.getPageControl().getNbBar().getNavViews().rightTexts[0].setVisibility(View.VISIBLE);
            fragment.getPageControl().getNbBar().getNavViews().rightTexts[0].setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // 打开文件。
                    if (isfromejs)
                    {
                        // Passes the download URL and file name kept by initEJSBean to
                        // DownloadActivity.
                        DownloadActivity.go(PreviewFileActivity.this, downloadurl, fileName, "", true, false, false,
                                false);
                    }
                    else
                    {
                        finish();
                    }
                }
            });

        }
    }

    @Override
    public void initEJSBean(Bundle savedInstanceState)
    {
        super.initEJSBean(savedInstanceState);
        // For each of the three values, a saved-state entry wins over the Intent extra. When
        // neither holds the key, the field keeps its current value.
        if (savedInstanceState != null && savedInstanceState.containsKey("filename"))
        {
            // String.valueOf turns a null stored value into the text "null" rather than leaving
            // the field null.
            this.fileName = String.valueOf(savedInstanceState.getSerializable("filename"));
        }
        else if (this.getIntent().hasExtra("filename"))
        {
            this.fileName = String.valueOf(this.getIntent().getSerializableExtra("filename"));
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("downloadurl"))
        {
            this.downloadurl = String.valueOf(savedInstanceState.getSerializable("downloadurl"));
        }
        else if (this.getIntent().hasExtra("downloadurl"))
        {
            this.downloadurl = String.valueOf(this.getIntent().getSerializableExtra("downloadurl"));
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("isfromejs"))
        {
            // The cast unboxes a Boolean, so a key that is present with a null value would throw
            // here.
            this.isfromejs = (boolean) savedInstanceState.getSerializable("isfromejs");
        }
        else if (this.getIntent().hasExtra("isfromejs"))
        {
            this.isfromejs = (boolean) this.getIntent().getSerializableExtra("isfromejs");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Only logs the new orientation, and no layout is changed here.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            Log.d(TAG, "onConfigurationChanged: 竖屏");
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            Log.d(TAG, "onConfigurationChanged: 横屏");
        }
    }

    /**
     * The orientation arrives as a string. "-1" becomes 2, and any other value goes through
     * StringUtils.toInt.
     */
    public static void go(Context context, String pageUrl, String fileName, String downloadurl, String orientation,
            boolean isfromejs)
    {
        EJSBean ejsBean = new EJSBean();
        ejsBean.pageUrl = pageUrl;
        ejsBean.orientation = "-1".equals(orientation) ? 2 : StringUtils.toInt(orientation);
        Intent intent = new Intent(context, PreviewFileActivity.class);
        intent.putExtra("filename", fileName);
        intent.putExtra("downloadurl", downloadurl);
        // The converted orientation is sent both as its own extra and inside the EJSBean.
        intent.putExtra("orientation", ejsBean.orientation);
        intent.putExtra("bean", ejsBean);
        intent.putExtra("isfromejs", isfromejs);
        context.startActivity(intent);
    }

    @Override
    protected boolean enableSlidClose()
    {
        return false;
    }
}
