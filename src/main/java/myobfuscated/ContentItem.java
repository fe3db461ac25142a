package myobfuscated;

/**
 * One final_data row with its category title (columns 0-13 of AppDatabase.searchContent).
 * link is the final_data column: the item's URL, which MainActivity2.openCustomTab opens.
 */
public class ContentItem {
    public String finalId, manualId, mainId, subId, title, header, image, description, demo, extra, link, status, favorite, mainTitle;

    public ContentItem(String finalId, String manualId, String mainId, String subId, String title, String header, String image,
                       String description, String demo, String extra, String link, String status, String favorite, String mainTitle) {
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
        this.mainTitle = mainTitle;
    }
}
