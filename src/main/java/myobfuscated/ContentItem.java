package myobfuscated;

/**
 * One final_data row (ContentItem2) with its category title (columns 0-13 of AppDatabase.searchContent).
 * link is the final_data column: the item's URL, which MainActivity2.openCustomTab opens.
 */
public class ContentItem extends ContentItem2 {
    public String mainTitle;

    public ContentItem(String finalId, String manualId, String mainId, String subId, String title, String header, String image,
                       String description, String demo, String extra, String link, String status, String favorite, String mainTitle) {
        super(finalId, manualId, mainId, subId, title, header, image, description, demo, extra, link, status, favorite);
        this.mainTitle = mainTitle;
    }
}
