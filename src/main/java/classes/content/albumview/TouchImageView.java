/*
 * Shows a picture fetched from the "image" extra's URL and lets touches pan and zoom it by
 * rewriting the ImageView's matrix. onCreate makes the activity the view's touch listener and
 * starts ImageDownloadTask, which decodes the bitmap off the main thread and sets it in
 * onPostExecute. onTouch keeps its state in fields across events: every down or pointer-up event
 * stores a snapshot of the matrix and a start point, and every move rebuilds the matrix from that
 * snapshot.
 */
package classes.content.albumview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows the picture whose URL comes in the extra "image". A one-finger drag moves it and a
 * two-finger pinch zooms it, through the ImageView's matrix.
 */
public class TouchImageView extends Activity implements View.OnTouchListener {

	private ImageView imageView;
	/**
	 * Transform last given to imageView; starts as the identity and is changed only in onTouch.
	 */
	private Matrix matrix = new Matrix();
	// The matrix and touch points when the current drag or pinch began.
	private Matrix savedMatrix = new Matrix();
	/**
	 * Anchor of the current gesture: the first finger for a drag, or the midpoint of pointers 0
	 * and 1 for a pinch, where it is the scale pivot.
	 */
	private float startX;
	private float startY;
	/**
	 * Finger spread when the pinch began; each move's scale is the current spread divided by this.
	 */
	private float startDistance;
	/**
	 * True from a second finger landing until one lifts; ACTION_MOVE uses it to choose scaling
	 * over translating.
	 */
	private boolean zoom = false;

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image);

        imageView = (ImageView) findViewById(R.id.ImageView01);
        imageView.setOnTouchListener(this);
        // The download runs asynchronously, so the view starts empty and touches before it arrives
        // still change the matrix.
        new ImageDownloadTask().execute(getIntent().getStringExtra("image"));
    }

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Masking strips the pointer index, so a second finger's down or up lands in the POINTER
		// cases.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			startX = event.getX();
			startY = event.getY();
			zoom = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			savedMatrix.set(matrix);
			// With fingers at x 100 and 200 the pivot x is 150 and the spread is 100.
			startX = (event.getX(0) + event.getX(1)) / 2;
			startY = (event.getY(0) + event.getY(1)) / 2;
			startDistance = distance(event);
			zoom = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// Starting from the snapshot makes each move apply the whole offset since the gesture
			// began; adding onto the last move instead would compound it.
			matrix.set(savedMatrix);
			if (zoom) {
				// A spread of 100 at the start and 200 now gives a scale of 2 about the pivot.
				float scale = distance(event) / startDistance;
				matrix.postScale(scale, scale, startX, startY);
			} else {
				// Down at x 10 and moved to x 40 gives a translation of 30.
				matrix.postTranslate(event.getX() - startX, event.getY() - startY);
			}
			imageView.setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger left on the screen starts a new drag.
			int rest = event.getActionIndex() == 0 ? 1 : 0;
			// Taking a new snapshot lets the following drag start from the zoomed state instead of
			// jumping back to the state before the pinch.
			savedMatrix.set(matrix);
			startX = event.getX(rest);
			startY = event.getY(rest);
			zoom = false;
			break;
		}
		// Consuming the down event keeps the rest of the gesture coming to this listener.
		return true;
	}

	/**
	 * Distance between pointers 0 and 1; it is called only while zoom is set or at a pointer-down,
	 * when at least two pointers are present.
	 */
	private static float distance(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	/**
	 * 画像をダウンロードするタスク: 失敗時はログに残し、画像は表示しない
	 */
	private class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... params) {
			// Try-with-resources closes the stream whether or not decoding works; decodeStream
			// returns null for data that is no image, which onPostExecute handles like a failed
			// download.
			try (InputStream in = new URL(params[0]).openConnection().getInputStream()) {
				return BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				// onPostExecute runs on the main thread, so setting the bitmap on the view is
				// allowed here.
				imageView.setImageBitmap(result);
			} else {
				Log.d("onPostExecute", "image download failed");
			}
		}
	}
}
