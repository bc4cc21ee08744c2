/*
 * Adds onCancel to the JSON success and error callbacks of ApiCallBack.
 */
package az.connect.myconnect.service;

public interface ChangePasswordCallBack extends ApiCallBack {
    void onCancel();
}
