/*
 * Binds the four views of a VSS level row to the holder's fields by resource id, and clears those
 * fields again on unbind. The constructor must run before unbind, and unbind works only once,
 * because it drops its own target reference first.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.itsolutions.geotech.R;

public class VSSLevelsAdapter$VssLevelHolder_ViewBinding implements Unbinder
{
  private VSSLevelsAdapter.VssLevelHolder target;
  
  @UiThread
  public VSSLevelsAdapter$VssLevelHolder_ViewBinding(VSSLevelsAdapter.VssLevelHolder target, View source)
  {
    this.target = target;
    
    // Each lookup uses ButterKnife's required-view helper, which throws if the id is missing from
    // the row layout or the view is of another type.
    target.cisnienieView = Utils.findRequiredViewAsType(source, R.id.vss_pressure, "field 'cisnienieView'", TextView.class);
    target.czasView = Utils.findRequiredViewAsType(source, R.id.vss_time, "field 'czasView'", EditText.class);
    target.odksztalcenieView = Utils.findRequiredViewAsType(source, R.id.vss_deformation, "field 'odksztalcenieView'",
                                     EditText.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.vss_level_background, "field 'background'", LinearLayout.class);
  }
  
  @CallSuper
  public void unbind()
  {
    VSSLevelsAdapter.VssLevelHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.cisnienieView = null;
    target.czasView = null;
    target.odksztalcenieView = null;
    target.background = null;
  }
}
