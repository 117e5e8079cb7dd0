/*
 * Receiver for the recent image list loaded by RecentImagePresenter.
 */
package com.zallavo.friendcircle.presenter;

import com.zallavo.kkbizbase.model.ImageImpl;

import java.util.List;

public interface RecentImageView {
    public void showRecentImages(List<ImageImpl> images);
}
