/*
 * Image view that paints a translucent tinted rectangle and a light filled arc rising from its
 * bottom edge, then draws its image on top. The arc depth comes from the arcHeight XML attribute;
 * it is 0 by default, which leaves the arc flat and invisible.
 */
package com.sybelio.library.oralcommunication.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.utils.ScreenUtils;

public class ArcImageView extends ImageView {

    private int arcHeight;

    public ArcImageView(Context context) {
        this(context, null);
    }

    public ArcImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcHeight = context.obtainStyledAttributes(attrs, R.styleable.ArcImageView)
        .getInt(R.styleable.ArcImageView_arcHeight, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The shapes span the screen width, not the view's own width, so they assume the view
        // fills the screen horizontally.
        int width = ScreenUtils.getScreenWidth();
        int height = this.getMeasuredHeight();

        // Both gradient stops use the same color, so the rectangle gets a uniform fill.
        LinearGradient mLinearGradient = new LinearGradient(width / 2, 0f, width / 2,
                height, Color.parseColor("#66006DB1"), Color
                .parseColor("#66006DB1"), Shader.TileMode.CLAMP);
        Paint p = new Paint();
        p.setShader(mLinearGradient);
        p.setDither(true);
        p.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, width, height);
        canvas.drawRect(rectF, p);

        Path path = new Path();
        path.moveTo(0, height);
        // The control point sits arcHeight above the bottom centre, so the curve peaks at half
        // that height: arcHeight 40 lifts the middle of the arc by 20 px.
        path.quadTo(width / 2, height - arcHeight, width, height);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#FAFAFA"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);

        // The image is drawn last, so it appears above the tint and the arc.
        super.onDraw(canvas);
    }
}
