/*
 * Shows one file from storage in a dialog: the bitmap FileHelper loads from the path, the name
 * under it and three buttons. Set and share hand the path to MyHelper, and share also passes the
 * type; save hands the dialog's view and its image view to FileHelper.saveImageView, so it works
 * from the image view rather than from the path.
 */
package com.albelio.game.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.albelio.game.R;
import com.albelio.game.helpers.FileHelper;
import com.albelio.game.helpers.MyHelper;

/**
 * Shows one local file; params are {type, path, name}. It can be set as wallpaper, shared, or
 * saved as a copy to Pictures.
 */
public class DetailFragment extends DialogFragment {
    private Activity act;
    /**
     * Index 0 is the MIME type, 1 the path and 2 the name shown; an array with fewer entries
     * throws while the view is built.
     */
    private String[] params;

    public DetailFragment(Activity act, String[] params) {
        this.act = act;
        this.params = params;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        ImageView image = view.findViewById(R.id.image);
        image.setImageBitmap(new FileHelper().loadBitmapFromStorage(params[1]));
        ((TextView) view.findViewById(R.id.name)).setText(params[2]);
        // The path is read when the button is tapped, so a file deleted after the dialog opened
        // still reaches setWallpaper by its old path.
        view.findViewById(R.id.btn_set).setOnClickListener(v -> MyHelper.setWallpaper(act, params[1]));
        view.findViewById(R.id.btn_share).setOnClickListener(v -> MyHelper.share(act, params[1], params[0]));
        view.findViewById(R.id.btn_save).setOnClickListener(v -> FileHelper.saveImageView(view, image));
        return view;
    }
}
