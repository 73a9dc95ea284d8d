// Stand-in for the Baidu location SDK Poi (the published SDK needs a device for a fix): a nearby point of interest of a fix (id, name, rank).
package com.baidu.location;

public class Poi {
    private final String id;
    private final String name;
    private final double rank;

    public Poi(String id, String name, double rank) {
        this.id = id;
        this.name = name;
        this.rank = rank;
    }

    /**
     * Only getName here; the SDK also offers getId and getRank.
     */
    public String getName() {
        return name;
    }
}
