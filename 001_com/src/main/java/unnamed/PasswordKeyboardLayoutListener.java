/*
 * Layout-change listener for the validate-password screen. It compares the new and old bottom
 * edges of the watched view and turns large moves into handler messages 2 and 3.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.login.activity.LoginValidatePasswordActivity;

public final class PasswordKeyboardLayoutListener
  implements View.OnLayoutChangeListener
{
  private LoginValidatePasswordActivity activity;

  public PasswordKeyboardLayoutListener(LoginValidatePasswordActivity paramLoginValidatePasswordActivity)
  {
    this.activity = paramLoginValidatePasswordActivity;
  }

  // Bottom edge grew by more than 150px (keyboard hidden) sends 2, shrank by more than 150px (keyboard shown) sends 3.
  @Override
  public final void onLayoutChange(View paramView, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8)
  {
    // Per View.OnLayoutChangeListener, paramInt4 is the new bottom and paramInt8 the old one; e.g.
    // 1200 after 700 gives 500, which is over 150.
    if (paramInt4 - paramInt8 > 150)
      if (LoginValidatePasswordActivity.getHandler(this.activity) != null)
        LoginValidatePasswordActivity.getHandler(this.activity).obtainMessage(2).sendToTarget();
    // The loop body always returns, so it acts as an if. A move of exactly 150 sends nothing.
    while ((paramInt8 - paramInt4 <= 150) || (LoginValidatePasswordActivity.getHandler(this.activity) == null))
      return;
    LoginValidatePasswordActivity.getHandler(this.activity).obtainMessage(3).sendToTarget();
  }
}
