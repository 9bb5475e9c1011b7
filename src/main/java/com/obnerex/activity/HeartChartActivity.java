/*
 * Shows a line chart of heart-rate readings fetched from a server, with two fixed horizontal
 * reference lines at 50 and 100. onCreate styles the chart through initview and starts
 * getInfoList. It then builds the chart view from the shared dataset and renderer. When the
 * asynchronous reply arrives, the series are rebuilt from the new list and the chart is repainted.
 * A pan listener keeps the visible axes inside fixed bounds. Tapping a point opens a dialog with
 * the record that matches that point's x value.
 */
package com.obnerex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sqa.R;
import com.obnerex.asycntask.GeneralTask;
import com.obnerex.bean.PressureInfo;
import com.obnerex.utils.PressureJSON;
import com.obnerex.utils.SplitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.tools.PanListener;
import org.achartengine.tools.ZoomEvent;
import org.achartengine.tools.ZoomListener;

/**
 * 心率折线图界面
 */
public class HeartChartActivity extends Activity implements View.OnClickListener {
	/**
	 * The request URL is this prefix, then the stored account, then the second part, then the page
	 * number; the second part carries fixed startTime, endTime and ln parameters.
	 */
	private static final String GET_DATA_PATH_1 = "http://203.0.113.10:8888/data/historical.php?action=table&subUserName="; 
	private static final String GET_DATA_PATH_2 = "&startTime=0&endTime=0&ln=100&pn=";
	/**
	 * Holds the records that heartBeat plots and that onClick looks up. The whole list is replaced
	 * when a reply arrives, so its index order must stay the inverse of the x values that
	 * heartBeat assigns.
	 */
	private List<PressureInfo> list = new ArrayList<PressureInfo>();
	private int pn = 1;// 要获取的数据页号
	private TextView back;
	private GraphicalView mChartView;
	private SharedPreferences preferences;
	DefaultRenderer dRender = new DefaultRenderer();
	/**
	 * Series i in dataset is drawn with series renderer i here, so every method below adds one
	 * series and one renderer together to keep the two indexes paired.
	 */
	private XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer(); // 图表整体的渲染设置
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset(); // 这个类用来存放数据的点的集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_chart);
		// Must be loaded before getInfoList, which reads the account from it.
		preferences = getSharedPreferences("userAccount", MODE_PRIVATE);
		list = new ArrayList<PressureInfo>();
		// The request starts before the chart view exists. Its result callback runs on the UI
		// thread after onCreate returns, and by then mChartView has been assigned.
		getInfoList(pn);
		// Draws the initial series from the still-empty list, so the chart first shows only the
		// two reference lines.
		initview();
		LinearLayout linechart = (LinearLayout) findViewById(R.id.heartchart);

		mChartView = ChartFactory.getLineChartView(this, dataset, renderer);//得到该表对象
        mChartView.setOnClickListener(this);

		mChartView.addZoomListener(new ZoomListener() {
			public void zoomApplied(ZoomEvent e) {
				String type = "out";
				if (e.isZoomIn()) {
					type = "in";
				}
				System.out.println("Zoom " + type + " rate " + e.getZoomRate());
			}

			public void zoomReset() {
				System.out.println("Reset");
			}
		}, true, true);
		mChartView.addPanListener(new PanListener() {
			public void panApplied() {
				System.out.println("New X range=[" + renderer.getXAxisMin()
						+ ", " + renderer.getXAxisMax() + "], Y range=["
						+ renderer.getYAxisMin() + ", "
						+ renderer.getYAxisMax() + "]");
				// Panning never shows negative x or y, and never shows y above 200.
				if (renderer.getXAxisMin() < 0) {
					renderer.setXAxisMin(0);
				}
				if (renderer.getYAxisMin() < 0) {
					renderer.setYAxisMin(0);
				}
				if (renderer.getYAxisMax() > 200) {
					renderer.setYAxisMax(200);
				}
				// After the clamps above, yMin is at least 0 and yMax at most 200. So the range is
				// always at most 200 and yMin + 200 is always at least 200, which means every pan
				// resets the y axis to 0..200.
				double yMax = renderer.getYAxisMax();
				double yMin = renderer.getYAxisMin();
				if (yMax - yMin <= 200) {
					double setymax = yMin + 200;
					double setymin;
					if (setymax >= 200) {
						setymin = 0;
						setymax = 200;
					} else {
						setymin = yMin;

					}
					renderer.setYAxisMin(setymin);
					renderer.setYAxisMax(setymax);
					renderer.setYLabels(10);// 左部y坐标显示细度
				}
				// Both width checks use these values read before any change. So a window that the
				// first check narrows is not checked again by the second.
				double xMax = renderer.getXAxisMax();
				double xMin = renderer.getXAxisMin();
				// A window wider than 20 is cut to 20 points from its left edge, but is kept
				// inside 0..1000. Example: xMin 990 and xMax 1015 give setxmax 1010, which exceeds
				// 1000, so the window becomes 980..1000.
				if (xMax - xMin > 20) {
					double setxmax = xMin + 20;
					double setxmin;
					if (setxmax > 1000) {
						setxmin = 980;
						setxmax = 1000;
					} else {
						setxmin = xMin;
					}
					renderer.setXAxisMin(setxmin);
					renderer.setXAxisMax(setxmax);
					renderer.setXLabels(10);// y设置X轴坐标间隔细度
				}
				// A window narrower than 10 is widened to 10 from its left edge.
				if (xMax - xMin < 10) {
					double setxmin = xMin;
					double setxmax = xMin + 10;
					renderer.setXAxisMin(setxmin);
					renderer.setXAxisMax(setxmax);
					renderer.setXLabels(10);// 设置X轴坐标间隔细度
				}
			}
		});
		linechart.addView(mChartView);
		mChartView.setBackgroundColor(Color.rgb(240, 240, 240));
	}



	/**
	 * 获取历史信息Lit
	 */
	private void getInfoList(int pagenow) {
		Map<String, String> map = new HashMap<String, String>();
		String getPath = GET_DATA_PATH_1
				+ preferences.getString("useraccount", "") + GET_DATA_PATH_2
				+ +pagenow;
		map.put("url", getPath);
		new GeneralTask(this) {
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				// An empty reply is treated as not logged in.
				if ("".equals(result)) {
					Toast.makeText(HeartChartActivity.this, "未登录无法获取数据", Toast.LENGTH_SHORT).show();
				} else if (result.split("&")[0].equals("error")) {
					Toast.makeText(HeartChartActivity.this, result.split("&")[1], Toast.LENGTH_LONG)
							.show();
				} else {
					System.out.println("-----------result------------->" + result);
					String what = SplitUtils.getdate(result);
					// 判断数据有无异常
					if (SplitUtils.loginsuccess(result)) {
						if (what != null) {
							PressureJSON pj = new PressureJSON();
							System.out
									.println("----------SplitUtils.getsource(result)------->"
											+ SplitUtils.getsource(result));
							list = pj.getlist(SplitUtils.getsource(result));
							// 数据到达时折线图已建好，按新数据重画
							dataset.clear();
							renderer.removeAllRenderers();
							// Same order as in initview: heart rate at index 0, low line at 1,
							// high line at 2.
							heartBeat();
							lowTip();
							highTip();
							mChartView.repaint();
						}
					} else {
						Toast.makeText(HeartChartActivity.this, "没有更多数据了", Toast.LENGTH_LONG)
								.show();
					}
				}
			}
		}.execute(map);

	}

	private void initview() {
		back = (TextView) findViewById(R.id.heart_chart_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
		renderer.setAxisTitleTextSize(22);
		/* 设置刻度的文字大小 */
		renderer.setLabelsTextSize(18);
		/* 设置图例的文字大小 */
		renderer.setLegendTextSize(18);

		renderer.setPointSize(4);
		// Margins in pixels, in top, left, bottom, right order.
		renderer.setMargins(new int[] { 45, 58, 32, 5 }); // 设置显示图表距屏幕的位置
		// The initial x window 0..20 matches the 20-point width that the pan listener enforces.
		renderer.setXLabels(20);
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(20);

		renderer.setYTitle("次/分钟");

		renderer.setXTitle("测量次数");
		renderer.setChartTitle("心率图");
		renderer.setChartTitleTextSize(24);

		renderer.setPointSize(5);
		renderer.setYLabelsColor(0, Color.BLACK);
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setYLabels(10);
		renderer.setShowGrid(true);
		renderer.setPanEnabled(true, true);
		setChartSettings(renderer);

		// Matches the 0..200 y range that the pan listener restores after every pan.
		renderer.setYAxisMin(0.0);
		renderer.setYAxisMax(200.0);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setLabelsColor(Color.BLACK); // 设置标签的颜色,即表格四周的数字颜色
		renderer.setMarginsColor(Color.rgb(242, 242, 242));
		renderer.setGridColor(Color.rgb(207, 207, 207));// 画布网格线颜色

		// Clicks must be enabled for getCurrentSeriesAndPoint in onClick to return a selection.
		// The buffer lets a tap within 20 pixels of a point select it.
		renderer.setClickEnabled(true);// 设置点击事件
		renderer.setSelectableBuffer(20);
		heartBeat(); // 绘制心率
		lowTip();
		highTip();
	}

	public void heartBeat() {
		XYSeries mseries = new XYSeries("心率");
		XYSeriesRenderer mrenderer = new XYSeriesRenderer();
		// The record at index k gets x = size - k. Example: with 3 records, index 0 is plotted at
		// x=3, index 1 at x=2 and index 2 at x=1, so x never reaches 0.
		int n = list.size() + 1;
		for (int i = 1; i < n; i++) {
			// Heart values are stored as text, and a non-numeric value throws
			// NumberFormatException here.
			int yValue = Integer.valueOf(list.get(i - 1).getLastHeart());
			// 向XYSeries添加点 (x, y)，最新的记录在最左侧
			mseries.add(n - i, yValue);
		}
		// 将点集添加到这个数据集中
		dataset.addSeries(mseries);
		/* 将点的样式和颜色定义 */
		// 点的图案
		mrenderer.setPointStyle(PointStyle.CIRCLE);
		// 点的颜色
		mrenderer.setColor(Color.rgb(254, 91, 91));
		mrenderer.setFillPoints(true);
		// 将点集的样式添加到renderer中
		renderer.addSeriesRenderer(mrenderer);
	}

	/**
	 * 绘制高低警戒线
	 */
	public void highTip() {
		XYSeries seriesHighTip = new XYSeries("心率过快警戒线");
		// Plots 1001 points at y=100 over x 0..1000, the same upper x bound that the pan listener
		// allows.
		for (int i = 0; i <= 1000; i++) {
			int lowT = 100;
			seriesHighTip.add(i, lowT);
		}
		dataset.addSeries(seriesHighTip);
		XYSeriesRenderer rendererHighTip = new XYSeriesRenderer();
		rendererHighTip.setFillPoints(true);
		rendererHighTip.setColor(Color.BLUE);
		rendererHighTip.setLineWidth(2);
		renderer.addSeriesRenderer(rendererHighTip);
	}

	public void lowTip() {
		XYSeries seriesLowTip = new XYSeries("心率过慢警戒线");
		// Same span as highTip, but at y=50.
		for (int i = 0; i <= 1000; i++) {
			int nightT = 50;
			seriesLowTip.add(i, nightT);
		}
		dataset.addSeries(seriesLowTip);
		XYSeriesRenderer rendererLowTip = new XYSeriesRenderer();
		rendererLowTip.setFillPoints(true);
		rendererLowTip.setColor(Color.parseColor("#ed6b09"));
		rendererLowTip.setLineWidth(2);
		renderer.addSeriesRenderer(rendererLowTip);
	}

	private void setChartSettings(XYMultipleSeriesRenderer renderer) {
		renderer.setYAxisMin(0); // 设置y的最小值
	}

	@Override
	public void onClick(View v) {
		GraphicalView mChartView = (GraphicalView) v;
		SeriesSelection seriesSelection = mChartView.getCurrentSeriesAndPoint();
		// Accepts only x values from 1 to the list size, the range heartBeat produced. A point on
		// a reference line that falls inside this range also passes, and it shows the record at
		// that x.
		if (seriesSelection != null && list.size() != 0
				&& list.size() >= seriesSelection.getXValue()
				&& seriesSelection.getXValue() != 0) {
			// 得到点击的点对应的记录
			PressureInfo pressureUserInfo = list.get(list.size()
					- (int) seriesSelection.getXValue());
			String date = pressureUserInfo.getDate();
			String LowPre = pressureUserInfo.getLastHighPre();
			String HighPre = pressureUserInfo.getLastLowPre();
			String Heart = pressureUserInfo.getLastHeart();
			ShowDialog(date, HighPre, LowPre, Heart);
		}
	}

	public void ShowDialog(String Date, String HighPre, String LopPre,
			String Heart) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.alert_dialog, null);
		TextView tv = (TextView) view
				.findViewById(R.id.dia_tv);
		// Tapping outside the dialog closes it.
		final Dialog loadingDialog = new Dialog(this, R.style.loading_dialog);
		loadingDialog.setContentView(view);
		loadingDialog.setCanceledOnTouchOutside(true);
		loadingDialog.show();
		tv.setText("测量时间是：" + Date + "\n\n" + "高压：" + HighPre + "\n\n"
				+ "低压：" + LopPre + "\n\n" + "心率：" + Heart + "\n");
		loadingDialog.setCanceledOnTouchOutside(true);
	}
}
