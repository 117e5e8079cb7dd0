/*
 * Generic host page for one fragment. go puts the fragment's class name and arguments into the
 * Intent with pageStyle -1. onCreate sets a FrameLayout with a fixed id as content and, on first
 * creation, adds the named fragment to it.
 */
package com.quaralia.ui.baseactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.quaralia.ui.R;

/**
 * 承载一个 Fragment 的页面：go 给出 Fragment 类和参数，页面本身不显示标题栏（由 Fragment 自己的页面提供）
 */
public class FrmFragmentActivity extends FrmBaseActivity {

    public static final String EXTRA_FRAGMENT_CLASS = "fragmentClass";
    public static final String EXTRA_FRAGMENT_ARGS = "fragmentArgs";

    public static void go(Context context, Class<? extends Fragment> fragmentClass, Bundle args) {
        Intent intent = new Intent(context, FrmFragmentActivity.class);
        intent.putExtra("pageStyle", -1);
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass.getName());
        intent.putExtra(EXTRA_FRAGMENT_ARGS, args);
        if (!(context instanceof Activity)) {
            // Starting an Activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A fixed id lets the FragmentManager find the container again when it restores the
        // fragment after recreation.
        container.setId(R.id.frm_fragment_container);
        setLayout(container);
        // After recreation the FragmentManager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            String className = getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS);
            // The named class needs a public no-argument constructor, and the argument Bundle may
            // be null.
            Fragment fragment = Fragment.instantiate(this, className, getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS));
            getSupportFragmentManager().beginTransaction().add(R.id.frm_fragment_container, fragment).commit();
        }
    }
}
