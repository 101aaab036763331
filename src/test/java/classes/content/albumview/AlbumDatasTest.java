/*
 * Checks how AlbumDatas turns album JSON into ItemData entries. The parse helper passes a string
 * through setJSON and returns getData. One test pins which albums are kept and how an album's
 * fields and group items are filled; the other pins what remains when an entry is malformed.
 */
package classes.content.albumview;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import classes.content.albumview.data.AlbumDatas;
import classes.content.albumview.data.ItemData;

@RunWith(RobolectricTestRunner.class)
public class AlbumDatasTest {

    private static Vector<ItemData> parse(String json) throws Exception {
        AlbumDatas datas = new AlbumDatas();
        datas.setJSON(new JSONObject(json));
        return datas.getData();
    }

    @Test
    public void makesOneAlbumOfEachNonEmptyGroup() throws Exception {
        // org.json's lenient parser accepts the single quotes. The albums with no group and with
        // an empty group must both be dropped.
        Vector<ItemData> albums = parse("{'album': [{'title': 'none'}, {'title': 'empty', 'group': []},"
                + " {'title': 'trip', 'group': [{'title': 'a', 'category': 'image', 'icon': 'a.jpg', 'image': 'A.jpg'},"
                + " {'title': 'b', 'category': 'movie', 'icon': 'b.jpg', 'movie': 'B.flv'}]}]}");

        assertEquals(1, albums.size());
        ItemData album = albums.get(0);
        assertEquals("trip", album.title);
        // The album's icon is taken from its first group item.
        assertEquals("a.jpg", album.icon_url);
        assertEquals(2, album.group.length);
        assertEquals("A.jpg", album.group[0].image_url);
        assertEquals("movie", album.group[1].category);
        assertEquals("B.flv", album.group[1].movie_url);
    }

    @Test
    public void keepsTheAlbumsParsedBeforeAnError() throws Exception {
        // A string in place of the group array stops parsing there, so the album after it is never
        // reached.
        Vector<ItemData> albums = parse("{'album': [{'title': 'first', 'group': [{'icon': 'a.jpg'}]},"
                + " {'title': 'broken', 'group': 'none'}, {'title': 'after', 'group': [{'icon': 'c.jpg'}]}]}");

        assertEquals(1, albums.size());
        assertEquals("first", albums.get(0).title);
    }
}
