/*
 * Robolectric tests that walk the ATC screens against the asset database. One goes from the main
 * menu through level-1 and level-2 groups to a generic's trade names, and one uses the search box
 * at each level. Robolectric does not start screens on a tap, so each step reads the intent that
 * the previous screen started, using started, and launches the next screen from it with launch.
 */
package com.norverix.rx.uaedrugencyclopedia_free;

import static com.norverix.rx.uaedrugencyclopedia_free.Screens.launch;
import static com.norverix.rx.uaedrugencyclopedia_free.Screens.rows;
import static com.norverix.rx.uaedrugencyclopedia_free.Screens.search;
import static com.norverix.rx.uaedrugencyclopedia_free.Screens.started;
import static com.norverix.rx.uaedrugencyclopedia_free.Screens.tapRow;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.norverix.rx.uaedrugencyclopedia_free.ATCDisplay.ATCGenericList;
import com.norverix.rx.uaedrugencyclopedia_free.ATCDisplay.ATCMasterList;
import com.norverix.rx.uaedrugencyclopedia_free.TradeName.TradeNameList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ATCClassificationTest {

    @Test
    public void leadsFromTheMainMenuThroughBothLevelsToTheTradeNamesOfAGeneric() {
        MainActivityUAEFreeFree menu = launch(MainActivityUAEFreeFree.class);
        menu.findViewById(R.id.btnATCClassification).performClick();
        ATCMasterList level1 = launch(ATCMasterList.class, started(menu, ATCMasterList.class));
        RecyclerView list = level1.findViewById(R.id.GenericNameRecyclerView);
        // Both expected rows come from the asset data, and position 1 below selects Nervous
        // system.
        assertEquals(Arrays.asList("Alimentary tract and metabolism", "Nervous system"), rows(list));

        tapRow(list, 1);
        ATCMasterList level2 = launch(ATCMasterList.class, started(level1, ATCMasterList.class));
        list = level2.findViewById(R.id.GenericNameRecyclerView);
        // The level-2 title is the level-1 description in capitals, so Nervous system becomes
        // NERVOUS SYSTEM.
        assertEquals("NERVOUS SYSTEM", ((TextView) level2.findViewById(R.id.txtGenericNameTitle)).getText().toString());
        assertEquals(Arrays.asList("Analgesics", "Psycholeptics"), rows(list));

        tapRow(list, 0);
        ATCGenericList generics = launch(ATCGenericList.class, started(level2, ATCGenericList.class));
        list = generics.findViewById(R.id.GenericNameRecyclerView);
        assertEquals("ANALGESICS", ((TextView) generics.findViewById(R.id.txtGenericNameTitle)).getText().toString());
        assertEquals(Arrays.asList("Acetylsalicylic Acid", "Paracetamol"), rows(list));

        // Position 1 is Paracetamol, so the trade-name screen must open in GENERICNAME mode for
        // it.
        tapRow(list, 1);
        Intent tradeNames = started(generics, TradeNameList.class);
        assertEquals("GENERICNAME", tradeNames.getStringExtra("DISPLAY_MODE"));
        assertEquals("Paracetamol", tradeNames.getStringExtra("GENERICNAME"));
    }

    @Test
    public void searchFiltersEachListIgnoringCaseAndTapsTheRowShown() throws Exception {
        ATCMasterList level1 = launch(ATCMasterList.class);
        RecyclerView list = level1.findViewById(R.id.GenericNameRecyclerView);
        // NERVOUS in capitals still matches Nervous system and leaves 1 row. search also checks
        // that the worker-thread filtering step does not change the shown rows early.
        search((Toolbar) level1.findViewById(R.id.genericnamelist_toolbar), list, "NERVOUS", 1);
        assertEquals(Arrays.asList("Nervous system"), rows(list));
        // Tapping position 0 of the filtered list must give code N. A tap read from the unfiltered
        // list would give the first level-1 group instead.
        tapRow(list, 0);
        Intent next = started(level1, ATCMasterList.class);
        assertEquals("N", next.getStringExtra("sel_atc_level1"));

        ATCMasterList level2 = launch(ATCMasterList.class, next);
        list = level2.findViewById(R.id.GenericNameRecyclerView);
        search((Toolbar) level2.findViewById(R.id.genericnamelist_toolbar), list, "psycho", 1);
        tapRow(list, 0);
        ATCGenericList generics = launch(ATCGenericList.class, started(level2, ATCGenericList.class));
        assertEquals("PSYCHOLEPTICS", ((TextView) generics.findViewById(R.id.txtGenericNameTitle)).getText().toString());

        // Launches the generic list directly with level-2 extras, which skips the drill-down.
        generics = launch(ATCGenericList.class, new Intent().putExtra("sel_atc_level2", "N02").putExtra("sel_atc_level2_desc", "Analgesics"));
        list = generics.findViewById(R.id.GenericNameRecyclerView);
        // Of Acetylsalicylic Acid and Paracetamol, only the first contains salicyl.
        search((Toolbar) generics.findViewById(R.id.genericnamelist_toolbar), list, "salicyl", 1);
        tapRow(list, 0);
        assertEquals("Acetylsalicylic Acid", started(generics, TradeNameList.class).getStringExtra("GENERICNAME"));
    }
}
