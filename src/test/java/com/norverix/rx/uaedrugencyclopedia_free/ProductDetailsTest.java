/*
 * Robolectric tests of the product details screen against the asset database, some after editing
 * its rows. They cover the profile and pharmacology shown for a tapped product, and that the
 * product survives a rotation or a rebuild. They also cover decoding of pharmacology text that
 * depends on the ID, the cut and hidden sections of the free app, fallbacks for category and
 * price, and the store links. Screens are opened with the SLNO extra that ProductDetails reads.
 */
package com.norverix.rx.uaedrugencyclopedia_free;

import static com.norverix.rx.uaedrugencyclopedia_free.Screens.launch;
import static com.norverix.rx.uaedrugencyclopedia_free.Screens.start;
import static com.norverix.rx.uaedrugencyclopedia_free.Screens.started;
import static com.norverix.rx.uaedrugencyclopedia_free.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.norverix.rx.uaedrugencyclopedia_free.DisplayDetails.ProductDetails;
import com.norverix.rx.uaedrugencyclopedia_free.TradeName.TradeNameList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static ProductDetails details(int slNo) {
        return launch(ProductDetails.class, new Intent().putExtra("SLNO", slNo));
    }

    /** A pharmacology row with the given description and toxicity, in their stored form. */
    private static void writePharmacology(int slNo, String description, String toxicity) {
        // Writes into the database the screen reads. The 13 values are SlNo, Description, three
        // empty columns, Toxicity and seven more empties, so the table must have exactly 13
        // columns in that order.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "INSERT INTO Pharmacology VALUES (?, ?, '', '', '', ?, '', '', '', '', '', '', '')",
                new Object[]{slNo, description, toxicity});
    }

    @Test
    public void tappingAProductShowsItsProfileAndPharmacology() {
        TradeNameList products = launch(TradeNameList.class, new Intent().putExtra("DISPLAY_MODE", "GENERICNAME")
                .putExtra("GENERICNAME", "Paracetamol"));
        // Row 0 of the Paracetamol list is the product whose values the assertions below expect.
        tapRow(products.findViewById(R.id.TradeNameRecyclerView), 0);
        ProductDetails screen = launch(ProductDetails.class, started(products, ProductDetails.class));

        assertEquals("Paracetamol", text(screen, R.id.txtGenericName));
        assertEquals("100 mg/ml", text(screen, R.id.txtStrength));
        // Expects the AED. prefix followed by a comma-grouped amount with two decimals.
        assertEquals("AED.1,250.00", text(screen, R.id.txtPublicPrice));
        assertEquals("Nordic Pharma", text(screen, R.id.txtManufacturer));
        assertTrue(text(screen, R.id.txtDescription).startsWith("Paracetamol (acetaminophen) is an analgesic"));
        assertEquals("Relief of mild to moderate pain, such as headache, toothache and muscle pain, and reduction of fever.",
                text(screen, R.id.txtIndication));
        assertEquals("1 to 3 hours", text(screen, R.id.txtHalfLife));
    }

    @Test
    public void turningThePhoneKeepsShowingTheProduct() {
        ActivityController<ProductDetails> screen = start(ProductDetails.class, new Intent().putExtra("SLNO", 4));
        Configuration landscape = new Configuration(screen.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A configuration change rebuilds the activity with saved state. ProductDetails must then
        // not add its fragments again, yet must still show product 4.
        screen.configurationChange(landscape);
        assertEquals("Acetylsalicylic Acid", text(screen.get(), R.id.txtGenericName));
    }

    @Test
    public void aScreenTheSystemRebuildsStillShowsItsOwnProduct() {
        ActivityController<ProductDetails> screen = start(ProductDetails.class, new Intent().putExtra("SLNO", 4));
        // Opening product 2 in between checks that the rebuilt screen shows its own product and
        // not the one opened last.
        details(2);
        screen.recreate();
        // There should be two fragments, profile and pharmacology. A rebuild that added them again
        // would give four.
        assertEquals(2, screen.get().getSupportFragmentManager().getFragments().size());
        assertEquals("Acetylsalicylic Acid", text(screen.get(), R.id.txtGenericName));
        assertTrue(text(screen.get(), R.id.txtDescription).startsWith("Acetylsalicylic acid"));
    }

    @Test
    public void decodesWithTheProductsIDEvenKeepingOrderOddReversingMultiDigitShifting() {
        // Each pair of IDs expects the same description from different stored text, so the result
        // depends on the SLNO passed in and not on the text alone.
        writePharmacology(6, "Pain", "");
        writePharmacology(9, "niaP", "");
        writePharmacology(48, "Cbsbo", "");
        writePharmacology(37, "qdudE", "");
        assertEquals("Pain", text(details(6), R.id.txtDescription));
        assertEquals("Pain", text(details(9), R.id.txtDescription));
        assertEquals("Fever", text(details(48), R.id.txtDescription));
        assertEquals("Fever", text(details(37), R.id.txtDescription));
    }

    @Test
    public void cutsALongSectionForTheFullVersionAndHidesAShortOneWithItsLabel() {
        // A 400-character description shows its first 299 characters, a run of dots and the
        // full-version note. A toxicity of - hides both its text and its label, while the
        // description label stays visible.
        writePharmacology(6, "x".repeat(400), "-");
        ProductDetails screen = details(6);
        assertEquals("x".repeat(299) + "..............\n\nAvailable only in Full Version", text(screen, R.id.txtDescription));
        assertEquals(View.GONE, screen.findViewById(R.id.txtToxicity).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lblToxicity).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lblDescription).getVisibility());
    }

    @Test
    public void showsAnEmptyCategoryAsUnspecifiedAndAnUnreadablePriceUnchanged() {
        // Relies on product 3 having an empty dispensing category in the asset data. Its price is
        // replaced by text that is not a number.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("UPDATE Product SET PublicPrice = ? WHERE SlNo = 3", new Object[]{"On request"});
        ProductDetails screen = details(3);
        assertEquals("UNSPECIFIED", text(screen, R.id.txtCategory));
        // A price that cannot be read as a number keeps its text after the AED. prefix instead of
        // being formatted.
        assertEquals("AED.On request", text(screen, R.id.txtPublicPrice));
    }

    @Test
    public void storeLinksOpenTheFullVersionsStorePage() {
        ProductDetails screen = details(2);
        // Each of the three links must start a market: URI for the full app's package.
        for (int link : new int[]{R.id.txtPlayStoreLink, R.id.txtPlayStoreLink2, R.id.txtPlayStoreLink3}) {
            screen.findViewById(link).performClick();
            assertEquals(Uri.parse("market://details?id=com.norverix.rx.uaedrugencyclopedia"),
                    shadowOf(screen).getNextStartedActivity().getData());
        }
    }

    @Test
    public void aStoreLinkOpensTheWebPageWhereNoStoreAppAnswers() {
        ProductDetails screen = details(2);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.norverix.rx.uaedrugencyclopedia"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checking on, starting an intent that nothing resolves throws. Only the web
        // URI has a resolver, so the link must fall back to the web page.
        shadowOf(screen.getApplication()).checkActivities(true);
        screen.findViewById(R.id.txtPlayStoreLink2).performClick();
        assertEquals(web.getData(), shadowOf(screen).getNextStartedActivity().getData());
    }
}
