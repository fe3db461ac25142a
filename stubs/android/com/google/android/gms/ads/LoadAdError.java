// Stand-in for the Google Mobile Ads SDK: the error handed to failed loads.
package com.google.android.gms.ads;

public class LoadAdError {
}
