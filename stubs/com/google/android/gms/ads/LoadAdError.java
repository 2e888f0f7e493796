// Stand-in for the ads SDK, which is a service not served here: the reason no ad was loaded.
package com.google.android.gms.ads;

public class LoadAdError {
}
