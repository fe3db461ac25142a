package myobfuscated;

import java.util.List;
import java.util.Map;

/** main_category rows (items) and sub_category rows (subItems), column name to value. */
public class CategoryResponse {
    public String status;
    public List<Map<String, Object>> items;
    public List<Map<String, Object>> subItems;
}
