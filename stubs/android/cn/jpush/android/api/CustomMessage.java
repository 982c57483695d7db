// Stand-in for JPush (cn.jpush.android): not the library's code, only the members this app calls.
package cn.jpush.android.api;

/** A custom (in-app, not displayed) push message. */
public class CustomMessage {
    public String messageId;
    public String appId;
    public String senderId;
    public String title;
    public String message;
    public String contentType;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message
                + "', contentType='" + contentType + "', extra='" + extra + "'}";
    }
}
