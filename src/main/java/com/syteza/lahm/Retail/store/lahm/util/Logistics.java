/*
 * View that paints its whole area white and draws one gray filled circle of radius 10 pixels
 * centred at (10, 10), so it covers the top-left 20 by 20 pixel square.
 */
package com.syteza.lahm.Retail.store.lahm.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class Logistics extends View{

	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	
	public Logistics(Context context) {
		super(context);
		paint.setColor(Color.GRAY);
		// The join, cap and width settings apply only to stroked drawing; the paint keeps the
		// default fill style, so the circle below is drawn solid.
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(3f);
	}
 
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);
        canvas.drawCircle(10f, 10f, 10f, paint);
	}
 
}
