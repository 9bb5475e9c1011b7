// Stand-in for achartengine's PointStyle (the library is not served by any registry): marker shapes the stand-in chart can draw.
package org.achartengine.chart;

public enum PointStyle {
	POINT, CIRCLE
}
