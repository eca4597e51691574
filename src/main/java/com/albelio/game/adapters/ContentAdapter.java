/*
 * Shows search result items in a RecyclerView, using a content row for each item and a loading row
 * for each null entry. setData swaps in the list and redraws. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills content rows with
 * the image, the title and click handlers. Both click handlers call into the hosting activity, and
 * the download button also starts a file download named after the item's title.
 */
package com.albelio.game.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.snackbar.Snackbar;
import com.albelio.game.R;
import com.albelio.game.activities.MainActivity;
import com.albelio.game.helpers.FileHelper;
import com.albelio.game.models.SearchModel;

import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference from setData, so later changes by the caller show up after the next notify
     * call; it stays null until setData runs.
     */
    private List<SearchModel.SearchAsUgc.ItemsItem> list;
    private Activity act;
    private final int VIEW_TYPE_ITEM = 0;

    public ContentAdapter(Activity act) {
        this.act = act;
    }

    /**
     * Replaces the list and asks for a full redraw; passing null empties the view, since
     * getItemCount then reports zero.
     */
    public void setData(List<SearchModel.SearchAsUgc.ItemsItem> list){
        this.list = list;
        notifyDataSetChanged();
    }

    // A null entry stands for the loading row
    @Override
    public int getItemViewType(int position) {
        // Returns 1 for a null entry and 0 otherwise, so the else branch in onCreateViewHolder
        // handles every value other than 0.
        return list.get(position) == null ? 1 : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_ITEM){
            view = LayoutInflater.from(act).inflate(R.layout.items_content, parent, false);
            return new MyViewHolder(view);
        } else{
            view = LayoutInflater.from(act).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder){
            // act must be a MainActivity, since both click handlers below cast it to call showInt.
            final SearchModel.SearchAsUgc.ItemsItem item = list.get(position);
            // The file name comes from the title with each space turned into an underscore, e.g.
            // "Blue Sky" becomes "Blue_Sky.jpg"; other characters are kept as they are.
            String name = item.getTitle().replaceAll(" ", "_") + ".jpg";

            Glide.with(act)
                    .load(item.getImageUrl())
                    .transition(new DrawableTransitionOptions().crossFade())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(((MyViewHolder) holder).image);
            ((MyViewHolder) holder).title.setText(item.getTitle());
            ((MyViewHolder) holder).image.setOnClickListener(v -> ((MainActivity) act).showInt());
            ((MyViewHolder) holder).btnDownload.setOnClickListener(v -> {
                ((MainActivity) act).showInt();
                FileHelper.downloading(act, item.getImageUrl(), name);
                Snackbar.make(((MyViewHolder) holder).parent, "Downloading . . .", Snackbar.LENGTH_LONG).show();
            });
        } else if(holder instanceof LoadingViewHolder){
            showLoadingView((LoadingViewHolder)holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setData is called.
        return list == null ? 0 : list.size();
    }

    private void showLoadingView(LoadingViewHolder holder, int position) {

    }

    static class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.parent)
        CardView parent;
        @BindView(R.id.title)
        AppCompatTextView title;
        @BindView(R.id.image)
        AppCompatImageView image;
        @BindView(R.id.btn_download)
        AppCompatImageButton btnDownload;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.loading)
        ProgressBar loading;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
