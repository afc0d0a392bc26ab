/*
 * Handles a long press on a file row by toggling its selection, recoloring the card and refreshing
 * the SearchingActivity title; this is how selection mode is entered.
 */
package app.files.ui;

import android.view.View;

import com.obtaza.largefilesfinder.R;
import com.obtaza.ui.SearchingActivity;

class ItemLongClickListener implements View.OnLongClickListener {
    final FileListAdapter adapter;
    final int position;
    final FileListAdapter.FileViewHolder holder;

    ItemLongClickListener(FileListAdapter adapter, int position, FileListAdapter.FileViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {

        adapter.toggleSelection(position);

        if (adapter.isSelected(position)) {
            holder.card.setCardBackgroundColor(adapter.context.getResources().getColor(R.color.colorAccent));
        } else {
            holder.card.setCardBackgroundColor(adapter.context.getResources().getColor(R.color.colorPrimary));
        }

        ((SearchingActivity) adapter.context).updateSelectionTitle();

        // Returning true consumes the long press, so the view does not also deliver a regular
        // click.
        return true;

    }
}
