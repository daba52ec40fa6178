package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's Ad: the ad a listener is told about.
 */
public interface Ad {
}
