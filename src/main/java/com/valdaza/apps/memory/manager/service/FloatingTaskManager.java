package com.valdaza.apps.memory.manager.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.valdaza.apps.DrawableIds;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.WindowIds;
import com.valdaza.apps.memory.manager.taskmanager.TaskManagerController;

import java.util.ArrayList;
import java.util.List;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.f;

public class FloatingTaskManager extends StandOutWindow {

	/**
	 * Scales by densityDpi/160. For example, 280 dp at 320 dpi gives 560 px, and the int cast
	 * truncates fractions.
	 */
	private static float dpToPx(float dp, Context context){
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    @Override
    protected final String a() {
        return getString(StringIds.floating_window_title);
    }
	
	/**
     * Window with a default size of 280 x 300 and a minimum size of 45 x 45 (dp).
     */
    @Override
    protected final StandOutWindow.LayoutParams a(int id) {
    	// Default 280x300 dp and minimum 45x45 dp, converted to pixels for this display.
    	int defaultWidth = (int) dpToPx(280, this);
    	int defaultHeight = (int) dpToPx(300, this);
    	int minWidth = (int) dpToPx(45, this);
    	int minHeight = (int) dpToPx(45, this);
        return new StandOutWindow.LayoutParams(this, id, defaultWidth, defaultHeight,
        		minWidth, minHeight);
    }

    /**
     * Inflates the task manager layout into the window frame and starts it.
     */
    @Override
    protected final void a(FrameLayout frame) {
    	LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    	// With attachToRoot true, inflate returns frame itself, so layout is the frame holding the
    	// inflated views. findViewById still reaches them as descendants.
    	ViewGroup layout = (ViewGroup) inflater.inflate(LayoutIds.floating_task_manager, frame, true);
    	frame.setBackgroundResource(DrawableIds.window_background);
      
        // The controller is built after inflation, so its view lookups find the inflated children.
        TaskManagerController controller =
            new TaskManagerController(this, layout);
        controller.startBackgroundRefresh();
      
    }

    /**
     * Icon drawable for this window.
     */
    @Override
    protected final int b() {
        return android.R.drawable.ic_menu_add;
    }

    @Override
    protected final Intent b(int id) {
        return StandOutWindow.a(this, getClass(), id);
    }

    @Override
    protected final int c() {
        return WindowIds.floating_window;
    }

    /**
     * Slides the window in from the left when g(id) holds, otherwise uses the
     * default animation.
     */
    @Override
    protected final Animation c(int id) {
        if (g(id)) {
        	return AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        }
        return super.c(id);
    }

    @Override
    protected final String d() {
        return getString(StringIds.floating_window_title);
    }

    /**
     * Window flags.
     */
    @Override
    protected final int e() {
        return f.a | f.e | f.f | f.h | f.i | f.l | f.r | f.j;
    }

    @Override
    protected final String f() {
        // The English suffix is appended to the localized title.
        return getString(StringIds.floating_window_title) + " Running";
    }

    @Override
    protected final String g() {
        return "Click to add a new "+getString(StringIds.floating_window_title);
    }

    @Override
    protected final Intent h() {
        return a(this, getClass(), t());
    }

    @Override
    protected final int i() {
        return android.R.drawable.ic_menu_info_details;
    }

    @Override
    protected final String j() {
        return getString(StringIds.floating_window_title) + " Hidden";
    }

    @Override
    protected final String k() {
        return "Click to restore";
    }

    /**
     * Slides the window out to the right.
     */
    @Override
    protected final Animation l() {
        return AnimationUtils.loadAnimation(this,
            android.R.anim.slide_out_right);
    }

    /**
     * Returns a new empty list on every call.
     */
    @Override
    protected final List m() {
        return new ArrayList<>();
    }

    @Override
    protected final void n() {
        Log.d("MultiWindow", "Unexpected data received.");
    }
}
