package com.norverix.rx.uaedrugencyclopedia_free.DisplayDetails;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norverix.rx.uaedrugencyclopedia_free.R;

/**
 * A product's details: its profile above its pharmacology, for the product whose ID comes in the
 * int extra SLNO.
 */
public class ProductDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        // A screen that the system rebuilds gets its fragments back from the fragment manager.
        if (savedInstanceState == null) {
            int SlNo = getIntent().getIntExtra("SLNO", 0);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.product_profile_container, new ProductProfileFragment(SlNo))
                    .add(R.id.pharmacology_container, new PharmacologyFragment(SlNo))
                    .commit();
        }
    }
}
