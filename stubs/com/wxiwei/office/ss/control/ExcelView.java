package com.wxiwei.office.ss.control;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.wxiwei.office.ss.model.baseModel.Sheet;
import com.wxiwei.office.ss.util.ModelUtil;
import com.wxiwei.office.system.DocView;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the office engine's spreadsheet view (not served; a renderer): shows one sheet at a
 * time as a grid of cell texts. Tapping a cell makes it the sheet's active cell; find searches the
 * cells' texts and makes the found cell active.
 */
public class ExcelView extends DocView {
    public static final int ACTIVE_COLOR = Color.rgb(187, 222, 251);

    public final Spreadsheet spreadsheet;
    /** The non-blank cells of each sheet, row by row: the items find searches. */
    public final List<List<Cell>> cells = new ArrayList<>();
    /** The text views of the shown sheet's cells. */
    public final Map<Cell, TextView> cellViews = new HashMap<>();
    public final HorizontalScrollView horizontal;

    public ExcelView(Context context, Spreadsheet spreadsheet) {
        super(context);
        this.spreadsheet = spreadsheet;
        for (Sheet sheet : spreadsheet.sheets) {
            List<Cell> sheetCells = new ArrayList<>();
            for (Row row : sheet.sheet) {
                for (Cell cell : row) {
                    if (cell.getCellType() != CellType.BLANK) {
                        sheetCells.add(cell);
                    }
                }
            }
            cells.add(sheetCells);
        }
        horizontal = new HorizontalScrollView(context);
        addView(horizontal, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showPage(0);
    }

    public Spreadsheet getSpreadsheet() {
        return spreadsheet;
    }

    @Override
    public int getPageCount() {
        return spreadsheet.sheets.size();
    }

    @Override
    public int getItemCount(int page) {
        return cells.get(page).size();
    }

    @Override
    public String getItemText(int page, int item) {
        return ModelUtil.instance().getFormatContents(spreadsheet.workbook, cells.get(page).get(item));
    }

    @Override
    public void showPage(int page) {
        currentPage = page;
        spreadsheet.currentSheet = page;
        cellViews.clear();
        horizontal.removeAllViews();
        Sheet sheet = spreadsheet.sheets.get(page);
        int columns = 0;
        for (Row row : sheet.sheet) {
            columns = Math.max(columns, row.getLastCellNum());
        }
        TableLayout table = new TableLayout(getContext());
        table.setBackgroundColor(Color.GRAY);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (int r = 0; r <= sheet.sheet.getLastRowNum(); r++) {
            Row row = sheet.sheet.getRow(r);
            TableRow tableRow = new TableRow(getContext());
            for (int c = 0; c < columns; c++) {
                final Cell cell = row == null ? null : row.getCell(c);
                TextView cellView = new TextView(getContext());
                cellView.setPadding(padding, padding, padding, padding);
                cellView.setTextColor(Color.BLACK);
                cellView.setBackgroundColor(cell != null && cell == sheet.activeCell ? ACTIVE_COLOR : Color.WHITE);
                cellView.setText(ModelUtil.instance().getFormatContents(spreadsheet.workbook, cell));
                if (cell != null) {
                    cellViews.put(cell, cellView);
                    cellView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setActiveCell(cell);
                        }
                    });
                }
                TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
                params.setMargins(0, 0, 1, 1);
                tableRow.addView(cellView, params);
            }
            table.addView(tableRow);
        }
        horizontal.addView(table);
        scrollTo(0, 0);
    }

    @Override
    public void select(int page, int item, int start, int end) {
        if (page != currentPage) {
            showPage(page);
        }
        final Cell cell = cells.get(page).get(item);
        setActiveCell(cell);
        post(new Runnable() {
            @Override
            public void run() {
                TextView cellView = cellViews.get(cell);
                if (cellView != null) {
                    View row = (View) cellView.getParent();
                    scrollTo(0, row.getTop());
                    horizontal.scrollTo(cellView.getLeft(), 0);
                }
            }
        });
    }

    /** Makes the cell the shown sheet's active cell and marks it. */
    public void setActiveCell(Cell cell) {
        Sheet sheet = spreadsheet.getSheetView().getCurrentSheet();
        TextView previous = cellViews.get(sheet.activeCell);
        if (previous != null) {
            previous.setBackgroundColor(Color.WHITE);
        }
        sheet.activeCell = cell;
        TextView cellView = cellViews.get(cell);
        if (cellView != null) {
            cellView.setBackgroundColor(ACTIVE_COLOR);
        }
    }
}
