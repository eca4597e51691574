/*
 * Ties a LoadingViewHolder's progress bar to the view with that id inside the row's view, and
 * clears it again on unbind.
 */
package com.albelio.game.adapters;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albelio.game.R;

public class ContentAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  private ContentAdapter.LoadingViewHolder target;

  @UiThread
  public ContentAdapter$LoadingViewHolder_ViewBinding(ContentAdapter.LoadingViewHolder target,
      View source) {
    this.target = target;

    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentAdapter.LoadingViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
  }
}
