/*
 * Builds the export progress dialog and starts an ExportProgressThread that drives its progress
 * bar, info label and button. The button has two roles, chosen by its action command. While the
 * export runs, "cancel" asks for confirmation and stops the watcher thread. After the watcher has
 * switched the command to "ok", a press only hides the dialog. A static reference to the newest
 * dialog lets the watcher restore the cursor when it finishes.
 */
package com.brirelio.adui;

import com.brirelio.adc.Application;
import com.brirelio.adc.runutils.ExportMgr;
import com.brirelio.adc.runutils.ExportSpec;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

public class ExportProgressDialog extends JDialog
{
  /**
   * Set to each newly built dialog; ExportProgressThread reads it to reset the cursor when it
   * finishes.
   */
  static JDialog myDialog;

  private Application app;
  private ExportProgressThread progressThread;
  private JProgressBar progressBar;
  private JLabel infoLabel;
  private JButton actionButton;
  private JTextPane statusPane;

  public ExportProgressDialog(
    Frame owner,
    boolean modal,
    JTextComponent statusPane,
    ExportMgr mgr,
    ExportSpec spec)
  {
    super(owner, "", modal);
    // The caller must pass a JTextPane, and closeDialog further requires its document to be a
    // TextDocument.
    this.statusPane = (JTextPane)statusPane;
    myDialog = this;
    // init runs first because the thread is handed the components it builds.
    init();
    progressThread = new ExportProgressThread(
      progressBar,
      statusPane,
      infoLabel,
      actionButton,
      mgr,
      spec);
    progressThread.start();
  }

  private void init()
  {
    this.setResizable(false);
    // The wait cursor stays until ExportProgressThread resets it through myDialog.
    this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    Container content = this.getContentPane();

    JPanel mainPanel = new JPanel();
    mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints cons = new GridBagConstraints();
    mainPanel.setLayout(gridbag);

    cons.anchor = GridBagConstraints.CENTER;
    cons.fill = GridBagConstraints.NONE;
    cons.gridx = 0;
    cons.gridy = 0;
    progressBar = new JProgressBar();
    progressBar.setPreferredSize(new Dimension(250, 30));
    gridbag.setConstraints(progressBar, cons);
    mainPanel.add(progressBar);

    JLabel mesgLabel = new JLabel(ADUIUtil.getMessageString("exportData"));
    mesgLabel.setHorizontalAlignment(SwingConstants.CENTER);
    mesgLabel.setPreferredSize(new Dimension(250, 30));
    gridbag.setConstraints(mesgLabel, cons);
    mainPanel.add(mesgLabel);

    Component emptyArea1 = Box.createRigidArea(new Dimension(10, 10));
    cons.gridx = 0;
    cons.gridy = 1;
    gridbag.setConstraints(emptyArea1, cons);
    mainPanel.add(emptyArea1);

    infoLabel = new JLabel();
    infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
    infoLabel.setPreferredSize(new Dimension(250, 30));
    cons.gridx = 0;
    cons.gridy = 2;
    gridbag.setConstraints(infoLabel, cons);
    mainPanel.add(infoLabel);

    Component emptyArea2 = Box.createRigidArea(new Dimension(10, 10));
    cons.gridx = 0;
    cons.gridy = 3;
    gridbag.setConstraints(emptyArea2, cons);
    mainPanel.add(emptyArea2);

    cons.gridx = 0;
    cons.gridy = 4;
    actionButton = new JButton(ADUIUtil.getMessageString("cancelButton"));
    actionButton.setActionCommand("cancel");
    gridbag.setConstraints(actionButton, cons);
    mainPanel.add(actionButton);

    content.add(mainPanel, BorderLayout.CENTER);

    // While the export runs, the command is "cancel", so a press asks for confirmation. Once
    // ExportProgressThread sets it to "ok", a press only hides the dialog.
    actionButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          JButton button = (JButton)e.getSource();
          if (button.getActionCommand().equals("cancel"))
          {
            closeDialog();
          }
          else
          {
            setVisible(false);
          }
        }
      });
  }

  /**
   * When the user confirms, stopLogger wakes the watcher's wait and makes it skip its result
   * display. The dialog is then hidden, and a note is added to the status pane later.
   */
  private void closeDialog()
  {
    String mesg = ADUIUtil.getMessageString("cancelProcessing");
    final int option = JOptionPane.showConfirmDialog(
      ExportProgressDialog.this,
      mesg,
      "", // No title
      JOptionPane.YES_NO_OPTION,
      JOptionPane.WARNING_MESSAGE);
    if (option == JOptionPane.YES_OPTION)
    {
      progressThread.stopLogger();
      progressThread = null;
      setVisible(false);
      // The 2000 ms pause is timed without blocking the event thread; the message is printed
      // when it elapses.
      Timer cancelTimer = new Timer(2000, new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Print the user abandoned message
          StringBuffer buffer = new StringBuffer();
          String mesg = ADUIUtil.getMessageString("cancelExporting");
          buffer.append(new Date().toString()).append("\n");
          buffer.append(mesg).append("\n");
          TextDocument doc = (TextDocument)statusPane.getDocument();
          doc.append(buffer.toString());
          statusPane.setCaretPosition(statusPane.getDocument().getLength());
          buffer = null;
        }
      });
      // The timer fires once, so the cancel note is appended a single time.
      cancelTimer.setRepeats(false);
      cancelTimer.start();
    }
  }
}
