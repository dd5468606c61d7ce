/*
 * Connects an InfoActivity to its layout by looking up the toolbar, the home icon and the licence
 * and version text views by id and storing them in the activity's fields. unbind nulls those
 * fields and releases the activity, and it throws if called a second time.
 */
package com.pr.itsolutions.geoaid.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.itsolutions.geotech.R;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  public InfoActivity_ViewBinding(InfoActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup fail, and the failure message names
    // the field.
    target.mTopToolbar = Utils.findRequiredViewAsType(source, R.id.info_toolbar, "field 'mTopToolbar'", Toolbar.class);
    target._jumpToHome = Utils.findRequiredViewAsType(source, R.id.jumpToHome, "field '_jumpToHome'", ImageView.class);
    target._licenceTV = Utils.findRequiredViewAsType(source, R.id.licence_tv, "field '_licenceTV'", TextView.class);
    target._versionTV = Utils.findRequiredViewAsType(source, R.id.app_version_tv, "field '_versionTV'", TextView.class);
  }

  @Override
  public void unbind() {
    InfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolbar = null;
    target._jumpToHome = null;
    target._licenceTV = null;
    target._versionTV = null;
  }
}
