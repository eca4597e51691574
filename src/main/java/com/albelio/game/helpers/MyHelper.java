/*
 * Small Activity and Context utilities: reading the app version, title-casing words, showing or
 * hiding the soft keyboard, formatting the current time, setting a stored image as wallpaper, and
 * sharing a file through a FileProvider URI. Each method stands alone and shares no state.
 */
package com.albelio.game.helpers;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.albelio.game.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyHelper {
    static public String getVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the app_alias string when the package info cannot be found.
            return ctx.getString(R.string.app_alias);
        }
    }

    /**
     * Collapses runs of whitespace, lowercases, then capitalizes each word's first letter. Each
     * word is followed by a space: "  hELLO   world" gives "Hello World ", a blank string "".
     */
    static public String ucword(String str) {
        String[] split = str.trim().replaceAll("\\s+"," ").toLowerCase().split(" ");
        StringBuilder builder = new StringBuilder();
        for (String item : split) {
            if (item.isEmpty()) continue;
            builder.append(item.substring(0, 1).toUpperCase() + item.substring(1));
            builder.append(" ");
        }
        return builder.toString();
    }

    static public void toggleKeyboard(Activity activity, boolean isActive) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (isActive) {
            // toggleSoftInput flips the current state, so calling with true while the keyboard is
            // visible hides it.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        } else {
            // Hiding uses the decor view's window token, so it works whichever view holds focus.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    static public String getCurrentDateTime(String formatStr) {
        // A new formatter is built per call in the default locale; an invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.format(new Date());
    }

    static public void setWallpaper(Activity ctx,String path) {
        File f = new File(path);
        // Only an existing file is decoded; otherwise the user is told to download first. An
        // IOException from setBitmap is only printed, with no toast.
        if (f.exists()) {
            WallpaperManager wm = WallpaperManager.getInstance(ctx);

            try {
                wm.setBitmap(BitmapFactory.decodeFile(path));
                Toast.makeText(ctx, "wallpaper set successfully", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(ctx, "File not found, please download first!", Toast.LENGTH_SHORT).show();

        }
    }

    static public void share(Activity ctx,String path,String type) {
        Uri uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".files", new File(path));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, ctx.getString(R.string.app_alias));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // This second setType replaces "text/plain", so the sent MIME type is always type; the
        // app_alias text rides along as EXTRA_TEXT.
        shareIntent.setType(type);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ctx.startActivity(shareIntent);

    }
}
