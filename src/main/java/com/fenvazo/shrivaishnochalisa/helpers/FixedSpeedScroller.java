package com.fenvazo.shrivaishnochalisa.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;

import java.util.Timer;
import java.util.TimerTask;

public class FixedSpeedScroller{

    private ViewPager pager;
    private Context context;
	private static int counter=0;
	private int _duration;
	private int _pagerSize;
	private TimerTask task;
	private Timer timer;
	
    public FixedSpeedScroller(Context context,ViewPager pager, int pagerSize,int duration) {
    	_duration=duration;
        this.pager = pager;
        this.context = context;
        this._pagerSize=pagerSize;
        // The timer fires every duration ms from the start on a background thread, so context must
        // be an Activity to reach the UI thread. The timer stops once that activity is finishing or destroyed.
        task = new TimerTask() {
            @Override
            public void run() {
               startAnimation();
            }
        };

        timer = new Timer();
        timer.scheduleAtFixedRate(task, 0, duration);
    }
  
    /**
     * counter is static and shared. With pagerSize 5 it runs 1, 2, 3, 4, 0, 1, and so on.
     */
    private void startAnimation(){
    	Activity activity = (Activity) context;
    	if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
    		timer.cancel();
    		return;
    	}
    	counter++;
    	if(counter==_pagerSize){
    		counter=0;
    	}
    	activity.runOnUiThread(new Runnable() {
    	    public void run() {
    	    	pager.setCurrentItem(counter, true);
    	    }
    	});    	
    }
    
}
