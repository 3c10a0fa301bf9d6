/*
 * Draws a dashed line one dp thick in the library's line colour. The line runs vertically through
 * the centre when the view is taller than wide, and horizontally through the centre otherwise. The
 * paint is set up once in the constructor, and the path is rebuilt on every draw from the current
 * size.
 */
package com.app.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.linyaokui.androidlibrary.R;

/**
 * A dashed line along the longer side of the view.
 */
public class DottedLine extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DottedLine(Context context) {
        this(context, null);
    }

    public DottedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width and dash lengths all scale by density, so dashes are 4 dp on and 3 dp off
        // on any screen; at density 3 that is a 12 px dash, a 9 px gap and a 3 px stroke.
        float density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(context.getResources().getColor(R.color.colorLine));
        paint.setStrokeWidth(density);
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path object is reused across draws, so it is reset to drop the previous segment
        // after a size change.
        path.reset();
        // A square view counts as horizontal, because equal sides fail the taller-than-wide test.
        if (getHeight() > getWidth()) {
            path.moveTo(getWidth() / 2f, 0);
            path.lineTo(getWidth() / 2f, getHeight());
        } else {
            path.moveTo(0, getHeight() / 2f);
            path.lineTo(getWidth(), getHeight() / 2f);
        }
        canvas.drawPath(path, paint);
    }
}
