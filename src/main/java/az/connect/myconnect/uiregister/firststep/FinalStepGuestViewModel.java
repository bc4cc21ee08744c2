/*
 * Empty ViewModel that FinalStepGuestFragment fetches; it holds no state.
 */
package az.connect.myconnect.uiregister.firststep;

import androidx.lifecycle.ViewModel;

public class FinalStepGuestViewModel extends ViewModel {
}
