/*
 * Holds one language choice for a list row; only selected is mutable, so a row's check mark can
 * change while its name, code and flag stay fixed.
 */
package app.model;

/**
 * One row of the language lists: display name, language code, flag drawable and whether it is the
 * chosen one.
 */
public final class LanguageItem {
    public final String name;
    public final String code;
    public final int flagResId;
    public boolean selected;

    public LanguageItem(String name, String code, int flagResId, boolean selected) {
        this.name = name;
        this.code = code;
        this.flagResId = flagResId;
        this.selected = selected;
    }
}
