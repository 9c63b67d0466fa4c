/*
 * Stores the text of the chosen spinner entry in slot 0 of a caller-owned array, which must have
 * at least one element; the settings fragment argument is not kept.
 */
package app.albums;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }

  public final String[] selectedValues;

  public SpinnerSelectionListener(SettingsFragment settingsFragment, String[] selectedValues) {
    this.selectedValues = selectedValues;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    selectedValues[0] = adapterView.getItemAtPosition(position).toString();
  }

}
