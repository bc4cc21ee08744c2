/*
 * Empty ViewModel that FinalStepFragment fetches; it holds no state.
 */
package az.connect.myconnect.uiregister.finalstep;

import androidx.lifecycle.ViewModel;

public class FinalStepViewModel extends ViewModel {
}
