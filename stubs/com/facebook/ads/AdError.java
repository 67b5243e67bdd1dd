// Stand-in for the Facebook Audience Network SDK's load error: it carries no details, since every
// load fails the same way (no ad is served).
package com.facebook.ads;

public class AdError {
}
