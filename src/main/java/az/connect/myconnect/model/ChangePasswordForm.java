package az.connect.myconnect.model;

/**
 * The change-password body: login and the current password from SignUpForm, plus newPassword.
 */
public class ChangePasswordForm extends SignUpForm {
    public String newPassword;

    public ChangePasswordForm() {
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
