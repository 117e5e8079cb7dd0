/*
 * Callbacks for one chosen photo, or for a changed photo list tagged with the request origin.
 */
package com.zallavo.view.bottomPhotoView.listener;

import android.support.annotation.NonNull;

import com.zallavo.view.bottomPhotoView.model.PhotoInfo;

import java.util.List;

public interface PhotoActionListener {

    void onPhotoSelected(PhotoInfo photoInfo);


    void onPhotoListChanged(@NonNull List<PhotoInfo> photoInfos, int requestOrigin);
}
