/*
 * Opens an ActionDialog for the process a row was bound to, built with the list's controller and
 * passed the clicked view.
 */
package com.valdaza.apps.memory.manager.adapter;

import android.view.View;

import com.valdaza.apps.memory.manager.model.RunningAppInfo;
import com.valdaza.apps.memory.manager.process.ActionDialog;

final class RowClickListener
  implements View.OnClickListener
{
  private final RunningAppInfo process;
  final ProcessRowHolder holder;

  RowClickListener(ProcessRowHolder holder, RunningAppInfo process)
  {
    this.holder = holder;
    this.process = process;
  }

  @Override
  public final void onClick(View view)
  {
    new ActionDialog(this.holder.adapter.host).showPopup(this.process, view);
  }
}
