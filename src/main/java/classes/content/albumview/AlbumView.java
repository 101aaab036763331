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

import classes.content.albumview.adapter.ImageAdapter;
import classes.content.albumview.data.AlbumDatas;
import classes.content.albumview.data.ItemData;
import classes.content.albumview.net.DownloadTaskCallback;
import classes.content.albumview.net.JsonDownloadTask;

import org.json.JSONObject;

/**
 * Activity showing a grid of albums. It starts a JSON download when created and builds the grid
 * only after the download reports success with a non-null result.
 */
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
        
        // This activity is passed twice. It implements DownloadTaskCallback, so it receives the
        // download result itself.
        task = new JsonDownloadTask(this, this);
		task.execute(gUrl);
    }
    @Override
	public void onSuccessDownloadJSON(JSONObject result) {
		// A null result builds nothing, so the grid stays empty.
		if (result != null) {
			AlbumDatas album = new AlbumDatas();
			album.setJSON(result);
			
			init();
		}
	}
	@Override
	public void onFailedDownloadJSON(int resId) {
		// Failure is only logged, and the grid stays empty.
		Log.d("onFailedDownloadJSON", "error");
	}
    
    
	/**
     * 初期化
     */
    protected void init(){
    	Resources res = getResources();
    	
    	// One album bitmap is decoded once and shared by every item. ItemData.getImage draws each
    	// item's icon on top of it.
    	albumBitmap = BitmapFactory.decodeResource(res, R.drawable.album);
        
    	// The size must match the number of slots filled below. An unfilled slot would reach the
    	// adapter as null.
    	ItemData list[] = new ItemData[6];
    	
        ItemData item0 = new ItemData();
        item0.title = "運動会";
        item0.icon_url = "http://album-demo.example/develop/android/album/icon/photo_0001_100x100.jpg";
        item0.icon_bitmap = BitmapFactory.decodeResource(res, R.drawable.photo_0001_100x100);
        item0.setBitmap(albumBitmap);
        list[0] = item0;
        
        ItemData item1 = new ItemData();
        item1.title = "散歩";
        item1.icon_url = "http://album-demo.example/develop/android/album/icon/photo_0003_100x100.jpg";
        item1.icon_bitmap = BitmapFactory.decodeResource(res, R.drawable.photo_0003_100x100);
        item1.setBitmap(albumBitmap);
        list[1] = item1;
        
        ItemData item2 = new ItemData();
        item2.title = "蓼科";
        item2.icon_url = "http://album-demo.example/develop/android/album/icon/photo_0004_100x100.jpg";
        item2.icon_bitmap = BitmapFactory.decodeResource(res, R.drawable.photo_0004_100x100);
        item2.setBitmap(albumBitmap);
        list[2] = item2;
        
        ItemData item3 = new ItemData();
        item3.title = "ディズニーランド";
        item3.icon_url = "http://album-demo.example/develop/android/album/icon/movie_0002_100x100.jpg";
        item3.icon_bitmap = BitmapFactory.decodeResource(res, R.drawable.movie_0002_100x100);
        item3.setBitmap(albumBitmap);
        list[3] = item3;
        
        ItemData item4 = new ItemData();
        item4.title = "家族";
        item4.icon_url = "http://album-demo.example/develop/android/album/icon/photo_0005_100x100.jpg";
        item4.icon_bitmap = BitmapFactory.decodeResource(res, R.drawable.photo_0005_100x100);
        item4.setBitmap(albumBitmap);
        list[4] = item4;
        
        ItemData item5 = new ItemData();
        item5.title = "Crop";
        // This item reuses the same photo_0005 icon as item4.
        item5.icon_url = "http://album-demo.example/develop/android/album/icon/photo_0005_100x100.jpg";
        item5.icon_bitmap = BitmapFactory.decodeResource(res, R.drawable.photo_0005_100x100);
        item5.setBitmap(albumBitmap);
        list[5] = item5;
        
		ImageAdapter adapter = new ImageAdapter(this, R.layout.item, list);
        
        GridView gridview = (GridView) findViewById(R.id.gridview);
        // The listener is set before the adapter, so clicks on cells go to onItemClick.
        gridview.setOnItemClickListener(this);
        gridview.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> gridView, View target, int position,long id) {
    	// Every cell opens the same ItemListView. Position and id are not passed on.
    	intent = new Intent(this,ItemListView.class);
    	intent.putExtra("hoge", "unko");
		startActivity(intent);
    }
}
