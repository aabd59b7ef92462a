/*
 * Robolectric tests of the generic-name index. They cover the full list, a search that ignores
 * case and opens the matching generic's trade names, and the toast shown when the table is empty.
 */
package com.norverix.rx.uaedrugencyclopedia_free;

import static com.norverix.rx.uaedrugencyclopedia_free.Screens.launch;
import static com.norverix.rx.uaedrugencyclopedia_free.Screens.rows;
import static com.norverix.rx.uaedrugencyclopedia_free.Screens.search;
import static com.norverix.rx.uaedrugencyclopedia_free.Screens.started;
import static com.norverix.rx.uaedrugencyclopedia_free.Screens.tapRow;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.norverix.rx.uaedrugencyclopedia_free.GenericName.GenericList;
import com.norverix.rx.uaedrugencyclopedia_free.TradeName.TradeNameList;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GenericListTest {

    @Test
    public void listsEveryGenericNameFiltersAndOpensItsTradeNames() throws Exception {
        GenericList screen = launch(GenericList.class);
        RecyclerView list = screen.findViewById(R.id.GenericNameRecyclerView);
        assertEquals(Arrays.asList("Acetylsalicylic Acid", "Diazepam", "Omeprazole", "Paracetamol", "Ranitidine"), rows(list));

        // PRAZ matches only Omeprazole despite the difference in case, so the single row left is
        // at position 0.
        search((Toolbar) screen.findViewById(R.id.genericnamelist_toolbar), list, "PRAZ", 1);
        tapRow(list, 0);
        Intent next = started(screen, TradeNameList.class);
        assertEquals("GENERICNAME", next.getStringExtra("DISPLAY_MODE"));
        assertEquals("Omeprazole", next.getStringExtra("GENERICNAME"));
    }

    @Test
    public void anEmptyDatabaseShowsNoData() {
        // Empties the GenericName table through a helper over the app's database name before the
        // screen is launched, so the screen's cursor has no rows. Creating the helper here also
        // builds the database from the asset SQL on first use.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("DELETE FROM GenericName");
        launch(GenericList.class);
        assertEquals("NO DATA", ShadowToast.getTextOfLatestToast());
    }
}
