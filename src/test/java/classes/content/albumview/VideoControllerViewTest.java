/*
 * Starts VideoControllerView with a "movie" extra and checks that its VideoView got that URI, is
 * playing, and holds a media controller.
 */
package classes.content.albumview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoControllerViewTest {

    @Test
    public void playsTheMovieWithAMediaController() {
        String url = "http://album-demo.example/develop/android/album/movie/movie_0002_4x3.flv";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoControllerView.class)
                .putExtra("movie", url);
        // setup takes the activity through create and resume, so onCreate's start call has already
        // run.
        VideoControllerView activity = Robolectric.buildActivity(VideoControllerView.class, intent).setup().get();

        VideoView video = activity.findViewById(R.id.video_view);
        assertEquals(url, shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        // The controller is read by reflection from VideoView's private mMediaController field.
        assertNotNull(ReflectionHelpers.getField(video, "mMediaController"));
    }
}
