/*
 * Looks up the views of a constellation detail screen by id, stores each one in a field of
 * ConstellDetailActivity, and clears those fields again in unbind. A constructor runs every lookup
 * once, in order. Butter Knife's Unbinder contract lets the owner undo the binding later. The
 * target reference is the only state, and because unbind nulls it, unbind can succeed at most once
 * per instance.
 */
package com.xt.qxzc.ui.activity.constellation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xt.qxzc.R;
import com.xt.qxzc.common.widget.DropDownMenu;

public class ConstellDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. unbind sets this to null, which is how a repeated
   * unbind is detected.
   */
  private ConstellDetailActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set when this
   * runs; otherwise the required lookups below cannot find their ids and throw.
   */
  public ConstellDetailActivity_ViewBinding(ConstellDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. The target is stored first so that unbind can reach
   * it later.
   */
  public ConstellDetailActivity_ViewBinding(ConstellDetailActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call finds the view by id under source and casts it to the given
    // class. A missing id or a view of another class throws IllegalStateException, and the quoted
    // field text only names the field in that message, so one absent or mistyped view in the
    // layout aborts the whole binding.
    target.oset_iv_back = Utils.findRequiredViewAsType(source, R.id.oset_iv_back, "field 'oset_iv_back'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.oset_day = Utils.findRequiredViewAsType(source, R.id.oset_day, "field 'oset_day'", TextView.class);
    target.iv_constellatory = Utils.findRequiredViewAsType(source, R.id.iv_constellatory, "field 'iv_constellatory'", ImageView.class);
    // Here the field name differs from the id: the layout id dropDownMenu fills mDropDownMenu, and
    // that view must be the project's DropDownMenu widget or the cast fails.
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    // Views come in pairs of a ProgressBar and a TextView, one pair for each of all, jk, money,
    // love and work.
    target.v_progress_all = Utils.findRequiredViewAsType(source, R.id.v_progress_all, "field 'v_progress_all'", ProgressBar.class);
    target.tv_num_all = Utils.findRequiredViewAsType(source, R.id.tv_num_all, "field 'tv_num_all'", TextView.class);
    target.v_progress_jk = Utils.findRequiredViewAsType(source, R.id.v_progress_jk, "field 'v_progress_jk'", ProgressBar.class);
    target.tv_num_jk = Utils.findRequiredViewAsType(source, R.id.tv_num_jk, "field 'tv_num_jk'", TextView.class);
    target.v_progress_money = Utils.findRequiredViewAsType(source, R.id.v_progress_money, "field 'v_progress_money'", ProgressBar.class);
    target.tv_num_money = Utils.findRequiredViewAsType(source, R.id.tv_num_money, "field 'tv_num_money'", TextView.class);
    target.v_progress_love = Utils.findRequiredViewAsType(source, R.id.v_progress_love, "field 'v_progress_love'", ProgressBar.class);
    target.tv_num_love = Utils.findRequiredViewAsType(source, R.id.tv_num_love, "field 'tv_num_love'", TextView.class);
    target.v_progress_work = Utils.findRequiredViewAsType(source, R.id.v_progress_work, "field 'v_progress_work'", ProgressBar.class);
    target.tv_num_work = Utils.findRequiredViewAsType(source, R.id.tv_num_work, "field 'tv_num_work'", TextView.class);
    target.tv_color = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tv_color'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tv_summary'", TextView.class);
    // Lintoday, Linweek, Linmonth and Linyear are LinearLayout groups, and the week, month and
    // year text views follow their group. Binding only checks that each id exists somewhere under
    // source, not which group contains it.
    target.Lintoday = Utils.findRequiredViewAsType(source, R.id.Lintoday, "field 'Lintoday'", LinearLayout.class);
    target.Linweek = Utils.findRequiredViewAsType(source, R.id.Linweek, "field 'Linweek'", LinearLayout.class);
    target.week_date = Utils.findRequiredViewAsType(source, R.id.week_date, "field 'week_date'", TextView.class);
    target.week_health = Utils.findRequiredViewAsType(source, R.id.week_health, "field 'week_health'", TextView.class);
    target.week_love = Utils.findRequiredViewAsType(source, R.id.week_love, "field 'week_love'", TextView.class);
    target.week_money = Utils.findRequiredViewAsType(source, R.id.week_money, "field 'week_money'", TextView.class);
    target.week_work = Utils.findRequiredViewAsType(source, R.id.week_work, "field 'week_work'", TextView.class);
    target.Linmonth = Utils.findRequiredViewAsType(source, R.id.Linmonth, "field 'Linmonth'", LinearLayout.class);
    target.month_date = Utils.findRequiredViewAsType(source, R.id.month_date, "field 'month_date'", TextView.class);
    target.month_health = Utils.findRequiredViewAsType(source, R.id.month_health, "field 'month_health'", TextView.class);
    target.month_love = Utils.findRequiredViewAsType(source, R.id.month_love, "field 'month_love'", TextView.class);
    target.month_magic = Utils.findRequiredViewAsType(source, R.id.month_magic, "field 'month_magic'", TextView.class);
    target.month_money = Utils.findRequiredViewAsType(source, R.id.month_money, "field 'month_money'", TextView.class);
    target.month_work = Utils.findRequiredViewAsType(source, R.id.month_work, "field 'month_work'", TextView.class);
    target.month_all = Utils.findRequiredViewAsType(source, R.id.month_all, "field 'month_all'", TextView.class);
    target.Linyear = Utils.findRequiredViewAsType(source, R.id.Linyear, "field 'Linyear'", LinearLayout.class);
    target.year_date = Utils.findRequiredViewAsType(source, R.id.year_date, "field 'year_date'", TextView.class);
    target.year_love = Utils.findRequiredViewAsType(source, R.id.year_love, "field 'year_love'", TextView.class);
    target.year_money = Utils.findRequiredViewAsType(source, R.id.year_money, "field 'year_money'", TextView.class);
    target.year_work = Utils.findRequiredViewAsType(source, R.id.year_work, "field 'year_work'", TextView.class);
    target.year_mm = Utils.findRequiredViewAsType(source, R.id.year_mm, "field 'year_mm'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the field is already null when
    // the views are dropped and a second call hits the exception below.
    ConstellDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its view references; after this the
    // activity must not use these fields, since each one is null.
    target.oset_iv_back = null;
    target.tv_name = null;
    target.oset_day = null;
    target.iv_constellatory = null;
    target.mDropDownMenu = null;
    target.v_progress_all = null;
    target.tv_num_all = null;
    target.v_progress_jk = null;
    target.tv_num_jk = null;
    target.v_progress_money = null;
    target.tv_num_money = null;
    target.v_progress_love = null;
    target.tv_num_love = null;
    target.v_progress_work = null;
    target.tv_num_work = null;
    target.tv_color = null;
    target.tv_number = null;
    target.tv_summary = null;
    target.Lintoday = null;
    target.Linweek = null;
    target.week_date = null;
    target.week_health = null;
    target.week_love = null;
    target.week_money = null;
    target.week_work = null;
    target.Linmonth = null;
    target.month_date = null;
    target.month_health = null;
    target.month_love = null;
    target.month_magic = null;
    target.month_money = null;
    target.month_work = null;
    target.month_all = null;
    target.Linyear = null;
    target.year_date = null;
    target.year_love = null;
    target.year_money = null;
    target.year_work = null;
    target.year_mm = null;
  }
}
