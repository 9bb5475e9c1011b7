// Stand-in for achartengine's XYSeriesRenderer (the library is not served by any registry): colour, line width and point style of one series.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
	private int color = Color.BLUE;
	private float lineWidth = 1;
	private boolean fillPoints;
	private PointStyle pointStyle = PointStyle.POINT;

	public int getColor() { return color; }
	public void setColor(int color) { this.color = color; }
	public float getLineWidth() { return lineWidth; }
	public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
	public boolean isFillPoints() { return fillPoints; }
	public void setFillPoints(boolean fillPoints) { this.fillPoints = fillPoints; }
	public PointStyle getPointStyle() { return pointStyle; }
	public void setPointStyle(PointStyle pointStyle) { this.pointStyle = pointStyle; }
}
