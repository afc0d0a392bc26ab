package app.files.ui;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection is kept by plain position index. Entries are not shifted when items are added or
 * removed.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Only selected positions are stored as keys, since deselecting deletes the key. So the map's
     * size equals the selected count.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();
    private ArrayList<Uri> uris = new ArrayList<>();


    /**
     * Indicates if the item at position position is selected
     *
     * @param position Position of the item to check
     * @return true if the item is selected, false otherwise
     */
    public boolean isSelected(int position) {
        // Builds a fresh list on every call, so each check takes time proportional to the number
        // of selected items.
        return getSelectedPositions().contains(position);
    }

    /**
     * Toggle the selection status of the item at a given position
     *
     * @param position Position of the item to toggle the selection status for
     */
    public void toggleSelection(int position) {
        if (selectedPositions.get(position, false)) {
            selectedPositions.delete(position);
        } else {
            selectedPositions.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * Get the selected item positions
     *
     * @return List of selected item positions
     */
    public List<Integer> getSelectedPositions() {
        // Positions come out in ascending order, because SparseBooleanArray keeps its keys sorted.
        List<Integer> items = new ArrayList<>(selectedPositions.size());
        for (int i = 0; i < selectedPositions.size(); ++i) {
            items.add(selectedPositions.keyAt(i));
        }
        return items;
    }

    /**
     * Clear the selection status for all items
     */
    public void clearSelection() {
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    /**
     * Count the selected items
     *
     * @return Selected items count
     */
    public int getSelectedCount() {
        return selectedPositions.size();
    }


}
