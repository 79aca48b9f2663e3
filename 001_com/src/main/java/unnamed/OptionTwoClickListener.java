package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.bindcharacter.fragment.dota2.Dota2BindRoleFragment;
import com.evmebex.android.common.BaseGreenWebViewActivity;

/**
 * The second option of the Dota2 result: the help page on finding the friend ID.
 */
public final class OptionTwoClickListener implements View.OnClickListener {

  private final Dota2BindRoleFragment fragment;

  public OptionTwoClickListener(Dota2BindRoleFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    if (fragment.getActivity() == null) {
      return;
    }
    Intent intent = new Intent(fragment.getActivity(), BaseGreenWebViewActivity.class);
    intent.putExtra("webview_url", "/gameDota2/faq");
    fragment.startActivity(intent);
  }
}
