/*
 * A view model that holds no state and defines no behavior.
 */
package az.connect.myconnect.uimain.profile;

import androidx.lifecycle.ViewModel;

public class ProfileViewModel extends ViewModel {

    public ProfileViewModel() {

    }
}
