package com.norverix.rx.uaedrugencyclopedia_free;

/**
 * One ATC group (level 1 or level 2): its code and its description.
 */
public class clsATCProfile {
    private String Code, Description;

    public String getCode() { return Code; }
    public void setCode(String code) { Code = code; }

    public String getDescription() { return Description; }
    public void setDescription(String description) { Description = description; }
}
