// Stand-in for the Google Mobile Ads SDK: banner sizes (every banner here is 50dp high).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
