package com.norverix.rx.uaedrugencyclopedia_free;

/**
 * One product row of the trade-name lists: trade and generic name, form, pack size, strength, the
 * product's ID (its SlNo) and the word that picks its dosage-form icon.
 */
public class clsItemProfile {
    private String TradeName, GenericName, Form, PackSize, Strength, DosageIcon;
    private int ID;

    public String getTradeName() { return TradeName; }
    public void setTradeName(String tradeName) { TradeName = tradeName; }

    public String getGenericName() { return GenericName; }
    public void setGenericName(String genericName) { GenericName = genericName; }

    public String getForm() { return Form; }
    public void setForm(String form) { Form = form; }

    public void setPackSize(String packSize) { PackSize = packSize; }

    public String getStrength() { return Strength; }
    public void setStrength(String strength) { Strength = strength; }

    public int getID() { return ID; }
    public void setID(int ID) { this.ID = ID; }

    public String getDosageIcon() { return DosageIcon; }
    public void setDosageIcon(String dosageIcon) { DosageIcon = dosageIcon; }
}
