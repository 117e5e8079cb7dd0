/*
 * Headless platform fragment that launches its request's intent once attached, publishes the
 * outcome through ActivityResults, then detaches itself.
 */
package com.zallavo.view.activityResult;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

public class AppFragment extends Fragment {

    ResultRequest request;

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Publishes the stored request code rather than requestCode, since the launch used 0;
        // clearing request stops a later attach from launching again.
        ActivityResults.publish(new ActivityResult(data, request.code, resultCode));
        request = null;
        getActivity().getFragmentManager().beginTransaction().detach(this).commitAllowingStateLoss();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (request != null) {
            startActivityForResult(request.intent, 0);
        }
    }

    public void setRequest(ResultRequest request) {
        this.request = request;
    }
}
