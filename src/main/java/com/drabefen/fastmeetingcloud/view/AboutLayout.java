/*
 * Inflates its layout into itself, fills the version line from the installed package once at
 * construction, and lets the page show or hide the update row.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;

/**
 * The about page's content: the app's name and version, and the row offering a newer version.
 */
public class AboutLayout extends RelativeLayout {
    TextView versionTextView;
    RelativeLayout updateRelativeLayout;

    public AboutLayout(Context context) {
        this(context, null);
    }

    public AboutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fsmeeting_view_about_layout, this, true);
        versionTextView = (TextView) findViewById(R.id.about_version_textview);
        updateRelativeLayout = (RelativeLayout) findViewById(R.id.about_update_layout);
        String version = "";
        try {
            // The app's own package is always installed, so the catch only satisfies the checked
            // exception; versionName may still be null, which is handled below.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // keeps the empty version
        }
        // A missing version shows as an empty argument in the about_version text.
        versionTextView.setText(context.getString(R.string.about_version, version == null ? "" : version));
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setUpdateItemVisibility(int visibility) {
        updateRelativeLayout.setVisibility(visibility);
    }
}
