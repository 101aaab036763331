/*
 * Runs TouchImageView against the local album server and feeds it synthetic touches. open builds
 * the activity with an "image" extra and returns its ImageView; touch builds an event with one
 * pointer for each x given, all at y 100. One test waits for the 320x240 photo, then checks that a
 * 30-pixel drag moves the matrix by 30 and that a pinch from 100 to 200 pixels apart doubles the
 * scale. The other test points the activity at a JSON file and expects an empty view once the
 * failure is logged.
 */
package classes.content.albumview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * Native graphics let the downloaded photo decode to a bitmap with real dimensions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchImageViewTest {

    private HttpServer host;

    @Before
    public void startHost() throws Exception {
        // Each test gets a new server on the proxy port, which stopHost stops again.
        host = AlbumHostTests.start(Paths.get("stubs/album-host"));
    }

    @After
    public void stopHost() {
        host.stop(0);
    }

    private static ImageView open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TouchImageView.class).putExtra("image", url);
        return Robolectric.buildActivity(TouchImageView.class, intent).setup().get().findViewById(R.id.ImageView01);
    }

    /** A touch event with a finger at each of xs, all at y 100. */
    private static MotionEvent touch(int action, float... xs) {
        PointerProperties[] properties = new PointerProperties[xs.length];
        PointerCoords[] coords = new PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new PointerProperties();
            // Pointer ids equal their indices, so index 1 in an action always means the second x.
            properties[i].id = i;
            coords[i] = new PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        // After the pointers come meta state, button state, x and y precision of 1, and device,
        // edge flags, source and flags, all 0.
        return MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void showsThePhotoThatADragMovesAndAPinchZooms() throws Exception {
        ImageView view = open("http://album-demo.example/develop/android/album/image/photo_0001.jpg");
        // The photo is decoded on a background thread and set on the main looper, which idleUntil
        // keeps running.
        AlbumHostTests.idleUntil(() -> view.getDrawable() != null);
        Drawable photo = view.getDrawable();
        assertEquals(320, photo.getIntrinsicWidth());
        assertEquals(240, photo.getIntrinsicHeight());

        // Down at x 10 and a move to 40: the matrix is rebuilt from the snapshot, moved by 40 - 10
        // = 30, and its scale stays 1.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40));
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        assertEquals(30, values[Matrix.MTRANS_X], 0.01);
        assertEquals(1, values[Matrix.MSCALE_X], 0.01);

        // A new DOWN takes a snapshot of the dragged matrix, so the pinch builds on the 30-pixel
        // offset.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        // Pointer-down for index 1: fingers at 100 and 200 give a spread of 100 and a pivot at x
        // 150.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 200));
        // The spread becomes 250 - 50 = 200, so the scale is 200 / 100 = 2 on both axes.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 250));
        view.getImageMatrix().getValues(values);
        assertEquals(2, values[Matrix.MSCALE_X], 0.01);
        assertEquals(2, values[Matrix.MSCALE_Y], 0.01);
    }

    @Test
    public void leavesTheViewEmptyWhenTheAnswerIsNoPicture() throws Exception {
        // The server sends JSON, which decodes to no bitmap, so onPostExecute logs instead of
        // setting an image.
        ImageView view = open("http://album-demo.example/develop/android/album/demo.json");
        // The test waits on the log rather than the drawable, because on failure the drawable
        // never changes.
        AlbumHostTests.idleUntil(() -> !ShadowLog.getLogsForTag("onPostExecute").isEmpty());
        assertNull(view.getDrawable());
    }
}
