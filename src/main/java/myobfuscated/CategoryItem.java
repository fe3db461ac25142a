/*
 * Holds one category row as six text fields. The constructor takes them in the table's column
 * order, so callers must pass values positioned to match that order.
 */
package myobfuscated;

/** One main_category row, columns in table order. */
public class CategoryItem {
    public String mainId;
    public String title;
    public String description;
    public String header;
    public String image;
    public String manualId;

    public CategoryItem(String mainId, String title, String description, String header, String image, String manualId) {
        this.mainId = mainId;
        this.title = title;
        this.description = description;
        this.header = header;
        this.image = image;
        this.manualId = manualId;
    }
}
