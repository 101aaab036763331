/*
 * Drives AlbumView against a local HTTP server started through AlbumHostTests, which the test JVM
 * reaches via its http proxy settings. startWith launches the activity and waits for its progress
 * dialog to close, which marks the end of the download; startWithJson first writes a custom
 * demo.json into a temporary folder. The tests check the grid's titles and icons, that a tap opens
 * ItemListView, and that a body that is not a JSON object leaves the grid without an adapter and
 * writes a log under onFailedDownloadJSON.
 */
package classes.content.albumview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Native graphics give decoded bitmaps real pixels, which the pixel comparisons below need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumViewTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Set in startWith, which every test calls, so stopHost finds a server to stop.
     */
    private HttpServer host;

    @After
    public void stopHost() {
        // A delay of zero stops the server at once and frees the proxy port for the next test.
        host.stop(0);
    }

    /** Starts AlbumView against the album host serving folder, and waits until its progress dialog closes. */
    private AlbumView startWith(Path folder) throws Exception {
        host = AlbumHostTests.start(folder);
        AlbumView activity = Robolectric.setupActivity(AlbumView.class);
        // The dialog is fetched right after setup, so this is the one shown during startup;
        // waiting for it to close ties the test to the end of the download.
        Dialog progress = ShadowDialog.getLatestDialog();
        AlbumHostTests.idleUntil(() -> !progress.isShowing());
        return activity;
    }

    @Test
    public void showsTheDownloadedAlbumsAndOpensTheTappedOne() throws Exception {
        AlbumView activity = startWith(Paths.get("stubs/album-host"));

        GridView grid = activity.findViewById(R.id.gridview);
        String[] titles = {"運動会", "散歩", "蓼科", "ディズニーランド", "家族", "Crop"};
        assertEquals(titles.length, grid.getAdapter().getCount());
        // Pixel (5, 5) of the album drawable is the cell's background colour; each cell must keep
        // that colour in its corner while the icon shows further in.
        int background = ((BitmapDrawable) activity.getDrawable(R.drawable.album)).getBitmap().getPixel(5, 5);
        for (int i = 0; i < titles.length; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(titles[i], ((TextView) cell.findViewById(R.id.textview)).getText().toString());
            Bitmap shown = ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.imageview)).getDrawable()).getBitmap();
            assertEquals(background, shown.getPixel(5, 5));
            // The icon's middle, scaled, skewed and put at (30, 18).
            assertNotEquals(background, shown.getPixel(82, 70));
        }

        // Position 4 and id 4; the view can be null because only the started activity is checked.
        grid.performItemClick(null, 4, 4);
        assertEquals(ItemListView.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts AlbumView against an album host whose demo.json is body. */
    private AlbumView startWithJson(String body) throws Exception {
        // The path mirrors the URL path the app asks for, since the server maps request paths onto
        // files in the folder.
        Path json = temp.getRoot().toPath().resolve("develop/android/album/demo.json");
        Files.createDirectories(json.getParent());
        Files.write(json, body.getBytes("UTF-8"));
        return startWith(temp.getRoot().toPath());
    }

    @Test
    public void showsTheAlbumsThatTheDownloadHolds() throws Exception {
        AlbumView activity = startWithJson("{\"album\": [{\"title\": \"遠足\", \"group\": [{\"icon\": "
                + "\"http://album-demo.example/develop/android/album/icon/photo_0004_100x100.jpg\"}]}]}");

        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(1, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("遠足", ((TextView) cell.findViewById(R.id.textview)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.imageview)).getDrawable()).getBitmap();
        int icon = ((BitmapDrawable) activity.getDrawable(R.drawable.photo_0004_100x100)).getBitmap().getPixel(50, 50);
        // Point (82, 70) holds the icon's middle, so it must match the centre pixel (50, 50) of
        // the 100x100 icon the JSON names.
        assertEquals(icon, shown.getPixel(82, 70));
    }

    @Test
    public void leavesTheGridEmptyWhenTheBodyIsNoJsonObject() throws Exception {
        AlbumView activity = startWithJson("[\"album\"]");

        // A null adapter, rather than an empty one, means the grid was never given an adapter.
        assertNull(((GridView) activity.findViewById(R.id.gridview)).getAdapter());
        assertFalse(ShadowLog.getLogsForTag("onFailedDownloadJSON").isEmpty());
    }
}
