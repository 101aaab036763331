/*
 * Downloads a JSON album description when the screen is created, parses it into album entries and
 * shows them in a grid, and tapping any cell opens the item list screen. The download runs in
 * JsonDownloadTask; its outcome comes back through the two DownloadTaskCallback methods, and on
 * success AlbumDatas turns the JSON into ItemData objects that init places into an ImageAdapter.
 * On failure only a log line is written and the grid gets no adapter.
 */
package classes.content.albumview;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.Vector;

import classes.content.albumview.adapter.ImageAdapter;
import classes.content.albumview.data.AlbumDatas;
import classes.content.albumview.data.ItemData;
import classes.content.albumview.net.DownloadTaskCallback;
import classes.content.albumview.net.JsonDownloadTask;

import org.json.JSONObject;

public class AlbumView extends Activity implements DownloadTaskCallback,AdapterView.OnItemClickListener {
	
	private final static String gUrl = "http://album-demo.example/develop/android/album/demo.json"; 
	
	private Bitmap albumBitmap; 
	private Intent intent;
	private JsonDownloadTask task;
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album);
        
        // The activity is passed in twice; as a DownloadTaskCallback it receives the result in the
        // two methods below.
        task = new JsonDownloadTask(this, this);
		task.execute(gUrl);
    }
    @Override
	public void onSuccessDownloadJSON(JSONObject result) {
		// A null result leaves the grid without an adapter, the same as a failed download.
		if (result != null) {
			AlbumDatas album = new AlbumDatas();
			album.setJSON(result);
			
			init(album.getData());
		}
	}
	@Override
	public void onFailedDownloadJSON(int resId) {
		Log.d("onFailedDownloadJSON", "error");
	}
    
    
	/**
     * 初期化
     */
    protected void init(Vector<ItemData> data){
    	Resources res = getResources();
    	
    	// Every album cell gets this same base bitmap, so getImage draws each album's icon onto
    	// it.
    	albumBitmap = BitmapFactory.decodeResource(res, R.drawable.album);
        
    	// The grid shows the downloaded albums. Each icon is the bundled drawable named like the
    	// file of the album's icon URL; without one, getImage gives null and the cell shows no image.
    	ItemData list[] = data.toArray(new ItemData[data.size()]);
    	for (ItemData item : list) {
    		if (item.icon_url != null) {
    			// Keeps the text after the last slash, then drops the final extension:
    			// "icon/photo_0001_100x100.jpg" gives "photo_0001_100x100", the drawable name
    			// looked up next.
    			String name = item.icon_url.substring(item.icon_url.lastIndexOf('/') + 1).replaceFirst("\\.[^.]*$", "");
    			item.icon_bitmap = BitmapFactory.decodeResource(res, res.getIdentifier(name, "drawable", getPackageName()));
    		}
    		// Must happen before getImage is first called, because getImage caches its composed
    		// bitmap on that first call.
    		item.setBitmap(albumBitmap);
    	}
        
		ImageAdapter adapter = new ImageAdapter(this, R.layout.item, list);
        
        GridView gridview = (GridView) findViewById(R.id.gridview);
        // The click handler ignores the position, so every cell opens the same item list.
        gridview.setOnItemClickListener(this);
        gridview.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> gridView, View target, int position,long id) {
    	intent = new Intent(this,ItemListView.class);
    	intent.putExtra("hoge", "unko");
		startActivity(intent);
    }
}
