/*
 * Lists every trade-name record from the database so the user can pick one and look for
 * substitutes for it. onCreate loads the rows into clsItemProfile objects through StoreMasterData.
 * It then gives that same list to SubstituteTradeNameAdapter, which narrows it by trade name as
 * the search text changes. A tap comes back through onPositionClick, which reads the record from
 * the adapter's filtered list and opens TradeNameList in substitute mode. A banner ad is created
 * in onCreate and destroyed in onDestroy.
 */
package com.norverix.rx.uaedrugencyclopedia_free.SubstituteFinder;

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
import com.norverix.rx.uaedrugencyclopedia_free.clsItemProfile;

import java.util.ArrayList;

public class SubstituteTradeNameList extends AppCompatActivity implements SubstituteTradeNameAdapter.OnSelectionListener {
    RecyclerView rvTradeNames;
    Toolbar trademenu_tool_bar;
    /**
     * Every record from the trade name query, in cursor order. The adapter keeps this same list as
     * its unfiltered source.
     */
    protected ArrayList<clsItemProfile> MasterArray=new ArrayList<clsItemProfile>();
    protected SubstituteTradeNameAdapter tradeNameAdapter;
    /**
     * Set when a non-empty query is typed and cleared on submit and on close.
     */
    boolean searching=false;
    DatabaseHelper dh;
    protected TextView txtSearch,txtTradeNameTitle;
    SearchView searchView;
    private AdView adView;
    protected String DISPLAY_MODE, GENERICNAME;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Requested before setContentView, which the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_trade_name_list);
        trademenu_tool_bar=findViewById(R.id.tradenamelist_toolbar);
        txtTradeNameTitle=findViewById(R.id.txtTradeNameTitle);
        txtTradeNameTitle.setText("FIND SUBSTITUTES");
        setSupportActionBar(trademenu_tool_bar);
        rvTradeNames=findViewById(R.id.TradeNameRecyclerView);
        dh=new DatabaseHelper(this);
        // Loaded before the adapter is built, so the first layout already has every record.
        StoreMasterData();
        DividerItemDecoration itemDecoration= new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.master_list_divider));
        rvTradeNames.addItemDecoration(itemDecoration);
        tradeNameAdapter = new SubstituteTradeNameAdapter(SubstituteTradeNameList.this,MasterArray, this);
        rvTradeNames.setAdapter(tradeNameAdapter);
        rvTradeNames.setLayoutManager(new LinearLayoutManager(this));



        // FB Banner Code
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout fbadContainer = findViewById(R.id.tradenamefbcontainer);
        // Add the ad view to your activity layout
        fbadContainer.addView(adView);
        // Request an ad
        adView.loadAd();


    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }
    public void StoreMasterData()
    {

        // Columns are read by position, so the mapping depends on the query's column order: trade
        // name, generic name, form, pack size, strength, ID, dosage icon.
        Cursor res=dh.ReadUAETradeNameData();
        if(res.getCount()==0)
        {
            // An empty result leaves the list empty and only shows this toast.
            Toast.makeText(this, "NO DATA",Toast.LENGTH_SHORT).show();
        }
        else
        {
            while (res.moveToNext())
            {
                clsItemProfile profile =new clsItemProfile();
                profile.setTradeName(res.getString(0));
                profile.setGenericName(res.getString(1));
                profile.setForm(res.getString(2));
                // The pack size is stored, but the adapter does not display it.
                profile.setPackSize(res.getString(3));
                profile.setStrength(res.getString(4));
                // The ID column is read as text and parsed, so a value that is not a whole number
                // throws NumberFormatException and aborts onCreate.
                profile.setID(Integer.valueOf(res.getString(5)));
                profile.setDosageIcon(res.getString(6));
                MasterArray.add(profile);

            }

        }
        res.close();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Uses the same item id as the generic index. It starts MainActivityUAEFreeFree
            // without finishing this screen.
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
        // Same menu resource as GenericList. The search item's action view is the SearchView wired
        // below.
        getMenuInflater().inflate(R.menu.tradename_menu,menu);
        MenuItem item=menu.findItem(R.id.action_search_trade_name);
        searchView=(SearchView)item.getActionView();
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Opens and focuses the search field on the first tap. Returning true consumes the
                // click.
                searchView.setIconified(false);
                searchView.requestFocus();
                return true;
            }
        });


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {


            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting hides the keyboard and empties the field. The emptied text reaches
                // onQueryTextChange, which resets the filter to every record.
                hideKeyBoard();
                searchView.setQuery("",true);
                searching=false;


                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change re-runs the filter on the full list, and an empty string restores
                // every record.
                tradeNameAdapter.getFilter().filter(newText);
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
                // Closing here only resets searching and lets the SearchView close itself. The
                // keyboard and the action view are left to it.
                searching=false;

                return false;
            }});



        return super.onCreateOptionsMenu(menu);
    }

    public void hideKeyBoard()
    {
        // Hides the soft keyboard if a view currently has focus
        View view = getCurrentFocus();
        // Without a focused view there is no window token, so nothing is hidden.
        if (view!=null)
        {
            InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),0);
        }

    }
    @Override
    public void onPositionClick(int position) {
        // The position indexes the filtered list, which matches what the rows show under a search.
        clsItemProfile selectedTradeNameObj= tradeNameAdapter.masterArrayListFiltered.get(position);

         try
        {

            Bundle b=new Bundle();

            // TradeNameList gets mode SUBSTITUTE with the tapped record's trade and generic names,
            // and SLNO set to an empty string.
            b.putString("DISPLAY_MODE","SUBSTITUTE");
            b.putString("TRADENAME",selectedTradeNameObj.getTradeName());
            b.putString("GENERICNAME",selectedTradeNameObj.getGenericName());
            b.putString("SLNO","");
            Intent i=new Intent(this, TradeNameList.class);
            i.putExtras(b);
            startActivity(i);

        }
        catch (Exception ex)
        {
            // Failures while building or starting the intent are only printed, and the user stays
            // on this screen.
            ex.printStackTrace();
        }

    }

}
