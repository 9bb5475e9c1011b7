// Stand-in for achartengine's GraphicalView (the library is not served by any registry): draws a line chart, pans on drag, picks the tapped point.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.tools.PanListener;
import org.achartengine.tools.ZoomListener;

public class GraphicalView extends View {
	private static final XYSeriesRenderer DEFAULT_SERIES = new XYSeriesRenderer();
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final List<PanListener> panListeners = new ArrayList<>();
	private final List<ZoomListener> zoomListeners = new ArrayList<>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int touchSlop;
	private float downX, downY, lastX, lastY, tapX = Float.NaN, tapY = Float.NaN;
	private boolean dragging;

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Kept only; the stand-in has no zoom gesture, so zoom listeners are never called. */
	public void addZoomListener(ZoomListener listener, boolean onButtons, boolean onPinch) { zoomListeners.add(listener); }

	public void addPanListener(PanListener listener) { panListeners.add(listener); }

	/** Redraws the chart, from any thread. */
	public void repaint() { postInvalidate(); }

	/** Plot area {left, top, right, bottom}: the view bounds minus the margins {top, left, bottom, right}. */
	private float[] plotArea() {
		int[] m = renderer.getMargins();
		return new float[] { m[1], m[0], getWidth() - m[3], getHeight() - m[2] };
	}

	/** Visible ranges {xMin, xMax, yMin, yMax}: the renderer's axis bounds, or the data extent where unset (NaN). */
	private double[] ranges() {
		double[] r = { renderer.getXAxisMin(), renderer.getXAxisMax(), renderer.getYAxisMin(), renderer.getYAxisMax() };
		double[] e = { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE };
		for (int i = 0; i < dataset.getSeriesCount(); i++) {
			XYSeries s = dataset.getSeriesAt(i);
			for (int j = 0; j < s.getItemCount(); j++) {
				e[0] = Math.min(e[0], s.getX(j)); e[1] = Math.max(e[1], s.getX(j));
				e[2] = Math.min(e[2], s.getY(j)); e[3] = Math.max(e[3], s.getY(j));
			}
		}
		for (int k = 0; k < 4; k++) if (Double.isNaN(r[k])) r[k] = e[0] > e[1] ? k % 2 : e[k];
		if (r[1] <= r[0]) r[1] = r[0] + 1;
		if (r[3] <= r[2]) r[3] = r[2] + 1;
		return r;
	}

	/** Screen position of data point (x, y): linear in the ranges r, y pointing up, inside plot area a. */
	private static float[] map(double x, double y, double[] r, float[] a) {
		return new float[] { (float) (a[0] + (x - r[0]) * (a[2] - a[0]) / (r[1] - r[0])),
				(float) (a[3] - (y - r[2]) * (a[3] - a[1]) / (r[3] - r[2])) };
	}

	private XYSeriesRenderer seriesRenderer(int i) {
		return i < renderer.getSeriesRendererCount() ? renderer.getSeriesRendererAt(i) : DEFAULT_SERIES;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float[] a = plotArea();
		double[] r = ranges();
		String title = renderer.getChartTitle();
		if (title != null && !title.isEmpty()) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(renderer.getLabelsColor());
			paint.setTextSize(renderer.getChartTitleTextSize());
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(title, getWidth() / 2f, (a[1] + paint.getTextSize()) / 2f, paint);
		}
		canvas.save();
		canvas.clipRect(a[0], a[1], a[2], a[3]);
		for (int i = 0; i < dataset.getSeriesCount(); i++) {
			XYSeries s = dataset.getSeriesAt(i);
			XYSeriesRenderer sr = seriesRenderer(i);
			paint.setColor(sr.getColor());
			paint.setStrokeWidth(sr.getLineWidth());
			float[] prev = null;
			for (int j = 0; j < s.getItemCount(); j++) {
				float[] p = map(s.getX(j), s.getY(j), r, a);
				paint.setStyle(Paint.Style.STROKE);
				if (prev != null) canvas.drawLine(prev[0], prev[1], p[0], p[1], paint);
				if (sr.getPointStyle() == PointStyle.CIRCLE) {
					paint.setStyle(sr.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
					canvas.drawCircle(p[0], p[1], renderer.getPointSize(), paint);
				} else canvas.drawPoint(p[0], p[1], paint);
				prev = p;
			}
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = lastY = y;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) dragging = true;
			if (dragging) {
				if (renderer.isPanXEnabled() || renderer.isPanYEnabled()) pan(x - lastX, y - lastY);
				lastX = x;
				lastY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging && renderer.isClickEnabled()) {
				tapX = x;
				tapY = y;
				performClick();
			}
			dragging = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return true;
	}

	/** Moves the visible ranges so the data follows a drag of (dx, dy) pixels, then tells the pan listeners. */
	private void pan(float dx, float dy) {
		float[] a = plotArea();
		double[] r = ranges();
		if (renderer.isPanXEnabled()) {
			double d = dx * (r[1] - r[0]) / Math.max(1, a[2] - a[0]);
			renderer.setXAxisMin(r[0] - d);
			renderer.setXAxisMax(r[1] - d);
		}
		if (renderer.isPanYEnabled()) {
			double d = dy * (r[3] - r[2]) / Math.max(1, a[3] - a[1]);
			renderer.setYAxisMin(r[2] + d);
			renderer.setYAxisMax(r[3] + d);
		}
		for (PanListener l : panListeners) l.panApplied();
		invalidate();
	}

	/** The data point nearest (on screen) to the last tap, if within the selectable buffer; null otherwise or before any tap. */
	public SeriesSelection getCurrentSeriesAndPoint() {
		if (Float.isNaN(tapX)) return null;
		float[] a = plotArea();
		double[] r = ranges();
		SeriesSelection best = null;
		double bestD = Double.MAX_VALUE;
		for (int i = 0; i < dataset.getSeriesCount(); i++) {
			XYSeries s = dataset.getSeriesAt(i);
			for (int j = 0; j < s.getItemCount(); j++) {
				float[] p = map(s.getX(j), s.getY(j), r, a);
				double d = Math.hypot(p[0] - tapX, p[1] - tapY);
				if (d < bestD) {
					bestD = d;
					best = new SeriesSelection(s.getX(j));
				}
			}
		}
		return bestD <= renderer.getSelectableBuffer() ? best : null;
	}
}
