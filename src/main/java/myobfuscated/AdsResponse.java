package myobfuscated;

import java.util.List;
import java.util.Map;

/** The ad settings: rows of name and value (the keys of ads_settings). */
public class AdsResponse {
    public String status;
    public List<Map<String, String>> items;
}
