package com.telmedex.utilityfunction;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A seek bar track: a thin line across the bounds in a light theme colour, with the part up to
 * getLevel()/10000 of the width in the theme colour.
 */
public class LineDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thickness = 3 * Resources.getSystem().getDisplayMetrics().density;
    private int alpha = 255;

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float top = b.centerY() - thickness / 2, bottom = top + thickness;
        paint.setColor(Clr.getColor(7));
        paint.setAlpha(alpha);
        canvas.drawRect(b.left, top, b.right, bottom, paint);
        paint.setColor(Clr.getColor(0));
        paint.setAlpha(alpha);
        canvas.drawRect(b.left, top, b.left + b.width() * getLevel() / 10000f, bottom, paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
