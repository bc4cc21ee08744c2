/*
 * Empty ViewModel, with no fields or methods, that the support request form obtains.
 */
package az.connect.myconnect.uiinit.tech;

import androidx.lifecycle.ViewModel;

public class SupportRequestViewModel extends ViewModel {

}
