/*
 * Downloads an APK through the system DownloadManager and opens the installer when it finishes.
 * downloadAPK enqueues the request, keeps its id and registers a completion receiver. The receiver
 * calls checkStatus, which queries that id and then either installs the file or reports failure.
 * The manager and id fields are set only by downloadAPK, so the receiver is only ever registered
 * after they exist. The receiver is unregistered once the download succeeds or fails.
 */
package net.lanlemex.news.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.FileUtils;
import com.xingbobase.http.ServerRedirect;

import java.io.File;

public class DownloadUtils {

    private DownloadManager downloadManager;
    /**
     * Id of the latest enqueued download; a second downloadAPK call replaces it.
     */
    private long downloadId;
    private Context mContext;

    public DownloadUtils(Context context) {
        this.mContext = context;
    }

    /**
     * 下载app
     *
     * @param url  下载地址
     * @param name 文件名（包括.apk）
     */
    public void downloadAPK(String url, String name) {
        // 创建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(ServerRedirect.apply(url)));
        request.setAllowedOverRoaming(false);//漫游网络是否可以下载
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // 在通知栏中显示，默认就是显示的
        request.setTitle("神鸟资讯");
        request.setDescription("");
        request.setVisibleInDownloadsUi(true);
        Environment.getExternalStorageDirectory().getAbsolutePath();
        // The file goes in the app's external cache dir as root/name; for name "update.apk" that
        // is the cache dir plus "/update.apk".
        File root = mContext.getExternalCacheDir();
        FileUtils.createOrExistsDir(root);
        String path = root.getAbsoluteFile() + "/" + name;
        File file = new File(path);
        // An existing file of that name is deleted first, so the download does not meet a stale
        // file at that path.
        if (file.exists()) {
            FileUtils.deleteFile(path);
        }

        // 设置文件存放目录
        request.setDestinationUri(Uri.fromFile(file));
        // 通过DownloadManger去执行请求下载
        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // The id is stored so checkStatus can look up this download later.
        downloadId = downloadManager.enqueue(request);

        // 注册下载完成广播监听, 广播接收者, 监听下载是否完成
        mContext.registerReceiver(receiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs for every download completion broadcast and checks only the stored id, without
            // reading the id carried in the intent.
            checkStatus();
        }
    };

    /**
     * 检查下载情况
     */
    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        // 通过下载的id查找
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // If no row matches the id, nothing happens.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                // Paused, pending and running only log; the receiver stays registered for a later
                // broadcast.
                case DownloadManager.STATUS_PAUSED:
                    Log.d("downUtil: ", "downloadUtils: STATUS_PAUSED");
                    break;
                case DownloadManager.STATUS_PENDING:
                    Log.d("downUtil: ", "downloadUtils: STATUS_PENDING");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    Log.d("downUtil: ", "downloadUtils: STATUS_RUNNING");
                    // 正在下载，不做任何事情
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // 下载完成
                    // 安装apk
                    installAPK();
                    break;
                case DownloadManager.STATUS_FAILED:
                    // 下载失败
                    Log.d("downUtil: ", "downloadUtils: STATUS_FAILED");
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    // Unregistering here and in installAPK stops listening only after a final
                    // status.
                    mContext.unregisterReceiver(receiver);
                    break;
            }
        }
        c.close();
    }

    /**
     * 安装APP应用
     */
    private void installAPK() {
        Log.d("downUtil: ", "downloadUtils: installApk");
        Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downloadId);
        if (downloadFileUri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(downloadFileUri,
                    "application/vnd.android.package-archive");
            // NEW_TASK is required because mContext may not be an Activity; the read grant lets
            // the installer open the content URI that the manager returns.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(intent);
        }
        // Runs even when no URI was returned, so no install is attempted but listening still
        // stops.
        mContext.unregisterReceiver(receiver);
    }

}
