/*
 * Static fields shared by the whole process; date is fixed once, as a java.sql.Date, when the
 * class first loads.
 */
package az.connect.myconnect.model;

import java.sql.Date;
import java.util.Calendar;

public class ChatMessageType {
    public static String sender="";
    public static String text="";
    public static String uid="";
    public static Date date=new Date(Calendar.getInstance().getTime().getTime());
}
