/*
 * Ties a content row holder's card, title text, image and download button to views found by id
 * under the row's root view, and casts each one to its field type. unbind reverses this by nulling
 * the four fields and forgetting the holder, and it may be called only once.
 */
package com.albelio.game.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albelio.game.R;

public class ContentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ContentAdapter.MyViewHolder target;

  @UiThread
  public ContentAdapter$MyViewHolder_ViewBinding(ContentAdapter.MyViewHolder target, View source) {
    this.target = target;

    // The source is the row's item view, so these ids are searched only within that one row, not
    // the whole list.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", CardView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", AppCompatImageView.class);
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownload'", AppCompatImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent = null;
    target.title = null;
    target.image = null;
    target.btnDownload = null;
  }
}
