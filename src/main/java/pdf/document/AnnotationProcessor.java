/*
 * Gathers annotations and writes them out through a PdfWriter. Annotations enter through
 * addAnnotation or collectAnnotations, which walks a form field tree. rotateAnnotations then runs
 * over the collected list for the writer's current page: it defers annotations for later pages
 * into pending, merges form data into the shared AcroForm, returns the widget references for the
 * page's annotation array and writes each visible annotation into the body. createAnnotation is a
 * separate static factory that turns an AnnotationSpec's numeric type and value map into a link,
 * launch, file attachment or text annotation.
 */
package pdf.document;

import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Rectangle;
import com.lowagie.text.error_messages.MessageLocalization;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfAction;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfString;

import pdfcore.AcroForm;
import pdfcore.FileSpec;
import pdfcore.FormField;
import pdfcore.PdfAnnotation;
import pdfcore.PdfName;
import pdfcore.PdfReference;
import pdfcore.PdfRectangle;
import pdfcore.PdfRendition;
import pdfcore.PdfStream;
import pdfcore.PdfWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pdfapi.AnnotationSpec;

public final class AnnotationProcessor {
    /**
     * Built from the writer given to the constructor; rotateAnnotations copies form-field defaults
     * into its dictionary and appends top-level field references to its fields list.
     */
    public AcroForm acroForm;
    public List<PdfAnnotation> annotations = new ArrayList<>();

    /**
     * Raw list that rotateAnnotations fills with annotations whose page number is past the
     * writer's current page index.
     */
    public ArrayList pending = new ArrayList();

    public AnnotationProcessor(PdfWriter writer) {
        this.acroForm = new AcroForm(writer);
    }

    /**
     * Appends with no check, so adding the same annotation twice makes rotateAnnotations process
     * it twice.
     */
    public final void addAnnotation(PdfAnnotation annotation) {
        this.annotations.add(annotation);
    }

    /**
     * Returns only widget references; visible non-widget annotations are still finished and
     * written to the body but left out of the returned array. The annotations list itself is not
     * changed here.
     */
    public final PdfArray rotateAnnotations(PdfWriter owner, Rectangle pageBox) {
        PdfArray annots = new PdfArray();
        // Reduced modulo 360, so 450 becomes 90; a negative rotation such as -90 stays negative
        // and, like 0, matches no case below, leaving Rect as it is.
        int rotation = pageBox.getRotation() % 360;
        int pageIndex = owner.pageIndex;

        Iterator i = this.annotations.iterator();
        while (i.hasNext()) {
            PdfAnnotation annot = (PdfAnnotation) i.next();

            // An annotation for a later page skips all the work below and waits in pending.
            if (annot.pageNumber > pageIndex) {
                this.pending.add(annot);
                continue;
            }

            if (annot.isFormField) {
                // Hidden fields contribute no defaults, but a hidden top-level field is still
                // registered in the form's fields below.
                if (!annot.hidden && annot.defaults != null) {
                    this.acroForm.dictionary.putAll(annot.defaults);
                }

                // The cast expects every annotation flagged as a form field to be a FormField;
                // only fields without a parent are listed at the top level, as children are
                // reached through their parent.
                if (((FormField) annot).parent == null) {
                    this.acroForm.fields.add(annot.getReference());
                }
            }

            if (annot.isWidget) {
                // Added before the hidden check, so a hidden widget still appears in the returned
                // array, only without a remapped Rect.
                annots.add(annot.getReference());

                if (!annot.hidden) {
                    PdfName rectKey = PdfName.Rect;
                    PdfRectangle rect = (PdfRectangle) annot.get(rectKey);

                    if (rect != null) {
                        // Each case rebuilds the rectangle from the page box: for 90 with page top
                        // 800 and Rect (100, 200, 150, 250), the new Rect is (800-100, 200,
                        // 800-150, 250) = (700, 200, 650, 250).
                        switch (rotation) {
                        case 90:
                            rect = new PdfRectangle(pageBox.getTop()
                                    - rect.x1, rect.y1,
                                    pageBox.getTop()
                                            - rect.x2, rect.y2);
                            annot.put(rectKey, rect);
                            break;
                        case 180:
                            // For 180 the coordinates swap roles: with right 600, top 800 and Rect
                            // (100, 200, 150, 250), the result is (600-200, 800-100, 600-250,
                            // 800-150) = (400, 700, 350, 650).
                            rect = new PdfRectangle(pageBox.getRight()
                                    - rect.y1, pageBox.getTop()
                                            - rect.x1,
                                    pageBox.getRight()
                                            - rect.y2, pageBox.getTop()
                                                    - rect.x2);
                            annot.put(rectKey, rect);
                            break;
                        case 270:
                            // For 270 the x values stay and the y values are measured from the
                            // right edge: right 600 turns y1 200 into 400 and y2 250 into 350; as
                            // the last case it needs no break.
                            rect = new PdfRectangle(rect.x1,
                                    pageBox.getRight()
                                            - rect.y1, rect.x2,
                                    pageBox.getRight()
                                            - rect.y2);
                            annot.put(rectKey, rect);
                        }
                    }
                }
            }

            // finish is called before the annotation is written under its own reference, and the
            // checked IOException from addToBody is rethrown unchecked as ExceptionConverter.
            if (!annot.hidden) {
                annot.finish();
                try {
                    owner.addToBody(annot, annot.getReference());
                } catch (IOException e) {
                    throw new ExceptionConverter(e);
                }
            }
        }
        return annots;
    }

    /**
     * For types 1 to 7 the rectangle comes from the spec's left, bottom, right and top, and values
     * are read from its map by fixed keys with casts, so a wrongly typed value throws
     * ClassCastException and a missing one that is unboxed or dereferenced (url, page, named)
     * throws NullPointerException; any other type becomes a text annotation.
     */
    public static PdfAnnotation createAnnotation(PdfWriter writer,
            AnnotationSpec annotationSpec, Rectangle pageBox)
            throws IOException {
        float left;
        float bottom;
        float right;
        float top;
        String title;
        PdfString titleString;
        String content;
        PdfString contentString;
        PdfAnnotation annotation;
        String filename;
        PdfAction action;
        String destination;
        int pageRef;
        String command;
        String defaultdir;
        String mime;

        switch (annotationSpec.type) {
        // The "url" value must be a java.net.URL, and its external form becomes the link target.
        case 1: // uri
            left = annotationSpec.left;
            bottom = annotationSpec.bottom;
            right = annotationSpec.right;
            top = annotationSpec.top;
            String url = ((URL) annotationSpec.values.get("url"))
                    .toExternalForm();
            action = new PdfAction(url);
            annotation = new PdfAnnotation(writer, left, bottom,
                    right, top, action);
            return annotation;
        // Type 2 links to the file named by "file"; type 3 adds the named "destination" inside it,
        // and type 4 a page number from "page".
        case 2:
            left = annotationSpec.left;
            bottom = annotationSpec.bottom;
            right = annotationSpec.right;
            top = annotationSpec.top;
            filename = (String) annotationSpec.values.get("file");
            action = new PdfAction(filename);
            annotation = new PdfAnnotation(writer, left, bottom,
                    right, top, action);
            return annotation;
        case 3:
            left = annotationSpec.left;
            bottom = annotationSpec.bottom;
            right = annotationSpec.right;
            top = annotationSpec.top;
            filename = (String) annotationSpec.values.get("file");
            destination = (String) annotationSpec.values.get("destination");
            action = new PdfAction(filename, destination);
            annotation = new PdfAnnotation(writer, left, bottom,
                    right, top, action);
            return annotation;
        case 4:
            left = annotationSpec.left;
            bottom = annotationSpec.bottom;
            right = annotationSpec.right;
            top = annotationSpec.top;
            filename = (String) annotationSpec.values.get("file");
            pageRef = ((Integer) annotationSpec.values.get("page")).intValue();
            action = new PdfAction(filename, pageRef);
            annotation = new PdfAnnotation(writer, left, bottom,
                    right, top, action);
            return annotation;
        // Type 5 passes the Integer under "named" to PdfAction as a named action code.
        case 5:
            left = annotationSpec.left;
            bottom = annotationSpec.bottom;
            right = annotationSpec.right;
            top = annotationSpec.top;
            int namedType = ((Integer) annotationSpec.values.get("named")).intValue();
            action = new PdfAction(namedType);
            annotation = new PdfAnnotation(writer, left, bottom,
                    right, top, action);
            return annotation;
        // Launch reads four strings (application, parameters, operation, default directory); any
        // absent key is passed on as null.
        case 6: // launch
            left = annotationSpec.left;
            bottom = annotationSpec.bottom;
            right = annotationSpec.right;
            top = annotationSpec.top;
            String application = (String) annotationSpec.values
                    .get("application");
            String parameter = (String) annotationSpec.values
                    .get("parameters");
            command = (String) annotationSpec.values.get("operation");
            defaultdir = (String) annotationSpec.values.get("defaultdir");
            action = new PdfAction(application, parameter, command, defaultdir);
            annotation = new PdfAnnotation(writer, left, bottom,
                    right, top, action);
            return annotation;
        case 7: // embedded file
            // Needs at least two flags: index 0 chooses embedding the file's bytes and index 1
            // adds the PV appearance entry below; a shorter array throws
            // ArrayIndexOutOfBoundsException.
            boolean[] parameters = (boolean[]) annotationSpec.values
                    .get("parameters");
            filename = (String) annotationSpec.values.get("file");
            mime = (String) annotationSpec.values.get("mime");

            FileSpec embeddedFile;
            // The embedded branch writes the file content as a compressed stream and links it
            // through an EF dictionary; the other branch only records the file name under F and
            // UF.
            if (parameters[0]) { // embedded
                embeddedFile = new FileSpec();
                embeddedFile.document = writer;
                embeddedFile.put(PdfName.F, new PdfString(filename));
                embeddedFile.put(PdfName.UF, new PdfString(filename, "PDF"));

                PdfReference fileReference;

                InputStream is = null;

                try {
                    // Reserved before reading so the stream's Root entry can point at it. The
                    // stream dictionary is written under it afterwards.
                    PdfReference rootReference = writer.newReference();

                    if (new File(filename).canRead()) {
                        is = new FileInputStream(filename);
                    } else if (filename.startsWith("file:/")
                            || filename.startsWith("http://")
                            || filename.startsWith("https://")
                            || filename.startsWith("jar:")) {
                        is = new URL(filename).openStream();
                    } else {
                        if ((is = BaseFont.getResourceStream(filename, null)) == null) {
                            throw new IOException(MessageLocalization.getComposedMessage(
                                    "1.not.found.as.file.or.resource", filename,
                                    null, null, null));
                        }
                    }

                    // The stream is read from the input, marked FlateDecode, then compressed at
                    // level 9, the highest zlib level.
                    PdfStream stream = new PdfStream(is, writer);
                    stream.put(PdfName.Filter, PdfName.FlateDecode);
                    stream.flateCompress(9);

                    PdfDictionary streamDictionary = new PdfDictionary();
                    // Root is set on the stream itself, pointing at the reserved reference, while
                    // streamDictionary stays separate and only receives Length.
                    stream.put(PdfName.Root, rootReference);
                    // The stream is added as an object before close(). Its reference becomes the
                    // embedded stream that EF points to.
                    fileReference = writer.addObject(stream).getReference();
                    stream.close();
                    // Length is taken from stream.size after the stream is closed.
                    streamDictionary.put(PdfName.Length, new PdfNumber(
                            stream.size));

                    writer.addToBody(streamDictionary,
                            rootReference);
                } finally {
                    // Runs whether reading succeeded or threw; a failure while closing is
                    // swallowed so it cannot replace an exception already propagating.
                    if (is != null)
                        try {
                            is.close();
                        } catch (Exception e) {
                        }
                }

                // Both F and UF in EF point at the same stream object.
                PdfDictionary ef = new PdfDictionary();
                ef.put(PdfName.F, fileReference);
                ef.put(PdfName.UF, fileReference);

                embeddedFile.put(PdfName.EF, ef);
            } else {
                embeddedFile = new FileSpec();
                embeddedFile.document = writer;
                embeddedFile.put(PdfName.F, new PdfString(filename));
                embeddedFile.put(PdfName.UF, new PdfString(filename, "PDF"));
            }

            left = annotationSpec.left;
            bottom = annotationSpec.bottom;
            right = annotationSpec.right;
            top = annotationSpec.top;
            Rectangle rectangle = new Rectangle(left, bottom, right, top);
            // Read for both branches, so the array needs two entries even when nothing is
            // embedded.
            boolean isMove = parameters[1];

            PdfAnnotation fileAttachment = new PdfAnnotation(
                    writer, rectangle);
            fileAttachment.put(PdfName.Subtype, PdfName.FileAttachment);

            fileAttachment.put(PdfName.F, new PdfNumber(4));
            fileAttachment.put(PdfName.Filter, PdfName.EmbeddedFile);
            // Page is set to the reference of the annotation's own document.
            fileAttachment.put(PdfName.Page, fileAttachment.document
                    .getReference());

            // The annotation's reference is taken now so the action can point back at it through
            // AN before either is written.
            PdfReference dr = fileAttachment.getReference();

            action = new PdfAction();
            action.put(PdfName.S, PdfName.GoToR);
            action.put(PdfName.File, new PdfRendition(filename, embeddedFile,
                    mime));
            action.put(new PdfName("OP", true), new PdfNumber(0));
            action.put(new PdfName("AN", true), dr);

            // The action is written as its own object; its reference ar serves both as PV when
            // isMove is set and as the annotation's Parent.
            PdfReference ar = writer.addObject(action)
                    .getReference();

            if (isMove) {
                PdfDictionary appearance = new PdfDictionary();
                appearance.put(new PdfName("PV", true), ar);
                fileAttachment.put(PdfName.AP, appearance);
            }

            fileAttachment.put(PdfName.Parent, ar);
            return fileAttachment;
        default:
            // Unlike the other types, the default takes the full page box as its rectangle and
            // ignores the spec's coordinates; a null title or content becomes an empty string,
            // encoded as UnicodeBig.
            left = pageBox.getLeft();
            bottom = pageBox.getBottom();
            right = pageBox.getRight();
            top = pageBox.getTop();
            title = (String) annotationSpec.values.get("title");
            titleString = new PdfString((title == null ? "" : title), "UnicodeBig");
            content = (String) annotationSpec.values.get("content");
            contentString = new PdfString(((content == null) ? "" : content),
                    "UnicodeBig");
            annotation = new PdfAnnotation(writer, left, bottom,
                    right, top, titleString, contentString);
            return annotation;
        }
    }

    /**
     * Adds the field, then each of its kids recursively, depth first with a parent before its
     * children; a null kids list ends the descent, and a field reached twice is added twice.
     */
    public final void collectAnnotations(FormField field) {
        this.annotations.add(field);

        List<FormField> kids = field.kids;
        if (kids != null) {
            Iterator i = kids.iterator();
            while (i.hasNext()) {
                collectAnnotations((FormField) i.next());
            }
        }
    }
}
