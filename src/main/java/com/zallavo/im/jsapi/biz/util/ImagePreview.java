/*
 * Bridge handler that opens the photo browser for images sent by the page. Gson maps the JSON
 * request onto ImagePreviewData, which prefers the "images" URL list and otherwise builds images
 * from the "fids" list. An empty result fails with code 1; otherwise PhotoBrowseActivity is
 * started and success is reported.
 */
package com.zallavo.im.jsapi.biz.util;

import android.app.Activity;

import com.google.gson.annotations.SerializedName;
import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.kkbizbase.gallery.PhotoBrowseActivity;
import com.zallavo.kkbizbase.model.ImageImpl;
import com.zallavo.kkbizbase.model.PhotoBrowseInfo;

import java.util.List;

/**
 * <p>
 * 图片预览
 */

public class ImagePreview extends AbsBridgeHandler {

    public ImagePreview(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks cb) {
        super.handler(data, cb);
        ImagePreviewData bridgeData;

        // When checkData fails, the handler returns here without calling back itself.
        if (!checkData()) {
            return;
        }

        bridgeData = jsBridgeWrapper.parseJsonString(data, ImagePreviewData.class);

        final List<ImageImpl> imageList = bridgeData.getImageList();
        if (imageList.isEmpty()) {
            doCallBackFailed(cb, 1, "image is empty");
            return;
        }

        PhotoBrowseInfo browseInfo = PhotoBrowseInfo.create(imageList, null, 0);
        // The cast requires the bridge's context to be an Activity.
        PhotoBrowseActivity.start((Activity) jsBridgeWrapper.getActivity().getContext(), browseInfo);
        doCallBackSuccess(cb);
    }

    class ImagePreviewData {

        @SerializedName("fids")
        List<String> fids;

        @SerializedName("images")
        List<String> images;


        /**
         * The URL list is used whenever it has at least one entry, so fids are read only when
         * images is absent or empty; for example, images ["a.png"] with any fids yields one image
         * built from that URL.
         */
        List<ImageImpl> getImageList() {
            if (images != null && !images.isEmpty()) {
                return ImageImpl.createImagesFromUrl(images);
            }
            return ImageImpl.createImages(fids);
        }

    }
}
