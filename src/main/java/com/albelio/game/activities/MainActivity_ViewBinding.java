/*
 * Connects MainActivity's navigation, container and adsContainer fields to views in its layout,
 * and disconnects them later. The constructor looks up each view by id and casts it to the field's
 * type. unbind clears the same three fields and drops the activity reference, so it can run only
 * once per binding.
 */
package com.albelio.game.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.albelio.game.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window, so the content view must already be set when this runs, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing; the quoted field name only labels that error.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.adsContainer = Utils.findRequiredViewAsType(source, R.id.ads_container, "field 'adsContainer'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.container = null;
    target.adsContainer = null;
  }
}
