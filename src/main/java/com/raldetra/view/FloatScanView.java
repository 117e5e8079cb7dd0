/*
 * Makes an ImageView shown through WindowManager draggable: touch down records the finger's offset
 * inside the view, each move sets the window to finger minus that offset, and release snaps it to
 * the left or right screen edge. A press under 800 ms that moves less than 10 px each way counts
 * as a tap and shows a toast. Window manager and screen size are read once when the view is built,
 * and the status bar height, found by reflection, shifts all Y positions.
 */
package com.raldetra.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * 可拖动的悬浮视图，松手后吸附到屏幕左右边缘
 */
@SuppressLint("AppCompatCustomView")
public class FloatScanView extends ImageView {
    private Context    context;
    private float      x, y;
    private float      downX, downY, downRawX, downRawY, upRawX, upRawY;     //相对View，相对屏幕
    private long       downTime, upTime;                                     //按下时间和抬起时间
    private boolean    moved  = false;                                       //是否滑动过
    
    /**
     * Field initialisers run after the ImageView constructor, so getContext() is already set here;
     * screen size is read only at construction.
     */
    private WindowManager windowManager  = (WindowManager) getContext().getApplicationContext()
            .getSystemService(Context.WINDOW_SERVICE);      //窗口管理者
    /**
     * Placeholder params until ACTION_DOWN replaces them with the view's own WindowManager params.
     */
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();                     //布局参数
    int screenWidth  = windowManager.getDefaultDisplay().getWidth();                     //屏幕宽度
    int screenHeight = windowManager.getDefaultDisplay().getHeight();                    //屏幕高度
    
    private final int statusBarHeight;
    
    
    public FloatScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        statusBarHeight = getStatusBarHeight(context);
    }
    
    public FloatScanView(Context context) {
        this(context, null);
        // Assigned again after chaining; the three-argument constructor already sets it.
        this.context = context;
    }
    
    public FloatScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * 通过反射获取状态栏高度，失败时返回-1
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        // Defaults to -1, which is returned if the internal dimen class or field cannot be read.
        int x = 0, statusBarHeight = -1;
        try {
            // Reads the resource id of the platform's internal status_bar_height dimen, then
            // converts it to pixels for this context.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x = event.getRawX();                    //相对屏幕原点坐标
        // Subtracting the status bar height moves Y into the coordinate used for layoutParams.y;
        // e.g. raw Y 500 with a 60 px bar gives 440.
        y = event.getRawY() - statusBarHeight;  //view相对屏幕原点坐标
        Log.i("currP", "currX" + x + "====currY" + y);  //调试信息
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Offsets of the finger inside the view; later positions subtract them so the view
                // does not jump to put its corner under the finger.
                downX = event.getX(); //获取触摸事件触摸位置相对view坐标
                downY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTime = System.currentTimeMillis();
                // Only WindowManager params are taken over; otherwise the placeholder params keep
                // being updated.
                if (getLayoutParams() instanceof WindowManager.LayoutParams) {
                    layoutParams = (WindowManager.LayoutParams) getLayoutParams();
                }
                Log.i("startP","startX" + downX + "====startY" + downY);
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                updatePosition();
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                upRawX = event.getRawX();
                upRawY = event.getRawY();
                // The snap uses the window's last left edge, not the finger: with screenWidth
                // 1080, x 400 is at most 540 and goes to 0, while x 700 goes to 1080.
                layoutParams.x = layoutParams.x <= screenWidth / 2 ? 0 : screenWidth;//判断是否显示在左侧，是则X轴置为0，否则置为屏幕宽度。
                layoutParams.y = (int) (y - downY);
                windowManager.updateViewLayout(this, layoutParams);//刷新显示
                upTime = System.currentTimeMillis();
                // Tap test: down at (100,200) and up at (105,204) after 300 ms passes all three
                // limits; ending 10 px or more away on either axis, or 800 ms or later, fails it.
                if (upTime - downTime < 800 && Math.abs(downRawX - upRawX) < 10 && Math.abs(downRawY - upRawY) < 10) {
                    Toast.makeText(context, "可以处理点击事件", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the MOVE and UP events of the gesture
        // coming to this view.
        return true;//返回true，表示处理方法已经处理该事件
    }
    
    private void updatePosition() {
        layoutParams.x = (int) (x - downX);
        layoutParams.y = (int) (y - downY);
        windowManager.updateViewLayout(this, layoutParams);
    }
}
