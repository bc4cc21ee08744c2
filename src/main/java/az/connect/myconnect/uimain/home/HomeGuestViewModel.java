/*
 * Declares a view model with no fields or methods of its own.
 */
package az.connect.myconnect.uimain.home;

import androidx.lifecycle.ViewModel;

public class HomeGuestViewModel extends ViewModel {
}
