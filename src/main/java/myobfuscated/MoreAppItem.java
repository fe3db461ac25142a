package myobfuscated;

/** One more_apps row (house ad): one field and one setter a column. url is the icon's address from the API answer. */
public class MoreAppItem {
    public String id;
    public String name;
    public String title;
    public String type;
    public String image;
    public String packageName;
    public String description;
    public String status;
    public String url;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIconPath(String image) {
        this.image = image;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }
}
