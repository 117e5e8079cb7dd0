/*
 * Lets the user choose who can see a moment: public, private, or a visible range of selected did
 * and uid entries. A caller opens it through start with startActivityForResult and passes a
 * VisibleInfo under the "data" extra. Each click updates that VisibleInfo and redraws the three
 * check marks through refreshVisibleState. finish always hands the object back under "data" with
 * RESULT_OK, so leaving by any route returns the current choice.
 */
package com.zallavo.friendcircle.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallavo.friendcircle.R;
import com.zallavo.friendcircle.config.EMomentVisibleType;
import com.zallavo.friendcircle.manager.CircleListeners;
import com.zallavo.friendcircle.manager.listener.MomentVisibleListener;
import com.zallavo.friendcircle.model.VisibleInfo;
import com.zallavo.view.kitActivity.AbsBaseActivity;

import java.util.List;

public class MomentVisibleActivity extends AbsBaseActivity implements View.OnClickListener {

    LinearLayout publicLayout;
    ImageView publicCheckBox;
    ImageView privateCheckBox;
    LinearLayout privateLayout;
    ImageView rangeCheckBox;
    LinearLayout rangeLayout;
    TextView rangeCountText;

    /**
     * The selection being edited; refreshVisibleState keeps it non-null from onCreate onward, and
     * finish returns it to the caller.
     */
    private VisibleInfo visibleInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.fd_moment_visible_who_can_see);

        visibleInfo = new VisibleInfo();
        setContentView(R.layout.activity_moment_visible);

        publicLayout = (LinearLayout) findViewById(R.id.ll_public);
        publicCheckBox = (ImageView) findViewById(R.id.cb_public);
        privateCheckBox = (ImageView) findViewById(R.id.cb_private);
        privateLayout = (LinearLayout) findViewById(R.id.ll_private);
        rangeCheckBox = (ImageView) findViewById(R.id.cb_range);
        rangeLayout = (LinearLayout) findViewById(R.id.ll_range);
        rangeCountText = (TextView) findViewById(R.id.tv_range_count_text);

        publicLayout.setOnClickListener(this);
        privateLayout.setOnClickListener(this);
        rangeLayout.setOnClickListener(this);

        // May be null when the caller passed no data; refreshVisibleState then falls back to a new
        // public VisibleInfo.
        visibleInfo = (VisibleInfo) getIntent().getSerializableExtra("data");
        refreshVisibleState();

    }

    /**
     * Clears all three check marks first so that exactly one ends up selected; any type value
     * other than private or range is shown as public.
     */
    private void refreshVisibleState() {
        if (visibleInfo == null) {
            visibleInfo = new VisibleInfo();
            visibleInfo.setVisibleType(EMomentVisibleType.PUBLIC_TYPE);
        }
        privateCheckBox.setSelected(false);
        rangeCheckBox.setSelected(false);
        publicCheckBox.setSelected(false);

        // The range summary is cleared for every type and refilled only for a range with a
        // non-zero count.
        rangeCountText.setText("");
        if (visibleInfo.getVisibleType() == EMomentVisibleType.PRIVATE_TYPE) {
            privateCheckBox.setSelected(true);
        } else if (visibleInfo.getVisibleType() == EMomentVisibleType.VISIBLE_RANGE_TYPE) {
            int count = visibleInfo.getCount();
            // With a count of zero the range stays checked but shows no summary; otherwise the
            // format string receives getCount and getDidCount, for example 5 and 2.
            if (count != 0) {
                rangeCountText.setText(String.format(getResources().getString(R.string.fd_moment_visible_range_count_desc), count, visibleInfo.getDidCount()));
            }
            rangeCheckBox.setSelected(true);
        } else {
            publicCheckBox.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_public) {
            visibleInfo.setVisibleType(EMomentVisibleType.PUBLIC_TYPE);
        } else if (v.getId() == R.id.ll_private) {
            visibleInfo.setVisibleType(EMomentVisibleType.PRIVATE_TYPE);
        } else if (v.getId() == R.id.ll_range) {
            visibleInfo.setVisibleType(EMomentVisibleType.VISIBLE_RANGE_TYPE);
            CircleListeners.dispatchMomentVisible(v, new MomentVisibleListener.VisibleCallback() {
                @Override
                public void selectedMomentVisible(List<VisibleInfo.DeptInfo> didList, List<String> uidList) {
                    if (visibleInfo == null) {
                        visibleInfo = new VisibleInfo();
                    }
                    visibleInfo.setDids(didList);
                    visibleInfo.setUids(uidList);
                    refreshVisibleState();
                }
            });
        }
        // Redraws at once so the range check mark shows even before the callback fires.
        refreshVisibleState();


    }

    /**
     * Pairs with finish, whose result Intent brings the edited VisibleInfo back under the same
     * "data" key for the caller's onActivityResult with this requestCode.
     */
    public static void start(Activity activity, VisibleInfo visibleInfo, int requestCode) {
        Intent intent = new Intent(activity, MomentVisibleActivity.class);
        intent.putExtra("data", visibleInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        // Because the result is set inside finish rather than behind a confirm button, back
        // navigation also reports RESULT_OK with the current selection.
        Intent intent = new Intent();
        intent.putExtra("data", visibleInfo);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
