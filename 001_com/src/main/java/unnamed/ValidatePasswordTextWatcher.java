/*
 * Text watcher for the validate-password input. After each edit it runs the activity's
 * validatePassword check and switches the submit button's background between two drawable
 * resources, one for a passing check and one otherwise.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmebex.android.login.activity.LoginValidatePasswordActivity;

public final class ValidatePasswordTextWatcher
  implements TextWatcher
{
  private LoginValidatePasswordActivity activity;

  public ValidatePasswordTextWatcher(LoginValidatePasswordActivity paramLoginValidatePasswordActivity)
  {
    this.activity = paramLoginValidatePasswordActivity;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    // Only afterTextChanged acts, so the background is updated once per edit, with the final text.
    if (LoginValidatePasswordActivity.validatePassword(this.activity))
    {
      LoginValidatePasswordActivity.getSubmitButton(this.activity).setBackgroundResource(2130837572);
      return;
    }
    // The other resource is applied whenever the check fails, so deleting a character after a pass
    // changes the button back.
    LoginValidatePasswordActivity.getSubmitButton(this.activity).setBackgroundResource(2130837571);
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
