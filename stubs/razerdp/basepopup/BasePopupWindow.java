// Replacement for BasePopup 1.x's BasePopupWindow (razerdp.basepopup): a full-window popup over an activity,
// built from the subclass's view, with show and exit animations on one of its views; a click on the
// dismiss view (outside the content) closes it.
package razerdp.basepopup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * The constructor calls the subclass hooks for the popup view, animated view and dismiss view
 * before subclass field initializers run, then wraps the view in a focusable full-screen
 * PopupWindow. showPopupWindow centres it on the activity's decor view and plays the show
 * animation. dismiss plays the exit animation once, with the dismissing flag ignoring repeat
 * calls, and closes the window when it ends.
 */
public abstract class BasePopupWindow {

    private final Activity context;
    private final View popupView;
    private final View animaView;
    private final PopupWindow popupWindow;
    private boolean dismissing;

    public BasePopupWindow(Activity context) {
        this.context = context;
        popupView = onCreatePopupView();
        animaView = initAnimaView();
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /** The popup's view, made with createPopupById. */
    public abstract View onCreatePopupView();

    /** The view that the show and exit animations move. */
    public abstract View initAnimaView();

    /** The view whose click closes the popup. */
    public abstract View getClickToDismissView();

    protected abstract Animation initShowAnimation();

    protected Animation initExitAnimation() {
        return null;
    }

    protected View createPopupById(int resId) {
        return LayoutInflater.from(context).inflate(resId, null);
    }

    /** A vertical move from fromY to toY pixels over durationMillis. */
    protected Animation getTranslateAnimation(int fromY, int toY, int durationMillis) {
        Animation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(durationMillis);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }

    protected void setViewClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public View findViewById(int id) {
        return popupView.findViewById(id);
    }

    public View getPopupWindowView() {
        return popupView;
    }

    public void showPopupWindow() {
        dismissing = false;
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        Animation show = initShowAnimation();
        if (show != null && animaView != null) {
            animaView.startAnimation(show);
        }
    }

    /** Closes the popup after its exit animation. */
    public void dismiss() {
        Animation exit = initExitAnimation();
        if (exit == null || animaView == null || !popupWindow.isShowing()) {
            dismissWithOutAnima();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissWithOutAnima();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animaView.startAnimation(exit);
    }

    public void dismissWithOutAnima() {
        dismissing = false;
        popupWindow.dismiss();
    }
}
