/*
 * Robolectric tests of the trade-name list screens. Each test launches an activity, in some cases
 * with an Intent carrying DISPLAY_MODE and names. It reads the RecyclerView rows as pipe-joined
 * strings, narrows them through the toolbar search, taps a row and checks the Intent the screen
 * then started.
 */
package com.norverix.rx.uaedrugencyclopedia_free;

import static com.norverix.rx.uaedrugencyclopedia_free.Screens.launch;
import static com.norverix.rx.uaedrugencyclopedia_free.Screens.rows;
import static com.norverix.rx.uaedrugencyclopedia_free.Screens.search;
import static com.norverix.rx.uaedrugencyclopedia_free.Screens.started;
import static com.norverix.rx.uaedrugencyclopedia_free.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.norverix.rx.uaedrugencyclopedia_free.DisplayDetails.ProductDetails;
import com.norverix.rx.uaedrugencyclopedia_free.SubstituteFinder.SubstituteTradeNameList;
import com.norverix.rx.uaedrugencyclopedia_free.TradeName.TradeNameList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TradeNameListTest {

    @Test
    public void findSubstitutesListsEveryProductAndOpensTheSubstitutesOfTheOneTapped() throws Exception {
        SubstituteTradeNameList screen = launch(SubstituteTradeNameList.class);
        RecyclerView list = screen.findViewById(R.id.TradeNameRecyclerView);
        // Before any search, the full list has 8 rows.
        assertEquals(8, rows(list).size());
        assertEquals("Cardiasp|Acetylsalicylic Acid|Enteric Coated Tablet|100 mg|4", rows(list).get(0));
        // shadowOf exposes the resource id the first row's icon drawable was created from, here
        // tablet_48.
        assertEquals(R.drawable.tablet_48, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.imageView))
                .getDrawable()).getCreatedFromResId());

        // Typing "omepra" into the toolbar search narrows the list. Index 1 of the narrowed list
        // is the Omepra IV product, as the extras checked below show.
        search((Toolbar) screen.findViewById(R.id.tradenamelist_toolbar), list, "omepra", 2);
        tapRow(list, 1);
        Intent next = started(screen, TradeNameList.class);
        // The tapped row's names travel as TRADENAME and GENERICNAME with mode SUBSTITUTE. These
        // are the same extras the next test supplies by hand.
        assertEquals("SUBSTITUTE", next.getStringExtra("DISPLAY_MODE"));
        assertEquals("Omepra IV", next.getStringExtra("TRADENAME"));
        assertEquals("Omeprazole", next.getStringExtra("GENERICNAME"));
    }

    @Test
    public void substituteModeListsTheOtherProductsOfTheGeneric() {
        TradeNameList screen = launch(TradeNameList.class, new Intent().putExtra("DISPLAY_MODE", "SUBSTITUTE")
                .putExtra("TRADENAME", "Paracet").putExtra("GENERICNAME", "Paracetamol").putExtra("SLNO", ""));
        // The title is the upper-cased trade name behind a "SUBSTITUTES FOR" prefix.
        assertEquals("SUBSTITUTES FOR PARACET", ((TextView) screen.findViewById(R.id.txtTradeNameTitle)).getText().toString());
        // Paracet itself is absent: only the other Paracetamol products appear, in this exact
        // order.
        assertEquals(Arrays.asList("Feverin Drops|Paracetamol|Oral Drops|100 mg/ml|10",
                "Paracet Syrup|Paracetamol|Syrup|120 mg/5 ml|3"), rows((RecyclerView) screen.findViewById(R.id.TradeNameRecyclerView)));
    }

    @Test
    public void genericNameModeListsItsProductsAndOpensTheDetailsOfTheOneTapped() throws Exception {
        TradeNameList screen = launch(TradeNameList.class, new Intent().putExtra("DISPLAY_MODE", "GENERICNAME")
                .putExtra("GENERICNAME", "Paracetamol"));
        RecyclerView list = screen.findViewById(R.id.TradeNameRecyclerView);
        // In GENERICNAME mode the title is just the upper-cased generic name.
        assertEquals("PARACETAMOL", ((TextView) screen.findViewById(R.id.txtTradeNameTitle)).getText().toString());
        assertEquals(3, rows(list).size());

        // "syrup" leaves one row, so row 0 is the product opened next.
        search((Toolbar) screen.findViewById(R.id.tradenamelist_toolbar), list, "syrup", 1);
        tapRow(list, 0);
        // The product arrives as the int extra SLNO. With a default of 0, a missing extra fails
        // the check.
        assertEquals(3, started(screen, ProductDetails.class).getIntExtra("SLNO", 0));
    }
}
