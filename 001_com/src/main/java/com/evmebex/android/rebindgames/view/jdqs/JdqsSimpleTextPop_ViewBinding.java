/*
 * Butter Knife binding for JdqsSimpleTextPop: the constructor looks up the title TextView and the
 * content GridView inside the source view and assigns them to the target's fields, and unbind
 * later sets those fields back to null.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class JdqsSimpleTextPop_ViewBinding implements Unbinder {
  private JdqsSimpleTextPop target;

  @UiThread
  public JdqsSimpleTextPop_ViewBinding(JdqsSimpleTextPop target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type; the quoted field
    // name appears in that error.
    target.topPopTitle = Utils.findRequiredViewAsType(source, R.id.top_pop_title, "field 'topPopTitle'", TextView.class);
    target.popContent = Utils.findRequiredViewAsType(source, R.id.pop_content, "field 'popContent'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JdqsSimpleTextPop target = this.target;
    // target is nulled just below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topPopTitle = null;
    target.popContent = null;
  }
}
