// Stand-in for the ironSource mediation SDK: banner sizes (every banner here is 50dp high).
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
}
