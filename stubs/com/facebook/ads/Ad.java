// Stand-in for Facebook Audience Network (not served here): Ad, what its callbacks are about.
package com.facebook.ads;

public interface Ad {
}
