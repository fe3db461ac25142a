package myobfuscated;

import java.util.List;

/** The database-info answer: items[0] is the database, apps the other apps (for more_apps). */
public class ApiResponse {
    public String status;
    public List<AppItem> items;
    public List<MoreAppItem> apps;

    public String getStatus() {
        return status;
    }

    public List<AppItem> getItems() {
        return items;
    }
}
