/*
 * Full-screen camera scanner that hands one decoded string back to its caller. Callers start it
 * through a go method with REQUEST_CODE and read the SCAN_RESULT extra. A camera scan or a pick on
 * the history screen (request 0) finishes with RESULT_OK and that extra, while a picked photo
 * (request 1) is handed to the view for decoding. onStart either requests camera permission or
 * starts the preview, onStop and onDestroy release it, and a late grant restarts the camera after
 * setting preview fields through reflection.
 */
package com.quaralia.ui.component.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.CameraPreview;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.quaralia.core.storage.SearchRecordStore;
import com.quaralia.core.util.permission.PermissionUtil;
import com.quaralia.core.util.audio.PhotoCapture;
import com.quaralia.ui.R;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.widget.NbImageView;
import com.quaralia.ui.widget.NbTextView;

import java.lang.reflect.Field;

public class ScanCaptureActivity extends FrmBaseActivity implements QRCodeView.Delegate {
    /**
     * Request code used by every go overload; the caller matches it in its own onActivityResult
     * and reads SCAN_RESULT.
     */
    public static int REQUEST_CODE = 49374;

    /**
     * Extra key for the returned text; ScanHistoryActivity writes the same key when a row is
     * picked.
     */
    public static String SCAN_RESULT = "SCAN_RESULT";

    private EZXingView mZXingView;
    private NbImageView ivBack;
    private NbTextView ivPhoto;
    private NbTextView tvHistory;
    private NbImageView ivLight;
    /**
     * Starts false with the light off and becomes true once the button has switched the flashlight
     * on; each click flips it.
     */
    private Boolean isLightOff = false;
    /**
     * True only when the "showHistory" extra is exactly "1"; it shows the history button and
     * decides whether a pick from history is saved again.
     */
    private boolean isShowHistory = false;

    private PhotoCapture photoSelector;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The window background and the base status page are removed, leaving the scanner layout
        // as the only content drawn.
        this.getWindow().setBackgroundDrawable(null);
        pageControl.getStatusPage().getRootView().setWillNotDraw(true);
        pageControl.getStatusPage().getRootView().setVisibility(View.GONE);
        setLayout(R.layout.frm_scan_activity);
        pageControl.setStatusPageEnable(false);
        initView();
        initAction();

        photoSelector = new PhotoCapture();
        photoSelector.setWidth(360);
    }

    private void initView() {
        pageControl.getNbBar().hide();
        LinearLayout nbbar = (LinearLayout) findViewById(R.id.scan_nbbar);
        mZXingView = (EZXingView) findViewById(R.id.zxingview);
        ivBack = (NbImageView) findViewById(R.id.iv_back);
        ivPhoto = (NbTextView) findViewById(R.id.iv_photo);
        tvHistory = (NbTextView) findViewById(R.id.tv_history);
        ivLight = (NbImageView) findViewById(R.id.iv_light);

        if (getIntent().hasExtra("showHistory")) {
            isShowHistory = "1".equals(getIntent().getStringExtra("showHistory"));
            if (isShowHistory) {
                tvHistory.setVisibility(View.VISIBLE);
            }
        }
        // With a translucent status bar, the custom bar's top padding grows by the status bar
        // height so its buttons sit below it.
        if (pageControl.isTranslucentStatusBar()) {
            nbbar.setPadding(nbbar.getPaddingLeft(), nbbar.getPaddingTop() + pageControl.getStatusBarHeight(), nbbar.getPaddingRight(), nbbar.getPaddingBottom());
        }
        mZXingView.setType(BarcodeType.ALL, null);
    }

    private void initAction() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is what onActivityResult matches to decode the chosen image.
                photoSelector.pickImage(pageControl.getActivity(), 1);
            }
        });

        tvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 marks the history screen's reply in onActivityResult.
                startActivityForResult(new Intent(ScanCaptureActivity.this, ScanHistoryActivity.class), 0);
            }
        });

        ivLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLightOff) {
                    mZXingView.openFlashlight();
                    ivLight.setImageResource(R.mipmap.img_light_turnon);
                } else {
                    mZXingView.closeFlashlight();
                    ivLight.setImageResource(R.mipmap.img_light_turnoff);
                }
                isLightOff = !isLightOff;
            }
        });

        mZXingView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        try {
            // Without permission the camera stays off here; onRequestPermissionsResult starts it
            // once granted. super.onStart runs inside the try, after these steps.
            if (!PermissionUtil.hasPermissions(this, PermissionUtil.CAMERA_PERMISSIONS)) {
                PermissionUtil.requestPermissions(this, PermissionUtil.CAMERA_PERMISSIONS, PermissionUtil.PERMISSION_REQUEST_CODE);
            } else {
                mZXingView.startCamera();
                mZXingView.startSpotAndShowRect();
            }
            super.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Empty text shows an error and resumes spotting so scanning continues; other text is
        // saved under the history key, returned, and the screen closes.
        if (TextUtils.isEmpty(result)) {
            toast(getString(R.string.scan_error));
            mZXingView.startSpot();
        } else {
            SearchRecordStore.saveSearchRecord(result,
                    ScanHistoryActivity.SEARCH_TYPE);
            Intent intent = new Intent();
            intent.putExtra(SCAN_RESULT, result);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // Dark frames append the scan_tips string once; bright frames cut the tip at its first
        // occurrence. Example: tip A becomes A+B when dark, stays A+B on a second dark report, and
        // returns to A when bright.
        String tipText = mZXingView.getScanBoxView().getTipText();
        String tipString = getString(R.string.scan_tips);
        if (isDark) {
            if (!tipText.contains(tipString)) {
                mZXingView.getScanBoxView().setTipText(tipText + tipString);
            }
        } else {
            if (tipText.contains(tipString)) {
                tipText = tipText.substring(0, tipText.indexOf(tipString));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        toast(getString(R.string.scan_camera_error));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The literal "SCAN_RESULT" equals the SCAN_RESULT constant; the picked text is saved
        // again only when the history button was shown, then returned like a camera scan.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) { // 历史记录界面返回
            String result = data.getStringExtra("SCAN_RESULT");
            if (isShowHistory) {
                SearchRecordStore.saveSearchRecord(result,
                        ScanHistoryActivity.SEARCH_TYPE);
            }
            Intent intent = new Intent();
            intent.putExtra(SCAN_RESULT, result);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (requestCode == 1 && data != null && resultCode == Activity.RESULT_OK) {

            // The path is taken from the picker's reply and passed straight to the view for
            // decoding.
            String path = photoSelector.getImagePathFromIntent(this, data);
            mZXingView.decodeQRCode(path);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        String[] perms = PermissionUtil.CAMERA_PERMISSIONS;
        if (requestCode == PermissionUtil.PERMISSION_REQUEST_CODE) {
            // If camera permission is still missing after the request, the screen closes.
            if (!PermissionUtil.hasPermissions(getContext(), perms)) {
                finish();
            } else {
                try {
                    //重启相机
                    Field field = mZXingView.getClass().getSuperclass().getSuperclass().getDeclaredField("mCameraPreview");
                    field.setAccessible(true);
                    CameraPreview preview = (CameraPreview) field.get(mZXingView);
                    Field previewingField = preview.getClass().getDeclaredField("mPreviewing");
                    previewingField.setAccessible(true);
                    previewingField.set(preview, false);

                    CameraPreview surfacePreview = (CameraPreview) field.get(mZXingView);
                    Field surfaceCreatedField = surfacePreview.getClass().getDeclaredField("mSurfaceCreated");
                    surfaceCreatedField.setAccessible(true);
                    surfaceCreatedField.set(surfacePreview, true);

                    mZXingView.startCamera();
                    mZXingView.startSpotAndShowRect();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Overloads without showHistory start the scanner with the history button hidden.
     */
    public static void go(Activity activity) {
        go(activity, null);
    }

    public static void go(Fragment fragment) {
        go(fragment, null);
    }

    public static void go(android.app.Fragment fragment) {
        go(fragment, null);
    }

    /**
     * 是否显示历史记录按钮
     *
     * @param showHistory "1"表示显示，其他或不传表示不显示
     */
    public static void go(Activity activity, String showHistory) {
        Intent intent = new Intent(activity, ScanCaptureActivity.class);
        // A null or empty showHistory adds no extra, which initView treats as hidden.
        if (!TextUtils.isEmpty(showHistory)) {
            intent.putExtra("showHistory", showHistory);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 是否显示历史记录按钮
     *
     * @param showHistory "1"表示显示，其他或不传表示不显示
     */
    public static void go(Fragment fragment, String showHistory) {
        Intent intent = new Intent(fragment.getActivity(), ScanCaptureActivity.class);
        if (!TextUtils.isEmpty(showHistory)) {
            intent.putExtra("showHistory", showHistory);
        }
        // Starting through the fragment lets the reply reach that fragment's onActivityResult,
        // while the Intent still uses its activity as context.
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }


    /**
     * 是否显示历史记录按钮
     *
     * @param showHistory "1"表示显示，其他或不传表示不显示
     */
    public static void go(android.app.Fragment fragment, String showHistory) {
        Intent intent = new Intent(fragment.getActivity(), ScanCaptureActivity.class);
        if (!TextUtils.isEmpty(showHistory)) {
            intent.putExtra("showHistory", showHistory);
        }
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected boolean enableSlidClose() {
        // Returns false so the base activity's slide-to-close stays off on this screen.
        return false;
    }
}
