/*
 * Downloads remote files and saves on-screen images to external storage. downloadFile copies a
 * URL's bytes synchronously into one fixed file name, while downloading hands the job to the
 * system DownloadManager and returns at once. saveImageView picks a timestamped name under the
 * Pictures folder and calls saveBitmapToFile. It then reports the result in a Snackbar whose
 * action opens the file through a FileProvider URI.
 */
package com.albelio.game.helpers;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.albelio.game.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class FileHelper {
    /**
     * Blocks the calling thread for the whole transfer, so it must run off the main thread. Errors
     * are not thrown: any exception becomes the return value, its localized message, which may be
     * null.
     */
    static public String downloadFile(String url, File outputDir) {
        try {
            //create output directory if it doesn't exist
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }

            URL downloadUrl = new URL(url);
            URLConnection connection = downloadUrl.openConnection();
            connection.connect();

            // Every call writes to the same name in outputDir, so a later download replaces the
            // earlier file.
            File outputFile = new File(outputDir, "asd.png");
            if (!outputFile.exists()) {
                outputFile.createNewFile();
            }

            try (FileOutputStream outputStream = new FileOutputStream(outputFile);
                 InputStream inputStream = connection.getInputStream()) {
                // Copies in 1024-byte chunks; read returns -1 at end of stream, and only the len
                // bytes actually read are written.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
            }

            return "Download Success";
        } catch (Exception e) {
            return e.getLocalizedMessage();
        }
    }

    static public void downloading(Context ctx, String url, String title) {
        // mkdir creates only the last folder, so it succeeds only when the Download folder already
        // exists.
        String appDir = Environment.getExternalStorageDirectory() + "/Download/" + ctx.getString(R.string.app_alias);
        File file = new File(appDir);
        if (!file.exists()) {
            file.mkdir();
        }
        DownloadManager dManager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setTitle(title);
        request.setDescription("Downloading . . .");
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file lands at Downloads/<app_alias>/<title>, so title also serves as the file name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, ctx.getString(R.string.app_alias) + "/" + title);
        dManager.enqueue(request);
    }

    static public void saveImageView(View view, ImageView imageView) {
        String dir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES;
        // The current time in milliseconds names the file, such as 1234567890123.jpg, so saves
        // made in different milliseconds do not collide.
        String filename = String.format(Locale.getDefault(),"%d.jpg",System.currentTimeMillis());
        if (saveBitmapToFile(imageView, dir, filename)) {
            final Snackbar snackBar = Snackbar.make(view, "Saved", Snackbar.LENGTH_INDEFINITE);
            snackBar.setAction("View", v -> {
                snackBar.dismiss();
                Intent intentImageView = new Intent();
                intentImageView.setAction(Intent.ACTION_VIEW);
                // The ".files" authority must match a FileProvider declared for this package, or
                // getUriForFile throws.
                intentImageView.setDataAndType(FileProvider.getUriForFile(view.getContext(), view.getContext().getPackageName() + ".files", new File(dir, filename)), "image/*");
                intentImageView.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                view.getContext().startActivity(Intent.createChooser(intentImageView, "Open With"));
            });
            snackBar.show();
        } else {
            Snackbar.make(view, "Failed", Snackbar.LENGTH_LONG).show();
        }
    }


    static public boolean saveBitmapToFile(ImageView iv, String dir, String fileName) {
        try {
            // A drawable that is not a BitmapDrawable, or no drawable at all, throws here and the
            // method returns false.
            Bitmap bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
            File dirs = new File(dir);
            dirs.mkdirs();
            File fileImage = new File(dirs, fileName);
            FileOutputStream out = new FileOutputStream(fileImage);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Instance method, unlike the rest; decodeFile returns null when the path is missing or not a
     * decodable image.
     */
    public Bitmap loadBitmapFromStorage(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
