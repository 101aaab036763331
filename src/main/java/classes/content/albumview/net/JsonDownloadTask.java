/*
 * Downloads the text at the URL given as the first execute argument on a background thread, parses
 * it as one JSON object, and passes the result to a DownloadTaskCallback on the UI thread. A
 * spinner dialog is shown in onPreExecute and cancelled in onPostExecute. Any URL, I/O or parse
 * failure yields null, which onPostExecute reports as error code -1.
 */
package classes.content.albumview.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONをダウンロードするタスク(AsyncTaskクラスを継承)
 */
public class JsonDownloadTask extends AsyncTask<String, Integer, JSONObject> {

    // プログレスバー
    private Activity mContext = null;
    private ProgressDialog mProgress = null;

    /**
     * Must be non-null, since onPostExecute calls it without a check.
     */
    private DownloadTaskCallback callback = null;

    /**
     * コンストラクタ
     * @param context : アクティビティ
     * @param callback : ダウンロード終了時(onPostExecute)に呼び出されるDownloadTaskCallbackインスタンス
     */
    public JsonDownloadTask(Activity context, DownloadTaskCallback callback) {
        this.mContext = context;
        this.callback = callback;
    }

    /**
     * ダウンロード開始時(前処理)
     */
    @Override
    protected void onPreExecute () {
        // プログレスバーの準備
        mProgress = new ProgressDialog(mContext);
        mProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgress.setTitle("通信中");
        mProgress.setMessage("読み込み中です...");
        mProgress.setCancelable(true);
        mProgress.show();
    }

    /**
     * JSONのダウンロード(非同期処理)
     * @param params : ダウンロードURLなど
     * @return JSONObject
     */
    @Override
    protected JSONObject doInBackground(String... params) {
        BufferedReader reader = null;
        // Lines are joined without separators, and the whole body is kept in memory before
        // parsing.
        StringBuffer respons = new StringBuffer();
        JSONObject json = null;
        try {
            // Only params[0] is read; an empty argument array throws
            // ArrayIndexOutOfBoundsException, which none of the catch blocks handle.
            URL url = new URL(params[0]);
            reader = new BufferedReader(new InputStreamReader(url.openConnection().getInputStream()));

            String line = reader.readLine();
            while (line != null) {
                // lineにテキストデータ入ってる
                respons.append(line);
                line = reader.readLine();
            }

            // A body that is not a JSON object, such as a top-level array, throws JSONException
            // here, leaving json null.
            json = new JSONObject(respons.toString());

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return json;
        } catch (IOException e) {
            e.printStackTrace();
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("doInBackground", "JSONException="+e.getMessage());
            return json;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed close discards even a successfully parsed object, because this
                    // return from finally overrides the normal result.
                    return null;
                }
            }
        }

        return json;
    }

    /**
     * ダウンロード中の処理(ここではプログレスバーのみなのでダミー)
     * @param values : ないです
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        // No call to publishProgress appears in this class, and the dialog uses the spinner style.
        mProgress.setProgress(values[0]);
    }

    /**
     * ダウンロード終了時(後処理)
     * @param result : ダウンロードした結果のJSONデータ
     */
    @Override
    protected void onPostExecute(JSONObject result) {
        try {
            if (result != null) { // ダウンロード成功
                callback.onSuccessDownloadJSON(result);
            } else { // ダウンロード失敗
                callback.onFailedDownloadJSON(-1);
            }
        } finally {
            // Being in finally, the dialog is cancelled even if a callback method throws.
            mProgress.cancel();
        }
    }
}
