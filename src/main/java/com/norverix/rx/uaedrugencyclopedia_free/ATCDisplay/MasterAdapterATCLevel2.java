/*
 * Shows ATC profiles in a RecyclerView using the level-2 row layout, with each row's description
 * and one fixed body icon. A case-insensitive search over descriptions narrows the rows, and taps
 * are passed on as positions. Until a search result is published, the shown list is the caller's
 * list itself. Each filter pass computes a fresh list on the filter's worker thread, and
 * publishResults installs it and redraws. Each holder reports its tapped position first and then
 * toggles that position in selectedItems, and onBindViewHolder restores the flag on rebind. The
 * reported position indexes masterArrayListFiltered.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norverix.rx.uaedrugencyclopedia_free.R;
import com.norverix.rx.uaedrugencyclopedia_free.clsATCProfile;

import java.util.ArrayList;

public class MasterAdapterATCLevel2
        extends RecyclerView.Adapter<MasterAdapterATCLevel2.MasterViewHolder>
        implements Filterable{

    private Context context;
    /**
     * The complete list that each query searches. It is only read here.
     */
    private ArrayList<clsATCProfile> masterArrayList;
    /**
     * What the RecyclerView currently shows. It is public so the host can look up the clicked
     * profile by position. It is replaced by publishResults and never edited in place.
     */
    public ArrayList<clsATCProfile> masterArrayListFiltered;
    /**
     * Tracks selected positions in the shown list. Unselecting removes the key, so absent means
     * false.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private Filter filter;
    private OnSelectionListener monSelectionListener;

    public MasterAdapterATCLevel2(Context context, ArrayList<clsATCProfile> masterArrayList, OnSelectionListener onSelectionListener)
    {
        this.context = context;
        this.masterArrayList = masterArrayList;
        // No copy is made: before any search, the shown list and the full list are the caller's
        // one object.
        this.masterArrayListFiltered = masterArrayList;
        this.monSelectionListener = onSelectionListener;

    }

    @NonNull
    @Override
    public MasterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row. The parent is given only
        // for its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.level2_row, parent, false);

        return new MasterViewHolder(view, monSelectionListener);

    }

    /**
     * Implemented by the host. It receives an index into masterArrayListFiltered, which is the
     * filtered list after a search.
     */
    public interface OnSelectionListener{
        void onPositionClick(int position);
    }

    @Override
    public void onBindViewHolder(@NonNull MasterViewHolder holder, int position) {

        // Needs no range check because getItemCount reports the size of this same list.
        clsATCProfile atclevel2 = masterArrayListFiltered.get(position);

        // Show detail
        holder.txt_Level2Detail.setText(String.valueOf(atclevel2.getDescription()));

        // set image
        holder.imgIcon.setImageResource(R.drawable.body);

        // A recycled row takes the selection marked for its new position.
        holder.itemView.setSelected(selectedItems.get(position, false));


        // The animation is attached on every bind, so reused rows get it too.
        holder.itemView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.item_falldown));
    }

    @Override
    public int getItemCount() {
        return masterArrayListFiltered.size();
    }

    public class MasterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txt_Level2Detail;
        OnSelectionListener onSelectionListener;
        ImageView imgIcon;

        public MasterViewHolder(@NonNull View itemView, OnSelectionListener onSelectionListener) {
            super(itemView);

            txt_Level2Detail = itemView.findViewById(R.id.id_Level2detail);
            imgIcon = itemView.findViewById(R.id.ivDrug_type2);
            this.onSelectionListener = onSelectionListener;
            // The holder reads its adapter position only when clicked, so a reused holder reports
            // the item it now shows.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // The listener is called before the selection toggles, with the row's shown-list
            // position.
            onSelectionListener.onPositionClick(getAdapterPosition());

            // Tapping a selected position clears it, and tapping an unselected one marks it.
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
                // The query and each description are lowercased, so "ANTI" keeps a row described
                // as "Antibacterials for systemic use", and the match may sit anywhere in the
                // text.
                String charString = constraint.toString();
                ArrayList<clsATCProfile> shownList;
                if (charString.isEmpty()) {
                    // With an empty query, the full list itself becomes the shown list again.
                    shownList = masterArrayList;
                } else {

                    ArrayList<clsATCProfile> filteredList = new ArrayList<>();

                    // The filtered list keeps the full list's order.
                    for (clsATCProfile row : masterArrayList) {

                        // Search for match in description
                        if (row.getDescription().toLowerCase().contains(charString.toLowerCase())) {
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
                // Assigning a new reference leaves masterArrayList unchanged for the next query.
                masterArrayListFiltered = (ArrayList<clsATCProfile>) results.values;
                // The whole list is redrawn because the published list can differ at every
                // position.
                notifyDataSetChanged();
            }
        };
        return filter;
    }



}
