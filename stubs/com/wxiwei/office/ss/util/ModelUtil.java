package com.wxiwei.office.ss.util;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Stand-in for the office engine's spreadsheet helper (not served): a cell's text as the sheet
 * shows it (number format applied, formula evaluated), through Apache POI.
 */
public final class ModelUtil {
    private static final ModelUtil util = new ModelUtil();

    public final DataFormatter formatter = new DataFormatter();

    public static ModelUtil instance() {
        return util;
    }

    public String getFormatContents(Workbook book, Cell cell) {
        if (cell == null) {
            return "";
        }
        try {
            FormulaEvaluator evaluator = book.getCreationHelper().createFormulaEvaluator();
            return formatter.formatCellValue(cell, evaluator);
        } catch (RuntimeException notEvaluated) {
            return formatter.formatCellValue(cell);
        }
    }
}
