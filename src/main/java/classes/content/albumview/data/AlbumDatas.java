/*
 * Turns the downloaded album JSON into a list with one ItemData per album, each holding its group
 * entries as children. setJSON expects a top-level "album" array. For each element that has a
 * "group" array, it builds an ItemData for each group entry from whichever optional keys are
 * present. It also builds an album header whose title comes from the album object and whose icon
 * comes from the first group entry. getData returns the list from the latest setJSON call, and
 * null before any call.
 */
package classes.content.albumview.data;

import java.io.Serializable;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumDatas implements Serializable {

	private static final long serialVersionUID = 6255752248513019027L;
	
	private Vector<ItemData> albumData;
	
	public Vector<ItemData> getData() {
		return albumData;
	}

	public void setJSON(JSONObject value) {
		// A new list is made on every call, so results never pile up across calls.
		this.albumData = new Vector<ItemData>();
		
		JSONObject album_obj;
		JSONObject data;
		
		JSONArray album_arr;
		JSONArray group_arr;
		
		ItemData list[];
		ItemData album;
		ItemData item;
		try {
			album_arr = value.getJSONArray("album");
			int n = album_arr.length();
            for(int i=0; i<n; i++) {
            	album_obj = album_arr.getJSONObject(i);
            	
            	if (album_obj.has("group")) {
	            	group_arr = album_obj.getJSONArray("group");
	            	int m = group_arr.length();
	            	
	            	list = new ItemData[m];
	            	// Stays null until the first group entry, so the header is built once, at
	            	// index 0. For a group such as [{icon:"a.jpg"},{icon:"b.jpg"}] the album icon
	            	// is "a.jpg". If the first entry has no icon, the album icon stays null.
	            	album = null;
	            	
	            	for (int j = 0; j<m; j++) {
	            		data = group_arr.getJSONObject(j);
	            		item = new ItemData();
	            		if (data.has("title")) {
	            			item.title = data.getString("title");
	            		}
	            		if (data.has("category")) {
	            			item.category = data.getString("category");
	            		}
	            		if (data.has("icon")) {
	            			item.icon_url = data.getString("icon");
	            		}
	            		if (data.has("image")) {
	            			item.image_url = data.getString("image");
	            		}
	            		if (data.has("movie")) {
	            			item.movie_url = data.getString("movie");
	            		}
	            		list[j] = item;
	            		
	            		if (album == null) {
		            		album = new ItemData();
		            		if (album_obj.has("title")) {
		            			album.title = album_obj.getString("title");
		            		}
		            		if (data.has("icon")) {
		            			album.icon_url = data.getString("icon");
		            		}
	            		}
	            	}
	            	// The header is still null only when the group is empty, so albums with no
	            	// entries are dropped.
	            	if (album != null) {
	            		album.group = list;
	            		this.albumData.add(album);
	            	}
            	}
            }
		} catch (JSONException e) {
			// The try wraps the whole loop, so one bad value stops parsing; albums added before it
			// stay in the list that getData returns.
			e.printStackTrace();
		}

	}
	
}
