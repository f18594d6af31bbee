/*
 * Handles an Open action by showing a file chooser that starts at the absolute path of ADUI.file,
 * and puts the chosen file's path into the data file panel's name field.
 */
package com.brirelio.adui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

class OpenFileListener implements ActionListener
{
  private final RunModePanel.DataFilePanel dataFilePanel;

  OpenFileListener(RunModePanel.DataFilePanel dataFilePanel)
  {
    this.dataFilePanel = dataFilePanel;
  } //' end of constructor OpenFileListener

  public void actionPerformed(ActionEvent ev)
  {
    JFileChooser jfc = new JFileChooser(ADUI.file.getAbsolutePath());

    int retValue =
        jfc.showDialog(RunModePanel.owner, "Open");

    // Cancel or a dialog error leaves the name field unchanged.
    if (retValue == JFileChooser.APPROVE_OPTION)
    {
      File openFile = jfc.getSelectedFile();
      dataFilePanel.fileNameField.setText(openFile.toString());
    }
  }
} //' end of class OpenFileListener
