/*
 * Stand-in for the CircleProgressBar library, which no registry here serves: only the members the
 * app calls, written from its callers. It keeps its progress and text and draws them plainly.
 */
package com.emredavarci.circleprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private String text = "";

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(40f);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 10);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(size / 10, size / 10, size * 9 / 10, size * 9 / 10, 0, 360, false, paint);
        paint.setColor(Color.rgb(27, 110, 90));
        canvas.drawArc(size / 10, size / 10, size * 9 / 10, size * 9 / 10, -90, progress * 3.6f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        canvas.drawText(text, size / 2, size / 2 + paint.getTextSize() / 3, paint);
    }
}
