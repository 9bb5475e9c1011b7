/*
 * Draws an animated blood-pressure dashboard on a SurfaceView: a dial, status and heart images, a
 * systolic/diastolic readout, a heart-rate label, and a needle rotated about the dial's bottom
 * centre. surfaceCreated loads the bitmaps, computes positions from the view size, sets the flag
 * and draws one frame. run() loops on a thread: it redraws, then steps the needle one degree
 * toward the angle for pointerDegrees until it arrives or the surface is destroyed. Callers set
 * the reading fields before or while the loop runs.
 */
package com.obnerex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.sqa.R;
import com.obnerex.utils.HomePreUtils;
import com.obnerex.utils.MatchDrawable;

/**
 * 主页自定义仪表盘
 */
public class DashboardView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {

	// 仪表盘指针
	private Bitmap pointerBmp;
	// 仪表盘背景
	private Bitmap backgroundBmp;

	// 压力图片
	private Bitmap pressmap;
	// 心图片
	private Bitmap heartmap;

	/**
	 * Status image, chosen in drawpointerBmp by the systolic band; it starts as the band-1 image.
	 */
	private Bitmap state;
	private Bitmap statetext;

	private int heartmapX;
	private int heartmapY;

	private int pressmapX;
	private int pressmapY;

	private int stateX;
	private int stateY;

	private int statetextX;
	private int statetextY;

	// 显示屏宽度
	private int screenW;
	// 仪表盘、指针X、Y坐标
	private int pointerBmpX;
	private int pointerBmpY;
	private int backgroundBmpX;
	private int backgroundBmpY;
	/**
	 * Systolic reading; it picks the status band and the needle's target angle.
	 */
	public int pointerDegrees;
	public int pointerheart;
	public int pointerlowDegress;
	// 创建自定义画布
	private Canvas canvas;

	/**
	 * Read from resources during construction, since field initializers run inside the constructor
	 * after super.
	 */
	private int textsize = (int) getResources().getDimension(R.dimen.textsize);

	// 指针角度统一以右手坐标系为准，即顺时针方向为正，负为逆时针方向。当指针处于12点钟水平，则角度为0
	private int pointerchangDegress = -90;

	private int pointerlowchangDegress = -90;

	private int pointerheartchangDegress = -90;

	/**
	 * Direction of the last needle step: 1, -1, or 0 once on target.
	 */
	private int chazhi = 0;
	private int lchazhi = 0;
	private int hchazhi = 0;

	private int pointerchang = -90;

	private SurfaceHolder holder;

	private Paint paint;

	/**
	 * Whole-view dirty region passed to lockCanvas, built in surfaceCreated.
	 */
	private Rect bgRect;

	/**
	 * Keeps run() looping; it is set by surfaceCreated and cleared when the needle reaches its
	 * target, passes 90 degrees or the surface is destroyed.
	 */
	private boolean flag;

	public DashboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		holder = getHolder();
		holder.addCallback(this);
		paint = new Paint();
		paint.setAntiAlias(true); // 去锯齿
		paint.setColor(Color.BLACK); // 设置颜色
		// 设置让SurfaceView可以获得焦点
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public int getPointerlowDegress() {
		return pointerlowDegress;
	}

	public void setPointerlowDegress(int pointerlowDegress) {
		this.pointerlowDegress = pointerlowDegress;
	}

	public int getPointerheart() {
		return pointerheart;
	}

	public void setPointerheart(int pointerheart) {
		this.pointerheart = pointerheart;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	// 画图方法
	public void myDraw() {
		try {
			// lockCanvas can return null, so unlocking only happens when a canvas was obtained,
			// and the finally block posts the frame even if drawing throws.
			canvas = holder.lockCanvas(bgRect);
			// 自定义背景
			canvas.drawColor(Color.rgb(250, 250, 250));
			// 画仪表盘指、仪表盘背景及标题
			drawpointerBmp();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	// 绘制仪表盘指针与仪表盘背景
	private void drawpointerBmp() {

		// 根据高压选择状态图片及颜色
		switch (HomePreUtils.Highpressure(getPointerDegrees())) {
		case 1:
			state = BitmapFactory.decodeResource(getResources(),
					R.drawable.image_home_state1);
			paint.setColor(Color.rgb(20, 118, 15));
			break;

		case 2:
			state = BitmapFactory.decodeResource(getResources(),
					R.drawable.image_home_state2);
			paint.setColor(Color.rgb(72, 192, 0));
			break;
		case 3:
			state = BitmapFactory.decodeResource(getResources(),
					R.drawable.image_home_state3);
			paint.setColor(Color.rgb(205, 209, 1));
			break;
		case 4:
			state = BitmapFactory.decodeResource(getResources(),
					R.drawable.image_home_state4);
			paint.setColor(Color.rgb(249, 169, 32));
			break;
		case 5:
			state = BitmapFactory.decodeResource(getResources(),
					R.drawable.image_home_state5);
			paint.setColor(Color.rgb(225, 43, 6));
			break;
		case 6:
			state = BitmapFactory.decodeResource(getResources(),
					R.drawable.image_home_state6);
			paint.setColor(Color.rgb(133, 0, 1));
			break;
		}

		// Decoded on every frame from the resource MatchDrawable picks for the heart rate.
		heartmap = BitmapFactory.decodeResource(getResources(),
				MatchDrawable.switchDrawable(pointerheart));

		// Drawing order sets the layering: the dial goes first and the needle last, so it lies on
		// top.
		canvas.drawBitmap(backgroundBmp, backgroundBmpX, backgroundBmpY, paint);

		canvas.drawBitmap(heartmap, heartmapX, heartmapY, paint);
		canvas.drawBitmap(state, stateX, stateY, paint);

		canvas.drawBitmap(pressmap, pressmapX, pressmapY, paint);
		canvas.drawBitmap(statetext, statetextX, statetextY, paint);

		paint.setTextSize(textsize);
		// 显示数字
		if (getPointerDegrees() < 10 && pointerlowDegress < 10) {
			canvas.drawText("00" + getPointerDegrees() + "/00"
					+ pointerlowDegress, getWidth() * 2 / 7 - 10,
					getHeight() * 4 / 5, paint);
		} else if (getPointerDegrees() < 100 && getPointerDegrees() >= 10
				&& pointerlowDegress < 100 && pointerlowDegress >= 10) {
			canvas.drawText("0" + getPointerDegrees() + "/0" + pointerlowDegress,
					getWidth() * 2 / 7 - 10, getHeight() * 4 / 5, paint);
		} else if (getPointerDegrees() < 100 && getPointerDegrees() >= 10
				&& pointerlowDegress >= 100) {
			canvas.drawText("0" + getPointerDegrees() + "/" + pointerlowDegress,
					getWidth() * 2 / 7 - 10, getHeight() * 4 / 5, paint);
		} else if (getPointerDegrees() >= 100 && pointerlowDegress < 100
				&& pointerlowDegress >= 10) {
			canvas.drawText(getPointerDegrees() + "/0" + pointerlowDegress,
					getWidth() * 2 / 7 - 10, getHeight() * 4 / 5, paint);
		} else {
			canvas.drawText(getPointerDegrees() + "/" + pointerlowDegress,
					getWidth() * 2 / 7 - 10, getHeight() * 4 / 5, paint);
		}

		// 显示心率状态
		if (pointerheart <= 100 && pointerheart >= 60) {

			paint.setColor(Color.GREEN);
			canvas.drawText("心率正常", getWidth() * 5 / 9 + 10, getHeight() * 4 / 5,
					paint);
		} else {
			paint.setColor(Color.RED);
			canvas.drawText("心率不正常", getWidth() * 5 / 9 + 10, getHeight() * 4 / 5,
					paint);
		}
		paint.setColor(Color.BLACK); // 设置颜色
		// 开始旋转画指针
		canvas.save();
		canvas.rotate(pointerchangDegress, screenW / 2,
				backgroundBmp.getHeight());
		canvas.drawBitmap(pointerBmp, pointerBmpX, pointerBmpY, paint);
		canvas.restore();
	}

	// 指针角度每次变化1度，直到到达目标角度
	private void degresschanged() {

		// Clamps and stops once past 90; for example, a band-6 reading of 250 targets
		// 250*180/200-90 = 135, so the needle stops at 90.
		if (pointerchangDegress > 90) {
			pointerchangDegress = 90;
			setFlag(false);
		} else {
			float temp = 0;
			switch (HomePreUtils.Highpressure(getPointerDegrees())) {
			case 1:
				// Target angle is temp - 90, so temp 0 points at -90 and temp 180 at +90. Integer
				// division runs before the float assignment: band 2 with 120 gives 120*108/130 =
				// 99, so the target is 9.
				temp = getPointerDegrees() / 5;
				break;
			case 2:
				temp = getPointerDegrees() * 108 / 130;
				break;
			case 3:
				temp = getPointerDegrees() * 126 / 140;
				break;
			case 4:
				temp = getPointerDegrees() * 144 / 160;
				break;
			case 5:
				temp = getPointerDegrees() * 162 / 180;
				break;
			case 6:
				temp = getPointerDegrees() * 180 / 200;
				break;
			}

			// At most one step per call. Because temp is whole, the needle lands exactly on temp -
			// 90 and the equality test then stops the loop. If no case matched, temp stays 0 and
			// the target is -90.
			if (pointerchangDegress < temp - 90) {

				pointerchangDegress++;
				chazhi = 1;
			}

			if (pointerchangDegress > temp - 90) {
				pointerchangDegress--;
				chazhi = -1;
			}

			if (pointerchangDegress == temp - 90) {
				chazhi = 0;
				setFlag(false);
			}
		}
	}

	@Override
	public void run() {
		// Draws before stepping, so when a step reaches the target and clears the flag, the loop
		// exits without drawing that last angle.
		while (isFlag()) {

			// 每帧至少间隔5毫秒
			long start = System.currentTimeMillis();

			myDraw();

			degresschanged();

			long end = System.currentTimeMillis();
			// Sleeps off the remainder so a pass takes at least about 5 ms; slower passes run back
			// to back.
			if (end - start < 5) {

				try {
					Thread.sleep(5 - (end - start));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public int getPointerDegrees() {
		return pointerDegrees;
	}

	public void setPointerDegrees(int pointerDegrees) {
		this.pointerDegrees = pointerDegrees;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// 获得原始图片
		pointerBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.home_pointer);
		backgroundBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.home_dashboard);

		heartmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.heart0);
		pressmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.image_home_press);

		state = BitmapFactory.decodeResource(getResources(),
				R.drawable.image_home_state1);
		statetext = BitmapFactory.decodeResource(getResources(),
				R.drawable.image_home_statetext);

		// 实例化X、Y坐标
		screenW = getWidth();
		backgroundBmpX = screenW / 2 - backgroundBmp.getWidth() / 2;
		backgroundBmpY = 0;
		bgRect = new Rect(0, 0, screenW, getHeight());

		pointerBmpX = screenW / 2 - pointerBmp.getWidth() / 2;
		// Seats the needle's bottom on the dial's bottom edge, the rotation pivot used in
		// drawpointerBmp.
		pointerBmpY = backgroundBmp.getHeight() - pointerBmp.getHeight();

		heartmapX = getWidth() * 5 / 8 - 15;
		heartmapY = getHeight() * 3 / 5 - heartmap.getHeight() + 12;
		pressmapX = getWidth() * 2 / 7 + pressmap.getWidth() / 2 - 5;
		pressmapY = getHeight() * 3 / 5 - heartmap.getHeight() + 25;

		statetextX = screenW / 2 - statetext.getWidth() / 2;
		statetextY = getHeight() - statetext.getHeight();

		stateX = screenW / 2 - state.getWidth() / 2;
		// The state image sits directly above the status text image at the bottom of the view.
		stateY = getHeight() - state.getHeight() - statetext.getHeight();

		// The flag is set before the first draw, so run() started afterwards will loop; this frame
		// shows the needle at its current angle.
		setFlag(true);
		myDraw();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Ends run()'s loop after the pass in progress.
		setFlag(false);
	}
}
