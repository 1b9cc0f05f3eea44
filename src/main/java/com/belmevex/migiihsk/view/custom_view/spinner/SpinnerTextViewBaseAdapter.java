/*
 * Subclasses build rows in getCreateViewHolder and getBindViewHolder, which receive adapter
 * positions. They reach the row's item through getItemForBindView, and a chosen row's index in the
 * items through getPosition. Every change of the items or of the selection refreshes all rows.
 */
package com.belmevex.migiihsk.view.custom_view.spinner;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the drop-down list of a {@link SpinnerTextView}. The list shows every item except the
 * one selected at the moment, so a row's adapter position is mapped back to the item's index in
 * {@link #getItems()} with {@link #getPosition(int)}. Subclasses create and bind the rows.
 */
public abstract class SpinnerTextViewBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemSelectedListener {
        void onItemSelected(Object item, String title, int position);
    }

    private List<T> items = new ArrayList<>();
    /**
     * -1 means no selection; a value outside the item range, as after setItems shrinks the list,
     * is also treated as none.
     */
    private int selectedPosition = -1;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // The given list is kept as given and the selection index is left as it was; null becomes
        // an empty list.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    /** Index in {@link #getItems()} of the item shown by the spinner, or -1 for none. */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    private boolean hasSelection() {
        return selectedPosition >= 0 && selectedPosition < items.size();
    }

    /** Index in {@link #getItems()} of the row at the given adapter position. */
    public int getPosition(int position) {
        // Rows at or after the hidden item map one place further along the items: with A, B, C, D
        // and B selected (1), row 0 is A (0), row 1 is C (2) and row 2 is D (3).
        return hasSelection() && position >= selectedPosition ? position + 1 : position;
    }

    /** The item shown in the row at the given adapter position. */
    public T getItemForBindView(int position) {
        return items.get(getPosition(position));
    }

    public abstract RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void getBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        getBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The selected item is left out: four items with one selected give three rows, and a
        // single item that is selected gives none.
        return hasSelection() ? items.size() - 1 : items.size();
    }
}
