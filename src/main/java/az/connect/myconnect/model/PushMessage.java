/*
 * Static fields hold the last received push message for the whole process; each data message
 * overwrites them before it is saved or shown.
 */
package az.connect.myconnect.model;

import java.sql.Date;
import java.util.Calendar;

public class PushMessage {
    public static int id=0;
    public static String title = "";

    public static String content = "";

    public static String imageUrl = "";

    public static String topic = "";
    public static Integer type = 0;

    public static String typetext = "";
    /**
     * When the latest message arrived.
     */
    public static Date date=new Date(Calendar.getInstance().getTime().getTime());
    /**
     * Stays false until a message sets it.
     */
    public static boolean auto;
}
