/*
 * Holds a dictionary for annotation default entries, which starts empty, while the static
 * initializer places PdfName constants for border, colour, flag, text, icon, measurement and page
 * keys in an array local to that block.
 */
package pdf.document;

import com.lowagie.text.pdf.PdfDictionary;

import pdfcore.PdfName;

public final class AnnotationDefaults {
    /**
     * Each instance gets its own empty PdfDictionary.
     */
    public PdfDictionary defaults = new PdfDictionary();

    // Reads these name constants when the class is initialized.
    static {
        PdfName[] allowed = { PdfName.BorderStyle, PdfName.Border,
                PdfName.Color, PdfName.Interior, PdfName.Mode,

                PdfName.Flags, PdfName.Opacity, PdfName.Quadding,
                PdfName.Rotate,

                PdfName.Signed,

                PdfName.Contents, PdfName.Name,

                PdfName.Open, PdfName.Popup,

                PdfName.Font,

                PdfName.Title, PdfName.Text,

                PdfName.Creator,

                PdfName.Caption,

                PdfName.Icon, PdfName.IconName,

                PdfName.Position, PdfName.Measure, PdfName.Intent,
                PdfName.Range,

                PdfName.Height, PdfName.Background, PdfName.BorderColor,

                PdfName.Query,

                PdfName.PageKey,

                PdfName.Author, PdfName.Gap, PdfName.Hidden,

        };
    }
}
