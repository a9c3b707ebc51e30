// Stand-in for the ad network's SDK, which no registry serves: an ad that its listener hears of.
package com.facebook.ads;

public interface Ad {
}
