/*
 * Shows and edits the current user's profile. ContactInfoPresenter fills the header through
 * showDetailText, and it binds the detail rows into llContent itself when showDetailMap hands it
 * the map. It calls showDetailField when a row should be edited. Edits and a picked photo come
 * back through onActivityResult and are told apart by request code. They are handed back to the
 * presenter: edited text with its key, and the photo as a path to a copy in the cache directory.
 */
package com.quaralia.app.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.app.contract.FieldEditContract;
import com.quaralia.app.presenter.ContactInfoPresenter;
import com.quaralia.core.application.AppContext;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * My personal info (from the "mine" tab): photo, name and unit, the contact numbers
 * (ContactInfoPresenter), each opening FieldEditActivity; a tap on the photo picks a new one.
 */
public class PersonalInfoActivity extends FrmBaseActivity implements FieldEditContract.View2 {

    /**
     * Request codes that onActivityResult uses to tell the editor's result from the photo
     * picker's; the two must differ.
     */
    private static final int REQUEST_EDIT = 1;
    private static final int REQUEST_PHOTO = 2;

    private FieldEditContract.Presenter presenter;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvOu;
    private LinearLayout llContent;

    public static void go(Context context) {
        context.startActivity(new Intent(context, PersonalInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.wpl_personal_info_activity);
        setTitle(getString(R.string.set_personal_info));
        initView();
        presenter = new ContactInfoPresenter(pageControl, this);
        presenter.start();
    }

    @Override
    public void initView() {
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvOu = (TextView) findViewById(R.id.tv_ou);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        findViewById(R.id.rl_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO);
            }
        });
        findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logout label's tap is handed to the presenter's onAddClick, which decides
                // what happens.
                presenter.onAddClick();
            }
        });
    }

    @Override
    public void showDetailText(String photoUrl, String displayName, String ouName) {
        tvName.setText(displayName);
        tvOu.setText(ouName);
        ImageLoader.getInstance().displayImage(photoUrl, ivHead,
                AppContext.createImageOptions(0, R.mipmap.img_head_default_bg, true, true));
    }

    @Override
    public void showDetailMap(Map<String, String> map) {
        presenter.bindRow(llContent, map);
    }

    @Override
    public void showDetailField(Map<String, String> row, String value) {
        // A row without a KEY_TAG entry opens no editor.
        String key = row.get(ContactInfoPresenter.KEY_TAG);
        if (key != null) {
            FieldEditActivity.go(this, key, row.get(ContactInfoPresenter.KEY_TITLE), value, REQUEST_EDIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or picker, or one that returns no intent, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_EDIT) {
            // Reads the "key" and "text" extras of the edit result and lets the presenter update
            // that row inside llContent.
            presenter.bindTextRow(llContent, data.getStringExtra("key"), data.getStringExtra("text"));
        } else if (requestCode == REQUEST_PHOTO && data.getData() != null) {
            presenter.onValueChanged(copyToCache(data.getData()));
        }
    }

    /**
     * The picked image as a file, named with its type's extension (the upload sends it as the
     * content type).
     */
    private String copyToCache(Uri uri) {
        // Maps the resolver's MIME type to an extension; for example, image/png gives png. When no
        // extension is found, it falls back to the extension in the Uri's text.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        if (extension == null) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        // An empty extension becomes jpg. The name is fixed apart from the extension, so each new
        // pick overwrites the earlier copy of the same type.
        File file = new File(getCacheDir(), "personal_photo." + (extension.isEmpty() ? "jpg" : extension));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte blocks and stops when read returns no bytes, which ends the
            // stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // Removes the partly written file when opening or copying fails.
            file.delete();
        }
        return file.getAbsolutePath();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
