package com.brirelio.adui;

import com.brirelio.adc.Application;
import com.brirelio.adc.runutils.ExportMgr;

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

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

/**
 * Dialog shown while the export queue is checked. The action button stays disabled until
 * QueueProgressThread sets its OK text and enables it.
 */
public class QueueProgressDialog extends JDialog
{
   static JDialog        myDialog;
   private Application   app;
   private QueueProgressThread progressThread;
   private JProgressBar  progressBar;
   private JLabel        infoLabel;
   private JButton       actionButton;
   private JTextPane     statusPane;
    
   public QueueProgressDialog(Frame parentFrame, boolean isModal, 
                              JTextComponent statusTA, ExportMgr expMgr)
   {
      super(parentFrame, "", isModal);
      // This cast requires the status component to be a JTextPane.
      statusPane = (JTextPane)statusTA;

      // Static reference used by QueueProgressThread to reset the cursor when checking ends. Each
      // new dialog replaces it.
      myDialog = this;

      // init must run before the thread is created, because the thread is handed the progress bar,
      // label and button that init builds.
      init();
      progressThread = new QueueProgressThread(progressBar, statusTA, 
                                               infoLabel, actionButton, expMgr);
      // Checking starts as soon as the dialog is built, before it is shown.
      progressThread.start();
   } // end of constructor QueueProgressDialog
      
   // Creates a layout with a progress bar, a message label, an info label
   // and a button that closes the dialog.
   private void init()
   {
      setResizable(false);
      // The wait cursor stays until QueueProgressThread resets it through myDialog.
      setCursor(new Cursor(Cursor.WAIT_CURSOR));

      Container content = getContentPane();  
      JPanel    mainPanel = new JPanel();
      mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
      
      GridBagLayout      gridbag = new GridBagLayout();
      GridBagConstraints cons    = new GridBagConstraints();

      mainPanel.setLayout(gridbag);
      cons.anchor  = GridBagConstraints.CENTER;
      cons.fill    = GridBagConstraints.NONE;
      cons.gridx   = 0;
      cons.gridy   = 0;

      // display a horizontal progress bar
      progressBar = new JProgressBar();
      progressBar.setPreferredSize(new Dimension(250, 30));
      gridbag.setConstraints(progressBar, cons);
      mainPanel.add(progressBar);
         
      // create a message label
      JLabel mesgLabel = new JLabel(ADUIUtil.getMessageString("checkingQueue"));   
      mesgLabel.setHorizontalAlignment(SwingConstants.CENTER);
      mesgLabel.setPreferredSize(new Dimension(250, 30));
      gridbag.setConstraints(mesgLabel, cons);
      mainPanel.add(mesgLabel);
      
      // add an empty space between the labels
      Component emptyArea1 = Box.createRigidArea(new Dimension(10, 10));
      cons.gridx = 0;
      cons.gridy = 1;
      gridbag.setConstraints(emptyArea1, cons);
      mainPanel.add(emptyArea1);
         
      // create another label
      infoLabel = new JLabel();   
      infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
      infoLabel.setPreferredSize(new Dimension(250, 30));
      cons.gridx = 0;
      cons.gridy = 2;
      gridbag.setConstraints(infoLabel, cons);
      mainPanel.add(infoLabel);
         
      // add an empty space between the labels
      Component emptyArea2 = Box.createRigidArea(new Dimension(10, 10));
      cons.gridx = 0;
      cons.gridy = 3;
      gridbag.setConstraints(emptyArea2, cons);
      mainPanel.add(emptyArea2);

      // create a button to be used as an OK button
      cons.gridx = 0;
      cons.gridy = 4;

      // A blank text gives the button its height until the thread sets the OK text.
      actionButton = new JButton(" ");
      actionButton.setEnabled(false);
      gridbag.setConstraints(actionButton, cons);
      mainPanel.add(actionButton);
    
      content.add(mainPanel, BorderLayout.CENTER);

      // add a listener to handle the action performed on the OK button.
      actionButton.addActionListener(
         new ActionListener()
         {
            public void actionPerformed(ActionEvent ev)
            {
               // This only hides the dialog. It is not disposed here.
               setVisible(false);
            } //' end of actionPerformed
         } // end of the ActionListener
      ); //' end of addActionListener for actionButton
          
   } //' end of init

} //' end of class QueueProgressDialog
