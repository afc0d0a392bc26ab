/*
 * Handles a tap on a file row. With nothing selected, it opens that file's details in
 * SearchingActivity; otherwise it toggles the row's selection, recolors its card and refreshes the
 * selection title.
 */
package app.files.ui;

import android.view.View;

import com.obtaza.largefilesfinder.R;
import com.obtaza.ui.SearchingActivity;

class ItemClickListener implements View.OnClickListener {

    final int position;
    final FileListAdapter.FileViewHolder holder;
    final FileListAdapter adapter;

    ItemClickListener(FileListAdapter adapter, int position, FileListAdapter.FileViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // An empty selection means normal mode. Once a long press selects something, taps add to
        // or remove from the selection instead of opening files.
        if (adapter.getSelectedCount() == 0) {
            if (adapter.context instanceof SearchingActivity) {
                ((SearchingActivity) adapter.context).openFileDetails(adapter.files.get(position).file.getAbsoluteFile());
            }
        } else {

            adapter.toggleSelection(position);

            if (adapter.isSelected(position)) {
                holder.card.setCardBackgroundColor(adapter.context.getResources().getColor(R.color.colorAccent));
            } else {
                holder.card.setCardBackgroundColor(adapter.context.getResources().getColor(R.color.colorPrimary));
            }

            ((SearchingActivity) adapter.context).updateSelectionTitle();
        }
    }
}
