/*
 * Shows a fixed grid of six hard-coded items and opens a viewer for the tapped one, chosen by its
 * category. onCreate builds the items from bundled drawables and wraps them in an ImageAdapter.
 * onItemClick reads the tapped item back from the grid's adapter. An "image" item starts
 * TouchImageView with an "image" extra, a "movie" item starts VideoControllerView with a "movie"
 * extra, and any other category starts nothing. Each extra is a fixed URL, the same whichever item
 * was tapped.
 */
package classes.content.albumview;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import classes.content.albumview.adapter.ImageAdapter;
import classes.content.albumview.data.ItemData;

public class ItemListView extends Activity implements AdapterView.OnItemClickListener {
	private Intent intent;
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album);
        
        Resources res = getResources();
        
        // The array size has to match the six slots filled below; an unfilled slot would reach the
        // adapter as null.
        ItemData list[] = new ItemData[6];
        ItemData item0 = new ItemData();
        item0.icon_url = "http://album-demo.example/develop/android/album/icon/photo_0001_100x100.jpg";
        // No setBitmap call is made for these items, so getImage takes the createIconBitmap path:
        // a plain copy of the drawable with no frame.
        item0.icon_bitmap = BitmapFactory.decodeResource(res, R.drawable.photo_0001_100x100);
        item0.category = "image";
        list[0] = item0;
        
        ItemData item1 = new ItemData();
        item1.icon_url = "http://album-demo.example/develop/android/album/icon/photo_0003_100x100.jpg";
        item1.icon_bitmap = BitmapFactory.decodeResource(res, R.drawable.photo_0003_100x100);
        item1.category = "image";
        list[1] = item1;
        
        ItemData item2 = new ItemData();
        item2.icon_url = "http://album-demo.example/develop/android/album/icon/photo_0004_100x100.jpg";
        item2.icon_bitmap = BitmapFactory.decodeResource(res, R.drawable.photo_0004_100x100);
        item2.category = "image";
        list[2] = item2;
        
        ItemData item3 = new ItemData();
        item3.icon_url = "http://album-demo.example/develop/android/album/icon/movie_0002_100x100.jpg";
        item3.icon_bitmap = BitmapFactory.decodeResource(res, R.drawable.movie_0002_100x100);
        item3.category = "movie";
        list[3] = item3;
        
        ItemData item4 = new ItemData();
        item4.icon_url = "http://album-demo.example/develop/android/album/icon/photo_0005_100x100.jpg";
        item4.icon_bitmap = BitmapFactory.decodeResource(res, R.drawable.photo_0005_100x100);
        item4.category = "image";
        list[4] = item4;
        
        // This entry repeats item4's icon URL and drawable, so that photo appears twice in the
        // grid.
        ItemData item5 = new ItemData();
        item5.icon_url = "http://album-demo.example/develop/android/album/icon/photo_0005_100x100.jpg";
        item5.icon_bitmap = BitmapFactory.decodeResource(res, R.drawable.photo_0005_100x100);
        item5.category = "image";
        list[5] = item5;
        
		ImageAdapter adapter = new ImageAdapter(this, R.layout.item, list);
        
        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setOnItemClickListener(this);
        gridview.setAdapter(adapter);
    }
    
	@Override
	public void onItemClick(AdapterView<?> adapter, View target, int position,long id) {
		// The cast needs the adapter to hand back ItemData objects; anything else throws
		// ClassCastException.
		ItemData selectItem = (ItemData)adapter.getItemAtPosition(position);
		
		if (selectItem != null) {
			// Cleared first so that a category matching neither branch leaves it null and no
			// activity starts.
			intent = null;
			//画像
			if (selectItem.category == "image") {
				intent = new Intent(this,TouchImageView.class);
	    		// Every image item passes this same image URL, whatever its own icon.
	    		intent.putExtra("image", "http://album-demo.example/develop/android/album/image/photo_0001.jpg");
			}
			//動画
			else if (selectItem.category == "movie") {
				intent = new Intent(this,VideoControllerView.class);
	    		// Every movie item passes this same movie URL.
	    		intent.putExtra("movie", "http://album-demo.example/develop/android/album/movie/movie_0002_4x3.flv");
			}
			if (intent != null) {
				startActivity(intent);
			}
		}
	}
}
