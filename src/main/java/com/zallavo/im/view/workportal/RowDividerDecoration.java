package com.zallavo.im.view.workportal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallavo.R;
import com.zallavo.im.adapters.multiitem.ActionListener;
import com.zallavo.im.model.workportal.item.BaseItem;
import com.zallavo.libs.utils.sys.DensityUtils;

import java.util.List;

/**
 * Draws row backgrounds under the children, and divider lines plus rounded end marks over them.
 * The adapter must implement ActionListener and hold BaseItem data. Header rows are skipped by
 * subtracting the header count.
 */
public class RowDividerDecoration extends RecyclerView.ItemDecoration {


    /**
     * linePaint and clearPaint already exist here, because field initializers run before this body
     * even though they are declared below it. fillPaint is replaced, and the initial cornerRadius
     * of 20 is overwritten.
     */
    public RowDividerDecoration(Context context) {
        linePaint.setColor(context.getResources().getColor(R.color.line_bg));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setAntiAlias(true);

        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        cornerRadius = DensityUtils.dp2px(5);

        fillPaint = new Paint();
        fillPaint.setColor(context.getResources().getColor(R.color.white));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
    }

    private Path tabPath = new Path();
    private Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cornerRadius = 20;
    private RectF rect = new RectF();
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint();

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A layer of the view's own lets clearPaint's CLEAR mode make pixels transparent inside
        // this view rather than punching through to what lies beneath.
        parent.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        int lineOffset = DensityUtils.dp2px(10);

        int left = parent.getPaddingLeft()+lineOffset;
        int right = parent.getWidth() - lineOffset - parent.getPaddingRight();

        c.save();
        ActionListener adapter = ((ActionListener) parent.getAdapter());
        List data = adapter.getData();
        int headerCount = adapter.getHeaderLayoutCount();

        for (int j = 0; j < parent.getChildCount(); j++) {
            View childAt = parent.getChildAt(j);
            int position = parent.getChildAdapterPosition(childAt) - headerCount; //忽略HeaderView

            // A negative position is a header or a view without an adapter position. A position
            // past the data is a footer.
            if (position >= data.size() || position <= -1) continue;

            BaseItem item = ((BaseItem) data.get(position));
            if (item.isExpanded())
                drawLine(c, left, childAt.getBottom(), right, childAt.getBottom());

            if (item.isSelected())
                drawRoundedEnds(c, parent.getPaddingLeft(), childAt.getBottom(), childAt.getRight(), childAt.getBottom());
        }
        super.onDrawOver(c, parent, state);
        c.restore();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        long time=System.currentTimeMillis();
        c.save();
        parent.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        ActionListener adapter = ((ActionListener) parent.getAdapter());
        List data = adapter.getData();
        int headerCount = adapter.getHeaderLayoutCount();
        for (int j = 0; j < parent.getChildCount(); j++) {
            View childAt = parent.getChildAt(j);
            if (childAt == null) continue;
            int position = parent.getChildAdapterPosition(childAt) - headerCount; //忽略HeaderView
            if (position >= data.size() || position < 0) continue;

                  drawRowBackground(c, childAt.getLeft(), childAt.getTop(), childAt.getRight(), childAt.getBottom(),
                    ((BaseItem) data.get(position)).isChecked(), ((BaseItem) data.get(position)).isVisible());


        }
        super.onDraw(c, parent, state);
        c.restore();

    }

    private void drawLine(Canvas canvas, float left, float top, float right, float bottom) {
        canvas.drawLine(left, top, right, bottom, linePaint);
    }

    /**
     * Draws a right half-circle at the left end and a left half-circle at the right end. Each arc
     * lies 1 px outside the circle that is cleared afterwards, so the arc survives the clear.
     */
    private void drawRoundedEnds(Canvas canvas, float left, float top, float right, float bottom) {
        tabPath.reset();
        tabPath.addCircle(left, top, cornerRadius, Path.Direction.CW);
        tabPath.addCircle(right, bottom, cornerRadius, Path.Direction.CW);

        rect.left = left - cornerRadius - 1;
        rect.top = top - cornerRadius - 1;
        rect.right = left + cornerRadius + 1;
        rect.bottom = top + cornerRadius + 1;
        canvas.drawArc(rect, -90, 180, false, linePaint);


        rect.left = right - cornerRadius - 1;
        rect.top = bottom - cornerRadius - 1;
        rect.right = right + cornerRadius + 1;
        rect.bottom = bottom + cornerRadius + 1;
        canvas.drawArc(rect, -90, -180, false, linePaint);

        // cut the circles out of what was drawn
        canvas.drawPath(tabPath, clearPaint);
    }

    /**
     * checked rounds the top corners and debug rounds the bottom ones. With cornerRadius 15 and a
     * row from 100 to 160, an unchecked row draws from 85, so its top corners and top stroke fall
     * outside the clip.
     */
    private void drawRowBackground(Canvas canvas, float left, float top, float right, float bottom, boolean checked, boolean debug) {
        canvas.save();

        rect.left = left;
        rect.right = right;
        rect.top = top;
        rect.bottom = bottom;
        canvas.clipRect(rect);

        // edges that are not rounded are pushed outside the clip
        rect.left = left;
        rect.right = right;
        rect.top = checked ? top : top - cornerRadius;
        rect.bottom = debug ? bottom : bottom + cornerRadius;
        // With no rounded edge a plain rect is enough, since its top and bottom sit outside the
        // clip.
        if (!checked && !debug) {
            canvas.drawRect(rect, fillPaint);
            canvas.drawRect(rect, linePaint);
        } else {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, linePaint);
        }
        canvas.restore();
    }


}
