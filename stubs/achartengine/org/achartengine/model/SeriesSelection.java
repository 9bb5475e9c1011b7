// Stand-in for achartengine's SeriesSelection (the library is not served by any registry): the data point picked by a tap.
package org.achartengine.model;

public class SeriesSelection {
	private final double xValue;

	public SeriesSelection(double xValue) {
		this.xValue = xValue;
	}

	public double getXValue() { return xValue; }
}
