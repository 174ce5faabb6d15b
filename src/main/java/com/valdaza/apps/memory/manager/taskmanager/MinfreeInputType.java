/*
 * Three ways to edit minfree values: sliders, megabyte fields, page fields.
 */
package com.valdaza.apps.memory.manager.taskmanager;

public enum MinfreeInputType {
    MinfreeSliders, MbEditText, PagesEditText;
}
