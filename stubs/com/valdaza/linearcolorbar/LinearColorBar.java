package com.valdaza.linearcolorbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement for the colour-bar library (stubs/): a bar of three coloured segments, left to
 * right, in the proportions setRatios gives; the rest of the width stays empty.
 */
public class LinearColorBar extends View {
    private static final int[] colors = {0xff3f51b5, 0xff2e7d32, 0xff9e9e9e};
    private final float[] ratios = new float[3];
    private final Paint paint = new Paint();

    public LinearColorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatios(float first, float second, float third) {
        ratios[0] = first;
        ratios[1] = second;
        ratios[2] = third;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = 0;
        for (int i = 0; i < ratios.length; i++) {
            float right = left + ratios[i] * getWidth();
            paint.setColor(colors[i]);
            canvas.drawRect(left, 0, right, getHeight(), paint);
            left = right;
        }
    }
}
