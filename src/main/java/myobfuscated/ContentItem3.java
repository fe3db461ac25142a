package myobfuscated;

/**
 * One more_apps row (house ad): one field a column; two setters of one column write the same
 * field. setDescription writes description (column 6): MainActivity passes it column 3 first,
 * then setBody overwrites it with column 6. url is the icon's address from the API answer.
 */
public class ContentItem3 {
    public String id, name, title, type, image, packageName, description, status, url;

    public void setId(String id) { this.id = id; }
    public void setMainId(String name) { this.name = name; }
    public void setName(String name) { this.name = name; }
    public void setTitle(String title) { this.title = title; }
    public void setType(String type) { this.type = type; }
    public void setIconPath(String image) { this.image = image; }
    public void setImage(String image) { this.image = image; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setDescription(String description) { this.description = description; }
    public void setBody(String description) { this.description = description; }
    public void setFavorite(String status) { this.status = status; }
    public void setStatus(String status) { this.status = status; }
    public void setUrl(String url) { this.url = url; }

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getIconPath() { return image; }
    public String getPackageName() { return packageName; }
    public String getUrl() { return url; }
}
