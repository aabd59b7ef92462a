/*
 * Shows a list of generic-name strings in a RecyclerView, narrows it with a case-insensitive
 * substring search, and reports row taps to a listener. The constructor uses the caller's list as
 * both the full list and the shown list. Each query builds a new shown list from the full one, and
 * publishResults swaps it in and redraws, so binding and counting read whatever list was last
 * published. Each row's holder sends its position to the OnSelectionListener and then flips that
 * position's flag in selectedItems. Reported positions index masterArrayListFiltered, not the full
 * list.
 */
package com.norverix.rx.uaedrugencyclopedia_free.ATCDisplay;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norverix.rx.uaedrugencyclopedia_free.R;

import java.util.ArrayList;

public class ATCGenericNameAdapter extends RecyclerView.Adapter<ATCGenericNameAdapter.MasterViewHolder> implements Filterable {

    /**
     * Selection flags keyed by shown-list position. A missing key reads as false, and unselecting
     * deletes the key instead of storing false.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private Filter filter;

    private Context context;
    /**
     * The full list that every search scans. The adapter only reads it.
     */
    private ArrayList<String> masterArrayList;
    /**
     * The rows on screen now. It is public so the host can turn a clicked position into its
     * string. It starts as the same object as masterArrayList and is replaced, never edited, by
     * publishResults.
     */
    public ArrayList<String> masterArrayListFiltered;
    private OnSelectionListener monSelectionListener;

    public ATCGenericNameAdapter(Context context, ArrayList<String> masterArrayList, OnSelectionListener onSelectionListener)
    {
        this.context = context;
        this.masterArrayList = masterArrayList;

        // Both fields point at one list, so with no search active the shown rows are the caller's
        // list itself.
        this.masterArrayListFiltered = masterArrayList;
        this.monSelectionListener = onSelectionListener;
    }

    @NonNull
    @Override
    public MasterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The parent is passed only to resolve the row's layout params. attachToRoot is false
        // because RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.generic_row, parent, false);

        return new MasterViewHolder(view, monSelectionListener);

    }

    /**
     * Implemented by the host. The int is an index into masterArrayListFiltered, which after a
     * search is shorter than the full list.
     */
    public interface OnSelectionListener{
        void onPositionClick(int position);
    }

    @Override
    public void onBindViewHolder(@NonNull MasterViewHolder holder, int position) {

        // A position past the shown list is skipped, and the row keeps whatever text it last held.
        if (position < masterArrayListFiltered.size()) {

            String genericName = masterArrayListFiltered.get(position);

            holder.txt_GenericName.setText(String.valueOf(genericName));
            // A recycled row takes the selection marked for its new position.
            holder.itemView.setSelected(selectedItems.get(position, false));

            // The animation is attached on every bind, including rebinds of recycled rows.
            holder.itemView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.item_falldown));


        }
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so after a search the RecyclerView sees only matching rows.
        return masterArrayListFiltered.size();
    }

    public class MasterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txt_GenericName;
        OnSelectionListener onSelectionListener;

        public MasterViewHolder(@NonNull View itemView, OnSelectionListener onSelectionListener) {
            super(itemView);
            txt_GenericName = itemView.findViewById(R.id.txtGeneric);
            this.onSelectionListener = onSelectionListener;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // The listener is called before the flag flips, and it gets the tapped row's position
            // in the shown list.
            onSelectionListener.onPositionClick(getAdapterPosition());

            // Selection toggles per position: a second tap on the same position clears the flag
            // and unselects the view.
            if (selectedItems.get(getAdapterPosition(), false)) {
                selectedItems.delete(getAdapterPosition());
                v.setSelected(false);
            }
            else {
                selectedItems.put(getAdapterPosition(), true);
                v.setSelected(true);
            }

        }
    }

    @Override
    public Filter getFilter() {
        // One Filter serves every query, so a new one replaces a pending one and results come in order.
        if (filter == null) filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both sides are lowercased, so "para" keeps "Paracetamol" and "PARACETAMOL"
                // alike, and a match anywhere in the name counts.
                String charString = constraint.toString();
                ArrayList<String> shownList;
                if (charString.isEmpty()) {
                    // An empty query brings back the full list object itself, not a copy, which
                    // ends the search.
                    shownList = masterArrayList;
                } else {

                    ArrayList<String> filteredList = new ArrayList<>();

                    // Matches keep their order from the full list.
                    for (String row : masterArrayList) {

                        // Search for match in generic name
                        if (row.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }

                    }

                    shownList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // This runs on the filter's worker thread, so the shown list is left alone here;
                // publishResults swaps it on the main thread before notifying.
                filterResults.values = shownList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swapping the reference instead of editing the old list leaves masterArrayList
                // whole for the next query.
                masterArrayListFiltered = (ArrayList<String>) results.values;
                // The whole list is refreshed because the new list can differ from the old one at
                // any position.
                notifyDataSetChanged();
            }
        };
        return filter;
    }


}
