/*
 * Binds VideoTaskActivity's four annotated fields to views by id and clears them again. The fields
 * stay null until a constructor here has run, and unbind may be called only once per instance.
 */
package com.xt.qxzc.ui.activity.my.videotask;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xt.qxzc.R;

public class VideoTaskActivity_ViewBinding implements Unbinder {
  private VideoTaskActivity target;

  public VideoTaskActivity_ViewBinding(VideoTaskActivity target) {
    // The one-argument form searches the whole window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VideoTaskActivity_ViewBinding(VideoTaskActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another class.
    target.sp_back = Utils.findRequiredViewAsType(source, R.id.sp_back, "field 'sp_back'", ImageView.class);
    target.task_every = Utils.findRequiredViewAsType(source, R.id.task_every, "field 'task_every'", TextView.class);
    target.task_read = Utils.findRequiredViewAsType(source, R.id.task_read, "field 'task_read'", TextView.class);
    target.task_spe = Utils.findRequiredViewAsType(source, R.id.task_spe, "field 'task_spe'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoTaskActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sp_back = null;
    target.task_every = null;
    target.task_read = null;
    target.task_spe = null;
  }
}
