/*
 * Paints soft shadows from one base color. setBaseColor derives three translucent shades, which
 * drawEdgeShadow spreads over a rectangle as a vertical linear gradient and drawCornerShadow over
 * an arc wedge as a radial gradient. Both draw methods alter the caller's RectF and apply the
 * Matrix between canvas save and restore.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

/**
 * Handles shadow painting.
 */
public class ShadowPainter {

    private final Paint colorPaint;
    private final Paint edgePaint;
    private final Paint cornerPaint;
    private final Path shadowPath;
    private Paint erasePaint;
    private int midColor;
    private int lightColor;
    private int clearColor;

    /**
     * These scratch arrays are static, so all instances share them; each draw refills the colors
     * and cornerStops[1] and [2], while edgeStops stays fixed.
     */
    private static final int[] edgeColors = new int[3];
    private static final float[] edgeStops = new float[]{0.f, .5f, 1f};
    private static final int[] cornerColors = new int[4];
    private static final float[] cornerStops = new float[]{0f, 0f, .5f, 1f};

    public ShadowPainter() {
        this(Color.BLACK);
    }

    public ShadowPainter(int baseColor) {
        shadowPath = new Path();
        erasePaint = new Paint();
        colorPaint = new Paint();
        setBaseColor(baseColor);

        erasePaint.setColor(Color.TRANSPARENT);

        // Dithering eases banding in the gradients; edgePaint starts as a copy of this fill paint.
        cornerPaint = new Paint(Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);

        edgePaint = new Paint(cornerPaint);
    }

    public void drawCornerShadow(Canvas canvas,
                                 Matrix matrix,
                                 RectF rect,
                                 int rotateDegrees,
                                 float startDegree,
                                 float endDegree) {

        // A negative endDegree selects the clear-corner mode. It skips the path, inset and clip,
        // and reverses the color order so the shade deepens toward the rim instead of fading out.
        boolean clearCorner = endDegree < 0.f;
        Path cornerShadowPath = this.shadowPath;

        if (clearCorner) {
            cornerColors[0] = 0;
            cornerColors[1] = clearColor;
            cornerColors[2] = lightColor;
            cornerColors[3] = midColor;
        } else {
            cornerShadowPath.rewind();
            cornerShadowPath.moveTo(rect.centerX(), rect.centerY());
            cornerShadowPath.arcTo(rect, startDegree, endDegree);
            cornerShadowPath.close();

            // Grows the caller's rect by rotateDegrees on each side. For example, width 20 with
            // rotateDegrees 4 becomes 28, giving a radius of 14 below.
            rect.inset(-rotateDegrees, -rotateDegrees);

            cornerColors[0] = 0;
            cornerColors[1] = midColor;
            cornerColors[2] = lightColor;
            cornerColors[3] = clearColor;
        }

        float radius = rect.width() / 2.f;
        // RadialGradient rejects a radius that is not positive, so an empty rect draws nothing.
        if (radius <= 0f) {
            return;
        }
        // With radius 14 and rotateDegrees 4, stop0 = 1 - 4/14 ≈ 0.714 and cornerStops[2] ≈ 0.857,
        // so the outer band from 0.714 to 1 carries cornerColors 1 to 3.
        float stop0 = 1.f - (rotateDegrees / radius);
        cornerStops[1] = stop0;
        cornerStops[2] = stop0 + (1f - stop0) / 2.f;

        RadialGradient shader =
                new RadialGradient(rect.centerX(), rect.centerY(), radius, cornerColors, cornerStops,
                        Shader.TileMode.CLAMP);
        cornerPaint.setShader(shader);

        canvas.save();
        canvas.concat(matrix);
        canvas.scale(1.f, rect.height() / rect.width());

        if (!clearCorner) {
            // exclude the inner arc so only the shadow ring gets painted
            canvas.clipPath(cornerShadowPath, Region.Op.DIFFERENCE);
            canvas.drawPath(cornerShadowPath, erasePaint);
        }

        canvas.drawArc(rect, startDegree, endDegree, true, cornerPaint);

        canvas.restore();
    }


    public void drawEdgeShadow(Canvas canvas,
                               Matrix matrix,
                               RectF rect,
                               int rotateDegrees) {
        // Together these lines move only the top edge of the caller's rect up by rotateDegrees:
        // top 10, bottom 20 and rotateDegrees 4 become top 6, bottom 20.
        rect.bottom += rotateDegrees;
        rect.offset(0, -rotateDegrees);

        edgeColors[0] = clearColor;
        edgeColors[1] = lightColor;
        edgeColors[2] = midColor;

        Shader shader =
                new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, edgeColors, edgeStops, Shader.TileMode.CLAMP);
        edgePaint.setShader(shader);

        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rect, edgePaint);
        canvas.restore();
    }

    public Paint getColorPaint() {
        return colorPaint;
    }

    public void setBaseColor(int baseColor) {
        // Alpha 68 of 255 is about 27% opacity and 20 is about 8%; 0 is fully transparent.
        // colorPaint takes the darkest shade.
        midColor = ColorUtils.setAlphaComponent(baseColor, 68);
        lightColor = ColorUtils.setAlphaComponent(baseColor, 20);
        clearColor = ColorUtils.setAlphaComponent(baseColor, 0);
        colorPaint.setColor(midColor);
    }
}
