/*
 * Holds one album or group entry and builds its display bitmap lazily. On its first call with an
 * icon present, getImage either copies the icon or, when setBitmap supplied a base bitmap, draws
 * the icon onto a copy of the base. It caches that bitmap for later calls.
 */
package classes.content.albumview.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class ItemData {
	public String title;
	public String category;
	public String icon_url;
	public String image_url;
	public String movie_url;
	public int iconId;
	public Bitmap icon_bitmap;
	public ItemData group[];
	
	private Bitmap base_bitmap;
	
	/**
	 * Filled on the first getImage call that has an icon; later changes to icon_bitmap or the base
	 * do not refresh it.
	 */
	private Bitmap bitmap = null;
	public void setBitmap(Bitmap bitmap) {
		this.base_bitmap = bitmap;
	}
	
	public Bitmap getBitmap() {
		return base_bitmap;
	}
	
	public Bitmap getImage() {
		Bitmap result = null;
		
		if (icon_bitmap == null) {
			result = null;
		}
		else {
			if (bitmap == null) {
				//インスタンス化
				if (base_bitmap == null) {
					bitmap = createIconBitmap(icon_bitmap);
				}
				else {
					bitmap = createDrawBitmap(base_bitmap, icon_bitmap);
				}
				
			}
			result = bitmap;
		}
		return result;
	}
	
	public void iconLoad() {
		if (icon_url == null) {
		}
	}

	public static Bitmap createDrawBitmap(Bitmap bmp, Bitmap bmp2) {
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		// The canvas takes the base's size, so any part of the icon drawn past its edges is
		// clipped.
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(bmp, 0, 0, null);
		
		w = bmp2.getWidth();
		h = bmp2.getHeight();
		
		Matrix m = new Matrix();
		// Shrinks then skews the icon: a 100x100 icon becomes 80x80, and the two 0.3 skews widen
		// it to roughly 104x104 before it is drawn at offset (30,18).
		m.postScale(0.8f, 0.8f);
		m.postSkew(0.3f, -0.3f);
		
		Bitmap bmp3 = Bitmap.createBitmap(bmp2, 0, 0, w, h, m, true);
		
		canvas.drawBitmap(bmp3, 30, 18, null);
		return result;
	}
	
	public static Bitmap createIconBitmap(Bitmap bmp) {
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(bmp, 0, 0, null);
		return result;
	}
}
