package com.valdaza.apps.views;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdaza.apps.AnimRes;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.StringIds;

/**
 * <p>
 * Base class that manages a ListView or GridView together with its loading
 * screen.
 */
public class ContentViewManager {

  public Context context;
  protected Resources resources;
  protected ViewGroup root;
  public ListView listView;
  protected GridView gridView;
  protected LinearLayout loadingLayout;
  protected ProgressBar progressBar;
  protected TextView statusText;
  protected TextView hintText;
  /**
   * Static, so it binds to the Looper of the thread that first loads this class. That thread must
   * have a Looper, normally the main thread.
   */
  public static final Handler uiHandler = new Handler();
  protected ViewType viewType;

  /**
   * Bootstraps the views on initialization.
   * 
   * @param c
   *            The current context.
   * @param layout
   *            The layout that contains your ListView/GridView and loading
   *            screen.
   */
  public ContentViewManager(Context c, ViewGroup layout) {
    context = c;
    root = layout;
    resources = context.getResources();
    // Every id looked up here must exist in the layout. The methods below dereference these views
    // without null checks.
    listView = (ListView) layout.findViewById(ViewIds.list_view);
    gridView = (GridView) layout.findViewById(ViewIds.grid_view);
    loadingLayout = (LinearLayout) layout.findViewById(ViewIds.loading_layout);
    progressBar = (ProgressBar) layout.findViewById(ViewIds.progress_bar);
    statusText = (TextView) layout.findViewById(ViewIds.status_text);
    hintText = (TextView) layout.findViewById(ViewIds.hint_text);
    // Content defaults to the ListView. showContent and hideContent act only on the view matching
    // viewType.
    viewType = ViewType.ListView;
  }

  /**
   * This will animate in or out the loading/progress screen depending on the
   * value of the boolean parameter "visible".
   * 
   * @param visible
   *            The state of the loading screen.
   */
  private void setLoadingVisible(boolean visible) {
    if (visible) {
      // The visibility checks keep the appear animation from replaying on a view that is already
      // shown.
      if (progressBar.getVisibility() != View.VISIBLE) {
        progressBar.setVisibility(View.VISIBLE);
      }
      if (loadingLayout.getVisibility() !=
          View.VISIBLE) {
        loadingLayout.startAnimation(
            AnimationUtils
                .loadAnimation(
                    context,
                    AnimRes.appear));
        loadingLayout.setVisibility(View.VISIBLE);
      }
    } else {
      hideLoading();
    }
  }

  /**
   * This will animate in or out the ListView depending on the value of the
   * boolean parameter "visible".
   * 
   * @param visible
   *            The state of the ListView.
   */
  private void setListVisible(boolean visible) {
    if (visible) {
      if (listView.getVisibility() != View.VISIBLE) {
        listView.startAnimation(
            AnimationUtils
                .loadAnimation(
                    context,
                    AnimRes.appear));
        listView.setVisibility(View.VISIBLE);
      }
    } else if (listView.getVisibility() != View.GONE) {
      // The animation starts before the view goes GONE, so the disappear animation still plays on
      // the way out.
      listView.startAnimation(AnimationUtils.loadAnimation(
          context, AnimRes.disappear));
      listView.setVisibility(View.GONE);
    }
  }

  /**
   * This will animate in or out the GridView depending on the value of the
   * boolean parameter "visible".
   * 
   * @param visible
   *            The state of the GridView.
   */
  private void setGridVisible(boolean visible) {
    if (visible) {
      if (gridView.getVisibility() != View.VISIBLE) {
        gridView.startAnimation(
            AnimationUtils
                .loadAnimation(
                    context,
                    AnimRes.appear));
        gridView.setVisibility(View.VISIBLE);
      }
    } else if (gridView.getVisibility() != View.GONE) {
      gridView.startAnimation(AnimationUtils.loadAnimation(
          context, AnimRes.disappear));
      gridView.setVisibility(View.GONE);
    }
  }
  
  private void setHintVisible(boolean visible) {
    int curVis = hintText.getVisibility();
    int hintVis = (visible ? View.VISIBLE : View.GONE);
    // Writes only on a change, so repeated calls leave the view untouched.
    if (curVis != hintVis) {
      hintText.setVisibility(hintVis);
    }
  }

  public final void showHint(int messageId) {
    setHintVisible(true);
    hintText.setText(context.getString(messageId));
  }

  /**
   * When "visible" is true, this sets the status text and shows the loading
   * screen without its progress bar; otherwise it hides the loading screen and
   * shows the content.
   * 
   * @param visible
   *            The current state of the loading screen.
   * @param messageId
   *            The ID of the the String to use as the status text.
   */
  public final void showStatus(boolean visible, int messageId) {
    // The string is resolved even when visible is false, so messageId must always be a valid
    // string resource.
    String statusMessage = context.getString(messageId);
    if (visible) {
      statusText.setText(statusMessage);
      hideContent();
      setHintVisible(false);
      // The status screen reuses the loading layout with the spinner hidden. The spinner comes
      // back only through showLoading.
      if (progressBar.getVisibility() != View.GONE)
        progressBar.setVisibility(View.GONE);
      if (loadingLayout.getVisibility() !=
          View.VISIBLE) {
        loadingLayout.startAnimation(
            AnimationUtils
                .loadAnimation(
                    context,
                    AnimRes.appear));
        loadingLayout.setVisibility(View.VISIBLE);
      }
    } else {
      setLoadingVisible(false);
      showContent();
    }
  }

  public final void showLoading() {
    String statusMessage = context.getString(StringIds.loading);
    statusText.setText(statusMessage);
    setLoadingVisible(true);
  }

  /**
   * This will animate out the loading screen.
   */
  public final void hideLoading() {
    setHintVisible(false);
    // Animates only when the loading screen is actually visible, so repeated calls do not replay
    // the disappear animation.
    boolean loadingVisible = (loadingLayout.getVisibility() == View.VISIBLE);
    if (loadingVisible) {
      loadingLayout.startAnimation(AnimationUtils.loadAnimation(
          context, AnimRes.disappear));
      loadingLayout.setVisibility(View.GONE);
    }
  }

  /**
   * This will animate out the current cached ViewType.
   */
  public final void hideContent() {
    // Uses the cached viewType. A type other than ListView or GridView hides nothing.
    if (viewType == ViewType.ListView) {
      setListVisible(false);
    } else if (viewType == ViewType.GridView) {
      setGridVisible(false);
    }
  }

  /**
   * This will animate in the current cached ViewType.
   */
  public final void showContent() {
    if (viewType == ViewType.ListView) {
      setListVisible(true);
    } else if (viewType == ViewType.GridView) {
      setGridVisible(true);
    }
  }
}
