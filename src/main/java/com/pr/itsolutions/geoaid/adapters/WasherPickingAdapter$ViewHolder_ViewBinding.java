/*
 * Binds a washer-addition row's name field, percent field and delete button to the holder by
 * resource id, and sets them to null on unbind. Unbind checks its own target reference, so a
 * second call throws IllegalStateException.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.itsolutions.geotech.R;

public class WasherPickingAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private WasherPickingAdapter.ViewHolder target;
  
  @UiThread
  public WasherPickingAdapter$ViewHolder_ViewBinding(WasherPickingAdapter.ViewHolder target,
      View source)
  {
    this.target = target;
    
    // The name field is an AutoCompleteTextView, so the adapter can attach a suggestion list to
    // it.
    target.washerName = Utils.findRequiredViewAsType(source, R.id.washer_addition_spinner, "field 'washerName'",
                               AutoCompleteTextView.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.percent_addtion_et, "field 'percent'", EditText.class);
    target.removeAddition = Utils.findRequiredViewAsType(source, R.id.washer_addition_delete_button, "field 'removeAddition'", Button.class);
  }
  
  @CallSuper
  public void unbind()
  {
    WasherPickingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.washerName = null;
    target.percent = null;
    target.removeAddition = null;
  }
}
