/*
 * Downloads an APK over HTTP into the app's download directory on a background thread, shows
 * percent progress in the ProgressDialog it is given, and then either starts the package installer
 * for the file or opens the download URL in a browser. The constructor prepares an empty target
 * file before execute is called. The URL must be the first execute parameter; doInBackground
 * stores it so the browser path can reuse it. onPostExecute and onProgressUpdate hand off to the
 * protected hooks onDownloadFinished and onDownloadProgress, which run on the UI thread.
 */
package cn.sydetia.business.order.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import cn.sydetia.main.utils.LogUtil;

import cn.sydetia.main.core.ActivityStack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ApkDownloadTask extends AsyncTask<String, Integer, String> {
    private String fileName;
    /**
     * Set during field initialisation, before the constructor body runs; getDownloadDir also
     * creates the directory.
     */
    private String downloadDir = FileUtil.getDownloadDir();
    private ProgressDialog progressDialog;
    private Context context;
    private File apkFile;
    private String downloadUrl;

    public ApkDownloadTask(Context context, String fileName, ProgressDialog progressDialog) {
        super();
        this.fileName = fileName;
        LogUtil.d("" + downloadDir);
        this.context = context;
        this.progressDialog = progressDialog;
        File dir = new File(downloadDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Deleting and recreating the file means a download starts from zero bytes, so nothing
        // left from an earlier attempt with the same name is kept; an IOException is only printed
        // and the task still goes ahead.
        apkFile = new File(dir, fileName);
        try {
            if (apkFile.exists()) {
                apkFile.delete();
            }
            apkFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses by whether filePath exists: a missing file opens url in the built-in browser, and an
     * existing file gets an install intent, after which the whole app is exited through the
     * activity stack.
     */
    public static void openApkOrBrowser(String filePath, Context context, String url) {
        File file = new File(filePath);
        if (!file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            context.startActivity(intent);
        } else {
            // 通过Intent安装APK文件
            Intent i = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the install intent start even when context is not an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(Uri.parse("file://"
                    + file.toString()), "application/vnd.android.package-archive");
            context.startActivity(i);
            ActivityStack.getInstance().exitApp(context);
        }
    }

    // AsyncTask 异步线程类
    @Override
    protected String doInBackground(String... params) {
        this.downloadUrl = params[0];
        try {
            URL url = new URL(downloadUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            // getContentLength is -1 when the server sends no length, and then the guard below
            // publishes no progress.
            int fileLength = connection.getContentLength();
            InputStream is = connection.getInputStream();
            FileOutputStream fos = new FileOutputStream(apkFile);
            byte[] buffer = new byte[1024];
            int count = 0;
            int total = 0;

            while ((count = is.read(buffer)) != -1) {
                total += count;
                // 如下方式回分段显示进度信息
                if (fileLength > 0) {
                    // The float cast avoids integer division, which would give 0 until the end;
                    // for example, 512000 of 1024000 bytes gives 0.5 × 100 = 50.
                    publishProgress((int) ((float) total / fileLength * 100.0F));
                }
                fos.write(buffer, 0, count);
            }
            fos.close();
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A null result tells onDownloadFinished to open the URL in a browser instead of
            // installing.
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return apkFile.getAbsolutePath();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the dialog is showing before the first
        // progress update.
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(String result) {
        onDownloadFinished(result);
    }

    protected void onDownloadFinished(String filePath) {
        super.onPostExecute(filePath);
        progressDialog.dismiss();
        // A non-null path means the download completed; the context is cast to Activity and
        // finished, so it must be an Activity.
        if (filePath != null) {
            openApkOrBrowser(filePath, context, downloadUrl);
            ((Activity)context).finish();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            // resolveActivity returns null when the built-in browser component is not installed;
            // clearing the component makes the intent implicit, so any ACTION_VIEW handler can
            // open the URL.
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                intent.setComponent(null);
            }
            context.startActivity(intent);
        }
    }

    // 下载进度
    @Override
    protected void onProgressUpdate(Integer... values) {
        onDownloadProgress(values);
    }

    protected void onDownloadProgress(Integer[] values) {
        super.onProgressUpdate(values);
        // Only the first published value is used; it drives both the bar and the title, so 50
        // shows as "50%".
        int value = values[0];
        progressDialog.setProgress(value);
        progressDialog.setTitle(value + "%");
    }
}
