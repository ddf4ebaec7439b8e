/*
 * Adds mixed-case constants on top of OpenPDF's PdfName, each built as a new instance through
 * OpenPDF's String constructor and therefore a separate object from any constant OpenPDF itself
 * defines for the same name.
 */
package pdfcore;

/**
 * Stand-in for a renamed internal of the PDF library (pdf/document copies it) on OpenPDF (served): OpenPDF's PdfName. The copy names its keys by these
 * constants; each one writes its own name as the PDF name.
 */
public class PdfName extends com.lowagie.text.pdf.PdfName {
    public static final PdfName AP = new PdfName("AP");
    public static final PdfName Author = new PdfName("Author");
    public static final PdfName Background = new PdfName("Background");
    public static final PdfName Border = new PdfName("Border");
    public static final PdfName BorderColor = new PdfName("BorderColor");
    public static final PdfName BorderStyle = new PdfName("BorderStyle");
    public static final PdfName Caption = new PdfName("Caption");
    public static final PdfName Color = new PdfName("Color");
    public static final PdfName Contents = new PdfName("Contents");
    public static final PdfName Creator = new PdfName("Creator");
    public static final PdfName EF = new PdfName("EF");
    public static final PdfName EmbeddedFile = new PdfName("EmbeddedFile");
    public static final PdfName F = new PdfName("F");
    public static final PdfName File = new PdfName("File");
    public static final PdfName FileAttachment = new PdfName("FileAttachment");
    public static final PdfName Filter = new PdfName("Filter");
    public static final PdfName Flags = new PdfName("Flags");
    public static final PdfName FlateDecode = new PdfName("FlateDecode");
    public static final PdfName Font = new PdfName("Font");
    public static final PdfName Gap = new PdfName("Gap");
    public static final PdfName GoToR = new PdfName("GoToR");
    public static final PdfName Height = new PdfName("Height");
    public static final PdfName Hidden = new PdfName("Hidden");
    public static final PdfName Icon = new PdfName("Icon");
    public static final PdfName IconName = new PdfName("IconName");
    public static final PdfName Intent = new PdfName("Intent");
    public static final PdfName Interior = new PdfName("Interior");
    public static final PdfName Length = new PdfName("Length");
    public static final PdfName Measure = new PdfName("Measure");
    public static final PdfName Mode = new PdfName("Mode");
    public static final PdfName Name = new PdfName("Name");
    public static final PdfName Opacity = new PdfName("Opacity");
    public static final PdfName Open = new PdfName("Open");
    public static final PdfName Page = new PdfName("Page");
    public static final PdfName PageKey = new PdfName("PageKey");
    public static final PdfName Parent = new PdfName("Parent");
    public static final PdfName Popup = new PdfName("Popup");
    public static final PdfName Position = new PdfName("Position");
    public static final PdfName Quadding = new PdfName("Quadding");
    public static final PdfName Query = new PdfName("Query");
    public static final PdfName Range = new PdfName("Range");
    public static final PdfName Rect = new PdfName("Rect");
    public static final PdfName Root = new PdfName("Root");
    public static final PdfName Rotate = new PdfName("Rotate");
    public static final PdfName S = new PdfName("S");
    public static final PdfName Signed = new PdfName("Signed");
    public static final PdfName Subtype = new PdfName("Subtype");
    public static final PdfName Text = new PdfName("Text");
    public static final PdfName Title = new PdfName("Title");
    public static final PdfName UF = new PdfName("UF");

    public PdfName(String name) {
        super(name);
    }

    public PdfName(String name, boolean lengthCheck) {
        super(name, lengthCheck);
    }
}
