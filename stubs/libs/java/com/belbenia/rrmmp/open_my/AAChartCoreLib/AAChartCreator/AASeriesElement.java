// Stand-in for the AAChartCore chart library's AASeriesElement (not served here): one data series (name, legend flag, values) of an AAChartModel.
package com.belbenia.rrmmp.open_my.AAChartCoreLib.AAChartCreator;

public class AASeriesElement {
    String name;
    boolean showInLegend = true;
    Object[] data = new Object[0];

    public AASeriesElement name(String name) {
        this.name = name;
        return this;
    }

    public AASeriesElement showInLegend(Boolean showInLegend) {
        this.showInLegend = showInLegend == null || showInLegend;
        return this;
    }

    public AASeriesElement data(Object[] data) {
        this.data = data == null ? new Object[0] : data;
        return this;
    }
}
