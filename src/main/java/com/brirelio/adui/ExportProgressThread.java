/*
 * Watches an export: it starts an ExportMgrThread and a ProgressBarLoggerThread, then polls the
 * export on a one-second wait until the export ends or stopLogger is called. If it was not
 * stopped, it shows success or an error in the label, appends any exception to the status pane,
 * and switches the dialog's button to "ok". In both cases it restores the dialog cursor and stops
 * the progress logger.
 */
package com.brirelio.adui;

import com.brirelio.adc.runutils.ExportMgr;
import com.brirelio.adc.runutils.ExportSpec;
import com.brirelio.adc.runutils.ProgressBarLogger;

import java.awt.Cursor;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.text.JTextComponent;

public class ExportProgressThread extends Thread
{
  /**
   * The lock guards isStopped between stopLogger, called from the dialog, and the polling loop in
   * run.
   */
  private Object lock = new Object();
  private boolean isStopped = false;

  private ExportMgrThread exportThread; 
  private ProgressBarLoggerThread progressThread; 
  private JTextComponent statusPane;
  private JLabel infoLabel;
  private JButton actionButton;

  public ExportProgressThread(
    JProgressBar progressBar,
    JTextComponent statusPane,
    JLabel infoLabel,
    JButton actionButton,
    ExportMgr mgr,
    ExportSpec spec)
  {
    super("ExportProgressThread");
    this.statusPane = statusPane;
    this.infoLabel = infoLabel;
    this.actionButton = actionButton;
    exportThread = new ExportMgrThread(mgr, spec);
    ProgressBarLogger progressLogger = mgr.getProgressBarLogger();
    progressThread = new ProgressBarLoggerThread(
      progressLogger,
      progressBar);
  }

  public void run()
  {
    StringBuffer buffer = new StringBuffer();
    exportThread.start();
    progressThread.start();

    while (exportThread.isAlive())
    {
      synchronized (lock)
      {
        if (isStopped)
        {
          break;
        }

        try
        {
          // The one-second timeout lets the end of the export be noticed within about a second,
          // while stopLogger wakes the wait at once.
          lock.wait(1000);
        }
        catch (InterruptedException e)
        {
        }
      }
    }

    // After a cancel, the dialog is already hidden and writes its own note, so no result is shown
    // here.
    if (!isStopped)
    {
      if (exportThread.getException() != null)
      {
        infoLabel.setIcon(new ImageIcon(getClass().getResource("Images/Stop24.gif")));
        infoLabel.setText(ADUIUtil.getMessageString("processingError"));
        buffer.append(new Date().toString()).append("\n");
        buffer.append(exportThread.getException().toString()).append("\n");
        TextDocument doc = (TextDocument)statusPane.getDocument();
        doc.append(buffer.toString());
        statusPane.setCaretPosition(statusPane.getDocument().getLength());
      }
      else
      {
        infoLabel.setIcon(new ImageIcon(getClass().getResource("Images/Information24.gif")));
        infoLabel.setText(ADUIUtil.getMessageString("finishExporting"));
      }
      actionButton.setText(ADUIUtil.getMessageString("okButton"));
      // The "ok" command makes the dialog's button listener hide the dialog instead of asking to
      // cancel.
      actionButton.setActionCommand("ok");
    }

    ExportProgressDialog.myDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    exportThread = null;
    progressThread.stopLogger();
    progressThread = null;
    isStopped = true;
  }

  public void stopLogger()
  {
    synchronized (lock)
    {
      isStopped = true;
      lock.notify();
    }
  }
}
