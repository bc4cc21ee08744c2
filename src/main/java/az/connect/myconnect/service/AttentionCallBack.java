/*
 * Callback with two no-argument outcomes, onAgree and onCancel, and no payload.
 */
package az.connect.myconnect.service;

public interface AttentionCallBack {
    void onAgree();
    void onCancel();
}
