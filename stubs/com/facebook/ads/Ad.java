// Stand-in for the ad network's SDK that reaches no ad server: an ad that its listener hears of.
package com.facebook.ads;

public interface Ad {
}
