/*
 * Custom view that draws a stroked arc from twelve o'clock clockwise by the current progress in
 * degrees, with a text label centred inside it. The setters only change a field and call
 * invalidate, so onDraw recomputes the bounds and repaints on each redraw.
 */
package ps.orange.service.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import ps.orange.service.R;

/**
 * A wheel that draws an arc of the given degrees (0..360) from the top, with a text in its centre.
 */
public class ProgressWheel extends View {

    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF arcBounds = new RectF();
    private int progress = 0;
    private String text = "";

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(12 * density);
        arcPaint.setColor(getResources().getColor(R.color.colorPrimary));
        textPaint.setTextSize(28 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setProgress(int degrees) {
        progress = degrees;
        invalidate();
    }

    public void resetProgress() {
        progress = 0;
        text = "";
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval's edge, so the bounds are inset by half its width;
        // without this the outer half of the stroke would be clipped.
        float inset = arcPaint.getStrokeWidth() / 2;
        arcBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(arcBounds, -90, progress, false, arcPaint);
        // ascent is negative, so this baseline centres the text vertically; e.g. height 200,
        // ascent -26 and descent 7 give 219 / 2 = 109.5.
        canvas.drawText(text, getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2, textPaint);
    }
}
