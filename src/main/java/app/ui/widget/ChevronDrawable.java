/*
 * Draws a downward arrow as one filled path: a vertical shaft from the top edge down toward the
 * bottom, and two 45° arms meeting at the bottom-center point, painted with the inherited paint.
 * The path is rebuilt only when the bounds size changes; lastWidth and lastHeight cache the size
 * it was built for.
 */
package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import drawable.BaseDrawable;
import androidx.annotation.NonNull;

public class ChevronDrawable extends BaseDrawable {

    public Path path;

    public int lastWidth = 0;
    public int lastHeight = 0;

    public ChevronDrawable() {
        path = new Path();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        if (lastWidth != width || lastHeight != height) {  //尺寸变化或首次绘制
            // Thickness scales with the width, using integer division: a width of 225 gives 30,
            // and 90 gives 12.
            int strokeWidth = (width * 30) / 225;
            path.reset();

            // 0.70710677f = cos(45°)
            float base1 = strokeWidth * 0.70710677f;
            // base1 is the x and y offset across a 45° edge of that thickness, and hypotenuse is
            // the vertical distance the shaft must stop short of the bottom tip.
            float hypotenuse = strokeWidth / 0.70710677f;

            // The outline goes from the bottom tip out to the left arm, up the left side of the
            // shaft, across the top, down the right side and out to the right arm; close returns
            // it to the tip.
            path.moveTo(0.5f * width, height);
            path.lineTo(0, 0.5f * height);
            path.lineTo(base1, 0.5f * height - base1);
            path.lineTo(0.5f * width - 0.5f * strokeWidth, height - hypotenuse - 0.5f * strokeWidth);
            path.lineTo(0.5f * width - 0.5f * strokeWidth, 0);

            path.lineTo(0.5f * width + 0.5f * strokeWidth, 0);
            path.lineTo(0.5f * width + 0.5f * strokeWidth, height - hypotenuse - 0.5f * strokeWidth);
            path.lineTo(width - base1, 0.5f * height - base1);
            path.lineTo(width, 0.5f * height);

            path.close();

            lastWidth = width;
            lastHeight = height;
        }

        canvas.drawPath(path, paint);
    }
}
