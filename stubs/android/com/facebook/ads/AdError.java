// Stand-in for the Meta Audience Network SDK: the error handed to failed loads.
package com.facebook.ads;

public class AdError {
}
