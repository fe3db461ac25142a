package myobfuscated;

import java.util.List;

/** Each favourite: the 13 final_data columns in table order, then its category's main_title. */
public class FavoriteResponse {
    public String status;
    public List<String[]> items;
}
