// Stand-in for the B4A runtime (not served by any registry): a canvas over a bitmap shown as
// the panel's background. DrawRect replaces the pixels (so Transparent clears them).
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class B4XCanvas {
    private View view;
    private Canvas canvas;

    public static class B4XRect {
        float left, top, right, bottom;

        public void Initialize(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    public void Initialize(B4XViewWrapper panel) {
        view = panel.getObject();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, panel.getWidth()), Math.max(1, panel.getHeight()),
                Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }

    private static Paint paint(int color, boolean filled, float strokeWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    public void DrawRect(B4XRect rect, int color, boolean filled, float strokeWidth) {
        Paint paint = paint(color, filled, strokeWidth);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, paint);
    }

    public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
        canvas.drawCircle(x, y, radius, paint(color, filled, strokeWidth));
    }

    public void Invalidate() {
        view.invalidate();
    }
}
