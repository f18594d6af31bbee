package com.brirelio.adui;

import com.brirelio.adc.ADCException;
import com.brirelio.adc.ADCNamedObject;
import com.brirelio.adc.ADCObject;
import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.segments.SegmentDefinition;
import com.brirelio.adc.segments.SegmentManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the Application's segments by name and group, with New, Edit and Delete buttons and
 * double-click editing. Table column 0 holds the name and column 1 the group.
 */
public class SegmentsPanel extends JPanel {

    private int nameColumn = 0;
    private int groupColumn = 1;
    private Application app;
    private EventTriggerDefinitionPanel triggerDefPanel;
    private DefSegmentDialog dialog;
    private JTable table;
    // groups will retain all group values used in DefSegmentDialogs and
    // allow users to reuse them
    private TreeSet groups;

    
    /**
     * Creates new SegmentsPanel
     */
    public SegmentsPanel(Application app,
                         EventTriggerDefinitionPanel triggerDefPanel) {

        this.app = app;
        this.triggerDefPanel = triggerDefPanel;

        this.setLayout(new BorderLayout());
        EtchedBorder border =
            new EtchedBorder();
        EmptyBorder margin =
            new EmptyBorder(5, 5, 5, 5);
        this.setBorder(
            new CompoundBorder(border, margin));

        // create the table (centered)
        DefaultTableModel tableModel =
            new DefaultTableModel(new Vector(),
                                  ADUIUtil.getDataStrings(
                                      "segmentTableHeaders", false));

        // Fills the model before it is handed to SortingTablePanel.
        init(tableModel);

        // create table and do customization
        SortingTablePanel sortingTablePanel =
            new SortingTablePanel(ADUIUtil.getMessageString("segmentTableTitle"),
                                  tableModel);
        this.table = sortingTablePanel.getTable();
        // Column order must stay fixed, because nameColumn and groupColumn are read as view column
        // indices.
        this.table.getTableHeader().setReorderingAllowed(false);
        this.add(sortingTablePanel, BorderLayout.CENTER);

        // create panel with buttons (bottom)
        JPanel buttonPanel = new JPanel();

        JButton newButton =
            new JButton(ADUIUtil.getMessageString("newButton"));
        JButton editButton =
            new JButton(ADUIUtil.getMessageString("editButton"));
        JButton deleteButton =
            new JButton(ADUIUtil.getMessageString("deleteButton"));

        buttonPanel.add(newButton);
        buttonPanel.add(editButton);
        buttonPanel.add(deleteButton);
        this.add(buttonPanel, BorderLayout.SOUTH);

        // add handlers
        this.table.addMouseListener(new TableListener(this));
        newButton.addActionListener(new NewListener());
        editButton.addActionListener(new EditListener());
        deleteButton.addActionListener(new DeleteListener());
    }

    private void init(DefaultTableModel tableModel) {
        this.groups = new TreeSet();
        // ""(no group) should be listed initially as an option
        this.groups.add("");
        SegmentManager segManager = this.app.getSegmentManager();
        String[] segmentNames = segManager.getSegmentNames();
        SegmentDefinition segmentDef = null;
        // iterate through segment names, populate groups, and
        // fill tableModel
        for (int i = 0; i < segmentNames.length; i++) {

            String name = segmentNames[i];
            segmentDef = segManager.findSegmentByName(name);
            String group = segmentDef.getGroupName();
            // add to groups if it is not empty
            if (!ADUIUtil.isEmpty(group)) {
                this.groups.add(group);
            }
            // populate tableModel
            Vector row = new Vector();
            row.add(name);
            row.add(group);
            // Rows follow the order of getSegmentNames. Each row holds the name, then the group,
            // to match nameColumn and groupColumn.
            tableModel.addRow(row);
        }
    }

    /**
     * Open DefSegmentDialog for editing the Segment in the selected row
     */
    private void editSegment(int selectedRow) {

        // save application
        ADUIUtil.storeApplication(this.app);

        // have to perform cast on segname and group
        String segName = (String)this.table.getValueAt(selectedRow, nameColumn);
        // Both values are read before the dialog opens, so they reflect the row as it was.
        String groupName = (String)this.table.getValueAt(selectedRow, groupColumn);
        
        // bring up a dialog for the segment to be edited
        this.dialog =
            new DefSegmentDialog(ADUIUtil.getOwnerFrame(this.getParent()),
                                 true, this.app, segName, this.groups);

        // populate used fields with current values
        this.dialog.setName(segName);
        this.dialog.setGroup(groupName);

        this.dialog.pack();
        // The result is read right after this call, so this relies on the dialog blocking until it
        // is closed.
        this.dialog.setVisible(true);
        // when the dialog is done
        this.dialog.setDefaultCloseOperation(
            WindowConstants.DISPOSE_ON_CLOSE);
        // check to see if dialog has changed (i.e., if OK button was pressed)
        if (this.dialog.hasChanged()) {
            // Reached only when hasChanged is true. Cancelling leaves the table and groups
            // unchanged.
            String group = this.dialog.getGroup();
            if (!ADUIUtil.isEmpty(group)) {
                // add to groups
                this.groups.add(group);
            }
            // rename segment in table
            this.table.setValueAt(this.dialog.getName(), selectedRow, this.nameColumn);
            // set the group
            this.table.setValueAt(group, selectedRow, this.groupColumn);
            // must also update triggerDefPanel since segment name
            // has changed
            this.triggerDefPanel.updateSegmentItems();
        }
        // Disposed on every path. The field still holds the reference, so setApplication can reach
        // it afterwards.
        this.dialog.dispose();
    }

    public void setApplication(Application app) {
        
        this.app = app;
        if (this.dialog != null) {
            // Forwards the new Application to the most recent dialog, even one already disposed.
            this.dialog.setApplication(app);
        }
    }

    /**
     * Static, so it reaches the panel only through the reference passed in.
     */
    static class TableListener extends MouseAdapter {

        private final SegmentsPanel segmentsPanel;

        TableListener(SegmentsPanel segmentsPanel) {
            this.segmentsPanel = segmentsPanel;
        }

        public void mouseClicked(MouseEvent event) {

            // provide editable capability on a double click
            if (event.getClickCount() == 2) {
                if (ADUI.getTag() != 2 || !ADUI.getPanel()) {
                    return;
                }
                int selectedRow = segmentsPanel.table.getSelectedRow();
                if (selectedRow < 0) {
                    return;
                }
                this.segmentsPanel.triggerDefPanel.updateEventTriggerDef();
                ApplicationBuilder.getConflictHandler().resetList();
                this.segmentsPanel.editSegment(selectedRow);
                ADUI.showConflictList();
            }
            return;
        }
    }

    class NewListener implements ActionListener {

        /**
         * Opens up a DefSegmentDialog for the user to create a new segment.
         * If the dialog reports a change, the new segment is added to
         * the table.
         */
        public void actionPerformed(ActionEvent event) {

            // Same guard as Edit and Delete. When it fails, the click is ignored without any
            // message.
            if (ADUI.getTag() != 2 || !ADUI.getPanel()) {
                return;
            }
            // Saves the Application and commits pending trigger edits before the dialog reads
            // them.
            ADUIUtil.storeApplication(app);
            triggerDefPanel.updateEventTriggerDef();
            // Cleared so the showConflictList call at the end reports only conflicts from this
            // action.
            ApplicationBuilder.getConflictHandler().resetList();
            
            dialog =
                new DefSegmentDialog(
                    ADUIUtil.getOwnerFrame(SegmentsPanel.this.getParent()), true,
                                   app, groups);

            dialog.pack();
            dialog.setVisible(true);
            // when the dialog is done
            dialog.setDefaultCloseOperation(
                WindowConstants.DISPOSE_ON_CLOSE);
            if (dialog.hasChanged()) {
                DefaultTableModel model =
                    (DefaultTableModel)table.getModel();
                // populate table
                Vector dataRow = new Vector();
                dataRow.add(dialog.getName());
                String group = dialog.getGroup();
                dataRow.add(group);
                // add to TreeSet
                if (!ADUIUtil.isEmpty(group)) {
                    groups.add(group);
                }
                model.addRow(dataRow);
                // Trigger definitions offer segment names, so they are refreshed after one is
                // added.
                triggerDefPanel.updateSegmentItems();
            }
            dialog.dispose();
            // Runs whether or not the dialog made a change.
            ADUI.showConflictList();
        }
    }

    class EditListener implements ActionListener {

        /**
         * Opens up a DefSegmentDialog for the user to edit a selected segment.
         * If the dialog reports a change, the table is updated.
         */
        public void actionPerformed(ActionEvent event) {

            if (ADUI.getTag() != 2 || !ADUI.getPanel()) {
                return;
            }

            int selectedRow = table.getSelectedRow();
            if (selectedRow < 0) {
                return;
            }
            triggerDefPanel.updateEventTriggerDef();
            // Cleared before editing so the final showConflictList covers only this edit.
            ApplicationBuilder.getConflictHandler().resetList();
            // get popup dialog for segment to be edited
            editSegment(selectedRow);
            ADUI.showConflictList();
        }
    }

    class DeleteListener implements ActionListener {

        /**
         * Removes the selected segment from the application's SegmentManager
         * and update the table.
         * If there are named references to the segment, a message is shown
         * indicating that the segment cannot be deleted while it
         * is referenced.
         */
        public void actionPerformed(ActionEvent event) {

            // check that we are allowed to perform action
            if (ADUI.getTag() != 2 || !ADUI.getPanel()) {
                return;
            }

            int selectedRow = table.getSelectedRow();
            if (selectedRow < 0) {
                return;
            }
            // Commits pending trigger definition edits before the segment can be removed.
            triggerDefPanel.updateEventTriggerDef();

            // get segment name from the table
            String name
                = (String)table.getValueAt(selectedRow, nameColumn);
            
            String mesg;
            Object[] args = { name };
            mesg = MessageFormat.format(
                ADUIUtil.getMessageString("deleteItem"), args);
            // ask for confirmation with the segment's name
            int option
                = JOptionPane.showConfirmDialog(SegmentsPanel.this,
                                                mesg,
                                                ADUIUtil.getMessageString("deleteDialogTitle"),
                                                JOptionPane.YES_NO_OPTION,
                                                JOptionPane.WARNING_MESSAGE);
            
            if (option == JOptionPane.YES_OPTION) {
                // Cleared only after confirmation. Answering No leaves the conflict list and the
                // segment untouched.
                ApplicationBuilder.getConflictHandler().resetList();
                try {
                    // remove segment definition from Segment Manager
                    SegmentManager segManager = app.getSegmentManager();
                    SegmentDefinition segment =
                                        segManager.findSegmentByName(name);

                    // If segment is referenced by named objects, it cannot
                    // be deleted
                    if (segment.isReferenced(true)) {
                        // Only named references are listed. If every reference is unnamed, names
                        // stays empty and the deletion goes ahead.
                        ADCObject[] objects = segment.getReferences(true);
                        String names = "";
                        for (int i = 0; i < objects.length; i++) {
                            if (objects[i] instanceof ADCNamedObject) {
                                names += ((ADCNamedObject)objects[i]).getName()
                                + ", ";
                            }
                        }
                        if (names.length() > 0) {
                            // strip off comma and space
                            names = names.substring(0, names.length() - 2);
                            String message =
                                ADUI.getResourceBundle().getString(
                                    "segmentReferenceError") +
                                names;
                            ADUI.showMessageDialog(
                                null, message,
                                ADUI.getResourceBundle().getString(
                                    "segmentReferenceErrorTitle"),
                                JOptionPane.ERROR_MESSAGE);
                            // Returns without calling showConflictList; the error dialog is the
                            // only feedback.
                            return;
                        }
                    }
                    // Remove the segment
                    segManager.removeSegment(name);

                    // stop if removing the segment produced conflicts
                    if (!ApplicationBuilder.getConflictHandler().getList().isEmpty()) {
                        // Returns before the table row is removed, and showConflictList is not
                        // called a second time.
                        ADUI.showConflictList();
                        return;
                    }

                    // Reached only when removeSegment produced no conflicts.
                    DefaultTableModel model =
                        (DefaultTableModel)table.getModel();
                    model.removeRow(selectedRow);
                    triggerDefPanel.updateSegmentItems();

                } catch (ADCException e) {
                    // The table row stays in place, and control still falls through to
                    // showConflictList.
                    ADUIUtil.showErrorMessage(SegmentsPanel.this,
                                              e.toString());
                }
                ADUI.showConflictList();
            }
        }
    }
}
