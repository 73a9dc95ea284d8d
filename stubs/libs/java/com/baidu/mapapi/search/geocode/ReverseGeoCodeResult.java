// Stand-in for the Baidu search SDK ReverseGeoCodeResult (the published SDK searches and geocodes on Baidu's servers): the type the geocoder listener names; the app never asks for reverse geocoding.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
