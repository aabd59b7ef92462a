/*
 * Shows a product's profile in the free edition. onCreateView reads one row for the static SlNo
 * through DatabaseHelper, writes its columns as HTML into the text views, and closes the cursor
 * and helper before returning. The public price goes through currencyFormat, and an empty
 * dispensing category shows as UNSPECIFIED. SlNo is set by the constructor or read back from the
 * arguments in onCreate, and mContext from onAttach must be set before the view is built. Two
 * links open the store listing of the package in appPackageName.
 */
package com.norverix.rx.uaedrugencyclopedia_free.DisplayDetails;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norverix.rx.uaedrugencyclopedia_free.DatabaseHelper;
import com.norverix.rx.uaedrugencyclopedia_free.R;

import java.text.DecimalFormat;

public class ProductProfileFragment extends Fragment implements View.OnClickListener {

    TextView txtGenericName, txtDosageForm, txtPackSize, txtStrength, txtPublicPrice, txtDispensingCategory, txtPharmacyPrice, txtManufacturer, txtManufacturingCountry, txtAgent;
    DatabaseHelper dh;
    /**
     * Static and shared by all instances; onCreateView reads it, so it must name the wanted row
     * before the view is built.
     */
    static int SlNo;
    final String appPackageName = "com.norverix.rx.uaedrugencyclopedia";
    TextView  btnPlayStore, btnPlayStore2;

    private Context mContext;

    /**
     * SlNo is static, so all ProductProfileFragment instances read the serial number from the last
     * constructor call or onCreate. The arguments keep each instance's own, which onCreate takes
     * back, also when the system rebuilds the fragment with the constructor without arguments.
     */
    public ProductProfileFragment(int SLNo) {
        SlNo = SLNo;
        Bundle args = new Bundle();
        args.putInt(ARG_SLNO, SLNo);
        setArguments(args);
    }

    public ProductProfileFragment() {
    }

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_SLNO = "SLNO";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     *
     * @return A new instance of fragment ProductProfileFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static ProductProfileFragment newInstance(String param1, String param2) {
        // setArguments below replaces the bundle the constructor made, dropping ARG_SLNO, so
        // onCreate keeps the static SlNo.
        ProductProfileFragment fragment = new ProductProfileFragment(SlNo);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The default is the current static value, used when the arguments carry no ARG_SLNO.
            SlNo = getArguments().getInt(ARG_SLNO, SlNo);
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_product_profile, container, false);

        txtGenericName = view.findViewById(R.id.txtGenericName);
        txtDosageForm = view.findViewById(R.id.txtDosageForm);
        txtPackSize = view.findViewById(R.id.txtPackSize);
        txtStrength  = view.findViewById(R.id.txtStrength);
        txtPublicPrice = view.findViewById(R.id.txtPublicPrice);
        txtDispensingCategory = view.findViewById(R.id.txtCategory);
        txtPharmacyPrice = view.findViewById(R.id.txtPharmacyPrice);
        txtManufacturer = view.findViewById(R.id.txtManufacturer);
        txtManufacturingCountry = view.findViewById(R.id.txtManufacturerCountry);
        txtAgent = view.findViewById(R.id.txtAgent);


        dh=new DatabaseHelper(mContext);
        // Columns are read by position, so the query must return them in the order used below.
        Cursor ProductDetails =dh.getUAEProductDetails(SlNo);

        // An empty cursor is already after the last row, so both checks fail and the views keep
        // their layout text.
        if (false== ProductDetails.isAfterLast())
        {
            ProductDetails.moveToFirst();
        }

        if (false== ProductDetails.isAfterLast())
        {
            txtGenericName.setText(Html.fromHtml((ProductDetails.getString(0))));
            txtDosageForm.setText(Html.fromHtml(ProductDetails.getString(1)));
            txtStrength.setText(Html.fromHtml(ProductDetails.getString(2)));
            txtPackSize.setText(Html.fromHtml(ProductDetails.getString(3)));

            // A zero-length category shows UNSPECIFIED; no other column has such a fallback.
            if (ProductDetails.getString(4).length() > 0)
            {
                txtDispensingCategory.setText(Html.fromHtml(ProductDetails.getString(4)));
            }
            else
            {
                txtDispensingCategory.setText("UNSPECIFIED");
            }

            txtManufacturer.setText(Html.fromHtml(ProductDetails.getString(5)));
            // Column 6 is skipped; column 7 fills the manufacturing country view.
            txtManufacturingCountry.setText(Html.fromHtml(ProductDetails.getString(7)));
            // The "AED." prefix is added after formatting, so a value currencyFormat cannot parse
            // still appears with it.
            txtPublicPrice.setText("AED." + currencyFormat(ProductDetails.getString(8)));

        }
        // Closed before returning, since every value is already copied into the views.
        ProductDetails.close();
        dh.close();

        view.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.item_falldown));

        // Link to play store
        btnPlayStore=view.findViewById(R.id.txtPlayStoreLink2);
        btnPlayStore.setOnClickListener(this);

        btnPlayStore2=view.findViewById(R.id.txtPlayStoreLink3);
        btnPlayStore2.setOnClickListener(this);
        
        return view;
    }

    /**
     * Parses n as a double and formats it with thousands grouping and exactly two decimals, with
     * separators from the default locale: "1234.5" becomes "1,234.50" and "0.5" becomes "0.50".
     * Any failure, such as non-numeric or null input, is caught and n is returned unchanged.
     */
    public static String currencyFormat(String n) {
        String FormattedValue = n;
        try
        {
            FormattedValue= new DecimalFormat("###,###,##0.00").format(Double.parseDouble(n));
        }
        catch (Exception ex)
        {

        }
        return FormattedValue;
    }

    @Override
    public void onClick(View v) {
        // Both links open the same listing; the break keeps the first case from running into the
        // second.
        switch (v.getId()) {
            case R.id.txtPlayStoreLink2: {
                try {
                    // Falls back to the web URL when no app handles market: URIs.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            }
            case R.id.txtPlayStoreLink3: {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        }
    }
}
