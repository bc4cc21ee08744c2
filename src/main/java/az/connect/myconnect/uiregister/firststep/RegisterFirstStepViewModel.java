/*
 * Empty view model obtained by the first registration step fragment.
 */
package az.connect.myconnect.uiregister.firststep;

import androidx.lifecycle.ViewModel;

public class RegisterFirstStepViewModel extends ViewModel {

}
