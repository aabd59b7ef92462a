/*
 * Shows trade-name records with their generic name, form, strength, ID and a dosage-form icon, and
 * filters them by trade name. Both list fields start on the caller's list. The Filter swaps in a
 * narrowed list, and getItemCount and onBindViewHolder follow whichever list is current. Taps go
 * from the view holder to OnSelectionListener, and the hosting activity then reads the tapped
 * record from masterArrayListFiltered.
 */
package com.norverix.rx.uaedrugencyclopedia_free.SubstituteFinder;

import android.content.Context;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norverix.rx.uaedrugencyclopedia_free.R;
import com.norverix.rx.uaedrugencyclopedia_free.clsItemProfile;

import java.util.ArrayList;

public class SubstituteTradeNameAdapter extends RecyclerView.Adapter<SubstituteTradeNameAdapter.MasterViewHolder> implements Filterable{
    private ArrayList<clsItemProfile> masterArrayList;
    /**
     * Public so the activity can resolve a tapped position against the records actually shown.
     */
    public ArrayList<clsItemProfile> masterArrayListFiltered;
    private OnSelectionListener monSelectionListener;
    private Context context;
    /**
     * Selected flags, keyed by adapter position rather than by record.
     */
    private SparseBooleanArray selectedItems=new SparseBooleanArray();
    private Filter filter;
    public SubstituteTradeNameAdapter(Context context, ArrayList<clsItemProfile> tradeNameList, OnSelectionListener onSelectionListener) {
        this.context = context;
        this.masterArrayList = tradeNameList;
        // Both fields start on the same list instance the caller passed in; nothing is copied.
        this.masterArrayListFiltered = tradeNameList;
        monSelectionListener= onSelectionListener;

    }

    @Override
    public MasterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.tradename_row, viewGroup, false);
        return new MasterViewHolder(view,monSelectionListener);
    }

    @Override
    public void onBindViewHolder(MasterViewHolder masterViewHolder, int i) {
        if(i<masterArrayListFiltered.size()) {
            // The trade name is parsed as HTML, so markup in it is rendered and entities are
            // decoded. The other fields go through String.valueOf, which prints "null" for a
            // missing value.
            masterViewHolder.txt_TradeName.setText(Html.fromHtml(String.valueOf(masterArrayListFiltered.get(i).getTradeName())));
            masterViewHolder.txt_GenericName.setText(String.valueOf(masterArrayListFiltered.get(i).getGenericName()));
            masterViewHolder.txt_Form.setText(String.valueOf(masterArrayListFiltered.get(i).getForm()));
            masterViewHolder.txt_Strength.setText(String.valueOf(masterArrayListFiltered.get(i).getStrength()));
            masterViewHolder.txt_ID.setText(String.valueOf(masterArrayListFiltered.get(i).getID()));
            // A recycled row takes the selection marked for its new position.
            masterViewHolder.itemView.setSelected(selectedItems.get(i, false));

            // Switching on a String dereferences it, so a null dosage icon throws
            // NullPointerException. Matching is exact and case-sensitive. Values not listed clear
            // imgIcon, so a recycled row keeps no icon of the item it showed before.
            switch ((masterArrayListFiltered.get(i).getDosageIcon()))
            {
                // CARTRIDGE and DEVICE share one icon. So do GRANULE and POWDER, LOZENGE and
                // TABLET, and PASTE and CREAM.
                case "TABLET":
                    masterViewHolder.imgIcon.setImageResource(R.drawable.tablet_48);
                    break;
                case "CAPSULE":
                    masterViewHolder.imgIcon.setImageResource(R.drawable.capsule_48);
                    break;
                case "INJECTION":
                    masterViewHolder.imgIcon.setImageResource(R.drawable.injection_48);
                    break;
                case "BOTTLE":
                    masterViewHolder.imgIcon.setImageResource(R.drawable.bottle_48);
                    break;
                case "POWDER":
                    masterViewHolder.imgIcon.setImageResource(R.drawable.powder_48);
                    break;
                case "CREAM":
                    masterViewHolder.imgIcon.setImageResource(R.drawable.cream_48);
                    break;

                case "CARTRIDGE":
                    masterViewHolder.imgIcon.setImageResource(R.drawable.device_48);
                    break;

                case "DEVICE":
                    masterViewHolder.imgIcon.setImageResource(R.drawable.device_48);
                    break;
                case "DROP":
                    masterViewHolder.imgIcon.setImageResource(R.drawable.drops_48);
                    break;
                case "GRANULE":
                    masterViewHolder.imgIcon.setImageResource(R.drawable.powder_48);
                    break;
                case "LOZENGE":
                    masterViewHolder.imgIcon.setImageResource(R.drawable.tablet_48);
                    break;
                case "PASTE":
                    masterViewHolder.imgIcon.setImageResource(R.drawable.cream_48);
                    break;
                case "PLASTER":
                    masterViewHolder.imgIcon.setImageResource(R.drawable.plaster_50);
                    break;

                case "SPRAY":
                    masterViewHolder.imgIcon.setImageResource(R.drawable.spray_48);
                    break;
                case "SUPPOSITORY":
                    masterViewHolder.imgIcon.setImageResource(R.drawable.suppository_48);
                    break;
                default:
                    masterViewHolder.imgIcon.setImageDrawable(null);
            }



        }
        // This line sits outside the bounds check, so even a skipped position gets the fall-down
        // animation. The animation is reloaded on every bind.
        masterViewHolder.itemView.setAnimation(AnimationUtils.loadAnimation(context,R.anim.item_falldown));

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
                ArrayList<clsItemProfile> shownList;
                // An empty query hands back the source list itself, which restores every record.
                if (charString.isEmpty()) {
                    shownList = masterArrayList;
                } else {
                    ArrayList<clsItemProfile> filteredList = new ArrayList<>();
                    for (clsItemProfile row : masterArrayList) {



                        // Only the trade name is compared, as a lower-cased substring. "AB" and
                        // "ab" give the same result, and a match in the generic name alone does
                        // not count.
                        if (row.getTradeName().toLowerCase().contains(charString.toLowerCase())) {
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
                // Runs on the main thread after the filtering on the worker thread. The shown list
                // is replaced and every visible row rebinds.
                masterArrayListFiltered = (ArrayList<clsItemProfile>) filterResults.values;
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
        ImageView imgIcon;
        TextView txt_TradeName,txt_GenericName,txt_Form,txt_Strength,txt_ID;

        OnSelectionListener onSelectionListener;
        public MasterViewHolder(View itemV,OnSelectionListener onSelectionListener) {
            super(itemV);

            txt_TradeName=itemV.findViewById(R.id.txtTradeName);
            txt_GenericName=itemV.findViewById(R.id.txtGeneric);
            txt_Form=itemV.findViewById(R.id.txtForm);
            txt_Strength=itemV.findViewById(R.id.txtStrength);
            txt_ID=itemV.findViewById(R.id.txtID);
            imgIcon=itemV.findViewById(R.id.imageView);
            this.onSelectionListener=onSelectionListener;

            itemV.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener runs first, then the toggle. A tap on position 2 sets its flag and its
            // selected state, and a second tap clears both.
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
