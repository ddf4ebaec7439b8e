package app.task;

/**
 * The listener PdfImportTask reports to; ActivityRefHolder is the one the camera screen gives.
 */
public interface TaskListener {
}
