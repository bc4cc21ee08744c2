/*
 * Holds a fixed placeholder text as LiveData, set once in the constructor; LoginFragment creates
 * this ViewModel without reading its value.
 */
package az.connect.myconnect.uiinit.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LoginViewModel extends ViewModel {

    public MutableLiveData<String> mText;

    public LoginViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is login fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
