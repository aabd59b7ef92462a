/*
 * Shows a drug's pharmacology text in the free edition. onCreateView calls GetData, which reads
 * one row for the static SlNo through DatabaseHelper, decodes the first seven columns with
 * Decrypt, shortens the first nine to a resource limit with a full-version note, and stores them
 * in string fields. onCreateView then renders each field as HTML and hides its label and text when
 * nearly empty. Decrypt uses IncrementValue for a per-row character shift and Direction to decide
 * whether to reverse. SlNo comes from the constructor or from the arguments read in onCreate, and
 * mContext must be set by onAttach before the view is built.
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

/**
 * Use the {@link PharmacologyFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PharmacologyFragment extends Fragment implements View.OnClickListener {

    /**
     * Created anew in each GetData call and closed at its end, so no connection stays open between
     * calls.
     */
    DatabaseHelper dh;
    TextView tvDescription, tvHalfLife, tvToxicity, tvPharmacodynamics, tvMechanism, tvMetabolism, tvIndication, tvProteinBinding, tvRouteOfElimination, tvVolumeOfDistribution, tvClearance, tvAbsorption;
    TextView lblDescription, lblHalfLife, lblToxicity, lblPharmacodynamics, lblMechanism, lblMetabolism, lblIndication, lblProteinBinding, lblRouteOfElimination, lblVolumeOfDistribution, lblClearance, lblAbsorption;
    TextView btnPlayStore;
    /**
     * Package id put into both store URIs in onClick.
     */
    final String appPackageName = "com.norverix.rx.uaedrugencyclopedia";
    /**
     * Static, so shared by every instance of the class; GetData reads it while the view is built,
     * so it must name the wanted row by then.
     */
    static int SlNo;

    /**
     * Filled by GetData and read by onCreateView; each must be non-null before the view is built,
     * since onCreateView calls trim on it.
     */
    String Description, Indication, Pharmacodynamics, Mechanism, Toxicity, Metabolism, Absorption, HalfLife, ProteinBinding, RouteOfElimination, VolumeOfDistribution, Clearance;

    /**
     * Set in onAttach, which runs before onCreate and onCreateView, so GetData and the view
     * animation can use it.
     */
    private Context mContext;

    /**
     * SlNo is static, so every instance of this fragment shares the value from the most recently
     * constructed or created one. The arguments keep each instance's own, which onCreate takes
     * back, also when the system rebuilds the fragment with the constructor without arguments.
     */
    public PharmacologyFragment(int SLNo) {
        SlNo = SLNo;
        Bundle args = new Bundle();
        args.putInt(ARG_SLNO, SLNo);
        setArguments(args);
    }

    public PharmacologyFragment() {
    }

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Key under which the constructor stores the serial number for onCreate to read back.
     */
    private static final String ARG_SLNO = "SLNO";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     *
     * @return A new instance of fragment PharmacologyFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static PharmacologyFragment newInstance(String param1, String param2) {
        // The constructor stores SlNo under ARG_SLNO, but setArguments below replaces that bundle,
        // so onCreate finds no ARG_SLNO and keeps the static SlNo through the default of getInt.
        PharmacologyFragment fragment = new PharmacologyFragment(SlNo);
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
            // getInt falls back to the current static value when the key is absent, so an instance
            // built by newInstance keeps whatever SlNo was last set.
            SlNo = getArguments().getInt(ARG_SLNO, SlNo);
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pharmacology, container, false);

        // Must run before the text views are filled, since every setText below reads a field that
        // GetData assigns.
        GetData();

        tvDescription=view.findViewById(R.id.txtDescription);
        lblDescription=view.findViewById(R.id.lblDescription);
        tvDescription.setText( Html.fromHtml(Description));
        // A trimmed length of 0 or 1 hides both label and text, so a blank or single-character
        // entry such as "-" shows no section; the same rule repeats for each field below.
        if (Description.trim().length()<=1)
        {
            tvDescription.setVisibility(View.GONE);
            lblDescription.setVisibility(View.GONE);
        }
        else
        {
            tvDescription.setVisibility(View.VISIBLE);
            lblDescription.setVisibility(View.VISIBLE);
        }

        tvIndication=view.findViewById(R.id.txtIndication);
        lblIndication=view.findViewById(R.id.lblIndication);
        tvIndication.setText( Html.fromHtml(Indication));
        if (Indication.trim().length()<=1)
        {
            tvIndication.setVisibility(View.GONE);
            lblIndication.setVisibility(View.GONE);
        }
        else
        {
            tvIndication.setVisibility(View.VISIBLE);
            lblIndication.setVisibility(View.VISIBLE);
        }

        tvPharmacodynamics=view.findViewById(R.id.txtPharmacodynamics);
        lblPharmacodynamics=view.findViewById(R.id.lblPharmacodynamics);
        tvPharmacodynamics.setText( Html.fromHtml(Pharmacodynamics));
        if (Pharmacodynamics.trim().length()<=1)
        {
            tvPharmacodynamics.setVisibility(View.GONE);
            lblPharmacodynamics.setVisibility(View.GONE);
        }
        else
        {
            tvPharmacodynamics.setVisibility(View.VISIBLE);
            lblPharmacodynamics.setVisibility(View.VISIBLE);
        }

        tvMechanism=view.findViewById(R.id.txtMechanism);
        lblMechanism=view.findViewById(R.id.lblMechanism);
        tvMechanism.setText( Html.fromHtml(Mechanism));
        if (Mechanism.trim().length()<=1)
        {
            tvMechanism.setVisibility(View.GONE);
            lblMechanism.setVisibility(View.GONE);
        }
        else
        {
            tvMechanism.setVisibility(View.VISIBLE);
            lblMechanism.setVisibility(View.VISIBLE);
        }

        tvToxicity=view.findViewById(R.id.txtToxicity);
        lblToxicity=view.findViewById(R.id.lblToxicity);
        tvToxicity.setText( Html.fromHtml(Toxicity));
        if (Toxicity.trim().length()<=1)
        {
            tvToxicity.setVisibility(View.GONE);
            lblToxicity.setVisibility(View.GONE);
        }
        else
        {
            tvToxicity.setVisibility(View.VISIBLE);
            lblToxicity.setVisibility(View.VISIBLE);
        }

        tvMetabolism = view.findViewById(R.id.txtMetabolism);
        lblMetabolism = view.findViewById(R.id.lblMetabolism);
        tvMetabolism.setText(Html.fromHtml(Metabolism));
        if (Metabolism.trim().length()<=1)
        {
            tvMetabolism.setVisibility(View.GONE);
            lblMetabolism.setVisibility(View.GONE);
        }
        else
        {
            tvMetabolism.setVisibility(View.VISIBLE);
            lblMetabolism.setVisibility(View.VISIBLE);
        }

        tvAbsorption = view.findViewById(R.id.txtAbsorption);
        lblAbsorption = view.findViewById(R.id.lblAbsorption);
        tvAbsorption.setText(Html.fromHtml(Absorption));
        if (Absorption.trim().length()<=1)
        {
            tvAbsorption.setVisibility(View.GONE);
            lblAbsorption.setVisibility(View.GONE);
        }
        else
        {
            tvAbsorption.setVisibility(View.VISIBLE);
            lblAbsorption.setVisibility(View.VISIBLE);
        }

        tvHalfLife = view.findViewById(R.id.txtHalfLife);
        lblHalfLife = view.findViewById(R.id.lblHalfLife);
        tvHalfLife.setText(Html.fromHtml(HalfLife));
        if (HalfLife.trim().length()<=1)
        {
            tvHalfLife.setVisibility(View.GONE);
            lblHalfLife.setVisibility(View.GONE);
        }
        else
        {
            tvHalfLife.setVisibility(View.VISIBLE);
            lblHalfLife.setVisibility(View.VISIBLE);
        }

        tvProteinBinding = view.findViewById(R.id.txtProteinBinding);
        lblProteinBinding = view.findViewById(R.id.lblProteinBinding);
        tvProteinBinding.setText(Html.fromHtml(ProteinBinding));
        if (ProteinBinding.trim().length()<=1)
        {
            tvProteinBinding.setVisibility(View.GONE);
            lblProteinBinding.setVisibility(View.GONE);
        }
        else
        {
            tvProteinBinding.setVisibility(View.VISIBLE);
            lblProteinBinding.setVisibility(View.VISIBLE);
        }

        tvRouteOfElimination = view.findViewById(R.id.txtRouteOfElimination);
        lblRouteOfElimination = view.findViewById(R.id.lblRouteOfElimination);
        tvRouteOfElimination.setText(Html.fromHtml(RouteOfElimination));
        if (RouteOfElimination.trim().length()<=1)
        {
            tvRouteOfElimination.setVisibility(View.GONE);
            lblRouteOfElimination.setVisibility(View.GONE);
        }
        else
        {
            tvRouteOfElimination.setVisibility(View.VISIBLE);
            lblRouteOfElimination.setVisibility(View.VISIBLE);
        }

        tvVolumeOfDistribution = view.findViewById(R.id.txtVolumeOfDistribution);
        lblVolumeOfDistribution = view.findViewById(R.id.lblVolumeOfDistribution);
        tvVolumeOfDistribution.setText(Html.fromHtml(VolumeOfDistribution));
        if (VolumeOfDistribution.trim().length()<=1)
        {
            tvVolumeOfDistribution.setVisibility(View.GONE);
            lblVolumeOfDistribution.setVisibility(View.GONE);
        }
        else
        {
            tvVolumeOfDistribution.setVisibility(View.VISIBLE);
            lblVolumeOfDistribution.setVisibility(View.VISIBLE);
        }

        tvClearance = view.findViewById(R.id.txtClearance);
        lblClearance = view.findViewById(R.id.lblClearance);
        tvClearance.setText(Html.fromHtml(Clearance));
        if (Clearance.trim().length()<=1)
        {
            tvClearance.setVisibility(View.GONE);
            lblClearance.setVisibility(View.GONE);
        }
        else
        {
            tvClearance.setVisibility(View.VISIBLE);
            lblClearance.setVisibility(View.VISIBLE);

        }

        // This fragment is its own listener; onClick tells the link apart by view id.
        btnPlayStore=view.findViewById(R.id.txtPlayStoreLink);
        btnPlayStore.setOnClickListener(this);

        // mContext from onAttach supplies the resources for the fall-down animation.
        view.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.item_falldown));

        return view;
    }

    public void GetData()
    {

        // Per-field character limit, stored as a string resource and parsed here; a non-numeric
        // resource value would throw NumberFormatException.
        int CharacterLength = Integer.valueOf(getResources().getString(R.string.cl));
        dh=new DatabaseHelper(mContext);
        // Cursor over the row for the static SlNo; columns are read by position 0 to 11, so the
        // query's column order must match the assignments below.
        Cursor PharmaDetails =dh.getUAEPharmacologyDetails(SlNo);

        // For an empty cursor isAfterLast is already true, so both checks skip and the fields keep
        // their previous values, which are null on first use.
        if (false== PharmaDetails.isAfterLast())
        {
            PharmaDetails.moveToFirst();
        }

        if (false== PharmaDetails.isAfterLast())
        {
            //Description
            Description = PharmaDetails.getString(0);
            if (Description.length()>=0)
            {
               // The serial number as a decimal string is the key: its repeated digit sum sets the
               // character shift and its parity sets the direction.
               Description= Decrypt(Description,String.valueOf(SlNo));
                // Longer text keeps its first CharacterLength - 1 characters, then dots and the
                // HTML note; with a limit of 100, a 150-character entry keeps characters 0 to 98.
                if (Description.length()>CharacterLength)
                {
                    Description = Description.substring(0,CharacterLength - 1) + "..............<br><br><small><i><font color='blue'>Available only in Full Version</font></small></i>" ;
                }
            }

            //Indication
            Indication= PharmaDetails.getString(1);
            if (Indication.length()>=0)
            {
                Indication= Decrypt(Indication,String.valueOf(SlNo));
                if (Indication.length()>CharacterLength)
                {
                    Indication= Indication.substring(0,CharacterLength - 1) + ".....<br><br><small><i><font color='blue'>Available only in Full Version</font></small></i>" ;
                }
            }


            //Pharmacodynamics
            Pharmacodynamics = PharmaDetails.getString(2);
            if (Pharmacodynamics.length()>=0)
            {
                Pharmacodynamics= Decrypt(Pharmacodynamics,String.valueOf(SlNo));
                if (Pharmacodynamics.length()>CharacterLength)
                {
                    Pharmacodynamics= Pharmacodynamics.substring(0,CharacterLength - 1) + ".....<br><br><small><i><font color='blue'>Available only in Full Version</font></small></i>" ;
                }
            }

            //Mechanism
            Mechanism= PharmaDetails.getString(3);
            if (Mechanism.length()>=0)
            {
                Mechanism= Decrypt(Mechanism,String.valueOf(SlNo));
                if (Mechanism.length()>CharacterLength)
                {
                    Mechanism= Mechanism.substring(0,CharacterLength - 1) + ".....<br><br><small><i><font color='blue'>Available only in Full Version</font></small></i>" ;
                }
            }

            //Toxicity
            Toxicity= PharmaDetails.getString(4);
            if (Toxicity.length()>=0)
            {
                Toxicity= Decrypt(Toxicity,String.valueOf(SlNo));
                if (Toxicity.length()>CharacterLength)
                {
                    Toxicity= Toxicity.substring(0,CharacterLength - 1) + ".....<br><br><small><i><font color='blue'>Available only in Full Version</font></small></i>" ;
                }
            }

            //Metabolism
            Metabolism = PharmaDetails.getString(5);
            if (Metabolism.length()>=0)
            {
                Metabolism = Decrypt(Metabolism,String.valueOf(SlNo));
                if (Metabolism.length()>CharacterLength)
                {
                    Metabolism = Metabolism.substring(0,CharacterLength - 1) + ".....<br><br><small><i><font color='blue'>Available only in Full Version</font></small></i>" ;
                }
            }

            // Absorption
            Absorption = PharmaDetails.getString(6);
            if (Absorption.length()>=0)
            {
                Absorption = Decrypt(Absorption,String.valueOf(SlNo));
                if (Absorption.length()>CharacterLength)
                {
                    Absorption = Absorption.substring(0,CharacterLength - 1) + ".....<br><br><small><i><font color='blue'>Available only in Full Version</font></small></i>" ;
                }
            }

            // Half-Life
            HalfLife = PharmaDetails.getString(7);
            // From this column on Decrypt is not applied: half-life and protein binding are only
            // shortened, and columns 9 to 11 below are taken as stored.
            if (HalfLife.length()>=0)
            {
                if (HalfLife.length()>CharacterLength)
                {
                    HalfLife = HalfLife.substring(0,CharacterLength - 1) + ".....<br><br><small><i><font color='blue'>Available only in Full Version</font></small></i>" ;
                }
            }

            // Protein Binding
            ProteinBinding = PharmaDetails.getString(8);
            if (ProteinBinding.length()>=0)
            {
                if (ProteinBinding.length()>CharacterLength)
                {
                    ProteinBinding = ProteinBinding.substring(0,CharacterLength - 1) + ".....<br><br><small><i><font color='blue'>Available only in Full Version</font></small></i>" ;
                }
            }

            // Route Of Elimination
            RouteOfElimination = PharmaDetails.getString(9);

            // Volume Of Distribution
            VolumeOfDistribution = PharmaDetails.getString(10);

            // Clearance
            Clearance = PharmaDetails.getString(11);
        }
        // Cursor and helper are closed here, so everything needed later has already been copied
        // into the string fields.
        PharmaDetails.close();
        dh.close();
    }

    /**
     * Adds IncrementValue(SerialNumber) to each character code, keeps the low 8 bits through the
     * byte cast, and builds a String from those bytes with the platform default charset. An odd
     * serial number then reverses the text; an even one keeps the order. Example: serial 1234
     * gives shift 1 and even parity, so every code rises by 1 and the order stays.
     */
    private String Decrypt(String EncryptedString, String SerialNumber)
    {
        int strLength = EncryptedString.length();
        byte[] b = new byte[strLength];

        for (int i = 0; i < strLength; i++)
        {
            // IncrementValue is recomputed for each character but returns the same value each time
            // for a given serial.
            b[i]=(byte)(EncryptedString.charAt(i)+IncrementValue(SerialNumber));
        }
        String DecryptedValue = new String(b);
        Boolean Direction = Direction(SerialNumber);

        if (!Direction)
        {
            // Reversal works on the already shifted text, so shift and reversal are independent of
            // each other's order in effect.
            String Reverse = new String(b);
            StringBuilder strReverse = new StringBuilder(Reverse);
            strReverse = strReverse.reverse();
            DecryptedValue= strReverse.toString();
        }

        return DecryptedValue ;
    }

    /**
     * Sums the decimal digits again and again until one digit remains and returns that sum: 1234
     * gives 10, then 1. A serial that is already one digit skips the loop and returns 0, so its
     * text gets no shift.
     */
    private int IncrementValue(String SerialNumber)
    {
        int intWorkNumber=0;
        while (SerialNumber.length()>1)
        {
            // Sum the digits until a single digit remains
            int k= SerialNumber.length();
            intWorkNumber=0;
            for (int i=0;i<=k-1;i++)
            {
                intWorkNumber+=Character.getNumericValue(SerialNumber.charAt(i));
            }
            SerialNumber=Integer.toString(intWorkNumber);
        }
        return intWorkNumber;
    }

    /**
     * Returns true (keep order) for an even serial number and false (reverse) for an odd one; 1235
     * % 2 is 1, so 1235 is reversed. Integer.valueOf would throw on non-numeric text, but callers
     * here pass String.valueOf of an int.
     */
    private Boolean Direction(String SerialNumber)
    {
        // Forward(True)
        // Backwards(False)
        Boolean Direction = false;
        int intSerialNo = Integer.valueOf(SerialNumber);
        int intDirection = intSerialNo % 2;

        // Forward(Even Numbers)
        if (intDirection ==0)
        {
            Direction=true;
        }
        else
        {
            Direction=false;
        }
        return  Direction;
    }

    @Override
    public void onClick(View v) {
        // Only the store link is given this listener, so a single case covers every click.
        switch (v.getId()) {
            case R.id.txtPlayStoreLink: {
                try {
                    // The market: URI opens the store app; when no activity handles it,
                    // ActivityNotFoundException sends the user to the web URL instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        }
    }
}
