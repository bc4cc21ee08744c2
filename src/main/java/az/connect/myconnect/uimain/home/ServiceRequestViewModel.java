/*
 * An empty ViewModel with no state or methods of its own.
 */
package az.connect.myconnect.uimain.home;

import androidx.lifecycle.ViewModel;

public class ServiceRequestViewModel extends ViewModel {
}
