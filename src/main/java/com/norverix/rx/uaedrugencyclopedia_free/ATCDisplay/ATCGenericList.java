package com.norverix.rx.uaedrugencyclopedia_free.ATCDisplay;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.norverix.rx.uaedrugencyclopedia_free.DatabaseHelper;
import com.norverix.rx.uaedrugencyclopedia_free.MainActivityUAEFreeFree;
import com.norverix.rx.uaedrugencyclopedia_free.R;
import com.norverix.rx.uaedrugencyclopedia_free.TradeName.TradeNameList;

import java.util.ArrayList;

/**
 * Lists the generic names filed under one second-level ATC code taken from the launching intent.
 * Tapping a name opens TradeNameList for that generic name.
 */
public class ATCGenericList  extends AppCompatActivity
        implements ATCGenericNameAdapter.OnSelectionListener {

    RecyclerView rvGenericNames;
    ArrayList<String> MasterArray = new ArrayList<String>();
    String ATCLevel2Code = "", ATCLevel2Desc="";
    TextView txtGenericTitle;
    DatabaseHelper dh;
    ATCGenericNameAdapter genericNameAdapter;
    Toolbar genericmenu_tool_bar;
    SearchView searchView;
    TextView txtSearch;
    boolean searching = false;

    // Ads
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The title feature has to be requested before setContentView, because the window rejects
        // feature requests once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_generic_name_list);

        // set the custom toolbar as the actionbar.
        genericmenu_tool_bar = findViewById(R.id.genericnamelist_toolbar);
        setSupportActionBar(genericmenu_tool_bar);

        txtGenericTitle = findViewById(R.id.txtGenericNameTitle);
        rvGenericNames = findViewById(R.id.GenericNameRecyclerView);

        dh = new DatabaseHelper(this);

        // get the intent
        Bundle b = getIntent().getExtras();
        // Both extras are read without defaults. getExtras() returns null for an intent with no
        // extras, and a missing description makes toUpperCase below throw.
        ATCLevel2Code = b.getString("sel_atc_level2");
        ATCLevel2Desc = b.getString("sel_atc_level2_desc");

        txtGenericTitle.setText(ATCLevel2Desc.toUpperCase());

        // The adapter built below holds this same list object. The list therefore has to be filled
        // before the adapter is created, or the adapter notified afterwards.
        StoreMasterData(ATCLevel2Code);

        DividerItemDecoration itemDecorator = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(getResources().getDrawable(R.drawable.master_list_divider));
        rvGenericNames.addItemDecoration(itemDecorator);

        genericNameAdapter = new ATCGenericNameAdapter(this,MasterArray, this);
        rvGenericNames.setAdapter(genericNameAdapter);

        // Set the layout manager on the RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvGenericNames.setLayoutManager(linearLayoutManager);

        // Ad Banner
        adView = new AdView(this,
                "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.genericnamefbcontainer);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Appends column 0 of every returned row to MasterArray without clearing it first, so a second
     * call duplicates entries. An empty result shows a toast and leaves the list empty, and the
     * screen still opens.
     */
    public void StoreMasterData(String ATCCode)
    {
        // Store Generic Name Data

        // get all generic names for the ATC code
        Cursor res = dh.ReadGenericDataWithATC(ATCCode);
        if (res.getCount() == 0) {
                Toast.makeText(this, "NO DATA", Toast.LENGTH_SHORT).show();
            res.close();
            return;
        }

        while (res.moveToNext()) {

            // first column is the generic name
            MasterArray.add(res.getString(0));

        }
        res.close();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Opens the main menu on top of this screen, which stays on the back stack.
        if (id == R.id.action_showMainMenu_Gen) {
            // get the intent
            Intent intent = new Intent(ATCGenericList.this, MainActivityUAEFreeFree.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tradename_menu, menu);

        // Get the search menu.
        MenuItem searchMenu = menu.findItem(R.id.action_search_trade_name);

        // Get SearchView object from the search menu.
        searchView = (SearchView)searchMenu.getActionView();

        // Listener on menu item click.
        searchMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Expand SearchView.
                searchView.setIconified(false);

                // Request focus on SearchView.
                searchView.requestFocus();

                return true;
            }
        });

        // Listener for the query text.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // when submit.
            @Override
            public boolean onQueryTextSubmit(String keyword) {

                // Hide keyboard.
                hideKeyBoard();

                // Clear the recycled view pool.
                rvGenericNames.getRecycledViewPool().clear();

                // Reset the search text.
                searchView.setQuery("", true);

                // Turn off searching flag for when list is clicked.
                searching = false;

                // Returning false lets SearchView run its default submit handling after this.
                return false;
            }

            // when text changes.
            @Override
            public boolean onQueryTextChange(String keyword) {

                // filter the search.
                genericNameAdapter.getFilter().filter(keyword);

                // text change in SearchView
                if(keyword.length()>0) {
                    searching = true;
                }

                return false;
            }
        });

        // when SearchView closed.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {

            // when close.
            @Override
            public boolean onClose() {

                // set flag.
                searching = false;

                // Returning false lets SearchView clear and collapse itself as usual.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Does nothing when no view has focus, since there is then no window token to pass.
     */
    public void hideKeyBoard() {

        // Get view with focus.
        View focusedView = getCurrentFocus();

        if (focusedView != null) {

            // Hide.
            InputMethodManager inputManager =
                    (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(
                    focusedView.getWindowToken(), 0);
        }
    }

    @Override
    public void onPositionClick(int position) {

        // get the generic name
        // The position indexes the filtered list. After a search it therefore picks from the rows
        // shown, not from MasterArray.
        String genericName = genericNameAdapter.masterArrayListFiltered.get(position);

        try{
            // get the intent
            Bundle params = new Bundle();
            // These keys and the "GENERICNAME" mode value must match what TradeNameList reads from
            // its extras.
            params.putString("DISPLAY_MODE","GENERICNAME");
            params.putString("GENERICNAME",genericName);

            // get the intent
            Intent intent = new Intent(ATCGenericList.this, TradeNameList.class);
            intent.putExtras(params);
            startActivity(intent);

        }catch (Exception e)
        {
            // A failure to start the next screen is only printed, and the user stays on this list.
            e.printStackTrace();
        }
    }

}
