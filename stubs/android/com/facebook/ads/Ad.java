// Stand-in for the Meta Audience Network SDK: any ad object handed to listeners.
package com.facebook.ads;

public interface Ad {
}
