/*
 * Starts an activity for a result through a headless fragment and delivers that result as an
 * Observable. A Builder collects extras, and start merges them into the intent, keys the request
 * by the intent's hash code and commits a fragment carrying it. The fragment passes its result to
 * publish, which feeds one static relay shared by every request, and each Observable from start
 * filters that relay down to its own key.
 */
package com.zallavo.view.activityResult;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

public class ActivityResults {

    /**
     * Shared by all requests; a PublishRelay keeps no past values, so a subscriber only sees
     * results published after it subscribes, and the stream never completes.
     */
    static PublishRelay<ActivityResult> subject = PublishRelay.create();

    private ActivityResults() {
    }

    /**
     * FragmentActivity is tested first because it is also an Activity. Any other Context, such as
     * an application context, throws.
     */
    public static Builder builderFor(Context context) {
        if (context instanceof FragmentActivity) {
            return new Builder((FragmentActivity) context);
        } else if (context instanceof Activity) {
            return new Builder((Activity) context);
        } else {
            throw new RuntimeException("context must be activity or fragment");
        }
    }

    /**
     * Every current subscriber receives each result and filters it itself.
     */
    protected static void publish(ActivityResult activityResult) {
        subject.accept(activityResult);
    }

    public static class Builder {

        Bundle extras = new Bundle();
        FragmentTransaction fragmentTransaction;
        android.support.v4.app.FragmentTransaction supportTransaction;
        boolean usesSupport;

        private Builder() {
        }

        @SuppressLint("CommitTransaction") private Builder(Activity activity) {
            fragmentTransaction = activity.getFragmentManager().beginTransaction();
        }

        @SuppressLint("CommitTransaction") private Builder(FragmentActivity activity) {
            usesSupport = true;
            supportTransaction = activity.getSupportFragmentManager().beginTransaction();
        }

        public Observable<ActivityResult> start(Intent intent) {

            if (intent == null) {
                throw new RuntimeException("intent can not be null");
            }

            // Extras already on the intent under the same names are replaced by the builder's
            // values.
            intent.putExtras(extras);

            // The hash code becomes the key that results are matched on; the fragment launches
            // with request code 0 and publishes this value instead.
            final ResultRequest resultRequest = new ResultRequest(intent, intent.hashCode());

            if (usesSupport) {
                V4Fragment fragment = new V4Fragment();
                fragment.setRequest(resultRequest);
                // Adding the fragment attaches it, and its onAttach launches the intent; allowing
                // state loss keeps the commit from throwing after the activity saved its state.
                supportTransaction.add(android.R.id.content, fragment).commitAllowingStateLoss();
                supportTransaction = null;
            } else {
                AppFragment fragment = new AppFragment();
                fragment.setRequest(resultRequest);
                fragmentTransaction.add(android.R.id.content, fragment).commitAllowingStateLoss();
                supportTransaction = null;
            }

            // Only pass on results that belong to this request
            return subject.filter(new Predicate() {

                @Override public boolean test(Object o) throws Exception {
                    return matches((ActivityResult) o);
                }

                // For example, a request whose intent hashes to 12345 keeps only results whose
                // requestCode is 12345, and results of other requests are dropped.
                public boolean matches(ActivityResult result) {
                    return resultRequest.code == result.requestCode;
                }
            });
        }

        public Builder withBoolean(String name, boolean value) {
            extras.putBoolean(name, value);
            return this;
        }

        public Builder withInt(String name, int value) {
            extras.putInt(name, value);
            return this;
        }

        public Builder withLong(String name, long value) {
            extras.putLong(name, value);
            return this;
        }

        public Builder withDouble(String name, double value) {
            extras.putDouble(name, value);
            return this;
        }

        public Builder withString(String name, String value) {
            extras.putString(name, value);
            return this;
        }

        public Builder withBundle(String name, Bundle value) {
            extras.putBundle(name, value);
            return this;
        }

        public Builder withExtras(Bundle extras) {
            this.extras.putAll(extras);
            return this;
        }
    }
}
