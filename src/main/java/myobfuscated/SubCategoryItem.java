/*
 * Holds one sub-category row in public fields, filled once by the constructor. ItemAdapter opens a
 * tapped row's final content by its subId, and RowAdapter shows its title and description.
 */
package myobfuscated;

/** One sub_category row, columns in table order (AppDatabase.getSubCategories). */
public class SubCategoryItem {
    public String subId;
    public String mainId;
    public String title;
    public String description;
    public String header;
    public String image;
    public String manualId;

    public SubCategoryItem(String subId, String mainId, String title, String description, String header, String image, String manualId) {
        this.subId = subId;
        this.mainId = mainId;
        this.title = title;
        this.description = description;
        this.header = header;
        this.image = image;
        this.manualId = manualId;
    }
}
