// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): a forward-geocode reply. The
// app makes no forward-geocode request, so the stand-in never produces one; the type exists for
// the listener's signature.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
