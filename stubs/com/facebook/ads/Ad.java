// Stand-in for the Facebook Audience Network SDK's ad type, passed back to listeners.
package com.facebook.ads;

public interface Ad {
}
