/*
 * Accepts EditTransitionDialog on a mouse press of OK. It copies the description and expression
 * into the dialog and rejects a blank expression with an error while the dialog stays open.
 * Otherwise it stores the action table model, clears cancel and hides the dialog.
 */
package com.brirelio.adui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JTable;

class TransitionOkHandler extends MouseAdapter{
    private final ExpressionEditorPanel panel;
    private final EditTransitionDialog dialog;
    
    TransitionOkHandler(EditTransitionDialog aDialog, ExpressionEditorPanel aPanel){
        dialog = aDialog;
        panel = aPanel;
    }
    
    public void mousePressed(MouseEvent e) {
        dialog.description = dialog.descriptionField.getText();
        dialog.expression = panel.getExpression();
        // Whitespace counts as blank: "  " trims to length 0. The description and expression are
        // already stored even when the entry is rejected.
        if (dialog.expression.trim().length() == 0) {
            ADUI.showMessageDialog(dialog,
                                   ADUI.getResourceBundle().getString("BM_EDIT_TRANSITION_ERROR"),
                                   ADUI.getResourceBundle().getString("BM_EDIT_TRANSITION_ERROR_TITLE"),
                                   JOptionPane.ERROR_MESSAGE);
        }
        else {
            JTable actionTable = panel.getOptionalTable();
            // Committing a cell edit still in progress first makes sure the value being typed
            // reaches the model before it is handed back.
            if (actionTable.isEditing()) {
                actionTable.getCellEditor().stopCellEditing();
            }
            dialog.tableModel = (ActionTableModel) panel.getOptionalTableModel();
            dialog.cancel = false;
            dialog.setVisible(false);
        }
    }
}
