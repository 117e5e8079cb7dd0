/*
 * Short-lived activity that starts either the album picker or the camera as soon as it first
 * resumes, then passes the chosen image back to whoever launched it. Callers go through
 * launchPickActivity, which packs the options, preselected photos and a command handle into the
 * intent. onResume starts the child screen once, guarded by the launched flag, which survives
 * recreation through the saved state. onActivityResult dispatches on the request code: album
 * results forward the returned intent, camera results resolve a file path, and any non-OK result
 * is passed back before finishing.
 */
package com.zallavo.view.bottomPhotoView.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.zallavo.libs.utils.IntentDataStore;
import com.zallavo.view.R;
import com.zallavo.view.bottomPhotoView.listener.PhotoSelectCmd;
import com.zallavo.view.bottomPhotoView.model.PhotoInfo;
import com.zallavo.view.bottomPhotoView.model.PhotoIntents;
import com.zallavo.view.util.IntentFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PickImageActivity extends AppCompatActivity{
    /**
     * Request codes this activity uses for its own child screens; onActivityResult switches on
     * them.
     */
    public static final int REQUEST_GALLERY = 1;
    public static final int REQUEST_FILE = 2;
    /**
     * A REQUEST_PREVIEW result is answered by echoing the launch intent's file_path.
     */
    private static final int REQUEST_PREVIEW = 3;
    private static final int RESULT_GALLERY = 1;
    private static final int RESULT_FILE = 2;

    /**
     * Set once a child screen has been started, so the onResume that follows its return does not
     * start another one.
     */
    private boolean launched = false;

    private static final String STATE_KEY = "state";

    /**
     * The command object is not put in the intent itself; the value IntentDataStore.put returns is
     * stored under photo_cmd and later read back as a String in buildPickerIntent.
     */
    public static void launchPickActivity(Activity context, int requestCode, PickImageHelper.PickImageOption imageOption, PhotoSelectCmd photoSelectCmd,ArrayList<PhotoInfo> photoList) {
        Intent intent = new Intent(context, PickImageActivity.class);
        intent.putExtra("imageOption", imageOption);
        if (photoSelectCmd!=null){
            intent.putExtra("photo_cmd", IntentDataStore.getInstance().put(photoSelectCmd));
        }
        // photoList may be null, since both PickImageHelper launch helpers pass null here.
        intent.putExtra("photo_list",photoList);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_image_activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!launched) {
            launchPicker();
            launched = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persisting the flag keeps a recreated activity from opening the picker or camera a
        // second time while the first is still showing.
        outState.putBoolean(STATE_KEY, launched);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // onRestoreInstanceState runs before onResume, so the restored flag is already in
            // place when onResume checks it.
            launched = savedInstanceState.getBoolean(STATE_KEY);
        }
    }

    private void launchPicker() {
        // from defaults to 1, so the album opens unless the caller supplied another value; any
        // value other than 1 opens the camera.
        int from = getIntent().getIntExtra("from",1);
        if (from == 1){
            openGallery();
        }else {
            openCamera();
        }
    }

    private void openGallery() {
        Intent intent = buildPickerIntent();
        if (intent == null) {
            finish();
            return;
        }

        try {
            startActivityForResult(intent, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.gallery_invalid, Toast.LENGTH_LONG).show();
            finish();
        } catch (Exception e) {
            Toast.makeText(this, R.string.sdcard_not_enough_head_error, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void openCamera() {
        try {
            String file_path = getIntent().getStringExtra("file_path");
            // The camera needs a destination path from the caller; with none it finishes after a
            // toast, without a result.
            if (TextUtils.isEmpty(file_path)){
                Toast.makeText(this, R.string.sdcard_not_enough_error, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            // The same file_path extra is what resolveImagePath falls back to when the camera
            // result carries no data URI.
            startActivityForResult(IntentFactory.getCaptureIntent(this, new File(file_path)), REQUEST_FILE);
        } catch (ActivityNotFoundException e) {
            finish();
        } catch (Exception e) {
            Toast.makeText(this, R.string.sdcard_not_enough_head_error, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Re-reads the three extras that launchPickActivity stored and copies them onto an intent for
     * PickerAlbumActivity.
     */
    private Intent buildPickerIntent() {
        Intent intent = getIntent();
        PickImageHelper.PickImageOption imageOption = intent.getParcelableExtra("imageOption");
        String cmd = intent.getStringExtra("photo_cmd");
        ArrayList<PhotoInfo> photos = (ArrayList<PhotoInfo>) intent.getSerializableExtra("photo_list");
        return createPickerIntent(this, imageOption, cmd,photos);
    }

    private Intent createPickerIntent(Context context, PickImageHelper.PickImageOption option, String photoSelectCmd, ArrayList<PhotoInfo> photos) {
        Intent intent = new Intent();
        intent.setClass(context, PickerAlbumActivity.class);
        intent.putExtra("photo_cmd", photoSelectCmd);
        intent.putExtra("photo_list", photos);
        intent.putExtra("imageOption", option);
        return intent;
    }

    /**
     * Turns the result's data URI into a filesystem path by reading the DATA column; with no
     * result intent or no URI it returns the launch intent's file_path. If the resolver gives no
     * cursor, the URI's own path part is returned.
     */
    private String resolveImagePath(Intent data) {
        String strPath = getIntent().getStringExtra("file_path");
        if (data != null && data.getData() != null) {
            Uri imageFileUri = data.getData();
            Cursor cursor = getContentResolver().query(imageFileUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);

            if (cursor == null) {
                return imageFileUri.getPath();
            }
            // Media-documents URIs carry the image id after the last colon, for example a decoded
            // ".../document/image:42" gives id 42, which is then looked up in the external images
            // table.
            if(imageFileUri.toString().contains("content://com.android.providers.media.documents/document/image")){
                String uriStr = Uri.decode(imageFileUri.toString());
                String id = uriStr.substring(uriStr.lastIndexOf(":") + 1);
                // the document id is bound as an argument rather than concatenated into the selection
                String where = " " + MediaStore.Images.Media._ID + " = ?";
                Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, where, new String[]{id}, null);
                imageCursor.moveToFirst();
                String filePath = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (imageCursor != null && !imageCursor.isClosed()) {
                    imageCursor.close();
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                return filePath;
            }
            // Any other URI is read straight from the first row of the original query.
            cursor.moveToFirst();
            String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return filePath;
        }
        return strPath;
    }

    /**
     * Reads the photo list from the album result via PhotoIntents; with at least one photo and no
     * crop requested, the album's result intent is copied, tagged from_local=true and returned as
     * this activity's result.
     */
    private void handleGalleryResult(Intent data,int requestCode) {
        boolean muti_select_mode = getIntent().getBooleanExtra("muti_select_mode",false);

        try {
            List<PhotoInfo> photoFiles = PhotoIntents.getPhotoList(data);
            // A missing or empty list returns here without setting a result or finishing.
            if (photoFiles == null || photoFiles.size() < 1) return;
            // Only the first photo's path is taken, and it is only used for the crop branch.
            String imagePath = photoFiles.get(0).getAbsolutePath();
            boolean needCrop = getIntent().getBooleanExtra("need-crop", false);
            if (needCrop) {
                startCrop(imagePath);
            } else {
                if (data != null) {
                    // Copying the album's intent keeps every extra it returned, including the
                    // photo list.
                    Intent intent = new Intent(data);
                    intent.putExtra("from_local",true);
                    setResult(RESULT_OK, intent);
                finish();
            }
            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void handleFileResult(Intent data, int requestCode) {
        try {
            String imagePath = resolveImagePath(data);

            boolean needCrop = getIntent().getBooleanExtra("need-crop", false);
            if (needCrop) {
                startCrop(imagePath);
            } else {
                // With an empty path no result is set, so the caller receives RESULT_CANCELED when
                // the activity finishes.
                if (!TextUtils.isEmpty(imagePath)) {
                    Intent intent = new Intent();
                    // onActivityResult only calls this method with REQUEST_FILE, so the flag is
                    // false on that path.
                    intent.putExtra("from_local", requestCode == REQUEST_GALLERY);
                    intent.putExtra("file_path", imagePath);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    // Cropping is not performed; the crop parameters are only read.
    private void startCrop(String path) {
        Intent intent = getIntent();
        intent.getIntExtra("outputX", 0);
        intent.getIntExtra("outputY", 0);
        intent.getStringExtra("file_path");
    }

    private void returnFilePath() {
        String file_path = getIntent().getStringExtra("file_path");
        Intent intent = new Intent();
        intent.putExtra("file_path", file_path);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The child's result code is passed back with no data; for example, backing out of the
        // camera gives the caller RESULT_CANCELED. Request codes not listed below are ignored.
        if (resultCode != RESULT_OK) {
            setResult(resultCode);
            finish();
            return;
        }

        switch (requestCode) {
            case REQUEST_GALLERY:
                handleGalleryResult(data,requestCode);
                break;
            case REQUEST_FILE:
                handleFileResult(data,requestCode);
                break;
            case REQUEST_PREVIEW:
                returnFilePath();
                break;
        }
    }
}
