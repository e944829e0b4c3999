/*
 * Two routes end in the same enqueue helper. download launches an installed package, or else
 * queues its APK. checkUpdate fetches the backend's version on the IO scheduler, compares it on
 * the main thread, and queues update.apk when the backend's version is newer. enqueue builds a
 * DownloadManager request that saves into the app's external Downloads folder and shows a
 * notification that stays after completion.
 */
package app.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.app.mier.camera.R;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.mier.common.app.App;

import java.util.Map;

import app.camera.net.ApiService;
import app.lib.core.rx.SchedulerProvider;

/**
 * Opens an advertised app when it is installed, else downloads its APK with DownloadManager; and
 * the app's own update.
 */
public class ApkDownloader {

    /**
     * apkName titles the download, apkPackage is the file name it is saved under.
     */
    public static void download(Activity activity, String packageName, String apkName, String url, String apkPackage) {
        if (AppUtils.isAppInstalled(packageName)) {
            AppUtils.launchApp(packageName);
            return;
        }
        enqueue(activity, url, apkName, apkPackage);
    }

    /**
     * Asks the backend for the latest version and downloads it when it is newer than this app.
     */
    public static void checkUpdate() {
        ApiService.get().checkUpdate()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(result -> {
                    Map<String, String> data = result.getData();
                    // Example: a backend versionCode of 12 against installed 11 queues the
                    // download, while 11 or lower does nothing.
                    if (result.isSuccess() && Integer.parseInt(data.get("versionCode")) > AppUtils.getAppVersionCode()) {
                        Context context = App.getContext();
                        // Uses the application context, since no activity is involved here. The
                        // download is titled with the app name.
                        enqueue(context, data.get("url"), context.getString(R.string.app_name), "update.apk");
                    }
                }, throwable -> LogUtils.e("checkUpdate", throwable.getMessage()));
    }

    private static void enqueue(Context context, String url, String title, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
