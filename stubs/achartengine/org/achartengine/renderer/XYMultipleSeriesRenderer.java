// Stand-in for achartengine's XYMultipleSeriesRenderer (the library is not served by any registry): axis ranges, pan flags and axis styling.
package org.achartengine.renderer;

import android.graphics.Paint;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
	private double xMin = Double.NaN, xMax = Double.NaN, yMin = Double.NaN, yMax = Double.NaN;
	private boolean panX = true, panY = true;
	private float pointSize = 3, axisTitleTextSize = 12;
	private int xLabels = 5, yLabels = 5, xLabelsColor, yLabelsColor;
	private int gridColor;
	private String xTitle = "", yTitle = "";
	private Paint.Align yLabelsAlign = Paint.Align.CENTER;

	/** Axis bounds; NaN means "not set" (the view then uses the data extent). */
	public double getXAxisMin() { return xMin; }
	public void setXAxisMin(double min) { xMin = min; }
	public double getXAxisMax() { return xMax; }
	public void setXAxisMax(double max) { xMax = max; }
	public double getYAxisMin() { return yMin; }
	public void setYAxisMin(double min) { yMin = min; }
	public double getYAxisMax() { return yMax; }
	public void setYAxisMax(double max) { yMax = max; }

	public boolean isPanXEnabled() { return panX; }
	public boolean isPanYEnabled() { return panY; }
	public void setPanEnabled(boolean x, boolean y) { panX = x; panY = y; }

	public float getPointSize() { return pointSize; }
	public void setPointSize(float size) { pointSize = size; }
	public void setAxisTitleTextSize(float size) { axisTitleTextSize = size; }
	public void setXLabels(int count) { xLabels = count; }
	public void setYLabels(int count) { yLabels = count; }
	public void setXLabelsColor(int color) { xLabelsColor = color; }
	public void setYLabelsColor(int scale, int color) { yLabelsColor = color; }
	public void setGridColor(int color) { gridColor = color; }
	public void setXTitle(String title) { xTitle = title; }
	public void setYTitle(String title) { yTitle = title; }
	public void setYLabelsAlign(Paint.Align align) { yLabelsAlign = align; }
}
