/*
 * A custom View that, on each draw, fills its canvas white and paints a solid gray oval inside a
 * fixed pixel rectangle.
 */
package com.syteza.lahm.Retail.store.lahm.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Yuan extends View{
	private Context context;
	private Paint paint;
	public Yuan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public Yuan(Context context) {
		this(context,null);
	
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();  
        paint.setColor(Color.GRAY);  
       // The bounds run from (150,130) to (250,230), a 100×100 box, so the oval is a circle drawn
       // in raw pixels.
       RectF rf2 = new RectF(150, 130, 250, 230);  
        canvas.drawOval(rf2, paint);  
	}
	
	
}
