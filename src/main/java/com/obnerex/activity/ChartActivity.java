/*
 * Fetches a page of the user's blood pressure history and draws it as an AChartEngine line chart.
 * The chart has two measured series and two fixed alarm lines. onCreate reads the stored account
 * name and starts ChartActivityHandler with this activity. doSomeThing later receives the
 * PressureInfo list and only then builds the views, renderer and series, so no chart exists before
 * the list arrives. The renderer and dataset are shared fields: series are appended in order, and
 * each series renderer pairs with the series at the same position. Panning clamps the visible
 * window, and tapping a point opens a dialog with that measurement.
 */
package com.obnerex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sqa.R;
import com.obnerex.bean.PressureInfo;
import com.obnerex.handler.ChartActivityHandler;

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

public class ChartActivity extends Activity implements View.OnClickListener {

	private TextView back;
	private TextView heartChart;

	/**
	 * The request URL is GET_DATA_PATH_1, then the account name, then GET_DATA_PATH_2, then the
	 * page number. The second part fixes ln=100 and both times at 0.
	 */
	private static final String GET_DATA_PATH_1 = "http://203.0.113.10:8888/data/historical.php?action=table&subUserName=";
	private static final String GET_DATA_PATH_2 = "&startTime=0&endTime=0&ln=100&pn=";

	private SharedPreferences preferences; // 获取用户名
	private List<PressureInfo> list = new ArrayList<PressureInfo>();

	/**
	 * Page number for the request. This class never changes it, so only page 1 is requested.
	 */
	private int pn = 1;
	private int listsize ;

	DefaultRenderer dRender = new DefaultRenderer(); // 附加信息渲染类对象
	private XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer(); // 设置视图
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset(); // 数据集容器

	private GraphicalView mChartView;

	/**
	 * Only sets the Y minimum to 0. initview calls this and then sets the full 0 to 200 range
	 * itself.
	 */
	private void setChartSettings(XYMultipleSeriesRenderer renderer) {
		// 设置图表中最小Y的显示值
		renderer.setYAxisMin(0);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_chart_pressure);

		preferences = getSharedPreferences("userAccount", Activity.MODE_PRIVATE);

		getInfoList(pn);

	}

	/**
	 * Takes the loaded list, fills the renderer and dataset in initview, and only then creates the
	 * chart view. getLineChartView reads the dataset and renderer as they are at that moment, so
	 * the order matters.
	 */
	public void doSomeThing(List Hlist) {

		list = Hlist;

		initview();

		listsize = list.size();


		getIntent();


		LinearLayout linechart = (LinearLayout) findViewById(R.id.linechart);

		GraphicalView chartView = ChartFactory.getLineChartView(this, dataset,
				renderer);
		this.mChartView = chartView;
		
		//点击监听实现数据显示
		mChartView.setOnClickListener(this);

		
		//设置变化监听，可选操作
		mChartView.addZoomListener(new ZoomListener() {
			public void zoomApplied(ZoomEvent e) {
				String s = "out";
				// Zoom events are only logged with their direction and rate and change nothing.
				if (e.isZoomIn()) {
					s = "in";
				}
				System.out.println("Zoom " + s + " rate " + e.getZoomRate());
			}

			public void zoomReset() {
				System.out.println("Reset");
			}
		}, true, true);
		
		
		// 设置拖动监听，可选操作
		mChartView.addPanListener(new PanListener() {
			public void panApplied() {
				System.out.println("New X range=[" + renderer.getXAxisMin()
						+ ", " + renderer.getXAxisMax() + "], Y range=["
						+ renderer.getYAxisMin() + ", "
						+ renderer.getYAxisMax() + "]");
				
				// After each pan, the window is pulled back into bounds, starting with keeping X
				// from going below 0.
				if (renderer.getXAxisMin() < 0) {
					renderer.setXAxisMin(0);
				}
				// Getchart Y range and make min Y to 0
				if (renderer.getYAxisMin() < 0) {
					renderer.setYAxisMin(0);
				}
				
				//限制Y轴最大值为200
				if(renderer.getYAxisMax() > 200)
				{
					renderer.setYAxisMax(200);
				}
				
				// The clamps above keep min at least 0 and max at most 200, so the range never
				// exceeds 200 and this branch runs on every pan. For example, with min 30, max
				// becomes 230, which is at least 200, so Y snaps back to exactly 0 to 200.
				double Yrange = renderer.getYAxisMax() - renderer.getYAxisMin();
				
				if(Yrange <= 200)
				{
					double min = renderer.getYAxisMin();
					double max = min + 200;
					if(max >= 200)
					{
						min = 0;
						max = 200;
					}
					renderer.setYAxisMin(min);
					renderer.setYAxisMax(max);
					renderer.setYLabels(10);
				}
				
				
				double Xmax = renderer.getXAxisMax();
				double XMix = renderer.getXAxisMin();
				double Xrange = Xmax - XMix;
				
				// A window wider than 20 is cut to 20 points from its left edge. It is then pulled
				// back so it ends at 1000, the last X of the alarm lines. For example, min 990 and
				// max 1015 give 980 to 1000.
				if(Xrange > 20){
				double max = XMix + 20;
				double min = XMix;
				
				if(max > 1000)
				{
					max = 1000;
					min = 1000 - 20;
				}
				
					renderer.setXAxisMin(min);
					renderer.setXAxisMax(max);
					renderer.setXLabels(10);
				}
				// A window narrower than 10 is widened to 10 from its left edge. Widths from 10 to
				// 20 are kept as they are.
				if(Xrange < 10){
					double max = XMix + 10;
					double min = XMix;
					
					renderer.setXAxisMin(min);
					renderer.setXAxisMax(max);
					renderer.setXLabels(10);
				}
				
				
			}
		});
		linechart.addView(chartView);

		chartView.setBackgroundColor(Color.rgb(240, 240, 240));

	}

	// 获得网络数据
	private void getInfoList(int pagenow) {

		// The whole URL travels in the map under the key "url". A missing account name puts an
		// empty string into the URL.
		Map<String, String> params = new HashMap<String, String>();
		params.put(
				"url",
				GET_DATA_PATH_1
						+ preferences.getString("useraccount", "")
						+ GET_DATA_PATH_2 + pagenow);

		System.out.println("useraccount:----" + preferences.getString("useraccount", ""));
		
		ChartActivityHandler cah = new ChartActivityHandler(this, params, this);
		cah.startRun();

	}

	private void initview() {

		
		back = (TextView) findViewById(R.id.chart_back);
		heartChart = (TextView) findViewById(R.id.chart_heart);
		
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});

		heartChart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ChartActivity.this, HeartChartActivity.class);
				startActivity(intent);
				
			}
			
		});
		
		// 设置好XY轴以及X轴的刻度。
		renderer.setAxisTitleTextSize(22);
		renderer.setLabelsTextSize(18);
		renderer.setLegendTextSize(18);
		renderer.setPointSize(8); // 设置点的大小(图上显示的点的大小和图例中点的大小都会被设置)
		renderer.setMargins(new int[] { 45, 58, 32, 5 }); // 上 左 下 右

		// The first view shows X from 0 to 20, the same width the pan handler allows at most.
		renderer.setXLabels(20);// 设置X轴的显示标签个数，不是最大个数，是平均显示的个数
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(20);
		renderer.setYTitle("mmHg/kPa");
		renderer.setXTitle("测量次数");
		renderer.setChartTitle("血压图");
		renderer.setChartTitleTextSize(24); // 设置图表的标题文字大小

		// This overrides the point size of 8 set above, so points are drawn at 5.
		renderer.setPointSize(5f);// 设置点的大小

		//(默认Y轴左边显示字体颜色)
		renderer.setYLabelsColor(0, Color.BLACK); 
		renderer.setXLabelsColor(Color.BLACK);  
		
		renderer.setYLabels(10);
		renderer.setShowGrid(true); // 显示网格

		renderer.setPanEnabled(true,true); // 设置是否可以拖动
		
		setChartSettings(renderer);
		
		// 设置Y轴的显示范围
		renderer.setYAxisMin(0);
		renderer.setYAxisMax(200);
		// Y轴字体方向排列
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		
		renderer.setLabelsColor(Color.BLACK);

		renderer.setMarginsColor(Color.rgb(242, 242, 242));

		renderer.setGridColor(Color.rgb(207, 207, 207));//设置网格线条颜色

		// 设置点击监听
		renderer.setClickEnabled(true);
		// A tap within a buffer of 20 around a point selects it, and onClick reads that selection
		// through getCurrentSeriesAndPoint.
		renderer.setSelectableBuffer(20);

		// The call order fixes each series' dataset index: the two measured series take 0 and 1,
		// and the 140 and 90 lines take 2 and 3. Each renderer is added in the same order, which
		// keeps colours matched to their series.
		highPressure();
		lowPressure();
		SBP();
		DBP();


	}

	/**
	 * Appends another pair of measured series and renderers, built from the current list, after
	 * those already in the dataset.
	 */
	public void reDraw(){
		
		highPressure();
		lowPressure();
		
	}


	/**
	 * Plots getLastHighPre values in reverse order, so list item 0 gets the largest X. With 3
	 * items, the points land at X 3, 2 and 1. A null value plots as 0, and a non-numeric string
	 * makes Integer.valueOf throw NumberFormatException.
	 */
	public void highPressure() {

		XYSeries highSeries = new XYSeries("低压");
		XYSeriesRenderer highSeriesRenderer = new XYSeriesRenderer();
		// len is size + 1, so k runs from 1 to size and the X values run from size down to 1.
		int len = list.size() + 1;

		for (int k = 1; k < len; k++) {

			int HighPressure;
			if (list.get(k - 1).getLastHighPre() == null) {

				HighPressure = 0;

			} else {

				HighPressure = Integer.valueOf(list.get(k - 1).getLastHighPre());
			}
			
			
			highSeries.add(len - k, HighPressure);

		}

		// 在数据集中添加新的点集
		dataset.addSeries(highSeries);
		// 设置点的样式
		highSeriesRenderer.setPointStyle(PointStyle.CIRCLE);
		// 设置线的颜色
		highSeriesRenderer.setColor(Color.rgb(62, 127, 247));
		highSeriesRenderer.setFillPoints(true);

		renderer.addSeriesRenderer(highSeriesRenderer);

	}

	/**
	 * Same reverse mapping as highPressure, using getLastLowPre. Null values become 0.
	 */
	public void lowPressure() {

		XYSeries lowSeries = new XYSeries("高压");
		
		int len = list.size() + 1;

		for (int k = 1; k < len; k++) {
			int LowPressure;
			if (list.get(k - 1).getLastLowPre() == null) {

				LowPressure = 0;

			} else {

				LowPressure = Integer.valueOf(list.get(k - 1).getLastLowPre());
			}
			lowSeries.add(len - k, LowPressure);
			

		}

		dataset.addSeries(lowSeries);

		XYSeriesRenderer lowSeriesRenderer = new XYSeriesRenderer();
		lowSeriesRenderer.setPointStyle(PointStyle.CIRCLE);
		lowSeriesRenderer.setFillPoints(true);
		lowSeriesRenderer.setColor(Color.rgb(233, 186, 62));

		renderer.addSeriesRenderer(lowSeriesRenderer);

	}

	/**
	 * A flat line at Y 90 built from 1001 points over X 0 to 1000, so it covers any window the pan
	 * handler allows.
	 */
	public void DBP() {

		XYSeries lowAlarmSeries = new XYSeries("低压警戒线");
		for(int k=0;k<=1000;k++)
		{
			
			lowAlarmSeries.add(k, 90);
			
		}
		
		dataset.addSeries(lowAlarmSeries);

		XYSeriesRenderer lowAlarmSeriesRenderer = new XYSeriesRenderer();
		lowAlarmSeriesRenderer.setFillPoints(true);
		lowAlarmSeriesRenderer.setColor(Color.rgb(237, 107, 9));
		lowAlarmSeriesRenderer.setLineWidth(2);

		renderer.addSeriesRenderer(lowAlarmSeriesRenderer);

	}

	/**
	 * A flat line at Y 140 over X 0 to 1000, drawn in red with a width of 2.
	 */
	public void SBP() {

		XYSeries highAlarmSeries = new XYSeries("高压警戒线");
		for(int k=0;k<=1000;k++)
		{
			
			highAlarmSeries.add(k, 140);
			
		}
		
		// 在数据集中添加新的点集
		dataset.addSeries(highAlarmSeries);

		XYSeriesRenderer highAlarmSeriesRenderer = new XYSeriesRenderer();
		
		highAlarmSeriesRenderer.setFillPoints(true);
		highAlarmSeriesRenderer.setColor(Color.RED);
		highAlarmSeriesRenderer.setLineWidth(2);

		renderer.addSeriesRenderer(highAlarmSeriesRenderer);

	}

	/**
	 * 点击数据提示用户改点的值
	 */
	@Override
	public void onClick(View v) {

		GraphicalView gv = (GraphicalView) v;
		
		SeriesSelection ss = gv.getCurrentSeriesAndPoint();
		
		// Measured points sit at X 1 to list.size(), so this check keeps the index in range. size
		// minus X turns X back into a list index: with 5 items, a tap at X 5 picks item 0. A tap
		// on an alarm line inside that X range selects the item with the same X.
		if (ss != null && list.size()!=0 && list.size() >= ss.getXValue() && ss.getXValue() != 0 ) {
		
			PressureInfo user = list.get(list.size() - (int) ss.getXValue());

			String date = user.getDate();

			String LowPre = user.getLastHighPre();
			String HighPre = user.getLastLowPre();
			String Heart = user.getLastHeart();

			ShowDialog(date, HighPre, LowPre, Heart);
			
		}

	}

	/**
	 * 实现Dialog提示对话框功能，显示数据
	 * @param date
	 * @param HighPre
	 * @param LopPre
	 * @param Heart
	 */
	public void ShowDialog(String date, String HighPre, String LopPre,
			String Heart) {

		View Layout = LayoutInflater.from(this).inflate(R.layout.alert_dialog,
				null);
		TextView tv = (TextView) Layout.findViewById(R.id.dia_tv);

		// Uses the loading_dialog style and closes on a touch outside. The text is set after
		// show(), which still updates the view on screen.
		final Dialog dialog = new Dialog(this, R.style.loading_dialog);//定义Dialog对象
		dialog.setContentView(Layout); //显示内容自定义
		dialog.setCanceledOnTouchOutside(true);//设置触摸外面关闭Dialog
		dialog.show();
		
		
		tv.setText("测量时间是：" + date + "\n\n" + "高压：" + HighPre +"\n\n" + "低压：" + LopPre +"\n\n"
				+ "心率：" + Heart + "\n" );
		
		dialog.setCanceledOnTouchOutside(true);
	}


}
