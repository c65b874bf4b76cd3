/*
 * Shows three dots that fade in turn in an endless loop, driven by messages on a handler bound to
 * the main looper. init inflates the layout and injects the three dot views through a bean. start
 * makes the dots visible and posts message 0, and each handled message animates one dot and
 * schedules the next after stepDelay. stop clears the queue and posts -1 to hide them, and the
 * running flag records which of the two states the view is in.
 */
package com.teltavik.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltavik.resource.ResourceHelper;
import com.teltavik.ui.beans.UnicomLoadingBean;

/**
 * 三个点依次闪烁的加载动画
 */
public class LoadingView extends RelativeLayout {
	private UnicomLoadingBean loadingBean;
	/**
	 * 点点出现,消失间隔时间(毫秒)
	 */
	private long stepDelay = 500;
	/**
	 * 点点透明度变化动画时长(毫秒)
	 */
	private long animDuration = 1500;
	/**
	 * 透明度起始值
	 */
	private float fromAlpha = 0.8f;
	/**
	 * 透明度结束值
	 */
	private float toAlpha = 0.1f;

	private ImageView dot1;
	private ImageView dot2;
	private ImageView dot3;

	private Context c;
	private boolean running = false;
	// 动画显示消失的handler
	private Handler pointsHandler;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadingView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context c) {
		this.c = c;
		View loadingView = ResourceHelper.getInstance().inflateLayout(this.c,
				"cnunicom_unipay_160_3points_loading");
		loadingBean = new UnicomLoadingBean();
		ResourceHelper.getInstance().injectViews(loadingBean, loadingView);
		// 获取动画显示消失的handler
		pointsHandler = new PointsHandler(Looper.getMainLooper());
		dot1 = loadingBean.getUnicom_img1();
		dot2 = loadingBean.getUnicom_img2();
		dot3 = loadingBean.getUnicom_img3();
		this.addView(loadingView);
	}

	/**
	 * 获取点点的透明度动画
	 */
	private Animation getPointsAnimation() {
		// A fresh animation is built for each step. It fades from 0.8 to 0.1 alpha over 1500 ms
		// and holds its end value through fillAfter. With 500 ms steps, dot1 restarts exactly when
		// its previous fade ends.
		Animation anim = new AlphaAnimation(fromAlpha, toAlpha);
		anim.setDuration(animDuration);
		anim.setRepeatCount(0);
		anim.setFillAfter(true);
		anim.setFillBefore(false);
		return anim;
	}

	public void stop() {
		if (dot1 != null && dot2 != null && dot3 != null) {
			// Pending step messages are cleared first, so no queued step can show a dot again
			// after the hide message runs.
			pointsHandler.removeCallbacksAndMessages(null);
			pointsHandler.sendEmptyMessage(-1);
		}
		running = false;
	}

	public boolean start() {
		dot1.setVisibility(View.VISIBLE);
		dot2.setVisibility(View.VISIBLE);
		dot3.setVisibility(View.VISIBLE);

		running = true;
		pointsHandler.sendEmptyMessage(0);
		return true;
	}

	public boolean isRunning() {
		return running;
	}

	class PointsHandler extends Handler {
		public PointsHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// -1 隐藏所有点点，0/1/2 依次播放各点点动画并循环
			int what = msg.what % 3;
			switch (what) {
			case 0:
				dot1.startAnimation(getPointsAnimation());
				dot1.setVisibility(View.VISIBLE);
				pointsHandler.sendEmptyMessageDelayed(what + 1, stepDelay);
				break;
			case 1:
				dot2.startAnimation(getPointsAnimation());
				dot2.setVisibility(View.VISIBLE);
				pointsHandler.sendEmptyMessageDelayed(what + 1, stepDelay);
				break;
			case 2:
				dot3.startAnimation(getPointsAnimation());
				dot3.setVisibility(View.VISIBLE);
				pointsHandler.sendEmptyMessageDelayed(what + 1, stepDelay);
				break;
			case -1:
				dot1.setVisibility(View.GONE);
				dot2.setVisibility(View.GONE);
				dot3.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	/***
	 * 按键时停止正在播放的动画
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The loop stops only while it is running, and the key still goes to the superclass in
		// either case.
		if (running) {
			this.stop();
		}
		return super.onKeyDown(keyCode, event);
	}
}
