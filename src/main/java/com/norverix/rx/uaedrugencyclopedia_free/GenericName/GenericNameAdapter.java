/*
 * Binds a list of name strings to RecyclerView rows and narrows it by a case-insensitive substring
 * search. The constructor points both the source and the shown list at the caller's list. The
 * Filter builds a new shown list on a worker thread, and publishResults swaps it in. From then on
 * getItemCount and binding follow the new list. Each view holder reports taps to the
 * OnSelectionListener and toggles a per-position selected flag that binding reapplies.
 */
package com.norverix.rx.uaedrugencyclopedia_free.GenericName;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norverix.rx.uaedrugencyclopedia_free.R;

import java.util.ArrayList;

public class GenericNameAdapter extends RecyclerView.Adapter<GenericNameAdapter.MasterViewHolder> implements Filterable {
    /**
     * Unfiltered source. The filter scans this, never the shown list, so each query starts again
     * from every name.
     */
    private ArrayList<String> masterArrayList;
    /**
     * Public so the activity can map a tapped position back to the name shown there.
     */
    public ArrayList<String> masterArrayListFiltered;
    private OnSelectionListener monSelectionListener;
    private Context context;
    /**
     * Selected flags, keyed by adapter position rather than by name.
     */
    private SparseBooleanArray selectedItems=new SparseBooleanArray();
    private Filter filter;
    public GenericNameAdapter(Context context, ArrayList<String> stringArrayList, OnSelectionListener onSelectionListener) {
        this.context = context;
        this.masterArrayList = stringArrayList;
        // No copy is made. Both fields refer to the caller's list until the first non-empty query
        // replaces the shown one.
        this.masterArrayListFiltered = stringArrayList;
        monSelectionListener= onSelectionListener;
    }

    @Override
    public MasterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.generic_row, viewGroup, false);
        return new MasterViewHolder(view,monSelectionListener);
    }

    @Override
    public void onBindViewHolder(MasterViewHolder masterViewHolder, int i) {
        // A position past the end of the shown list is skipped, and the row keeps whatever it last
        // displayed.
        if(i<masterArrayListFiltered.size()) {
            masterViewHolder.txt_GenericName.setText(String.valueOf(masterArrayListFiltered.get(i)));
            // A recycled row takes the selection marked for its new position.
            masterViewHolder.itemView.setSelected(selectedItems.get(i, false));
            // The fall-down animation is loaded and attached on every bind, so rows animate again
            // as they scroll back in.
            masterViewHolder.itemView.setAnimation(AnimationUtils.loadAnimation(context,R.anim.item_falldown));
        }

    }

    @Override
    public int getItemCount() {

        return masterArrayListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        // One Filter serves every query, so a new one replaces a pending one and results come in order.
        if (filter == null) filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<String> shownList;
                // An empty query returns the source list itself, not a copy.
                if (charString.isEmpty()) {
                    shownList = masterArrayList;
                } else {
                    ArrayList<String> filteredList = new ArrayList<>();
                    for (String row : masterArrayList) {



                        // Both sides are lower-cased, so "AB" and "ab" keep the same names.
                        // Matches keep the order of the source list.
                        if (row.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    shownList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                masterArrayListFiltered = (ArrayList<String>) filterResults.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }
    public interface OnSelectionListener
    {
        void onPositionClick(int position);

    }


    public class  MasterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView txt_GenericName;

        OnSelectionListener onSelectionListener;
        public MasterViewHolder(View itemV,OnSelectionListener onSelectionListener) {
            super(itemV);
            txt_GenericName=itemV.findViewById(R.id.txtGeneric);
            this.onSelectionListener=onSelectionListener;

            itemV.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is told before the toggle. A first tap on position 3 stores it as
            // selected, and a second tap removes it.
            onSelectionListener.onPositionClick(getAdapterPosition());
            if (selectedItems.get(getAdapterPosition(),false))
            {
                selectedItems.delete(getAdapterPosition());
                view.setSelected(false);

            }
            else
            {
                selectedItems.put(getAdapterPosition(),true);
                view.setSelected(true);
            }
        }
    }
}
