/*
 * Writes photo lists into result Intents and reads them back from Intents and Bundles under the
 * PhotoExtraKeys names. The builders copy each list into a new ArrayList, which is Serializable,
 * before calling putExtra. The Intent and Bundle readers go through toPhotoList, which returns
 * null instead of throwing when an extra is missing or not a List. getPhotoListFromCache instead
 * looks up a string id in IntentDataStore.
 */
package com.zallavo.view.bottomPhotoView.model;

import android.content.Intent;
import android.os.Bundle;

import com.zallavo.libs.utils.IntentDataStore;
import com.zallavo.view.bottomPhotoView.constant.PhotoExtraKeys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoIntents {

    /**
     * This builder has no null check: a null list throws NullPointerException from the ArrayList
     * constructor.
     */
    public final static Intent createIntentWithOriginal(List<PhotoInfo> selectedPhotoList,
                                                        boolean isOriginal) {
        Intent data = new Intent();
        data.putExtra(PhotoExtraKeys.EXTRA_PHOTO_LIST, new ArrayList<>(selectedPhotoList));
        data.putExtra(PhotoExtraKeys.EXTRA_IS_ORIGINAL, isOriginal);
        return data;
    }

    /**
     * A null list leaves its extra out, so the matching getter returns null.
     */
    public final static Intent createIntentWithLists(List<PhotoInfo> photoList, List<PhotoInfo>
            selectedPhotoList) {
        Intent data = new Intent();
        if (photoList != null) {
            data.putExtra(PhotoExtraKeys.EXTRA_PHOTO_LIST,
                    new ArrayList<>(photoList));
        }
        if (selectedPhotoList != null) {
            data.putExtra(PhotoExtraKeys.EXTRA_SELECTED_IMAGE_LIST, new ArrayList<>(selectedPhotoList));
        }
        return data;
    }

    public final static Intent createIntentWithAll(List<PhotoInfo> photoList,
                                                   List<PhotoInfo> selectedPhotoList, boolean isOriginal) {
        Intent data = new Intent();
        if (photoList != null) {
            data.putExtra(PhotoExtraKeys.EXTRA_PHOTO_LIST, new ArrayList<>(photoList));
        }
        if (selectedPhotoList != null) {
            data.putExtra(PhotoExtraKeys.EXTRA_SELECTED_IMAGE_LIST, new ArrayList<>
                    (selectedPhotoList));
        }
        data.putExtra(PhotoExtraKeys.EXTRA_IS_ORIGINAL, isOriginal);
        return data;
    }

    public final static List<PhotoInfo> getPhotoList(Intent intent) {
        return toPhotoList(intent.getSerializableExtra(PhotoExtraKeys.EXTRA_PHOTO_LIST));
    }

    /**
     * The list is taken out of the store with remove, so a second call with the same Intent
     * returns null; a missing id also returns null.
     */
    public final static List<PhotoInfo> getPhotoListFromCache(Intent intent) {
        String intentKey = intent.getStringExtra(PhotoExtraKeys.EXTRA_PHOTO_LIST_ID);
        if (intentKey != null) {
            return (List<PhotoInfo>) IntentDataStore.getInstance()
                    .remove(intentKey);
        }
        return null;
    }

    public final static List<PhotoInfo> getPhotoListFromBundle(Bundle bundle) {
        return toPhotoList(bundle.getSerializable(PhotoExtraKeys.EXTRA_PHOTO_LIST));
    }

    public final static List<PhotoInfo> getSelectedImageList(Intent intent) {
        return toPhotoList(intent.getSerializableExtra(PhotoExtraKeys.EXTRA_SELECTED_IMAGE_LIST));
    }


    /**
     * The cast is unchecked and the elements are not inspected, so a List of another type fails
     * only when an element is used as a PhotoInfo.
     */
    private final static List<PhotoInfo> toPhotoList(Serializable serializable) {
        if (serializable != null) {
            if (serializable instanceof List<?>) {
                return (List<PhotoInfo>)
                        serializable;
            }
        }
        return null;
    }

}
