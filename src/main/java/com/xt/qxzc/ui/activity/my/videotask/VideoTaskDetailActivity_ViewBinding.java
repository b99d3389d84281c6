/*
 * Binds VideoTaskDetailActivity's four annotated fields (the back image, the count and tip texts
 * and the play frame) to views by id and clears them again. The fields stay null until a
 * constructor here has run, so initView's click listeners depend on it, and unbind may run only
 * once.
 */
package com.xt.qxzc.ui.activity.my.videotask;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xt.qxzc.R;

public class VideoTaskDetailActivity_ViewBinding implements Unbinder {
  private VideoTaskDetailActivity target;

  public VideoTaskDetailActivity_ViewBinding(VideoTaskDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VideoTaskDetailActivity_ViewBinding(VideoTaskDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws at bind time, naming the field in the
    // message.
    target.hy_back = Utils.findRequiredViewAsType(source, R.id.hy_back, "field 'hy_back'", ImageView.class);
    target.counts = Utils.findRequiredViewAsType(source, R.id.counts, "field 'counts'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    VideoTaskDetailActivity target = this.target;
    // Calling unbind a second time throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hy_back = null;
    target.counts = null;
    target.tips = null;
    target.play = null;
  }
}
