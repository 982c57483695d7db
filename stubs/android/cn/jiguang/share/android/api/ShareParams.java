// Stand-in for JShare (cn.jiguang.share): not the library's code, only the members this app calls.
package cn.jiguang.share.android.api;

/** What to share: a type (Platform.SHARE_*) and its fields. */
public class ShareParams {

    private int shareType;
    private String title;
    private String text;
    private String url;
    private String imagePath;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public String toString() {
        return "ShareParams{shareType=" + shareType + ", title='" + title + "', text='" + text
                + "', url='" + url + "', imagePath='" + imagePath + "'}";
    }
}
