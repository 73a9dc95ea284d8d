// Stand-in for the Baidu search SDK GeoCodeOption (the published SDK searches and geocodes on Baidu's servers): the city and address of a geocode request.
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
    String mCity;
    String mAddress;

    public GeoCodeOption city(String city) {
        mCity = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        mAddress = address;
        return this;
    }
}
