/*
 * Binds a washer row's name field and delete button to the holder by resource id, and clears them
 * on unbind. Unbind may be called only once after construction; a second call throws.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.itsolutions.geotech.R;

public class WasherChoosingAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private WasherChoosingAdapter.ViewHolder target;
  
  @UiThread
  public WasherChoosingAdapter$ViewHolder_ViewBinding(WasherChoosingAdapter.ViewHolder target,
      View source)
  {
    this.target = target;
    
    target.washerName = Utils.findRequiredViewAsType(source, R.id.washer_addition_name, "field 'washerName'", EditText.class);
    target.removeAddition = Utils.findRequiredViewAsType(source, R.id.washer_addition_delete_button, "field 'removeAddition'", Button.class);
  }
  
  @CallSuper
  public void unbind()
  {
    WasherChoosingAdapter.ViewHolder target = this.target;
    // The target is cleared before its fields, so a repeated unbind fails here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.washerName = null;
    target.removeAddition = null;
  }
}
