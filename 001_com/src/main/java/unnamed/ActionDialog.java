package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of actions at the bottom of the screen, with a cancel row below them. A tap on an
 * action closes the menu and runs the action's listener.
 */
public final class ActionDialog extends Dialog {

  /**
   * One action: its text, what a tap does, and the text colour.
   */
  public static final class ActionDialogItem {
    final String text;
    final View.OnClickListener listener;
    final int color;

    public ActionDialogItem(String text, View.OnClickListener listener, int color) {
      this.text = text;
      this.listener = listener;
      this.color = color;
    }
  }

  /**
   * Collects the actions and shows the menu.
   */
  public static class Builder {
    private final Context context;
    private final List<ActionDialogItem> items = new ArrayList<ActionDialogItem>();

    public Builder(Context context) {
      this.context = context;
    }

    public Builder addItem(ActionDialogItem item) {
      items.add(item);
      return this;
    }

    public ActionDialog create() {
      return new ActionDialog(context, items);
    }

    public ActionDialog show() {
      ActionDialog dialog = create();
      dialog.show();
      return dialog;
    }

    /**
     * Shows the menu, as show does.
     */
    public ActionDialog build() {
      return show();
    }
  }

  /**
   * The menu of a report or unbind action.
   */
  public static final class ReportDialogBuilder extends Builder {
    public ReportDialogBuilder(Context context) {
      super(context);
    }

    @Override
    public ReportDialogBuilder addItem(ActionDialogItem item) {
      super.addItem(item);
      return this;
    }
  }

  private ActionDialog(Context context, List<ActionDialogItem> items) {
    super(context);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setBackgroundColor(Color.WHITE);
    for (final ActionDialogItem item : items) {
      TextView row = row(context, item.text, item.color);
      row.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dismiss();
          if (item.listener != null) {
            item.listener.onClick(v);
          }
        }
      });
      root.addView(row);
    }
    TextView cancel = row(context, context.getString(R.string.a_0160), Color.DKGRAY);
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    root.addView(cancel);
    setContentView(root);
    setCanceledOnTouchOutside(true);
    Window window = getWindow();
    if (window != null) {
      window.setGravity(Gravity.BOTTOM);
      WindowManager.LayoutParams params = window.getAttributes();
      params.width = ViewGroup.LayoutParams.MATCH_PARENT;
      window.setAttributes(params);
    }
  }

  private static TextView row(Context context, String text, int color) {
    TextView row = new TextView(context);
    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
    row.setPadding(padding, padding, padding, padding);
    row.setGravity(Gravity.CENTER);
    row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    row.setTextColor(color);
    row.setText(text);
    return row;
  }
}
