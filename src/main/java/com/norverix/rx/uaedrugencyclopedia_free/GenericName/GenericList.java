/*
 * Shows an index of generic names read from the database as a full-screen list with a search box
 * and a banner ad. onCreate loads every name into MasterArray through StoreMasterData, then hands
 * that same list to GenericNameAdapter, which filters it as the search text changes. A tap on a
 * row comes back through onPositionClick, which reads the name from the adapter's filtered list
 * and opens TradeNameList with it. The search listeners are wired in onCreateOptionsMenu, which
 * runs after onCreate, so the adapter they call already exists.
 */
package com.norverix.rx.uaedrugencyclopedia_free.GenericName;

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

public class GenericList extends AppCompatActivity implements GenericNameAdapter.OnSelectionListener {
    RecyclerView rvGenericNames;
    Toolbar genericmenu_tool_bar;
    TextView txtSearch,txtGenericTitle;
    GenericNameAdapter genericNameAdapter;
    private AdView adView;
    DatabaseHelper dh;
    SearchView searchView;
    /**
     * Holds every generic name in cursor order. The adapter keeps this same list as its unfiltered
     * source, so it is filled but not replaced.
     */
    ArrayList<String> MasterArray=new ArrayList<String>();
    /**
     * Set true once a non-empty query is typed and reset to false on submit or close.
     */
    boolean searching=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_generic_name_list);
        genericmenu_tool_bar=findViewById(R.id.genericnamelist_toolbar);
        setSupportActionBar(genericmenu_tool_bar);
        rvGenericNames=findViewById(R.id.GenericNameRecyclerView);
        txtGenericTitle=findViewById(R.id.txtGenericNameTitle);
        txtGenericTitle.setText("GENERIC INDEX");
        dh=new DatabaseHelper(this);
        // Filling MasterArray before the adapter is built lets the first layout show every name
        // without a change notification.
        StoreMasterData();
        DividerItemDecoration itemDecoration= new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.master_list_divider));
        rvGenericNames.addItemDecoration(itemDecoration);
        // The activity passes itself as the selection listener, so row taps arrive in
        // onPositionClick.
        genericNameAdapter = new GenericNameAdapter(this,MasterArray, this);
        rvGenericNames.setAdapter(genericNameAdapter);
        rvGenericNames.setLayoutManager(new LinearLayoutManager(this));



        // FB Banner Code
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout fbadContainer = findViewById(R.id.genericnamefbcontainer);
        // Add the ad view to your activity layout
        fbadContainer.addView(adView);
        // Request an ad
        adView.loadAd();





    }

    @Override
    protected void onDestroy() {
        // Releases the banner created in onCreate before the activity's own teardown runs.
        adView.destroy();
        super.onDestroy();
    }
    public void StoreMasterData()
    {

        // Only column 0 of each row is read, one name per row. The cursor is closed on both
        // branches.
        Cursor res=dh.ReadUAEGenericNameData();
        if(res.getCount()==0)
        {
            // With an empty result the list stays empty, and the screen shows no rows, only this
            // toast.
            Toast.makeText(this, "NO DATA",Toast.LENGTH_SHORT).show();
        }
        else
        {
            while (res.moveToNext())
            {
                MasterArray.add(res.getString(0));

            }

        }
        res.close();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Starts a new MainActivityUAEFreeFree on top of this screen. This activity is not
            // finished.
            case  R.id.action_showMainMenu_Gen:
                Intent i=new Intent(this, MainActivityUAEFreeFree.class);
                startActivity(i);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // SubstituteTradeNameList inflates the same menu resource, and the search item is found
        // there by its id.
        getMenuInflater().inflate(R.menu.tradename_menu,menu);
        MenuItem item=menu.findItem(R.id.action_search_trade_name);
        searchView=(SearchView)item.getActionView();
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Expanding and focusing the field opens the search box on the first tap.
                // Returning true consumes the click, so onOptionsItemSelected is not called for
                // it.
                searchView.setIconified(false);
                searchView.requestFocus();
                return true;
            }
        });



        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {


            // On submit the recycled view pool is emptied so later rows are inflated fresh, and
            // the query is written back without a second submit. Returning false lets the
            // SearchView carry out its default submit handling.
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Here u can get the value "query" which is entered in the search box.
                rvGenericNames.getRecycledViewPool().clear();
                searchView.setQuery(query,false);
                searching=false;

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke re-filters the full list, and an empty string restores every
                // name.
                genericNameAdapter.getFilter().filter(newText);
                // Clearing the text does not reset searching here; only submit and close do.
                if(newText.length()>0)
                {
                    searching=true;
                }

                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing collapses the toolbar's action view and hides the keyboard. Returning
                // false lets the SearchView also run its own close handling.
                searching=false;
               genericmenu_tool_bar.collapseActionView();
                hideKeyBoard();

                return false;
            }});



        return super.onCreateOptionsMenu(menu);
    }

    public void hideKeyBoard()
    {
        // Hides the soft keyboard if a view currently has focus
        View view = getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (view!=null)
        {
            InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),0);
        }

    }
    @Override
    public void onPositionClick(int position) {
        // The position indexes the filtered list because that is what the rows show. Under a
        // search, position 0 is the first match, not the first entry of MasterArray.
        String genericName= genericNameAdapter.masterArrayListFiltered.get(position);
        try
        {
            Bundle b=new Bundle();
            // TradeNameList receives the mode GENERICNAME together with the tapped name.
            b.putString("DISPLAY_MODE","GENERICNAME");
            b.putString("GENERICNAME",genericName);
            Intent i=new Intent(this, TradeNameList.class);
            i.putExtras(b);
            startActivity(i);

        }
        catch (Exception ex)
        {
            // A failure while building or starting the intent is only printed, and the user stays
            // on this list.
            ex.printStackTrace();
        }
    }
}
