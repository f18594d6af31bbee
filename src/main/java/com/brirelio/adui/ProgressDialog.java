/*
 * Shows a small dialog with a progress bar, an information label and a cancel button while
 * transactions are processed, and sets the wait cursor on it and on the main frame. The
 * constructor builds the controls, then starts a ProgressThread that receives them along with the
 * loggers and the transaction manager. Cancelling asks for confirmation, stops that thread's
 * logger, hides the dialog and, two seconds later, appends a timestamped cancel line to the status
 * pane.
 */
package com.brirelio.adui;

import com.brirelio.adc.Application;
import com.brirelio.adc.runutils.ProgressBarLogger;
import com.brirelio.adc.runutils.StatusLogger;
import com.brirelio.adc.runutils.TxnProcessingMgr;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

/**
 * This displays a popup message box with a JProgressBar while transactions
 * are being processed.
 */
public class ProgressDialog extends JDialog 
{
	/**
	 * Static, so all instances share it and it holds the most recently constructed dialog.
	 */
	static JDialog myDialog;
	private Application app;
	private ProgressThread progressThread;
	private JProgressBar progressBar;
	private JLabel infoLabel;
	private JButton actionButton;
	private JTextPane statusPane;
	
	/**
	 * Constructor
	 * @param owner
	 * @param modal
	 * @param statusPane
	 * @param txnMgr
	 * @param appName
	 * @param progressLogger
	 * @param statusLogger
	 */
    public ProgressDialog(Frame owner, boolean modal, JTextComponent statusPane, TxnProcessingMgr txnMgr,
        String appName, ProgressBarLogger progressLogger, StatusLogger statusLogger) 
    {
        super(owner, "", modal);

        // The status component must be a JTextPane whose document is a TextDocument, or this cast
        // or the one in the cancel timer throws ClassCastException.
        this.statusPane = (JTextPane)statusPane;
        myDialog = this;

        // init must run before the thread is created, because it creates the progress bar, label
        // and button passed in.
        init();

        progressThread = new ProgressThread(progressBar, statusPane, infoLabel, actionButton, progressLogger, statusLogger, txnMgr,
        	appName);
        progressThread.start();
    }

    private void init() 
    {
        setResizable(false);

    	// change cursor to progress cursor
    	ADUI.ADUIFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    	setCursor(new Cursor(Cursor.WAIT_CURSOR));

        Container content = getContentPane();
         
        JPanel mainPanel = new JPanel();
        mainPanel.setBorder(new EmptyBorder(5,5,5,5));
        
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();

        mainPanel.setLayout(gridbag);
        cons.anchor = GridBagConstraints.CENTER;
        cons.fill = GridBagConstraints.NONE;
        
        // JProgressBar
        cons.gridx = 0;
        cons.gridy = 0;
        progressBar = new JProgressBar();
        progressBar.setPreferredSize(new Dimension(250, 30));
        gridbag.setConstraints(progressBar, cons);
        mainPanel.add(progressBar);

	    // empty area for a spacer
	    Component emptyArea1 = Box.createRigidArea(new Dimension(10, 10));
        cons.gridx = 0;
        cons.gridy = 1;
	    gridbag.setConstraints(emptyArea1, cons);
	    mainPanel.add(emptyArea1);

        // infoLabel
        infoLabel = new JLabel();
        infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        infoLabel.setPreferredSize(new Dimension(280, 30));
        cons.gridx = 0;
        cons.gridy = 2;
        gridbag.setConstraints(infoLabel, cons);
        mainPanel.add(infoLabel);

	    // empty area for a spacer
	    Component emptyArea2 = Box.createRigidArea(new Dimension(10, 10));
        cons.gridx = 0;
        cons.gridy = 3;
	    gridbag.setConstraints(emptyArea2, cons);
	    mainPanel.add(emptyArea2);

	    // Cancel button
        cons.gridx = 0;
        cons.gridy = 4;
        actionButton = new JButton(ADUIUtil.getMessageString("cancelButton"));
        actionButton.setActionCommand("cancel");
        gridbag.setConstraints(actionButton, cons);
        mainPanel.add(actionButton);

        content.add(mainPanel, BorderLayout.CENTER);
        
        actionButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                JButton button = (JButton)e.getSource();

                // The button is also handed to ProgressThread; a click with any action command
                // other than cancel just hides the dialog.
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
    
    private void closeDialog()
    {
		String mesg = ADUIUtil.getMessageString("cancelProcessing");
		// Closing the confirmation without choosing returns a value other than YES_OPTION, so it
		// is handled like No.
		int option = JOptionPane.showConfirmDialog(this,mesg,"",JOptionPane.YES_NO_OPTION,
			JOptionPane.WARNING_MESSAGE);

		if (option == JOptionPane.YES_OPTION)
		{
			// stop the progress logger
			progressThread.stopLogger();

			// release the progress thread
			progressThread = null;
	
			this.setVisible(false);

			// This 2000 ms pause is timed without blocking the thread that handled the button
			// click; the cancel line is written when it elapses.
			Timer cancelTimer = new Timer(2000, new ActionListener()
			{
				// javax.swing.Timer runs this on the event dispatch thread, so the status pane is
				// updated there.
				public void actionPerformed(ActionEvent e)
				{
					StringBuffer buffer = new StringBuffer();

					String mesg = ADUIUtil.getMessageString("cancelTxProcessing");

					buffer.append(ADUIUtil.getCurrentDateString()).append(" ");
					buffer.append(mesg).append("\n");
					// The line is appended to the pane's document, and the caret is then moved to
					// its end so the new text scrolls into view.
					TextDocument doc = (TextDocument)ProgressDialog.this.statusPane.getDocument();
					doc.append(buffer.toString());

					// set the scroll in the status pane
					ProgressDialog.this.statusPane.setCaretPosition(
						ProgressDialog.this.statusPane.getDocument().getLength());

					buffer = null;
				}
			});
			// Without this the timer would fire every 2000 ms and add the cancel line again and
			// again.
			cancelTimer.setRepeats(false);
			cancelTimer.start();
		}
		else
		{
			return;
		}
    }
}
