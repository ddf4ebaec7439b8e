/*
 * Robolectric tests of the viewer's print menu item. The first test opens a saved three-page PDF
 * and swaps the viewer's printManager for a fixture spooler, then checks that one job is queued
 * whose written document matches the file byte for byte. It then drives the started
 * PrintJobMonitorService by hand through simulated time until the service stops itself. The second
 * test checks that a password-protected file, and then the same file overwritten with junk, are
 * refused with toasts, with no job queued and no monitor started.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.pdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.print.PrintJobInfo;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.FreshProcess;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.StartApp;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.model.PDF;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.print.PrintJobMonitorService;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.view.PDFViewerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PdfPrintTest {
    @Rule
    public final FreshProcess process = new FreshProcess();

    @Test
    public void print_sendsTheFileToThePrintManager_monitorStopsWhenPrintingIsOver() throws Exception {
        PDF pdf = PdfFixture.savedPdf("Report.pdf", 3, null);
        PDFViewerActivity viewer = (PDFViewerActivity) StartApp.launch(PdfFixture.viewerIntent(pdf));
        PdfFixture.PrintSpooler spooler = new PdfFixture.PrintSpooler(viewer);
        // The swap has to happen before the menu click, so that the job the click creates lands in
        // spooler.jobs, where the assertions below read it.
        viewer.printManager = spooler.manager;

        shadowOf(viewer).clickMenuItem(R.id.menu_print);

        assertEquals(1, spooler.jobs.size());
        assertEquals("Report.pdf", spooler.jobs.get(0).getLabel());
        // The spooler is handed a cache file as the target and returns the bytes written there.
        // The comparison with the saved PDF is byte for byte, so any re-encoding of the file on
        // the way to the printer fails this check.
        byte[] printed = spooler.writeDocument(new File(viewer.getCacheDir(), "printed.pdf"));
        assertArrayEquals(Files.readAllBytes(new File(pdf.path).toPath()), printed);
        assertEquals("Report.pdf", spooler.documentInfo.getName());

        // the monitor runs while the job is queued and stops once it has been done for a while
        Intent started = shadowOf(viewer).getNextStartedService();
        assertEquals(PrintJobMonitorService.class.getName(), started.getComponent().getClassName());
        // The service is built from the very intent the viewer started. Its executor is shut down
        // at once so that no scheduled polling runs in the background, and each run() below is
        // then one poll made by hand.
        PrintJobMonitorService monitor = Robolectric.buildService(PrintJobMonitorService.class, started).create().get();
        monitor.executor.shutdownNow();
        // The monitor has to read the same spooler, or the state change made to the job further
        // down would never be seen by it.
        monitor.printManager = spooler.manager;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        monitor.run();
        assertFalse(shadowOf(monitor).isStoppedBySelf());
        // The timeline is queued for 10 s (still running), then completed and 3 s later (still
        // running), then 7 s after completion (stopped). So the monitor waits more than 3 s and at
        // most 7 s after the job is done before stopping.
        spooler.jobs.get(0).setState(PrintJobInfo.STATE_COMPLETED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        monitor.run();
        assertFalse(shadowOf(monitor).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        monitor.run();
        assertTrue(shadowOf(monitor).isStoppedBySelf());
    }

    @Test
    public void print_refusesProtectedAndDamagedFiles() throws Exception {
        PDF locked = PdfFixture.savedPdf("Locked.pdf", 1, "pw");
        PDFViewerActivity viewer = (PDFViewerActivity) StartApp.launch(PdfFixture.viewerIntent(locked));
        // The password is entered first, so the document is open and the refusal comes from its
        // protection rather than from a closed viewer.
        PdfViewerTest.enterPassword("pw");
        PdfFixture.PrintSpooler spooler = new PdfFixture.PrintSpooler(viewer);
        viewer.printManager = spooler.manager;

        shadowOf(viewer).clickMenuItem(R.id.menu_print);
        assertEquals("This document is password protected and cannot be printed.", PdfFixture.toastText());

        // Junk is written over the same path, so the next attempt meets a damaged file instead of
        // an encrypted one.
        Files.write(new File(locked.path).toPath(), "not a pdf".getBytes());
        shadowOf(viewer).clickMenuItem(R.id.menu_print);
        assertEquals("This document is damaged and cannot be printed.", PdfFixture.toastText());

        // Neither refusal may leave a print job or a started monitor service behind.
        assertTrue(spooler.jobs.isEmpty());
        assertNull(shadowOf(viewer).getNextStartedService());
    }
}
