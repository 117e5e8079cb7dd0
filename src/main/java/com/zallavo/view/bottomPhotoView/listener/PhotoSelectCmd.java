/*
 * A Serializable command that receives the finished selection with a weak activity reference, the
 * PhotoSelectType and the pick options.
 */
package com.zallavo.view.bottomPhotoView.listener;

import android.app.Activity;

import com.zallavo.view.bottomPhotoView.constant.PhotoSelectType;
import com.zallavo.view.bottomPhotoView.model.PhotoInfo;
import com.zallavo.view.bottomPhotoView.ui.PickImageHelper;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public interface PhotoSelectCmd extends Serializable {

    void onSelectDone(List<PhotoInfo> photoInfos, WeakReference<Activity> activity, PhotoSelectType selectType, PickImageHelper.PickImageOption pickImageOption);
}
