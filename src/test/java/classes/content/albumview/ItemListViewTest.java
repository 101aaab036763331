/*
 * Checks ItemListView's six-cell grid and where its taps lead. Each cell's icon is compared with a
 * bundled drawable; a tap on a photo must start TouchImageView with an "image" extra, and a tap on
 * the movie must start VideoControllerView with a "movie" extra.
 */
package classes.content.albumview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics make the drawables and cell bitmaps carry pixels to compare.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemListViewTest {

    @Test
    public void showsSixIconsAndOpensTheViewerOfTheTappedItem() {
        ItemListView activity = Robolectric.setupActivity(ItemListView.class);
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(6, grid.getAdapter().getCount());
        // Expected icon for each position; position 3 is the movie, and the last two cells share
        // one drawable.
        int[] icons = {R.drawable.photo_0001_100x100, R.drawable.photo_0003_100x100, R.drawable.photo_0004_100x100,
                R.drawable.movie_0002_100x100, R.drawable.photo_0005_100x100, R.drawable.photo_0005_100x100};
        for (int i = 0; i < 6; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            Bitmap shown = ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.imageview)).getDrawable()).getBitmap();
            Bitmap icon = ((BitmapDrawable) activity.getDrawable(icons[i])).getBitmap();
            // Only pixel (10, 10) is compared, at the same point in both bitmaps, so the cell must
            // show the icon without any offset.
            assertEquals(icon.getPixel(10, 10), shown.getPixel(10, 10));
        }

        // Position 1 shows the photo_0003 icon but must open photo_0001.jpg, so the URL comes from
        // the item's data and not from its icon.
        grid.performItemClick(null, 1, 1);
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(TouchImageView.class.getName(), image.getComponent().getClassName());
        assertEquals("http://album-demo.example/develop/android/album/image/photo_0001.jpg", image.getStringExtra("image"));

        // Position 3 is the movie cell, so this tap must start the video viewer.
        grid.performItemClick(null, 3, 3);
        Intent movie = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoControllerView.class.getName(), movie.getComponent().getClassName());
        assertEquals("http://album-demo.example/develop/android/album/movie/movie_0002_4x3.flv", movie.getStringExtra("movie"));
    }
}
