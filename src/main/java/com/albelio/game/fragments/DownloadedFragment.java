package com.albelio.game.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.game.R;
import com.albelio.game.adapters.FileAdapter;
import com.albelio.game.models.FileModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the wallpapers that FileHelper.downloading saved in Download/<app_alias>.
 */
public class DownloadedFragment extends Fragment {
    private Activity act;
    private RecyclerView recycler;

    public DownloadedFragment(Activity act) {
        this.act = act;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recycler = (RecyclerView) inflater.inflate(R.layout.fragment_downloaded, container, false);
        recycler.setLayoutManager(new GridLayoutManager(act, 2));
        loadFiles();
        return recycler;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The view is built once while the fragment stays attached, so showing it again is where
        // files added since then are picked up; hiding reloads nothing.
        if (!hidden) loadFiles();
    }

    private void loadFiles() {
        ArrayList<FileModel> files = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty instead of failing; entries keep whatever order the file system gives.
        File[] list = new File(Environment.getExternalStorageDirectory() + "/Download/" + getString(R.string.app_alias)).listFiles();
        if (list != null) {
            for (File file : list) {
                files.add(new FileModel(file.getName(), file.getAbsolutePath()));
            }
        }
        recycler.setAdapter(new FileAdapter(act, files, "image/*"));
    }
}
