package az.connect.myconnect.model;

/**
 * Request body of sign-up, profile update and the contract check. Gson writes each field under its
 * own name, so the names are the JSON keys the server reads; null fields are left out.
 */
public class SignUpForm {
    public String login;
    public String password;
    public String email;
    public String phone;
    public String fName;
    public String lName;
    public String mName;
    /**
     * The date of birth as already formatted text.
     */
    public String dob;
    public String address;
    public String role;

    public SignUpForm() {
    }

    public String getLogin() {
        return login;
    }

    public String getEmail() {
        return email;
    }

    public String getfName() {
        return fName;
    }

    public String getlName() {
        return lName;
    }

    public String getmName() {
        return mName;
    }

    public String getRole() {
        return role;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public void setlName(String lName) {
        this.lName = lName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
