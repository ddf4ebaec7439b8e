/*
 * Builds a fresh list of page-size labels in PdfOption's declaration order, so a chosen index maps
 * straight back to values()[index].
 */
package app.settings;

import java.util.ArrayList;
import java.util.List;

import pdf.PdfOption;

/**
 * Labels of the page-size lists in the PDF dialogs. Row i names PdfOption.values()[i], so row 0 is
 * the default size.
 */
public final class PageSizes {

    public static List<CharSequence> getPageSizes() {
        ArrayList<CharSequence> sizes = new ArrayList<>();
        for (PdfOption option : PdfOption.values()) {
            sizes.add(option.label);
        }
        return sizes;
    }
}
