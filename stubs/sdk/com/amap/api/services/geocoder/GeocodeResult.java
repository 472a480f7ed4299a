// Stand-in for the AMap search SDK class com.amap.api.services.geocoder.GeocodeResult: the result
// type of forward geocoding. The app only names it in OnGeocodeSearchListener and never asks for
// forward geocoding, so it carries nothing here.
package com.amap.api.services.geocoder;

/**
 * Empty here, whereas the SDK's result carries the query and the geocoded addresses.
 */
public class GeocodeResult {
}
