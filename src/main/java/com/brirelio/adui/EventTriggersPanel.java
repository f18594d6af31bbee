/*
 * Shows the application's event trigger definitions in a sortable table of name and group, and
 * keeps two detail panels pointed at the selected trigger through currentTriggerName. The mouse
 * and key listeners first save the trigger being left with updateEventTriggerDef, then load the
 * newly selected one into both panels. The New, Edit and Delete buttons run DefEventTriggerDialog
 * or remove a definition from the EventTriggerManager, then update the table row, the groups set
 * and the panels. The table, groups and currentTriggerName are shared state that every listener
 * reads and changes.
 */
package com.brirelio.adui;

import com.brirelio.adc.ADCException;
import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.triggers.EventTriggerDefinition;
import com.brirelio.adc.triggers.EventTriggerManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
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

public class EventTriggersPanel extends JPanel
{
  /**
   * Column indices into the table model, matching the order in which init and NewListener add each
   * row: name first, then group.
   */
  private int nameColumn = 0;
  private int groupColumn = 1;

  private EventTriggerDefinitionPanel triggerDefPanel;
  private OutputParametersPanel outputParamsPanel;
  private Application app;
  private DefEventTriggerDialog dialog;
  private JTable table;
  /**
   * Sorted group names offered to the dialog. It always holds "" plus each non-empty group met in
   * init, in an edit or in a new trigger, and entries are never removed on delete.
   */
  private TreeSet groups;
  /**
   * Name of the trigger the detail panels show, or null or empty when none is shown. The listeners
   * compare a newly selected name against it to decide whether to save before switching.
   */
  private String currentTriggerName;

  public EventTriggersPanel(
    Application app,
    EventTriggerDefinitionPanel triggerDefPanel,
    OutputParametersPanel outputParamsPanel)
  {
    this.app = app;
    this.triggerDefPanel = triggerDefPanel;
    this.outputParamsPanel = outputParamsPanel;

    setLayout(new BorderLayout());
    EtchedBorder outerBorder = new EtchedBorder();
    EmptyBorder innerBorder =
      new EmptyBorder(5, 5, 5, 5);
    this.setBorder(new CompoundBorder(outerBorder, innerBorder));

    DefaultTableModel tableModel = new DefaultTableModel(
      new Vector(),
      ADUIUtil.getDataStrings("triggerTableHeaders", false));
    
    // The model is filled before the table is built, so the first-row selection below already
    // finds the rows.
    init(tableModel);

    SortingTablePanel sortingTablePanel = new SortingTablePanel(
      ADUIUtil.getMessageString("triggerTableTitle"),
      tableModel);
    table = sortingTablePanel.getTable();
    table.getTableHeader().setReorderingAllowed(false);
    add(sortingTablePanel, BorderLayout.CENTER);

    JPanel buttonPanel = new JPanel();
    JButton newButton = new JButton(ADUIUtil.getMessageString("newButton"));
    JButton editButton = new JButton(ADUIUtil.getMessageString("editButton"));
    JButton deleteButton = new JButton(ADUIUtil.getMessageString("deleteButton"));
    buttonPanel.add(newButton);
    buttonPanel.add(editButton);
    buttonPanel.add(deleteButton);
    add(buttonPanel, BorderLayout.SOUTH);

    // Set selection
    if (table.getRowCount() >= 1)
    {
      // Opening on the first row gives both detail panels a trigger to show from the start.
      final int currentRow = 0;
      table.getSelectionModel().setSelectionInterval(
        currentRow,
        currentRow);
      currentTriggerName = (String)table.getValueAt(currentRow, nameColumn);
      triggerDefPanel.setTriggerName(currentTriggerName);
      triggerDefPanel.updateEventTriggerDefPanel(currentTriggerName);
      outputParamsPanel.updateOutputParametersPanel(currentTriggerName);
      outputParamsPanel.setTriggerName(currentTriggerName);
    }

    table.addMouseListener(new TableListener(this));
    table.addKeyListener(new TableKeyListener(this));
    newButton.addActionListener(new NewListener());
    editButton.addActionListener(new EditListener());
    deleteButton.addActionListener(new DeleteListener());
  }

  /**
   * Puts one table row per definition name and collects the non-empty group names. With no
   * definitions, both detail panels start disabled, and NewListener enables them again when it
   * adds the first row.
   */
  private void init(DefaultTableModel tableModel)
  {
    groups = new TreeSet();
    groups.add("");

    EventTriggerManager triggerManager = app.getEventTriggerManager();
    String[] triggerNames = triggerManager.getEventTriggerDefinitionNames();

    if (triggerNames.length == 0)
    {
      triggerDefPanel.setEnabled(false);
      outputParamsPanel.setEnabled(false);
    }

    EventTriggerDefinition triggerDef = null;
    for (int i = 0 ; i < triggerNames.length ; i++)
    {
      final String name = triggerNames[i];
      triggerDef = triggerManager.findEventTriggerDefinitionByName(name);
      // An empty group still fills the row's group cell as it is, but only a non-empty one joins
      // groups.
      final String group = triggerDef.getGroupName();

      if (!ADUIUtil.isEmpty(group))
      {
        groups.add(group);
      }

      Vector row = new Vector();
      row.add(name);
      row.add(group);

      tableModel.addRow(row);
    }
  }

  /**
   * Opens a modal dialog filled with the row's name and group. Because it is modal, setVisible
   * blocks until the dialog closes, so hasChanged is read afterwards. On a change, the new name
   * and group go back into the same row and both panels take the new name; with no change, the row
   * and panels stay as they were.
   */
  private void editEventTrigger(int selectedRow)
  {
    ADUIUtil.storeApplication(app);
    final String triggerName = (String)
      table.getValueAt(selectedRow, nameColumn);
    final String groupName = (String)
      table.getValueAt(selectedRow, groupColumn);

    dialog = new DefEventTriggerDialog(
      ADUIUtil.getOwnerFrame(getParent()),
      true,
      app,
      triggerName,
      groups);
    dialog.setName(triggerName);
    dialog.setGroup(groupName);

    dialog.pack();
    dialog.setVisible(true);
    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    if (dialog.hasChanged())
    {
      String group = dialog.getGroup();
      if (!ADUIUtil.isEmpty(group))
      {
        groups.add(group);
      }

      String name = dialog.getName();
      table.setValueAt(name, selectedRow, nameColumn);
      table.setValueAt(group, selectedRow, groupColumn);
      triggerDefPanel.setName(name);
      outputParamsPanel.setTriggerName(name);
      currentTriggerName = name;
      triggerDefPanel.setTriggerName(name);
    }

    // The dialog is disposed whether or not it changed anything.
    dialog.dispose();
  } 

  /**
   * Saves edits from the definition panel into the current trigger's definition, and does nothing
   * while no trigger is shown.
   */
  public void updateTrigger()
  {
    if (!ADUIUtil.isEmpty(currentTriggerName))
    {
      triggerDefPanel.updateEventTriggerDef(currentTriggerName);
    }
  }

  /**
   * The new application is also passed to the most recently created dialog, if there is one.
   */
  public void setApplication(Application app)
  {
    this.app = app;
    if (dialog != null)
    {
      dialog.setApplication(app);
    }
  }

  static class TableListener extends MouseAdapter
  {
    private final EventTriggersPanel owner;

    TableListener(EventTriggersPanel owner)
    {
      this.owner = owner;
    }

    /**
     * Reads the selection at press time. Suppose "A" is shown and "B" is clicked once: A is saved,
     * both panels load B and currentTriggerName becomes "B". A single click on "A" itself neither
     * saves nor reloads.
     */
    public void mousePressed(MouseEvent event)
    {
      final int selectedRow = owner.table.getSelectedRow();
      final String triggerName = (String)
        owner.table.getValueAt(selectedRow, owner.nameColumn);

      if (!ADUIUtil.isEmpty(owner.currentTriggerName))
      {
        if (!triggerName.equals(owner.currentTriggerName))
        {
          owner.triggerDefPanel.updateEventTriggerDef(owner.currentTriggerName);
        }
      }

      // The first press of a double click has already switched the panels, so the second press
      // only opens the editor.
      if (event.getClickCount() == 2)
      {
        owner.editEventTrigger(selectedRow);
      }
      else if (event.getClickCount() == 1 &&
               !triggerName.equals(owner.currentTriggerName))
      {
        // Temporarily disable the table while the panels are updated
        owner.table.setEnabled(false);
        owner.triggerDefPanel.updateEventTriggerDefPanel(triggerName);
        owner.outputParamsPanel.updateOutputParametersPanel(triggerName);
        ADUI.MapPanel.validateApp();
        owner.outputParamsPanel.setTriggerName(triggerName);
        owner.currentTriggerName = triggerName;
        owner.triggerDefPanel.setTriggerName(triggerName);
        owner.table.setEnabled(true);
      }
    }
  }

  static class TableKeyListener extends KeyAdapter
  {
    private final EventTriggersPanel owner;

    TableKeyListener(EventTriggersPanel owner)
    {
      this.owner = owner;
    }

    /**
     * The target row is found as selectedRow ± 1 rather than read back from the table. For
     * example, with row 2 selected, VK_DOWN loads row 3. Keys other than the up and down arrows
     * are ignored.
     */
    public void keyPressed(KeyEvent event)
    {
      final int keyCode = event.getKeyCode();
      final int selectedRow = owner.table.getSelectedRow();

      // With no row selected, the key press does nothing.
      if (selectedRow < 0)
      {
        return;
      }

      if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN)
      {
        // At the first row going up, or the last row going down, there is no target row, so this
        // returns before getValueAt could be given an index outside the table.
        if ((selectedRow == 0 && keyCode == KeyEvent.VK_UP) ||
            (selectedRow == owner.table.getRowCount()-1 && keyCode == KeyEvent.VK_DOWN))
        {
          return;
        }

        final String triggerName = (String)
          owner.table.getValueAt(
            keyCode == KeyEvent.VK_UP ?
              selectedRow-1 : selectedRow+1, owner.nameColumn);
        if (!ADUIUtil.isEmpty(owner.currentTriggerName))
        {
          if (!triggerName.equals(owner.currentTriggerName))
          {
            owner.triggerDefPanel.updateEventTriggerDef(owner.currentTriggerName);
          }
        }
        owner.triggerDefPanel.updateEventTriggerDefPanel(triggerName);
        owner.outputParamsPanel.updateOutputParametersPanel(triggerName);
        owner.outputParamsPanel.setTriggerName(triggerName);
        owner.currentTriggerName = triggerName;
        owner.triggerDefPanel.setTriggerName(owner.currentTriggerName);
      }
    }
  }

  /**
   * Does nothing unless ADUI.getTag() is 2 and ADUI.getPanel() is true. If a trigger is shown, it
   * is saved and the application validated first. A validation exception or a non-empty conflict
   * list stops here, before any dialog opens.
   */
  class NewListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      if (ADUI.getTag() != 2)
      {
        return;
      }

      if (!ADUI.getPanel())
      {
        return;
      }

      if (!ADUIUtil.isEmpty(currentTriggerName))
      {
        triggerDefPanel.updateEventTriggerDef(currentTriggerName);
        // Save the current trigger and validate before adding a new one
        ApplicationBuilder.getConflictHandler().resetList();
        try
        {
          app.validate();
        }
        catch (ADCException x)
        {
          ADUIUtil.showErrorMessage(EventTriggersPanel.this, x.toString());
          return;
        }

        if (!ApplicationBuilder.getConflictHandler().getList().isEmpty())
        {
          ADUI.showConflictList();
          return;
        }
      }

      ADUIUtil.storeApplication(app);
      ApplicationBuilder.getConflictHandler().resetList();

      dialog = new DefEventTriggerDialog(
        ADUIUtil.getOwnerFrame(getParent()),
        true,
        app,
        groups);
      dialog.pack();
      dialog.setVisible(true);
      dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

      if (dialog.hasChanged())
      {
        // An empty table means init or a delete left the panels disabled, so they are enabled
        // before the new trigger is loaded into them.
        if (table.getRowCount() == 0)
        {
          triggerDefPanel.setEnabled(true);
          outputParamsPanel.setEnabled(true);
        }
        DefaultTableModel model = (DefaultTableModel)table.getModel();
        Vector dataRow = new Vector();
        String name = dialog.getName();
        dataRow.add(name);
        String group = dialog.getGroup();
        dataRow.add(group);
        if (!ADUIUtil.isEmpty(group))
        {
          groups.add(group);
        }
        model.addRow(dataRow);
        final int currentRow = table.getRowCount()-1;
        table.getSelectionModel().setSelectionInterval(
          currentRow,
          currentRow);
        // Both panels are reset rather than loaded, because the newly created trigger has no
        // earlier detail state to show.
        triggerDefPanel.reset();
        triggerDefPanel.setName(name);
        outputParamsPanel.reset();
        outputParamsPanel.setTriggerName(name);
        currentTriggerName = name;
        triggerDefPanel.setTriggerName(currentTriggerName);
        triggerDefPanel.updateEventTriggerDef(name);
        table.requestFocus();
      }

      dialog.dispose();

      // The conflict list is shown whether or not the dialog changed anything.
      ADUI.showConflictList();
    }
  }

  class EditListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      if (ADUI.getTag() != 2)
      {
        return;
      }

      if (!ADUI.getPanel())
      {
        return;
      }

      // Without a selected row, Edit does nothing.
      final int selectedRow = table.getSelectedRow();

      if (selectedRow >= 0)
      {
        ApplicationBuilder.getConflictHandler().resetList();
        editEventTrigger(selectedRow);
        ADUI.showConflictList();
      }
    }
  }

  /**
   * Asks for confirmation with the trigger name filled into the message, then removes the
   * definition from the manager before removing its row. If the manager throws, the row therefore
   * stays. An ADCException is shown through toString, and any other exception through getMessage.
   */
  class DeleteListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      if (ADUI.getTag() != 2)
      {
        return;
      }

      if (!ADUI.getPanel())
      {
        return;
      }

      int selectedRow = table.getSelectedRow();

      if (selectedRow >= 0)
      {
        String name = (String) table.getValueAt(
          selectedRow,
          nameColumn);
        String mesg = MessageFormat.format(
          ADUIUtil.getMessageString("deleteItem"),
          name);
        int option = JOptionPane.showConfirmDialog(
          EventTriggersPanel.this,
          mesg,
          ADUIUtil.getMessageString("deleteDialogTitle"),
          JOptionPane.YES_NO_OPTION,
          JOptionPane.WARNING_MESSAGE);

        if (option == JOptionPane.YES_OPTION)
        {
          ApplicationBuilder.getConflictHandler().resetList();
          try
          {
            EventTriggerManager triggerManager =
              app.getEventTriggerManager();
            // Delete trigger from TriggerManager
            triggerManager.removeEventTriggerDefinition(name);

            // Remove trigger from table
            DefaultTableModel model = (DefaultTableModel)table.getModel();
            model.removeRow(selectedRow);

            int rowCount = table.getRowCount();
            // Once the last trigger is gone, the panels are cleared, given a null name and
            // disabled until New adds a row.
            if (rowCount == 0)
            {
              triggerDefPanel.reset();
              triggerDefPanel.setName(null);
              outputParamsPanel.reset();
              outputParamsPanel.setTriggerName(null);
              currentTriggerName = null;
              triggerDefPanel.setTriggerName(null);

              // Disable the panels
              triggerDefPanel.setEnabled(false);
              outputParamsPanel.setEnabled(false);
            }
            else
            {
              // The row that slid into the deleted position is selected, or else the new last row.
              // For example, deleting row 2 of 3 leaves 2 rows, so the selection moves to row 1.
              // The deleted trigger is not saved first, since it no longer exists.
              if (selectedRow >= rowCount)
              {
                selectedRow = rowCount-1;
              }
              table.getSelectionModel().setSelectionInterval(
                selectedRow,
                selectedRow);

              currentTriggerName = (String)
                table.getValueAt(selectedRow, nameColumn);
              triggerDefPanel.updateEventTriggerDefPanel(currentTriggerName);
              outputParamsPanel.updateOutputParametersPanel(currentTriggerName);
              outputParamsPanel.setTriggerName(currentTriggerName);
            }
          }
          catch (ADCException x)
          {
            ADUIUtil.showErrorMessage(EventTriggersPanel.this, x.toString());
          }
          catch (Exception x)
          {
            ADUIUtil.showErrorMessage(EventTriggersPanel.this, x.getMessage());
          }

          // Reached after a successful delete and after an error alike.
          ADUI.showConflictList();
        }
      }
    }
  }
}
