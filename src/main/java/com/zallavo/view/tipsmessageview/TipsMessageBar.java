/*
 * Wraps a content view in a vertical container and shows tip views above it, each identified by
 * its string tag. attachTo swaps the container into the content's old parent. The first show or
 * dismiss then inserts a TipsViewLayout at index 0, above the content. That inner FrameLayout
 * holds the tips, refuses a second tip whose id is already present, and slides each one in and out
 * by animating its top margin over ANIMATION_DURATION milliseconds.
 */
package com.zallavo.view.tipsmessageview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * <p>TipsMessageBar 用于包裹一个View，并在顶部显示TipsView提示，可以按id添加、删除提示，并带有过渡动画。
 *
 */
public class TipsMessageBar extends LinearLayout {

  /**
   * Length in milliseconds of both the slide-in and the slide-out animation.
   */
  private static final int ANIMATION_DURATION = 250;

  public TipsMessageBar(Context context) {
    super(context);
  }

  public TipsMessageBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TipsMessageBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Layout params and parent are read before the content is moved, so this must run while the
   * content is still in its parent.
   */
  public void attachTo(View contentView) {
    ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
    ViewGroup vp = (ViewGroup) contentView.getParent();

    if (vp != null) {
      vp.removeView(contentView);
    }
    // Vertical so the tips layout later inserted at index 0 sits above the content.
    setOrientation(VERTICAL);
    if (vp != null) {
      // The bar takes over the content's layout params, so it fills the space the content was
      // sized for; the content then becomes the bar's child with the bar's default params.
      vp.addView(this, layoutParams);
    }
    this.addView(contentView);

  }

  public void showTipsView(View tips) {
    // Tips are found and removed by tag, so an untagged view could never be dismissed and is
    // ignored.
    if (tips.getTag() == null) {
      return;
    }
    TipsViewLayout layout = getTipsLayout();
    layout.addTipsView(tips);
  }

  public void dismissTips(String id) {
    if (id == null) {
      return;
    }
    // Even a dismiss creates the tips layout when none exists yet.
    TipsViewLayout layout = getTipsLayout();
    layout.removeTipsView(id);

  }

  private TipsViewLayout getTipsLayout() {
    View content = getChildAt(0);
    // Child 0 is the content view until the first call and the tips layout from then on;
    // instanceof is also false for null.
    if (content == null || !(content instanceof TipsViewLayout)) {
      content = new TipsViewLayout(getContext());
      addView(content, 0);
    }
    return (TipsViewLayout) content;
  }


  /**
   * A FrameLayout, so several tips overlap at its top instead of being stacked one below another.
   */
  static class TipsViewLayout extends FrameLayout {

    public TipsViewLayout(Context context) {
      super(context);
    }

    public TipsViewLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
    }

    public TipsViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
    }

    public void addTipsView(View child) {
      String id = (String) child.getTag();
      // A tip still sliding out remains a child and is found here, so showing the same id before
      // its slide-out ends does nothing.
      View oldview = findTipsView(id);
      if (oldview != null) {
        return; //已经存在,不处理
      }
      addView(child);
      slideIn(child);
    }

    public void removeTipsView(String id) {
      // A tip already sliding out is still a child, so a second dismiss starts another slide-out
      // on it.
      View view = findTipsView(id);
      if (view == null) {
        return;
      }
      slideOut(view);
    }

    private View findTipsView(String id) {
      View target;
      for (int i = 0; i < getChildCount(); i++) {
        target = getChildAt(i);
        Object tag = target.getTag();
        if (tag == null) {
          continue;
        }
        // TextUtils.equals counts two nulls as equal and a null against a string as unequal; a tag
        // that is not a String fails the cast.
        if (TextUtils.equals(id, (String) tag)) {
          return target;
        }
      }
      return null;
    }

    private int measureHeight(View target) {
      // Measures with no size limits to get the view's natural height, which is needed before it
      // has been laid out.
      target.measure(MeasureSpec.makeMeasureSpec(0,
          MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
          MeasureSpec.UNSPECIFIED));
      return target.getMeasuredHeight();
    }

    private void slideIn(final View view) {
      final int h = measureHeight(view);
      // FrameLayout gives its children margin layout params, so this cast holds once the view has
      // been added.
      final MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();

      // Starts the tip its own height above its resting margin: for h = 40 and topMargin 0, the
      // margin runs from -40 to 0, with a layout request each frame.
      ValueAnimator animator = ValueAnimator.ofInt(-h, params.topMargin);
      animator.setDuration(ANIMATION_DURATION);
      animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          int topMargin = (Integer) animation.getAnimatedValue();
          params.topMargin = topMargin;
          view.requestLayout();
        }
      });

      animator.start();
    }

    private void slideOut(final View view) {
      final int h = measureHeight(view);
      final MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
      final int oldMargin = params.topMargin;
      // Runs the other way, from the current margin up to -h, so the tip ends just out of view.
      ValueAnimator animator = ValueAnimator.ofInt(params.topMargin, -h);
      animator.setDuration(ANIMATION_DURATION);
      animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          int topMargin = (Integer) animation.getAnimatedValue();
          params.topMargin = topMargin;
          view.requestLayout();
        }
      });
      animator.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          // Restores the margin before removal so the same view, if shown again, starts from its
          // original resting margin.
          params.topMargin = oldMargin;
          view.requestLayout();
          removeView(view);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
      animator.start();
    }

  }
}
