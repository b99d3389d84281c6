/*
 * Connects a MyFragment to its inflated layout. The constructor finds twenty-nine views under the
 * given root by id and assigns each to the fragment's package-private field of the same name, and
 * unbind nulls those fields again. Construction needs a layout containing every one of these ids,
 * and unbind may run only once per instance. The ids and view classes here match the @BindView
 * declarations in MyFragment, so changing a field's type or id there requires the same change
 * here.
 */
package com.xt.qxzc.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xt.qxzc.R;
import com.xt.qxzc.common.CustomToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind uses the null to reject a repeat
   * call.
   */
  private MyFragment target;

  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // The class argument must agree with the declared field type. The lookup throws, citing the
    // quoted field name, when the id is missing or the view has a different type, so layout edits
    // show up at bind time rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.iv_headimage = Utils.findRequiredViewAsType(source, R.id.iv_headimage, "field 'iv_headimage'", CircleImageView.class);
    target.noLogin = Utils.findRequiredViewAsType(source, R.id.noLogin, "field 'noLogin'", TextView.class);
    // yesLogin is bound as a RelativeLayout, while most of the header views are TextViews.
    // MyFragment shows it or noLogin depending on whether a token exists.
    target.yesLogin = Utils.findRequiredViewAsType(source, R.id.yesLogin, "field 'yesLogin'", RelativeLayout.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tv_incode = Utils.findRequiredViewAsType(source, R.id.tv_incode, "field 'tv_incode'", TextView.class);
    target.patch = Utils.findRequiredViewAsType(source, R.id.patch, "field 'patch'", TextView.class);
    target.hynumber = Utils.findRequiredViewAsType(source, R.id.hynumber, "field 'hynumber'", TextView.class);
    target.gpbnumber = Utils.findRequiredViewAsType(source, R.id.gpbnumber, "field 'gpbnumber'", TextView.class);
    target.mrnumber = Utils.findRequiredViewAsType(source, R.id.mrnumber, "field 'mrnumber'", TextView.class);
    target.tjnumber = Utils.findRequiredViewAsType(source, R.id.tjnumber, "field 'tjnumber'", TextView.class);
    target.xznumber = Utils.findRequiredViewAsType(source, R.id.xznumber, "field 'xznumber'", TextView.class);
    target.tvServercelayer = Utils.findRequiredViewAsType(source, R.id.tvServercelayer, "field 'tvServercelayer'", TextView.class);
    target.tvUserlayer = Utils.findRequiredViewAsType(source, R.id.tvUserlayer, "field 'tvUserlayer'", TextView.class);
    // The fifteen menu rows are bound as LinearLayouts. MyFragment sets itself as their click
    // listener in initData, which needs these fields already assigned.
    target.gotuandui = Utils.findRequiredViewAsType(source, R.id.gotuandui, "field 'gotuandui'", LinearLayout.class);
    target.gotibi = Utils.findRequiredViewAsType(source, R.id.gotibi, "field 'gotibi'", LinearLayout.class);
    target.gochongzhi = Utils.findRequiredViewAsType(source, R.id.gochongzhi, "field 'gochongzhi'", LinearLayout.class);
    target.goshipin = Utils.findRequiredViewAsType(source, R.id.goshipin, "field 'goshipin'", LinearLayout.class);
    target.gywm = Utils.findRequiredViewAsType(source, R.id.gywm, "field 'gywm'", LinearLayout.class);
    target.hy = Utils.findRequiredViewAsType(source, R.id.hy, "field 'hy'", LinearLayout.class);
    target.gpb = Utils.findRequiredViewAsType(source, R.id.gpb, "field 'gpb'", LinearLayout.class);
    target.mr = Utils.findRequiredViewAsType(source, R.id.mr, "field 'mr'", LinearLayout.class);
    target.tj = Utils.findRequiredViewAsType(source, R.id.tj, "field 'tj'", LinearLayout.class);
    target.xz = Utils.findRequiredViewAsType(source, R.id.xz, "field 'xz'", LinearLayout.class);
    target.smzz = Utils.findRequiredViewAsType(source, R.id.smzz, "field 'smzz'", LinearLayout.class);
    target.lxkf = Utils.findRequiredViewAsType(source, R.id.lxkf, "field 'lxkf'", LinearLayout.class);
    target.ptgg = Utils.findRequiredViewAsType(source, R.id.ptgg, "field 'ptgg'", LinearLayout.class);
    target.bb = Utils.findRequiredViewAsType(source, R.id.bb, "field 'bb'", LinearLayout.class);
    target.yqhy = Utils.findRequiredViewAsType(source, R.id.yqhy, "field 'yqhy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A repeat call throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, releasing the view tree; keep the
    // two lists in step when adding or removing a binding.
    target.toolbar = null;
    target.iv_headimage = null;
    target.noLogin = null;
    target.yesLogin = null;
    target.nickname = null;
    target.tv_incode = null;
    target.patch = null;
    target.hynumber = null;
    target.gpbnumber = null;
    target.mrnumber = null;
    target.tjnumber = null;
    target.xznumber = null;
    target.tvServercelayer = null;
    target.tvUserlayer = null;
    target.gotuandui = null;
    target.gotibi = null;
    target.gochongzhi = null;
    target.goshipin = null;
    target.gywm = null;
    target.hy = null;
    target.gpb = null;
    target.mr = null;
    target.tj = null;
    target.xz = null;
    target.smzz = null;
    target.lxkf = null;
    target.ptgg = null;
    target.bb = null;
    target.yqhy = null;
  }
}
