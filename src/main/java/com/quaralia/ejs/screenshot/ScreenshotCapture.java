/*
 * Captures the current web view into a JPEG file and reports its path to a bridge callback. init
 * configures a shared instance with the web view, target directory, file name, shot type and
 * callback. capture then builds a ScreenshotEngine: type "1" asks for a long shot of the whole
 * page, and any other value takes a normal shot. When the engine delivers a bitmap, saveBitmap
 * flattens it onto white, writes it, adds it to the gallery and answers with picPath. All state
 * lives in the instance's fields, so init must come before each capture.
 */
package com.quaralia.ejs.screenshot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.util.io.FileUtil2;
import com.quaralia.ejs.jsbridge.Callback;
import com.quaralia.ejs.screenshot.engine.ScreenshotEngine;
import com.quaralia.ejs.loader.callback.PageLoadAdapter;
import com.quaralia.ejs.loader.callback.PageLoadListener;
import com.quaralia.ui.widget.toast.ToastUtils2;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class ScreenshotCapture {

    /**
     * Created lazily by getInstance with double-checked locking; the constructor is public as
     * well, so separate instances can also exist.
     */
    private static ScreenshotCapture instance;
    private Context mContext;
    private Bitmap mBitmap;
    private Callback callback;
    // 截屏文件保存路径
    private String savePath = "";
    private String fileName;
    private WebView webView;
    // 0:全部截图  1：长截图
    private String shotType;
    private Activity activity;

    private ScreenshotEngine capturer = null;

    public static ScreenshotCapture getInstance() {
        if (instance == null) {
            synchronized (ScreenshotCapture.class) {
                if (instance == null) {
                    instance = new ScreenshotCapture();
                }
            }
        }
        return instance;
    }

    public ScreenshotCapture() {
    }

    public ScreenshotCapture init(WebView webView, String savePath, String type, String fileName, Context context,
                                  Callback callback) {
        this.mContext = context;
        this.shotType = type;
        this.webView = webView;
        this.callback = callback;
        this.savePath = savePath;
        this.fileName = fileName;
        // The top activity is taken at init time; it later receives the flash overlay.
        activity = AppContext.getAppInstance().getTopActivity();
        return this;
    }

    /**
     * 模拟闪屏效果
     */
    private void showFlashEffect() {
        // A full-screen white layer added over the content and removed 300 ms later gives a
        // camera-flash look.
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(params);
        relativeLayout.setBackgroundColor(Color.WHITE);
        activity.addContentView(relativeLayout, params);
        // The removal is posted on the parent the overlay was added to, so it runs on that view's
        // thread after the delay.
        ViewGroup parent = (ViewGroup) relativeLayout.getParent();
        parent.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(relativeLayout);
            }
        }, 300);
    }

    private void saveBitmap() {
        // Only type "0" flashes; long shots skip it.
        if (shotType.equals("0")) {
            showFlashEffect();
        }
        File mFile = new File(savePath, fileName);
        if (mBitmap != null) {
            try {
                // The capture is drawn onto a white ARGB canvas first, so transparent areas come
                // out white in the JPEG, which has no alpha channel.
                Bitmap bitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(mBitmap, 0, 0, null);
                OutputStream outStream = new FileOutputStream(mFile);
                // Quality 100 is the highest JPEG setting; the stream writes to savePath/fileName
                // and replaces any file with that name.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.close();
                try {
                    try {
                        // Inserting into MediaStore and broadcasting a media scan make the file
                        // appear in the gallery; a missing file at this step is only logged.
                        MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                                mFile.getAbsolutePath(), fileName, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // 通知图库更新
                    Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri localUri = FileUtil2.getFileUri(mFile);
                    scannerIntent.setData(localUri);
                    mContext.sendBroadcast(scannerIntent);
                } catch (Exception e) {
                    callback.applyFail("创建失败");
                }
            } catch (IOException e) {
                // An IOException while writing ends the method with a failure, and no picPath is
                // sent.
                if (callback != null) {
                    callback.applyFail("创建失败");
                }
                return;
            }
            // savePath is replaced by the full file path, so init must set the directory again
            // before the next capture.
            savePath = mFile.getAbsolutePath();
            if (callback != null) {
                Map<String, Object> ret = new HashMap<>();
                ret.put("picPath", savePath);
                callback.applySuccess(ret);
            }
        }
    }

    public void capture() {
        // Any type other than "1", including null, takes the normal path.
        if (!TextUtils.equals(shotType, "1")) {
            capturer = new ScreenshotEngine.Builder(mContext)
                    .setWebView(webView)
                    .setListener(new PageLoadAdapter() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, boolean compress) {
                            mBitmap = bitmap;
                            saveBitmap();
                            // The engine is destroyed once a bitmap or a failure arrives, because
                            // each capture builds a new one.
                            capturer.destroy();
                        }

                        @Override
                        public void onLoadFailed(int code, String msg) {
                            if (callback != null) {
                                callback.applyFail("截图失败");
                            }
                            capturer.destroy();
                        }
                    })
                    .build();
        } else {
            // A waiting toast is shown first, and the engine is also given the final file path for
            // the long shot.
            ToastUtils2.showShortToast(mContext, "正在处理，请稍等...");
            capturer = new ScreenshotEngine.Builder(mContext)
                    .setWebView(webView)
                    .setLongShot(true)
                    .setSavePath(new File(savePath, fileName).getAbsolutePath())
                    .setListener(new PageLoadListener() {
                        @Override
                        public void onLoadStart() {

                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, boolean compress) {
                            mBitmap = bitmap;
                            capturer.destroy();
                            saveBitmap();
                        }

                        @Override
                        public void onLoadFailed(int code, String msg) {
                            if (callback != null) {
                                callback.applyFail("截图失败");
                            }
                            capturer.destroy();
                        }
                    })
                    .build();
        }
        if (capturer != null) {
            // One of the branches has always set capturer here; start begins the capture, and
            // results arrive through the listener.
            capturer.start();
        }
    }
}
