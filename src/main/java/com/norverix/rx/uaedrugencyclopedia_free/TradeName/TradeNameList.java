package com.norverix.rx.uaedrugencyclopedia_free.TradeName;

import android.content.Intent;
import android.os.Bundle;

import com.norverix.rx.uaedrugencyclopedia_free.DisplayDetails.ProductDetails;
import com.norverix.rx.uaedrugencyclopedia_free.SubstituteFinder.SubstituteTradeNameList;

/**
 * The trade-name screen: the substitute finder's list, search, menu and banner, over the products
 * of one generic name. DISPLAY_MODE "GENERICNAME" lists all of them; "SUBSTITUTE" lists those
 * other than the trade name TRADENAME. Tapping a product opens its details.
 */
public class TradeNameList extends SubstituteTradeNameList {
    String TRADENAME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DISPLAY_MODE.equals("SUBSTITUTE")) {
            txtTradeNameTitle.setText("SUBSTITUTES FOR " + TRADENAME.toUpperCase());
        } else {
            txtTradeNameTitle.setText(GENERICNAME.toUpperCase());
        }
    }

    /**
     * Keeps, of every product, those of GENERICNAME, less the ones named TRADENAME in SUBSTITUTE
     * mode.
     */
    @Override
    public void StoreMasterData() {
        Bundle b = getIntent().getExtras();
        DISPLAY_MODE = b.getString("DISPLAY_MODE");
        GENERICNAME = b.getString("GENERICNAME");
        TRADENAME = b.getString("TRADENAME");
        super.StoreMasterData();
        MasterArray.removeIf(profile -> !profile.getGenericName().equals(GENERICNAME)
                || (DISPLAY_MODE.equals("SUBSTITUTE") && profile.getTradeName().equals(TRADENAME)));
    }

    @Override
    public void onPositionClick(int position) {
        // The position indexes the filtered list, as in the other lists.
        Intent i = new Intent(this, ProductDetails.class);
        i.putExtra("SLNO", tradeNameAdapter.masterArrayListFiltered.get(position).getID());
        startActivity(i);
    }
}
