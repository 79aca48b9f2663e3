/*
 * Receives the full list of selected ids after each toggle in UserListAdapter.
 */
package unnamed;

import java.util.ArrayList;

public interface SelectionListener {
    void onSelectionChanged(ArrayList<String> selectedIds);
}
