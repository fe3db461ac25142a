/*
 * Holds one final_data row as thirteen text fields. The constructor's parameter order is the
 * table's column order, and FavoritesDatabase.addFavorite copies these fields in that same order
 * when it pairs them with its column names.
 */
package myobfuscated;

/** One final_data row, columns 0-12 in table order; link is the final_data column (the item's URL). */
public class ContentItem2 {
    public String finalId;
    public String manualId;
    public String mainId;
    public String subId;
    public String title;
    public String header;
    public String image;
    public String description;
    public String demo;
    public String extra;
    /**
     * ContentAdapter checks whether this is a web link to choose between a custom tab and the
     * in-app display.
     */
    public String link;
    public String status;
    /**
     * A text flag: FavoriteObserver sets it to "1", while ContentObserver stores "1" or "0".
     */
    public String favorite;

    public ContentItem2(String finalId, String manualId, String mainId, String subId, String title, String header, String image,
                        String description, String demo, String extra, String link, String status, String favorite) {
        this.finalId = finalId;
        this.manualId = manualId;
        this.mainId = mainId;
        this.subId = subId;
        this.title = title;
        this.header = header;
        this.image = image;
        this.description = description;
        this.demo = demo;
        this.extra = extra;
        this.link = link;
        this.status = status;
        this.favorite = favorite;
    }
}
