// Stand-in for achartengine's ChartFactory (the library is not served by any registry): builds the line chart view.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {
	private ChartFactory() {}

	public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		// No check here that the dataset and renderer are non-null and hold the same number of
		// series and renderers, unlike achartengine, which throws IllegalArgumentException.
		return new GraphicalView(context, dataset, renderer);
	}
}
