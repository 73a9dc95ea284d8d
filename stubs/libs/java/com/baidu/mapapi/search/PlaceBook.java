// Stand-in helper for the Baidu map/search/location SDK (the published SDKs need Baidu's servers for search and geocoding and a device for a fix): the small place list (places.json) that answers the suggestion, geocoder and nearby-POI stand-ins.
package com.baidu.mapapi.search;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceBook {

    /** Class-path name of the data file; a file path can be given with -Dbaidu.places.file=... */
    public static final String RESOURCE = "places.json";
    private static final String SOURCE_FILE = "stubs/libs/java/com/baidu/mapapi/search/places.json";

    public static final class Place {
        public final String kind;
        public final String name;
        public final String province;
        public final String city;
        public final String district;
        public final String address;
        public final double lat;
        public final double lng;

        Place(JSONObject o) {
            kind = o.optString("kind", "poi");
            name = o.optString("name", "");
            province = o.optString("province", "");
            city = o.optString("city", "");
            district = o.optString("district", "");
            address = o.optString("address", "");
            lat = o.optDouble("lat", 0);
            lng = o.optDouble("lng", 0);
        }
    }

    private static List<Place> sPlaces;

    private PlaceBook() {
    }

    /** All places of the data file, loaded once. An unreadable file gives an empty list. */
    public static synchronized List<Place> all() {
        if (sPlaces == null) {
            List<Place> list = new ArrayList<>();
            String json = read();
            if (json != null) {
                try {
                    JSONArray array = new JSONObject(json).getJSONArray("places");
                    for (int i = 0; i < array.length(); i++) {
                        list.add(new Place(array.getJSONObject(i)));
                    }
                } catch (Exception e) {
                    list.clear();
                }
            }
            sPlaces = Collections.unmodifiableList(list);
        }
        return sPlaces;
    }

    private static String read() {
        InputStream in = null;
        try {
            in = PlaceBook.class.getResourceAsStream(RESOURCE);
            if (in == null) {
                String path = System.getProperty("baidu.places.file");
                File file = new File(path != null ? path : SOURCE_FILE);
                if (!file.isFile()) {
                    return null;
                }
                in = new FileInputStream(file);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** City names compare without their trailing "市", so "呼和浩特" and "呼和浩特市" are the same city. */
    public static boolean sameCity(String a, String b) {
        return a != null && b != null && !a.trim().isEmpty() && stripCity(a).equals(stripCity(b));
    }

    private static String stripCity(String s) {
        s = s.trim();
        return s.endsWith("市") && s.length() > 1 ? s.substring(0, s.length() - 1) : s;
    }

    /** True when the name is a city of the list. */
    public static boolean knownCity(String city) {
        for (Place p : all()) {
            if (sameCity(p.city, city)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Places whose name, address or district contains the keyword. Places of the given city come
     * first, then names starting with the keyword; at most {@code limit} entries.
     */
    public static List<Place> suggest(String keyword, final String city, int limit) {
        List<Place> result = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return result;
        }
        final String kw = keyword.trim().toLowerCase();
        for (Place p : all()) {
            if (p.name.toLowerCase().contains(kw) || p.address.toLowerCase().contains(kw)
                    || p.district.toLowerCase().contains(kw)) {
                result.add(p);
            }
        }
        Collections.sort(result, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                int c = Boolean.compare(!sameCity(a.city, city), !sameCity(b.city, city));
                if (c != 0) {
                    return c;
                }
                return Boolean.compare(!a.name.toLowerCase().startsWith(kw), !b.name.toLowerCase().startsWith(kw));
            }
        });
        return result.size() > limit ? new ArrayList<>(result.subList(0, limit)) : result;
    }

    /**
     * The place an address names within a city: an exact name (a city name gives the city itself),
     * else the first place whose name or address contains the address. Null when nothing matches.
     */
    public static Place geocode(String city, String address) {
        if (address == null || address.trim().isEmpty()) {
            return null;
        }
        String a = address.trim();
        boolean cityKnown = knownCity(city);
        for (Place p : all()) {
            if ((!cityKnown || sameCity(p.city, city))
                    && (p.name.equals(a) || ("city".equals(p.kind) && sameCity(p.name, a)))) {
                return p;
            }
        }
        for (Place p : all()) {
            if ((!cityKnown || sameCity(p.city, city)) && (p.name.contains(a) || p.address.contains(a))) {
                return p;
            }
        }
        return null;
    }

    /** Points of interest of the city (any city when null) nearest to the point, nearest first; at most {@code limit}. */
    public static List<Place> nearby(String city, final double lat, final double lng, int limit) {
        List<Place> result = new ArrayList<>();
        for (Place p : all()) {
            if ("poi".equals(p.kind) && (city == null || sameCity(p.city, city))) {
                result.add(p);
            }
        }
        Collections.sort(result, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distanceMeters(lat, lng, a.lat, a.lng), distanceMeters(lat, lng, b.lat, b.lng));
            }
        });
        return result.size() > limit ? new ArrayList<>(result.subList(0, limit)) : result;
    }

    /** Great-circle distance in metres. */
    public static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
