// Stand-in for the AAChartCore chart library's AAChartModel (not served here): the chart description the app builds with chained setters, drawn by AAChartView.
package com.belbenia.rrmmp.open_my.AAChartCoreLib.AAChartCreator;

public class AAChartModel {
    String[] colorsTheme;
    String title;
    String subtitle;
    String chartType = "line";
    String backgroundColor = "#ffffff";
    boolean dataLabelsEnabled;
    boolean xAxisLabelsEnabled = true;
    String[] categories = new String[0];
    String yAxisTitle;
    float yAxisGridLineWidth = 1f;
    String markerSymbol;
    AASeriesElement[] series = new AASeriesElement[0];

    public AAChartModel(String[] colorsTheme) {
        this.colorsTheme = colorsTheme == null ? new String[0] : colorsTheme;
    }

    public AAChartModel title(String title) {
        this.title = title;
        return this;
    }

    public AAChartModel subtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    /** "line", "spline", "column"...; lines and splines are drawn as lines, the rest as columns. */
    public AAChartModel chartType(String chartType) {
        this.chartType = chartType;
        return this;
    }

    public AAChartModel backgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public AAChartModel dataLabelsEnabled(Boolean enabled) {
        this.dataLabelsEnabled = enabled != null && enabled;
        return this;
    }

    public AAChartModel xAxisLabelsEnabled(Boolean enabled) {
        this.xAxisLabelsEnabled = enabled == null || enabled;
        return this;
    }

    public AAChartModel categories(String[] categories) {
        this.categories = categories == null ? new String[0] : categories;
        return this;
    }

    public AAChartModel yAxisTitle(String yAxisTitle) {
        this.yAxisTitle = yAxisTitle;
        return this;
    }

    public AAChartModel yAxisGridLineWidth(Float width) {
        this.yAxisGridLineWidth = width == null ? 0f : width;
        return this;
    }

    /** "circle", "square"...; other values draw no markers. */
    public AAChartModel markerSymbol(String markerSymbol) {
        // The library also draws diamond and triangle markers; this stub keeps such a value, but
        // its AAChartView draws no marker for it.
        this.markerSymbol = markerSymbol;
        return this;
    }

    public AAChartModel series(AASeriesElement[] series) {
        this.series = series == null ? new AASeriesElement[0] : series;
        return this;
    }
}
