package com.wxiwei.office.ss.model.baseModel;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Stand-in for the office engine's sheet model (not served): one sheet of the open workbook and
 * its active cell, the one last tapped or found.
 */
public final class Sheet {
    /** getActiveCellType() when a single cell is active. */
    public static final short ACTIVECELL_SINGLE = 0;

    public final Workbook workbook;
    public final org.apache.poi.ss.usermodel.Sheet sheet;
    public Cell activeCell;

    public Sheet(Workbook workbook, org.apache.poi.ss.usermodel.Sheet sheet) {
        this.workbook = workbook;
        this.sheet = sheet;
    }

    public short getActiveCellType() {
        return ACTIVECELL_SINGLE;
    }

    public Cell getActiveCell() {
        return activeCell;
    }

    public Workbook getWorkbook() {
        return workbook;
    }
}
