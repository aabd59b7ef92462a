/*
 * Shows the main menu and sends each of its three buttons to the screen it opens. onCreate
 * registers the activity itself as the click listener of every button, and onClick picks the
 * target screen by the clicked view's id.
 */
package com.norverix.rx.uaedrugencyclopedia_free;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.norverix.rx.uaedrugencyclopedia_free.ATCDisplay.ATCMasterList;
import com.norverix.rx.uaedrugencyclopedia_free.GenericName.GenericList;
import com.norverix.rx.uaedrugencyclopedia_free.SubstituteFinder.SubstituteTradeNameList;

/**
 * The main menu, the app's launcher: opens the generic index, the ATC classification and the
 * substitute finder.
 */
public class MainActivityUAEFreeFree extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnGenericIndex).setOnClickListener(this);
        findViewById(R.id.btnATCClassification).setOnClickListener(this);
        findViewById(R.id.btnFindSubstitutes).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case starts one list screen and leaves this menu in place beneath it. A view id
        // other than the three registered ones does nothing.
        switch (v.getId()) {
            case R.id.btnGenericIndex:
                startActivity(new Intent(this, GenericList.class));
                break;
            case R.id.btnATCClassification:
                startActivity(new Intent(this, ATCMasterList.class));
                break;
            case R.id.btnFindSubstitutes:
                startActivity(new Intent(this, SubstituteTradeNameList.class));
                break;
        }
    }
}
