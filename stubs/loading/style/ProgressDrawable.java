// Small stand-in written for this project that replaces the loading-spinner library's animated
// drawable. It draws a filled circle in its colour; the circle pulses as a ProgressBar steps
// the drawable's level while it animates an indeterminate drawable.
package loading.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ProgressDrawable extends Drawable {
    private static final int SIZE_PX = 48;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressDrawable() {
        paint.setColor(0xFFFFFFFF);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float maxRadius = Math.min(b.width(), b.height()) / 2f;
        // level runs 0..10000; the radius grows to full size at 5000 and shrinks again.
        float pulse = 1f - Math.abs(getLevel() - 5000) / 5000f;
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), maxRadius * (0.4f + 0.6f * pulse), paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        return SIZE_PX;
    }

    @Override
    public int getIntrinsicHeight() {
        return SIZE_PX;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
