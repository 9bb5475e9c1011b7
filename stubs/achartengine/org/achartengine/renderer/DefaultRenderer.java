// Stand-in for achartengine's DefaultRenderer (the library is not served by any registry): general chart settings and the series renderers.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {
	private final List<XYSeriesRenderer> renderers = new ArrayList<>();
	private String chartTitle = "";
	private float chartTitleTextSize = 15, labelsTextSize = 10, legendTextSize = 12;
	private int labelsColor = Color.LTGRAY, marginsColor, selectableBuffer = 15;
	private boolean showGrid, clickEnabled;
	private int[] margins = { 20, 30, 10, 20 };

	public void addSeriesRenderer(XYSeriesRenderer r) { renderers.add(r); }
	public int getSeriesRendererCount() { return renderers.size(); }
	public XYSeriesRenderer getSeriesRendererAt(int index) { return renderers.get(index); }
	public void removeAllRenderers() { renderers.clear(); }

	public String getChartTitle() { return chartTitle; }
	public void setChartTitle(String chartTitle) { this.chartTitle = chartTitle; }
	public float getChartTitleTextSize() { return chartTitleTextSize; }
	public void setChartTitleTextSize(float size) { chartTitleTextSize = size; }
	public void setLabelsTextSize(float size) { labelsTextSize = size; }
	public void setLegendTextSize(float size) { legendTextSize = size; }
	public int getLabelsColor() { return labelsColor; }
	public void setLabelsColor(int color) { labelsColor = color; }
	public void setMarginsColor(int color) { marginsColor = color; }
	public void setShowGrid(boolean showGrid) { this.showGrid = showGrid; }
	/** Margins in pixels: { top, left, bottom, right }. */
	public int[] getMargins() { return margins; }
	public void setMargins(int[] margins) { this.margins = margins; }
	public boolean isClickEnabled() { return clickEnabled; }
	public void setClickEnabled(boolean enabled) { clickEnabled = enabled; }
	/** Maximum screen distance in pixels between a tap and a selectable point. */
	public int getSelectableBuffer() { return selectableBuffer; }
	public void setSelectableBuffer(int buffer) { selectableBuffer = buffer; }
}
