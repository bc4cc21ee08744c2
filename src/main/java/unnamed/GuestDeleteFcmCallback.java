package unnamed;

import az.connect.myconnect.HomeGuestActivity;

/**
 * The guest's signout reply, handled as DeleteFcmCallback handles the user's.
 */
public class GuestDeleteFcmCallback extends DeleteFcmCallback {

    public GuestDeleteFcmCallback(HomeGuestActivity activity) {
        super(activity);
    }
}
