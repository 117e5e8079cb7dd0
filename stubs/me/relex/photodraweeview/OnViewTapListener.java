// Replacement for PhotoDraweeView's OnViewTapListener (me.relex.photodraweeview): a tap on the view outside
// the photo, at x and y in the view's pixels.
package me.relex.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
