/*
 * Draws a white rectangle with a grey drop shadow below it; the software layer is set because
 * hardware rendering does not draw shadow layers on shapes on many Android versions.
 */
package com.netease.mpay.widget.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a soft shadow under the area it covers, inset by the shadow's radius and distance.
 */
public class ShadowView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays 0, with no shadow, until setShadowRadius is called.
     */
    private float shadowRadius;
    private float shadowDistance;

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(Color.WHITE);
        // The shadow falls 2 dp downward, for example 4 px at density 2.
        shadowDistance = 2 * getResources().getDisplayMetrics().density;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public float getShadowDistance() {
        return shadowDistance;
    }

    public void setShadowRadius(float radius) {
        shadowRadius = radius;
        // The shadow color is black with alpha 0x40, about 25 percent.
        paint.setShadowLayer(radius, 0, shadowDistance, 0x40000000);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle leaves room for the blur on the left, top and right, and for blur plus
        // offset at the bottom: radius 4 and distance 4 on a 100x100 view draw from 4,4 to 96,92.
        float inset = shadowRadius + shadowDistance;
        canvas.drawRect(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - inset, paint);
    }
}
