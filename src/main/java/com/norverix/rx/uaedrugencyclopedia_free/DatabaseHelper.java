package com.norverix.rx.uaedrugencyclopedia_free;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The drug database. It is created on first use from the SQL file in the assets, whose statements
 * each end with a semicolon at the end of a line. Every read returns a cursor whose column order
 * is the one its callers read.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "uae_drugs.db";
    public static final String DATABASE_SQL = "uae_drugs.sql";

    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open(DATABASE_SQL)) {
            String sql = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            for (String statement : sql.split(";\\s*\\n")) {
                if (statement.trim().length() > 0) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException ex) {
            throw new IllegalStateException("Cannot read " + DATABASE_SQL, ex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Column 0: every generic name. */
    public Cursor ReadUAEGenericNameData() {
        return getReadableDatabase().rawQuery("SELECT GenericName FROM GenericName ORDER BY GenericName", null);
    }

    /** Column 0: the generic names filed under one level-2 ATC code. */
    public Cursor ReadGenericDataWithATC(String atcLevel2Code) {
        return getReadableDatabase().rawQuery(
                "SELECT GenericName FROM GenericName WHERE ATCLevel2Code = ? ORDER BY GenericName",
                new String[]{atcLevel2Code});
    }

    /** Columns 0 code, 1 description: every level-1 ATC group. */
    public Cursor ReadATCLevel1Data() {
        return getReadableDatabase().rawQuery("SELECT Code, Description FROM ATCLevel1 ORDER BY Code", null);
    }

    /** Columns 0 code, 1 description: the level-2 ATC groups under one level-1 code. */
    public Cursor ReadATCLevel2Data(String atcLevel1Code) {
        return getReadableDatabase().rawQuery(
                "SELECT Code, Description FROM ATCLevel2 WHERE Level1Code = ? ORDER BY Code",
                new String[]{atcLevel1Code});
    }

    /**
     * Columns 0 trade name, 1 generic name, 2 form, 3 pack size, 4 strength, 5 ID, 6 dosage icon:
     * every product.
     */
    public Cursor ReadUAETradeNameData() {
        return getReadableDatabase().rawQuery("SELECT TradeName, GenericName, DosageForm, PackSize, Strength,"
                + " CAST(SlNo AS TEXT), DosageIcon FROM Product ORDER BY TradeName", null);
    }

    /**
     * Columns 0 generic name, 1 dosage form, 2 strength, 3 pack size, 4 dispensing category, 5
     * manufacturer, 6 agent, 7 country, 8 public price.
     */
    public Cursor getUAEProductDetails(int SlNo) {
        return getReadableDatabase().rawQuery(
                "SELECT GenericName, DosageForm, Strength, PackSize, DispensingCategory, Manufacturer, Agent,"
                        + " Country, PublicPrice FROM Product WHERE SlNo = ?",
                new String[]{String.valueOf(SlNo)});
    }

    /**
     * Columns 0 description, 1 indication, 2 pharmacodynamics, 3 mechanism, 4 toxicity, 5
     * metabolism, 6 absorption (all seven stored in the form PharmacologyFragment decodes with the
     * SlNo), 7 half-life, 8 protein binding, 9 route of elimination, 10 volume of distribution, 11
     * clearance.
     */
    public Cursor getUAEPharmacologyDetails(int SlNo) {
        return getReadableDatabase().rawQuery(
                "SELECT Description, Indication, Pharmacodynamics, Mechanism, Toxicity, Metabolism, Absorption,"
                        + " HalfLife, ProteinBinding, RouteOfElimination, VolumeOfDistribution, Clearance"
                        + " FROM Pharmacology WHERE SlNo = ?",
                new String[]{String.valueOf(SlNo)});
    }
}
