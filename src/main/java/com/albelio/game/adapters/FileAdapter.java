/*
 * Lists local image files as thumbnails in a RecyclerView. Each row loads its picture from the
 * file path through Glide. A tap calls the activity's showInt and opens a DetailFragment, passing
 * it the adapter's type string and the file's path and name. The activity passed in must be both a
 * MainActivity and a FragmentActivity, since the tap handler casts it to each.
 */
package com.albelio.game.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.albelio.game.R;
import com.albelio.game.activities.MainActivity;
import com.albelio.game.fragments.DetailFragment;
import com.albelio.game.models.FileModel;

import java.util.ArrayList;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.MyViewHolder> {
    /**
     * Kept by reference, not copied; a null list shows no rows.
     */
    private ArrayList<FileModel> files;
    private Activity act;
    private String type;

    public FileAdapter(Activity act, ArrayList<FileModel> files, String type) {
        this.act = act;
        this.files = files;
        this.type = type;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_files, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final FileModel fileModel = files.get(position);

        holder.thumbnail.setOnClickListener(v -> {
            ((MainActivity) act).showInt();
            // DetailFragment receives these three values in this order: type, path, name.
            String[] params = {type, fileModel.getPath(), fileModel.getName()};
            DetailFragment detail = new DetailFragment(act, params);
            detail.show(((FragmentActivity)act).getSupportFragmentManager(), detail.getTag());
        });

        Glide.with(act)
            .load("file://" + fileModel.getPath())
            .transition(new DrawableTransitionOptions().crossFade())
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView thumbnail;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }
    }
}
