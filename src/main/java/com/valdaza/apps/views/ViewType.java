package com.valdaza.apps.views;

/**
 * The kind of content view that ContentViewManager shows and hides.
 */
public enum ViewType {
  ListView, GridView
}
