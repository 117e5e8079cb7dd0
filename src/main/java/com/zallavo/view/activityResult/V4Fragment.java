/*
 * Support-library twin of the platform fragment: it launches the request's intent when attached,
 * publishes the result through ActivityResults under the request's code, then detaches.
 */
package com.zallavo.view.activityResult;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class V4Fragment extends Fragment {

    ResultRequest request;

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResults.publish(new ActivityResult(data, request.code, resultCode));
        request = null;
        getActivity().getSupportFragmentManager().beginTransaction().detach(this).commitAllowingStateLoss();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (request != null) {
            // Runs only while a request is set, and onActivityResult clears it, so a reattached
            // fragment does not launch again.
            startActivityForResult(request.intent, 0);
        }
    }

    public void setRequest(ResultRequest request) {
        this.request = request;
    }
}
