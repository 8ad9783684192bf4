/*
 * Offers two ways to share the app through the system chooser. shareApkFile copies the APK the app
 * was installed from into a share folder in the cache and sends it as a content URI.
 * shareDownloadUrl sends the app name and a configured download link as text.
 */
package com.tordadex.jjing.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.tordadex.net.CacheUtils;
import com.tordadex.net.util.PublicUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Shares the app through the system chooser: the installed APK, or the download url as text.
 */
public class ShareFileUtils {

    /**
     * A copy of the installed APK goes to the cache, which the app's FileProvider serves.
     */
    public static void shareApkFile(Activity activity) {
        File dir = new File(activity.getCacheDir(), "share");
        File apk = new File(dir, PublicUtil.getAppName(activity) + ".apk");
        try (InputStream in = new FileInputStream(activity.getApplicationInfo().sourceDir)) {
            // The folder is created before the copy, since Files.copy needs it to exist;
            // REPLACE_EXISTING overwrites the copy left by an earlier share.
            dir.mkdirs();
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Any read or write failure only shows a toast and returns before any intent is built.
            ToastUtils.show("分享失败");
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/vnd.android.package-archive");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the content URI without its own access to
        // this cache.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享应用"));
    }

    public static void shareDownloadUrl(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, PublicUtil.getAppName(activity) + "："
                + CacheUtils.getLoginData().getConfig("app_download_url", ""));
        activity.startActivity(Intent.createChooser(intent, "分享应用"));
    }
}
