package myobfuscated;

import java.util.List;
import java.util.Map;

/** final_data rows, column name to value. */
public class ContentResponse {
    public String status;
    public List<Map<String, Object>> items;
}
