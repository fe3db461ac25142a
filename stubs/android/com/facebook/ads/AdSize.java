// Stand-in for the Meta Audience Network SDK: banner sizes (every banner here is 50dp high).
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
