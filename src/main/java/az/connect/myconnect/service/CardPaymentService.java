/*
 * Singleton holder with no state beyond instance and no requests; the constructor does nothing
 * with its context.
 */
package az.connect.myconnect.service;

import android.content.Context;

public class CardPaymentService {

    public static CardPaymentService instance;



    public CardPaymentService(Context context) {

    }

    public static synchronized CardPaymentService getInstance(final Context context) {
        if (instance == null) {
            instance = new CardPaymentService(context);
        }
        return instance;
    }

}
