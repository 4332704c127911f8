package com.privevia.assemble.views.viewpager.bannerviewpager;

import app.banner.BannerPageTurner;
import app.banner.timer.BannerTimerManager;
import app.banner.timer.BannerTimerTask;
import app.util.Logger;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 广告图片滑动控件
 */

public class BannerViewPager extends ViewPager {

	public Handler handler;

	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler();
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
	}

	public boolean scrollEnabled = true;

	public void setScrollEnabled(boolean flag) {
		scrollEnabled = flag;
	}

	public BannerTimerTask scheduledTask;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// stop the running task while the user touches the pager
				BannerTimerManager timerManager = BannerTimerManager.getInstance();
				if (scheduledTask != null) {
					// The task is removed from the shared list and marked not running so that
					// startSchedule will create a new one.
					timerManager.tasks.remove(scheduledTask);
					scheduledTask.cancel();
					scheduledTask.running = false;
					timerManager.timer.purge();
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				startSchedule();
				break;
		}
		// While scrolling is disabled, touches are neither intercepted nor handled, but the timer
		// is still paused and restarted.
		return scrollEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				startSchedule();
				break;
		}
		return scrollEnabled && super.onTouchEvent(ev);
	}

	public void startSchedule() {
		// A task that is still running is kept, so repeated up or cancel events do not stack
		// timers.
		if(scheduledTask!=null&&scheduledTask.running){
			return;
		}
		scheduledTask = new AutoPlayTask();
		// repeat the task every 5 seconds on the shared timer
		BannerTimerManager timerManager = BannerTimerManager.getInstance();
		BannerTimerTask task = scheduledTask;
		timerManager.timer.purge();
		if (task.running) {
			Logger.saveCallerInfo(new Throwable().getStackTrace());
			Log.e(Logger.fileName, Logger.format("此任务正在执行，如果要重新开始请先调用stopSchedule()"));
		} else {
			Logger.saveCallerInfo(new Throwable().getStackTrace());
			Log.e(Logger.fileName, Logger.format("开始执行"));
			// First run after 5000 ms, then every 5000 ms at a fixed rate on the shared timer.
			timerManager.timer.scheduleAtFixedRate(task, 5000, 5000);
			timerManager.tasks.add(task);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// back on a window: a schedule stopped when the pager left it starts again
		if (scheduledTask != null && !BannerTimerManager.getInstance().tasks.contains(scheduledTask)) {
			startSchedule();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// off its window (the screen closed): the task leaves the shared timer, which would
		// otherwise keep running it and hold this view
		if (scheduledTask != null) {
			BannerTimerManager timerManager = BannerTimerManager.getInstance();
			timerManager.tasks.remove(scheduledTask);
			scheduledTask.cancel();
			scheduledTask.running = false;
			timerManager.timer.purge();
		}
		super.onDetachedFromWindow();
	}

	/** The timer's task: each run turns the page on the pager's handler. */
	public class AutoPlayTask extends BannerTimerTask {
		public final BannerViewPager pager = BannerViewPager.this;

		@Override
		protected void runTask() {
			handler.post(new BannerPageTurner(this));
		}
	}


}
