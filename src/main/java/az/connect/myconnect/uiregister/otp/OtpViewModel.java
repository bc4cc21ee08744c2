/*
 * Empty view model obtained by the code step fragment.
 */
package az.connect.myconnect.uiregister.otp;

import androidx.lifecycle.ViewModel;

public class OtpViewModel extends ViewModel {

}
