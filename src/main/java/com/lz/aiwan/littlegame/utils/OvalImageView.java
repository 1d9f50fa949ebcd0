/*
 * Draws the image as a circle. onDraw turns the current drawable into a bitmap through
 * drawableToBitmap, then wraps it in a cached BitmapShader scaled to the view's shorter side. It
 * paints a circle with that shader, optionally on top of a larger circle in strokeColor that shows
 * as a ring. Drawables that yield no bitmap fall back to normal ImageView drawing.
 */
package com.lz.aiwan.littlegame.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Description:自定义圆形头像
 */
@SuppressLint("AppCompatCustomView")
public class OvalImageView extends ImageView {
	
	/** 位图画笔*/
	public Paint bitmapPaint;
	/** 矩阵，用来控制bitmap的大小*/
	public Matrix matrix;
	/**
	 * Cached shader and the bitmap it was built from; onDraw rebuilds both only when the
	 * drawable's bitmap is not equal to the cached one.
	 */
	public BitmapShader shader;
	public Bitmap bitmap;
	public int strokeColor = Color.WHITE;  //边框颜色
	/**
	 * Zero means no ring; any other value shrinks the image circle by this many pixels so the
	 * stroke color shows around it.
	 */
	public float strokeWidth = 0;          //边框宽度
	
	public OvalImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		matrix = new Matrix();
	}
	
	/**
	 * Drawable转换成Bitmap
	 */
	public final Bitmap drawableToBitmap(Drawable drawable) {
		// A BitmapDrawable hands back its own bitmap. A ColorDrawable is painted into a new
		// ARGB_8888 bitmap the size of its bounds. Any other drawable, or null, gives null, which
		// sends onDraw to the ImageView fallback.
		if(drawable instanceof BitmapDrawable) { return ((BitmapDrawable)drawable).getBitmap(); } else
			if(drawable instanceof ColorDrawable) {
				Rect r = drawable.getBounds();
				int w = r.right-r.left;
				int h = r.bottom-r.top;
				int color = ((ColorDrawable)drawable).getColor();
				Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				canvas.drawARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
				return bitmap;
			} else { return null; }
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		Bitmap b = drawableToBitmap(getDrawable());
		if(b!=null) {
			// Both scale axes use this square side, so the image is stretched to a square; e.g. a
			// 200x100 bitmap in a 300x400 view gets scale 1.5 by 3.0 and fills 300x300.
			float size = Math.min(getWidth(), getHeight());
			if(shader==null||!b.equals(bitmap)) {
				bitmap = b;
				shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			}
			if(shader!=null) {
				matrix.setScale(size/b.getWidth(), size/b.getHeight());
				shader.setLocalMatrix(matrix);
			}
			bitmapPaint.setShader(shader);
			// The circle's center is half the shorter side from the top-left corner, so in a
			// non-square view it sits against the left or top edge rather than in the middle.
			float center = size/2;
			if(strokeWidth!=0){
				//画边框
				Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				strokePaint.setColor(strokeColor);    //边框颜色
				// The full-radius stroke circle is drawn first and the image circle on top, so
				// only the outer strokeWidth band keeps the stroke color.
				canvas.drawCircle(center, center, center, strokePaint);
				canvas.drawCircle(center, center, center-strokeWidth, bitmapPaint);
			}else{
				canvas.drawCircle(center, center, center, bitmapPaint);
			}
		} else {
			super.onDraw(canvas);
		}
	}
	
	/**
	 * Neither setter requests a redraw, so a new color or width shows only the next time the view
	 * is drawn.
	 */
	public void setStrokeColot(int strokeColot) {
		this.strokeColor = strokeColot;
	}
	
	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
	}
	
}
