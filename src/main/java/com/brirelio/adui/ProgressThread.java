package com.brirelio.adui;

import com.brirelio.adc.runutils.ProgressBarLogger;
import com.brirelio.adc.runutils.StatusLogger;
import com.brirelio.adc.runutils.TxnProcessingMgr;

import java.awt.Cursor;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.text.JTextComponent;

/** This thread is used to update the status logger and progress
 *  bar logger while the txn processing engine is processing 
 *  transactions. When transaction processing is done, information is
 *  displayed through icons and messages and the cursor of the
 *  progress dialog box is reset.*/
public class ProgressThread extends Thread
{
   private Object                  lock = new Object();
   private boolean                 isStopped = false;
   private TxnProcessingMgrThread  txnThread;
   private ProgressBarLoggerThread progressThread;
   private StatusLoggerThread      statusThread;
   private TxnProcessingMgr        txnMgr;
   private String                  appName;
   private JTextComponent          statusPane;
   private JLabel                  infoLabel;
   private JButton                 actionButton;
   
   /**
    * The worker threads are only created here. run starts them.
    */
   public ProgressThread(JProgressBar theBar, JTextComponent statusTA,
                         JLabel theLabel, JButton actionBtn,
                         ProgressBarLogger pLogger, StatusLogger sLogger,
                         TxnProcessingMgr theMgr, String name)
   {
      super("ProgressThread");
      
      txnMgr       = theMgr;
      infoLabel    = theLabel;
      actionButton = actionBtn;
      statusPane   = statusTA;
      appName      = name;
      
      txnThread      = new TxnProcessingMgrThread(theMgr);
      progressThread = new ProgressBarLoggerThread(pLogger, theBar);
      statusThread   = new StatusLoggerThread(sLogger, statusPane);
   } //' end of constructor ProgressThread

   public void run()
   {
      txnThread.start();
      progressThread.start();
      statusThread.start();
      
      // Polls once a second until the transaction thread ends or stopLogger sets isStopped. The
      // timed wait lets the loop see the thread end, since nothing notifies the lock when it does.
      while (txnThread.isAlive())
      {         
         synchronized(lock)
         {
            if (isStopped)
               break;
               
            try 
            { 
               lock.wait(1000); 
            }
            catch (InterruptedException ie) {}
         } // end of synchronized block
      } // end of while txnThread.isAlive()
      
      // The result icon, message and OK button are set only when processing ended on its own, not
      // after stopLogger.
      if (!isStopped)
      { 
         if (txnThread.getException() != null)
         {
            infoLabel.setIcon(new ImageIcon(getClass().getResource("Images/Stop24.gif")));
            infoLabel.setText(ADUIUtil.getMessageString("processingError"));
         }
         else
         {
            infoLabel.setIcon(new ImageIcon(getClass().getResource("Images/Information24.gif")));
            infoLabel.setText(ADUIUtil.getMessageString("finishTxProcessing"));
            
            StringBuffer buffer = new StringBuffer();
            String       mesg   = ADUIUtil.getMessageString("finishTxProcessing1");

            buffer.append(ADUIUtil.getCurrentDateString()).append(" ");
            buffer.append(mesg).append(" ").append(appName).append("\n");
            // This cast requires the status pane's document to be a TextDocument. Any other
            // document type throws ClassCastException here.
            TextDocument doc = (TextDocument)statusPane.getDocument();
            doc.append(buffer.toString());
            statusPane.setCaretPosition(statusPane.getDocument().getLength());
            buffer = null;
         }
         
         actionButton.setText(ADUIUtil.getMessageString("okButton"));
         actionButton.setActionCommand("ok");
      } // end of ! isStopped                           
      
      // This cleanup runs on both paths, so the cursor is reset and the logger threads are stopped
      // even after stopLogger.
      ProgressDialog.myDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      txnThread.interrupt();
      txnThread = null;
      progressThread.stopLogger();
      progressThread = null;
      
      statusThread.stopLogger();
      statusThread = null;

      isStopped = true;                  
   }
   
   /** Stops this thread by setting the isStopped flag and 
    *  signalling the lock. */
   public void stopLogger()
   {
      synchronized(lock)
      {
         isStopped = true;
         lock.notify();
      }
   } //' end of stopLogger
   
} //' end of class ProgressThread
