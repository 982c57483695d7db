// Stand-in for JPush (cn.jpush.android): not the library's code, only the members this app calls.
package cn.jpush.android.api;

/** A notification push message (arrived or opened). */
public class NotificationMessage {
    public String msgId;
    public String appId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationId=" + notificationId
                + ", notificationTitle='" + notificationTitle + "', notificationContent='"
                + notificationContent + "', notificationExtras='" + notificationExtras + "'}";
    }
}
