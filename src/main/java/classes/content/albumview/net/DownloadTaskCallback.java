package classes.content.albumview.net;

import org.json.JSONObject;

/**
 * JSONのダウンロードが完了した際のコールバック
 */
public interface DownloadTaskCallback {

    /**
     * JSONのダウンロードに成功
     * @param json(ダウンロード完了後のJSONデータ)
     */
    public void onSuccessDownloadJSON(JSONObject json);

    /**
     * JSONのダウンロードに失敗
     * @param errCode (エラーコード:現在のところ-1のみ)
     */
    public void onFailedDownloadJSON(int errCode);
}
