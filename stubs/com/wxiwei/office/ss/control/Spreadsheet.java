package com.wxiwei.office.ss.control;

import com.wxiwei.office.ss.model.baseModel.Sheet;

import org.apache.poi.ss.usermodel.Workbook;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the office engine's spreadsheet control (not served): the workbook's sheets and
 * which one is shown.
 */
public final class Spreadsheet {
    public final Workbook workbook;
    public final List<Sheet> sheets = new ArrayList<>();
    public final SheetView sheetView = new SheetView();
    public int currentSheet;

    public Spreadsheet(Workbook workbook) {
        this.workbook = workbook;
        for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
            sheets.add(new Sheet(workbook, workbook.getSheetAt(i)));
        }
    }

    public SheetView getSheetView() {
        return sheetView;
    }

    public final class SheetView {
        public Sheet getCurrentSheet() {
            return sheets.get(currentSheet);
        }
    }
}
