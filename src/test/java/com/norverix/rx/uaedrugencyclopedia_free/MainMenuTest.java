/*
 * Robolectric tests of the navigation and banners that the list screens share. Each main-menu
 * button starts its screen, the main-menu item of every list screen starts the main menu again,
 * and each list screen places an AdView as the first child of its banner container.
 */
package com.norverix.rx.uaedrugencyclopedia_free;

import static com.norverix.rx.uaedrugencyclopedia_free.Screens.launch;
import static com.norverix.rx.uaedrugencyclopedia_free.Screens.started;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.facebook.ads.AdView;

import com.norverix.rx.uaedrugencyclopedia_free.ATCDisplay.ATCMasterList;
import com.norverix.rx.uaedrugencyclopedia_free.GenericName.GenericList;
import com.norverix.rx.uaedrugencyclopedia_free.SubstituteFinder.SubstituteTradeNameList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void entriesOpenTheGenericIndexTheATCClassificationAndFindSubstitutes() {
        MainActivityUAEFreeFree menu = launch(MainActivityUAEFreeFree.class);
        menu.findViewById(R.id.btnGenericIndex).performClick();
        started(menu, GenericList.class);
        // All three clicks happen on one menu instance. started consumes each intent in turn, so
        // every check sees only the screen that the preceding click started.
        menu.findViewById(R.id.btnATCClassification).performClick();
        started(menu, ATCMasterList.class);
        menu.findViewById(R.id.btnFindSubstitutes).performClick();
        started(menu, SubstituteTradeNameList.class);
    }

    @Test
    public void aListsMenuItemOpensTheMainMenuAgain() {
        for (Class<? extends android.app.Activity> list : new Class[]{GenericList.class, ATCMasterList.class, SubstituteTradeNameList.class}) {
            android.app.Activity screen = launch(list);
            // clickMenuItem delivers the item to onOptionsItemSelected as a user's tap would.
            shadowOf(screen).clickMenuItem(R.id.action_showMainMenu_Gen);
            started(screen, MainActivityUAEFreeFree.class);
        }
    }

    @Test
    public void eachListScreenShowsTheAdBanner() {
        assertTrue(((ViewGroup) launch(GenericList.class).findViewById(R.id.genericnamefbcontainer)).getChildAt(0) instanceof AdView);
        assertTrue(((ViewGroup) launch(ATCMasterList.class).findViewById(R.id.genericnamefbcontainer)).getChildAt(0) instanceof AdView);
        // The substitute finder uses its own container id, tradenamefbcontainer.
        assertTrue(((ViewGroup) launch(SubstituteTradeNameList.class).findViewById(R.id.tradenamefbcontainer)).getChildAt(0) instanceof AdView);
    }
}
