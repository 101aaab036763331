package classes.content.albumview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.AlbumHost;

/** Starts the album host's stand-in from stubs/ where the tests' http proxy points, and waits for downloads. */
final class AlbumHostTests {

    static HttpServer start(Path folder) throws IOException {
        return AlbumHost.start(Integer.getInteger("http.proxyPort"), folder);
    }

    /** Runs the main looper, where a download task reports, until done holds (10 s at most). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
