package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK (an ad service, not served): a zone that was not filled.
 */
public class AdColonyZone {
}
