/*
 * Shows one level of the ATC classification as a searchable list and opens the next level on a
 * tap. With no sel_atc_level1 extra it reads the level-1 groups from DatabaseHelper; with one, it
 * reads the level-2 groups under that code and uses the group's description as the title.
 * StoreMasterData fills MasterArray from the cursor, and the adapter for the level is built over
 * that list. The menu's SearchView filters whichever adapter is set. A tap reads the group from
 * that adapter's filtered list and starts either this screen again or ATCGenericList.
 */
package com.norverix.rx.uaedrugencyclopedia_free.ATCDisplay;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.norverix.rx.uaedrugencyclopedia_free.DatabaseHelper;
import com.norverix.rx.uaedrugencyclopedia_free.MainActivityUAEFreeFree;
import com.norverix.rx.uaedrugencyclopedia_free.R;
import com.norverix.rx.uaedrugencyclopedia_free.clsATCProfile;

import java.util.ArrayList;

/**
 * The ATC classification. Without extras it lists the level-1 groups; tapping one opens this
 * screen again with extras sel_atc_level1 (code) and sel_atc_level1_desc, listing the level-2
 * groups under it; tapping one of those opens ATCGenericList with sel_atc_level2 and
 * sel_atc_level2_desc. Click positions refer to the adapter's filtered list.
 */
public class ATCMasterList extends AppCompatActivity
        implements MasterAdapterATCLevel1.OnSelectionListener, MasterAdapterATCLevel2.OnSelectionListener {

    RecyclerView rvATC;
    /**
     * Holds the rows of the current level in the cursor's order. onCreate fills it once and hands
     * it to the adapter for the level, which keeps its own filtered list for display and clicks.
     */
    ArrayList<clsATCProfile> MasterArray = new ArrayList<clsATCProfile>();
    /**
     * Null marks the level-1 screen. onCreate and onPositionClick both branch on this same test,
     * so they agree on which adapter is live.
     */
    String ATCLevel1Code;
    /**
     * Only the adapter for the screen's level is created and the other stays null, so code outside
     * the matching branch must not use it.
     */
    MasterAdapterATCLevel1 level1Adapter;
    MasterAdapterATCLevel2 level2Adapter;
    DatabaseHelper dh;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call and the fullscreen
        // flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_generic_name_list);
        setSupportActionBar(findViewById(R.id.genericnamelist_toolbar));
        TextView txtTitle = findViewById(R.id.txtGenericNameTitle);
        rvATC = findViewById(R.id.GenericNameRecyclerView);
        dh = new DatabaseHelper(this);

        ATCLevel1Code = getIntent().getStringExtra("sel_atc_level1");
        if (ATCLevel1Code == null) {
            txtTitle.setText("ATC CLASSIFICATION");
            StoreMasterData(dh.ReadATCLevel1Data());
            level1Adapter = new MasterAdapterATCLevel1(this, MasterArray, this);
            rvATC.setAdapter(level1Adapter);
        } else {
            // Needs sel_atc_level1_desc whenever sel_atc_level1 is present, because a missing
            // description throws here. For example, code N with description Nervous system gives
            // the title NERVOUS SYSTEM.
            txtTitle.setText(getIntent().getStringExtra("sel_atc_level1_desc").toUpperCase());
            StoreMasterData(dh.ReadATCLevel2Data(ATCLevel1Code));
            level2Adapter = new MasterAdapterATCLevel2(this, MasterArray, this);
            rvATC.setAdapter(level2Adapter);
        }

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.master_list_divider));
        rvATC.addItemDecoration(itemDecoration);
        rvATC.setLayoutManager(new LinearLayoutManager(this));

        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.genericnamefbcontainer)).addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner created in onCreate before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }

    /** Appends a group for each row (column 0 code, 1 description); no rows shows a toast. */
    public void StoreMasterData(Cursor res) {
        // An empty cursor only adds this toast. The loop below then runs zero times and the cursor
        // is still closed, which leaves an empty list.
        if (res.getCount() == 0) {
            Toast.makeText(this, "NO DATA", Toast.LENGTH_SHORT).show();
        }
        while (res.moveToNext()) {
            clsATCProfile profile = new clsATCProfile();
            profile.setCode(res.getString(0));
            profile.setDescription(res.getString(1));
            MasterArray.add(profile);
        }
        res.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_showMainMenu_Gen) {
            startActivity(new Intent(this, MainActivityUAEFreeFree.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tradename_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search_trade_name).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves a submit to the SearchView's default handling, since
                // filtering already happens on each change of the text.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                ((Filterable) rvATC.getAdapter()).getFilter().filter(newText);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPositionClick(int position) {
        Intent i;
        clsATCProfile selected;
        if (ATCLevel1Code == null) {
            // The position indexes the filtered list, not MasterArray. After a search for NERVOUS,
            // the only row shown is position 0, which gives Nervous system rather than the first
            // level-1 group.
            selected = level1Adapter.masterArrayListFiltered.get(position);
            i = new Intent(this, ATCMasterList.class);
            i.putExtra("sel_atc_level1", selected.getCode());
            i.putExtra("sel_atc_level1_desc", selected.getDescription());
        } else {
            selected = level2Adapter.masterArrayListFiltered.get(position);
            i = new Intent(this, ATCGenericList.class);
            i.putExtra("sel_atc_level2", selected.getCode());
            i.putExtra("sel_atc_level2_desc", selected.getDescription());
        }
        startActivity(i);
    }
}
