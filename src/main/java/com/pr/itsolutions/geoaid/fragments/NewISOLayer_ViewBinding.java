/*
 * ButterKnife binding for NewISOLayer: the constructor fills the fragment's bound fields from the
 * inflated layout and hooks the add soil button to target.addMixtureButton. unbind nulls the
 * fields and detaches that handler. Every field named as a Spinner is bound as AppCompatSpinner,
 * so the layout must declare matching classes. addSoilButtonView keeps the button reachable for
 * unbind after the fragment's own field is cleared.
 */
package com.pr.itsolutions.geoaid.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.itsolutions.geotech.R;

public class NewISOLayer_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as used up.
   */
  private NewISOLayer target;

  /**
   * Second reference to the add soil button, needed because target.addSoilButton is nulled before
   * the listener is removed.
   */
  private View addSoilButtonView;

  /**
   * target is final so the anonymous listener below can capture it.
   */
  public NewISOLayer_ViewBinding(final NewISOLayer target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another class, with the field name
    // in the message.
    target.stropEdit = Utils.findRequiredViewAsType(source, R.id.strop_edit, "field 'stropEdit'", AppCompatEditText.class);
    target.smellEdit = Utils.findRequiredViewAsType(source, R.id.smell_edit, "field 'smellEdit'", AppCompatEditText.class);
    target.kolorEdit = Utils.findRequiredViewAsType(source, R.id.kolor_edit, "field 'kolorEdit'", AppCompatAutoCompleteTextView.class);
    // Bound as a plain Button despite the spinner in its name, so the view under soil_spinner must
    // be a Button.
    target.soilSpinnerBtn = Utils.findRequiredViewAsType(source, R.id.soil_spinner, "field 'soilSpinnerBtn'", Button.class);
    // One lookup serves both the addSoilButton field and the addMixtureButton click method, so it
    // comes back as a plain View and is cast on the next line.
    View view = Utils.findRequiredView(source, R.id.add_soil_button, "field 'addSoilButton' and method 'addMixtureButton'");
    target.addSoilButton = Utils.castView(view, R.id.add_soil_button, "field 'addSoilButton'", ImageButton.class);
    addSoilButtonView = view;
    // Debouncing drops repeat clicks until the main thread has run the first, so a double tap
    // calls addMixtureButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addMixtureButton();
      }
    });
    // Bound to height_image, the same id NewCore_ViewBinding uses for heightImg, so each of those
    // layouts must define it.
    target.wysokoscImg = Utils.findRequiredViewAsType(source, R.id.height_image, "field 'wysokoscImg'", ImageView.class);
    target.typGruntuImg = Utils.findRequiredViewAsType(source, R.id.typ_gruntu_image, "field 'typGruntuImg'", ImageView.class);
    target.kolorImg = Utils.findRequiredViewAsType(source, R.id.kolor_image, "field 'kolorImg'", ImageView.class);
    target.wilgotnoscImg = Utils.findRequiredViewAsType(source, R.id.wilgotnosc_image, "field 'wilgotnoscImg'", ImageView.class);
    target.konsystencjaImg = Utils.findRequiredViewAsType(source, R.id.konsystencja_image, "field 'konsystencjaImg'", ImageView.class);
    target.genezaImg = Utils.findRequiredViewAsType(source, R.id.geneza_image, "field 'genezaImg'", ImageView.class);
    target.stratygrafiaImg = Utils.findRequiredViewAsType(source, R.id.stratygrafia_image, "field 'stratygrafiaImg'", ImageView.class);
    target.organikaImg = Utils.findRequiredViewAsType(source, R.id.organika_image, "field 'organikaImg'", ImageView.class);
    target.hclImg = Utils.findRequiredViewAsType(source, R.id.hcl_image, "field 'hclImg'", ImageView.class);
    target.smellImg = Utils.findRequiredViewAsType(source, R.id.smell_image, "field 'smellImg'", ImageView.class);
    target.soilImg = Utils.findRequiredViewAsType(source, R.id.soil_image, "field 'soilImg'", ImageView.class);
    target.addNote = Utils.findRequiredViewAsType(source, R.id.addNote, "field 'addNote'", ImageView.class);
    target.wilgotnoscSpinner = Utils.findRequiredViewAsType(source, R.id.wilgotnosc_spinner, "field 'wilgotnoscSpinner'", AppCompatSpinner.class);
    target.konsystencjaSpinner = Utils.findRequiredViewAsType(source, R.id.konsystencja_spinner, "field 'konsystencjaSpinner'", AppCompatSpinner.class);
    target.plastycznoscSpinner = Utils.findRequiredViewAsType(source, R.id.plastycznosc_spinner, "field 'plastycznoscSpinner'", AppCompatSpinner.class);
    target.spojnoscSpinner = Utils.findRequiredViewAsType(source, R.id.spojnosc_spinner, "field 'spojnoscSpinner'", AppCompatSpinner.class);
    target.dylantacjaSpinner = Utils.findRequiredViewAsType(source, R.id.dylantacja_spinner, "field 'dylantacjaSpinner'", AppCompatSpinner.class);
    target.zwiezloscSpinner = Utils.findRequiredViewAsType(source, R.id.zwiezlosc_spinner, "field 'zwiezloscSpinner'", AppCompatSpinner.class);
    target.odczucieSpinner = Utils.findRequiredViewAsType(source, R.id.odczucie_spinner, "field 'odczucieSpinner'", AppCompatSpinner.class);
    target.formaSpinner = Utils.findRequiredViewAsType(source, R.id.forma_spinner, "field 'formaSpinner'", AppCompatSpinner.class);
    target.obtoczenieSpinner = Utils.findRequiredViewAsType(source, R.id.obtoczenie_spinner, "field 'obtoczenieSpinner'", AppCompatSpinner.class);
    target.charakterystykaPowierzchniSpinner = Utils.findRequiredViewAsType(source, R.id.charakter_powierzchni_spinner, "field 'charakterystykaPowierzchniSpinner'", AppCompatSpinner.class);
    target.genezaSpinner = Utils.findRequiredViewAsType(source, R.id.geneza_spinner, "field 'genezaSpinner'", AppCompatSpinner.class);
    target.stratygrafiaSpinner = Utils.findRequiredViewAsType(source, R.id.stratygrafia_spinner, "field 'stratygrafiaSpinner'", AppCompatSpinner.class);
    target.organikaSpinner = Utils.findRequiredViewAsType(source, R.id.organika_spinner, "field 'organikaSpinner'", AppCompatSpinner.class);
    target.hclSpinner = Utils.findRequiredViewAsType(source, R.id.hcl_spinner, "field 'hclSpinner'", AppCompatSpinner.class);
    target.typGruntuSpinner = Utils.findRequiredViewAsType(source, R.id.typ_gruntu_spinner, "field 'typGruntuSpinner'", AppCompatSpinner.class);
    target.soilButtonLayout = Utils.findRequiredViewAsType(source, R.id.soil_button_layout, "field 'soilButtonLayout'", LinearLayout.class);
    target.anotherNormDescription = Utils.findRequiredViewAsType(source, R.id.another_iso_norm, "field 'anotherNormDescription'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    NewISOLayer target = this.target;
    // Throws on a second call because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's hold on the old view tree; the local copy of target keeps these writes
    // working after this.target was cleared.
    target.stropEdit = null;
    target.smellEdit = null;
    target.kolorEdit = null;
    target.soilSpinnerBtn = null;
    target.addSoilButton = null;
    target.wysokoscImg = null;
    target.typGruntuImg = null;
    target.kolorImg = null;
    target.wilgotnoscImg = null;
    target.konsystencjaImg = null;
    target.genezaImg = null;
    target.stratygrafiaImg = null;
    target.organikaImg = null;
    target.hclImg = null;
    target.smellImg = null;
    target.soilImg = null;
    target.addNote = null;
    target.wilgotnoscSpinner = null;
    target.konsystencjaSpinner = null;
    target.plastycznoscSpinner = null;
    target.spojnoscSpinner = null;
    target.dylantacjaSpinner = null;
    target.zwiezloscSpinner = null;
    target.odczucieSpinner = null;
    target.formaSpinner = null;
    target.obtoczenieSpinner = null;
    target.charakterystykaPowierzchniSpinner = null;
    target.genezaSpinner = null;
    target.stratygrafiaSpinner = null;
    target.organikaSpinner = null;
    target.hclSpinner = null;
    target.typGruntuSpinner = null;
    target.soilButtonLayout = null;
    target.anotherNormDescription = null;

    // Uses the kept view since target.addSoilButton is already null; removing the listener also
    // releases its captured target.
    addSoilButtonView.setOnClickListener(null);
    addSoilButtonView = null;
  }
}
