/*
 * Base for the profile-field editors. onCreate reads the user's own info and creates the
 * Presenter. updateUserInfo runs every value through the subclass's normalize and validate, sends
 * the pairs to UserService and reports the outcome with a toast, finishing the activity with
 * RESULT_OK on success.
 */
package com.zallavo.im.ui.setting.personal;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.zallavo.R;
import com.zallavo.im.ui.BaseFragment;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKStringPair;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * One field of the user's own profile being edited in EditItemActivity: the subclass checks and
 * tidies the text, the presenter sends it and closes the screen once the server took it.
 */
public abstract class EditItemFragment extends BaseFragment {

    protected KKUserInfo selfUserInfo;
    protected Presenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selfUserInfo = KKClient.getService(UserService.class).getSelfUserInfo();
        presenter = new Presenter();
    }

    /** Whether the text may be saved; shows why not. */
    public abstract boolean validate(String content);

    /** The text as it is saved. */
    public abstract String normalize(String content);

    protected boolean isChanged(String original, CharSequence now) {
        // Null on either side counts as empty, so a null original and an empty field are not a
        // change.
        return !TextUtils.equals(original == null ? "" : original, now == null ? "" : now.toString());
    }

    protected void showLoading() {
        showLoading(false);
    }

    protected void showToast(int duration, String text) {
        if (getContext() != null) {
            Toast.makeText(getContext(), text, duration).show();
        }
    }

    /** Saves the user's fields. */
    public class Presenter {

        /** False when a value does not pass validate (nothing is sent); the screen closes when the save succeeded. */
        public boolean updateUserInfo(long uid, List<KKStringPair> pairs) {
            // Each value is normalized before it is validated, and a pair is overwritten with its
            // normalized value only after it passes. When a later pair fails, earlier pairs have
            // already been changed, and false is returned before any request is made.
            for (KKStringPair pair : pairs) {
                String value = normalize(pair.getValue() == null ? "" : pair.getValue());
                if (!validate(value)) {
                    return false;
                }
                pair.setValue(value);
            }
            // take(1) uses only the first answer, and bindToLifecycle ends the subscription with
            // the fragment's lifecycle.
            KKClient.getService(UserService.class).updateUserInfoField(uid, pairs)
                    .take(1)
                    .compose(EditItemFragment.this.<Boolean>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean ok) {
                            // Loading is hidden on every outcome; this method does not show it
                            // itself.
                            hideLoading();
                            Activity activity = getActivity();
                            // Success needs a true answer and an attached activity; a false or
                            // null answer, or a detached fragment, gets the failure toast.
                            if (Boolean.TRUE.equals(ok) && activity != null) {
                                showToast(Toast.LENGTH_SHORT, getString(R.string.edit_succeed));
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            } else {
                                showToast(Toast.LENGTH_SHORT, getString(R.string.edit_failure));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            hideLoading();
                            showToast(Toast.LENGTH_SHORT, getString(R.string.edit_failure));
                        }
                    });
            // True means the request was sent, not that it succeeded.
            return true;
        }
    }
}
