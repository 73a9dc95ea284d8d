// Stand-in for the AAChartCore chart library's AAChartView (not served here): a plain View that keeps the AAChartModel and draws its series as simple lines (or columns) with grid, labels and legend.
package com.belbenia.rrmmp.open_my.AAChartCoreLib.AAChartCreator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A plain View drawing on its own canvas, unlike the library's AAChartView, which is a WebView
 * that renders the chart in JavaScript; this stub has no animation, no touch tooltips and no
 * tappable legend.
 */
public class AAChartView extends View {

    private static final int[] DEFAULT_COLORS = {0xFF1E90FF, 0xFFEF476F, 0xFFFFD066, 0xFF04D69F, 0xFF25547C};

    private AAChartModel mModel;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AAChartView(Context context) {
        this(context, null);
    }

    public AAChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AAChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(sp(11));
    }

    public void aa_drawChartWithChartModel(AAChartModel model) {
        mModel = model;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mModel == null) {
            return;
        }
        canvas.drawColor(parseColor(mModel.backgroundColor, Color.WHITE));
        float pad = dp(12);
        float top = pad;
        float lineHeight = sp(14);
        if (notEmpty(mModel.title)) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(sp(14));
            canvas.drawText(mModel.title, getWidth() / 2f, top + lineHeight, mTextPaint);
            top += lineHeight + dp(4);
        }
        mTextPaint.setTextSize(sp(11));
        if (notEmpty(mModel.subtitle)) {
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(mModel.subtitle, pad, top + sp(11), mTextPaint);
            top += sp(11) + dp(6);
        }

        boolean legend = false;
        for (AASeriesElement s : mModel.series) {
            legend |= s.showInLegend;
        }
        float bottom = getHeight() - pad - (mModel.xAxisLabelsEnabled ? sp(14) : 0) - (legend ? sp(16) : 0);
        float left = pad + dp(28);
        float right = getWidth() - pad;
        if (bottom <= top || right <= left) {
            return;
        }

        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        int points = mModel.categories.length;
        for (AASeriesElement s : mModel.series) {
            points = Math.max(points, s.data.length);
            for (Object v : s.data) {
                if (v instanceof Number) {
                    min = Math.min(min, ((Number) v).doubleValue());
                    max = Math.max(max, ((Number) v).doubleValue());
                }
            }
        }
        if (min > max) {
            min = 0;
            max = 1;
        }
        min = Math.min(0, min);
        if (max == min) {
            max = min + 1;
        }

        // horizontal grid with value labels
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xFFDDDDDD);
        mPaint.setStrokeWidth(mModel.yAxisGridLineWidth);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= 4; i++) {
            float y = bottom - (bottom - top) * i / 4f;
            if (mModel.yAxisGridLineWidth > 0) {
                canvas.drawLine(left, y, right, y, mPaint);
            }
            double value = min + (max - min) * i / 4.0;
            canvas.drawText(String.valueOf(Math.round(value)), left - dp(4), y + sp(4), mTextPaint);
        }

        float step = points > 1 ? (right - left) / (points - 1) : 0;
        if (mModel.xAxisLabelsEnabled) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < mModel.categories.length; i++) {
                canvas.drawText(mModel.categories[i], left + step * i, bottom + sp(13), mTextPaint);
            }
        }

        // Any type whose name contains "line" (line, spline, areaspline) is drawn as an unfilled
        // line, and every other type, area and pie included, as vertical columns, whereas the
        // library draws each type as named.
        boolean columns = mModel.chartType != null && !mModel.chartType.contains("line");
        for (int si = 0; si < mModel.series.length; si++) {
            AASeriesElement s = mModel.series[si];
            int color = seriesColor(si);
            mPaint.setColor(color);
            Path path = new Path();
            boolean started = false;
            for (int i = 0; i < s.data.length; i++) {
                if (!(s.data[i] instanceof Number)) {
                    continue;
                }
                double value = ((Number) s.data[i]).doubleValue();
                float x = left + step * i;
                float y = (float) (bottom - (bottom - top) * (value - min) / (max - min));
                if (columns) {
                    float w = Math.max(dp(4), step / (mModel.series.length + 1));
                    float cx = x - w * mModel.series.length / 2f + w * si;
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(cx, y, cx + w, bottom, mPaint);
                } else {
                    if (started) {
                        path.lineTo(x, y);
                    } else {
                        path.moveTo(x, y);
                        started = true;
                    }
                    if ("circle".equals(mModel.markerSymbol)) {
                        mPaint.setStyle(Paint.Style.FILL);
                        canvas.drawCircle(x, y, dp(3), mPaint);
                    } else if ("square".equals(mModel.markerSymbol)) {
                        mPaint.setStyle(Paint.Style.FILL);
                        canvas.drawRect(x - dp(3), y - dp(3), x + dp(3), y + dp(3), mPaint);
                    }
                }
                if (mModel.dataLabelsEnabled) {
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(String.valueOf(s.data[i]), x, y - dp(5), mTextPaint);
                }
            }
            if (!columns) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(2));
                canvas.drawPath(path, mPaint);
            }
        }

        if (legend) {
            float x = left;
            float y = getHeight() - pad;
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            for (int si = 0; si < mModel.series.length; si++) {
                AASeriesElement s = mModel.series[si];
                if (!s.showInLegend) {
                    continue;
                }
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(seriesColor(si));
                canvas.drawCircle(x + dp(4), y - sp(4), dp(4), mPaint);
                String name = s.name == null ? "" : s.name;
                canvas.drawText(name, x + dp(12), y, mTextPaint);
                x += dp(24) + mTextPaint.measureText(name);
            }
        }
    }

    private int seriesColor(int index) {
        String[] theme = mModel.colorsTheme;
        if (theme.length > 0) {
            return parseColor(theme[index % theme.length], DEFAULT_COLORS[index % DEFAULT_COLORS.length]);
        }
        return DEFAULT_COLORS[index % DEFAULT_COLORS.length];
    }

    /** "#RGB", "#RRGGBB" or "#AARRGGBB"; the fallback for anything else. */
    static int parseColor(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        String v = value.trim();
        if (v.length() == 4 && v.charAt(0) == '#') {
            v = "#" + v.charAt(1) + v.charAt(1) + v.charAt(2) + v.charAt(2) + v.charAt(3) + v.charAt(3);
        }
        // Strings that Color.parseColor rejects, such as the rgba(...) colours the library's chart
        // also accepts, give the fallback here.
        try {
            return Color.parseColor(v);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }
}
