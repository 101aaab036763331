/*
 * Fills grid cells from an array of ItemData. Each cell is inflated from the given layout, and its
 * imageview gets the item's bitmap and its textview the item's title.
 */
package classes.content.albumview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import classes.content.albumview.R;
import classes.content.albumview.data.ItemData;

/**
 * グリッドのアダプタ: 各セルはレイアウト(item.xml)にアイテムの画像とタイトルを表示する
 */
public class ImageAdapter extends ArrayAdapter<ItemData> {

    private LayoutInflater inflater;
    private int layoutId;

    /**
     * コンストラクタ
     * @param context : コンテキスト
     * @param layoutId : セルのレイアウト
     * @param items : 表示するアイテム
     */
    public ImageAdapter(Context context, int layoutId, ItemData[] items) {
        super(context, layoutId, items);
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, and only its contents are overwritten, so getView
        // must set every field of the cell on each call.
        if (convertView == null) {
            // With attachToRoot false the grid adds the cell itself, and the parent still supplies
            // the layout params.
            convertView = inflater.inflate(layoutId, parent, false);
        }
        ItemData item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.imageview)).setImageBitmap(item.getImage());
        ((TextView) convertView.findViewById(R.id.textview)).setText(item.title);
        return convertView;
    }
}
