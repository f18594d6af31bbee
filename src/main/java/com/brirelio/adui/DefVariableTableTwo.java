/*
 * Table over a given model that draws every cell, whatever its row or column, with the one
 * renderer passed in by the variable dialog that creates it.
 */
package com.brirelio.adui;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class DefVariableTableTwo extends JTable {
    private final DefVariableDialog.MyDefaultTableRederer renderer;
    private final DefVariableDialog owner;

    DefVariableTableTwo(DefVariableDialog owner, TableModel model, DefVariableDialog.MyDefaultTableRederer renderer) {
        super(model);
        this.owner = owner;
        this.renderer = renderer;
    }

    public TableCellRenderer getCellRenderer(int row, int column){
        return renderer;
    }
}
