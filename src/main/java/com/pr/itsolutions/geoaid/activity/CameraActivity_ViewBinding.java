/*
 * Connects a CameraActivity to the views of its inflated layout. The constructor looks up five
 * photo buttons, the toolbar, three action images and the profile header text by resource id and
 * stores them in the activity's fields, and unbind clears those fields again. The binding keeps
 * its own reference to the activity only between these two calls.
 */
package com.pr.itsolutions.geoaid.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.itsolutions.geotech.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view has a different type; the
    // quoted field name is used only in that failure message.
    target.photoBtn0 = Utils.findRequiredViewAsType(source, R.id.photo0, "field 'photoBtn0'", ImageButton.class);
    target.photoBtn1 = Utils.findRequiredViewAsType(source, R.id.photo1, "field 'photoBtn1'", ImageButton.class);
    target.photoBtn2 = Utils.findRequiredViewAsType(source, R.id.photo2, "field 'photoBtn2'", ImageButton.class);
    target.photoBtn3 = Utils.findRequiredViewAsType(source, R.id.photo3, "field 'photoBtn3'", ImageButton.class);
    target.photoBtn4 = Utils.findRequiredViewAsType(source, R.id.photo4, "field 'photoBtn4'", ImageButton.class);
    target.mTopToolbar = Utils.findRequiredViewAsType(source, R.id.project_element_photos_toolbar, "field 'mTopToolbar'", Toolbar.class);
    target.jumpToProjectElement = Utils.findRequiredViewAsType(source, R.id.jump_to_project_element, "field 'jumpToProjectElement'", ImageView.class);
    target.editPhotoOptions = Utils.findRequiredViewAsType(source, R.id.edit_photo_options, "field 'editPhotoOptions'", ImageView.class);
    target.uploadPhotos = Utils.findRequiredViewAsType(source, R.id.upload_photo, "field 'uploadPhotos'", ImageView.class);
    target.profileName = Utils.findRequiredViewAsType(source, R.id.profil_actv_header, "field 'profileName'", TextView.class);
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoBtn0 = null;
    target.photoBtn1 = null;
    target.photoBtn2 = null;
    target.photoBtn3 = null;
    target.photoBtn4 = null;
    target.mTopToolbar = null;
    target.jumpToProjectElement = null;
    target.editPhotoOptions = null;
    target.uploadPhotos = null;
    target.profileName = null;
  }
}
