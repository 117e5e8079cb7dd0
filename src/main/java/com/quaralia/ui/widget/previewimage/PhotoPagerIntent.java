/*
 * Collects viewer settings into a Bundle whose keys are the ones PhotoPagerActivity reads, then
 * turns them into an Intent aimed at that activity and starts it from an activity or a fragment.
 * Any setter left uncalled, except setPhotos, falls back to the activity's default.
 */
package com.quaralia.ui.widget.previewimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * helper intent
 */

public class PhotoPagerIntent {

    public static final String EXTRA_PHOTOS = "photos";
    public static final String EXTRA_EXIT_ANIM_SLIDE_IN = "exit_anim_slide_in";
    public static final String EXTRA_EXIT_ANIM_SLIDE_OUT = "exit_anim_slide_out";
    public static final String EXTRA_CURRENT_ITEM = "current_item";
    public static final String EXTRA_LOADING = "loading";
    public static final String EXTRA_LOAD_FAIL = "loadFail";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        /**
         * Each builder holds one Bundle and one Intent. createIntent copies the extras into the
         * same Intent on each call and returns it, so repeated calls share one object.
         */
        private Bundle extras;
        private Intent intent;

        public Builder() {
            extras = new Bundle();
            intent = new Intent();
        }

        public void startWithFragment(@NonNull Context context, @NonNull Fragment fragment) {
            fragment.startActivity(createIntent(context));
        }

        public void startFromActivity(@NonNull Activity activity) {
            activity.startActivity(createIntent(activity));
        }

        public Intent createIntent(@NonNull Context context) {
            intent.setClass(context, PhotoPagerActivity.class);
            intent.putExtras(extras);
            return intent;
        }

        /**
         * The viewer expects this list to be set.
         */
        public Builder setPhotos(ArrayList<String> paths) {
            extras.putStringArrayList(EXTRA_PHOTOS, paths);
            return this;
        }

        /**
         * Resource ids passed to overridePendingTransition when the viewer finishes.
         */
        public Builder setExitAnim(int animIn, int animOut) {
            extras.putInt(EXTRA_EXIT_ANIM_SLIDE_IN, animIn);
            extras.putInt(EXTRA_EXIT_ANIM_SLIDE_OUT, animOut);
            return this;
        }

        public Builder setLoadingImages(int loading, int loadFail) {
            extras.putInt(EXTRA_LOADING, loading);
            extras.putInt(EXTRA_LOAD_FAIL, loadFail);
            return this;
        }

        /**
         * Zero-based index of the first photo shown, defaulting to 0.
         */
        public Builder setCurrentItem(int index) {
            extras.putInt(EXTRA_CURRENT_ITEM, index);
            return this;
        }
    }
}
