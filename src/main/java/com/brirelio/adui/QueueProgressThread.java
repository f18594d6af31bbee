/*
 * Runs a CleanQueueThread over the given ExportMgr while a ProgressBarLoggerThread drives the
 * progress bar from that manager's progress logger, then reports the outcome in the dialog's
 * widgets. run polls until the clean thread ends or stopLogger sets the isStopped flag shared
 * under lock. On a normal end it shows an error or finished icon and message, writes the exception
 * to the status pane on failure, and enables the OK button. On both paths it resets the cursor of
 * QueueProgressDialog.myDialog and stops the progress logger.
 */
package com.brirelio.adui;

import com.brirelio.adc.runutils.ExportMgr;
import com.brirelio.adc.runutils.ProgressBarLogger;

import java.awt.Cursor;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.text.JTextComponent;

/** This thread is used to update the wait panel with information
 *  about checking queue files for residual export files. */
public class QueueProgressThread extends Thread 
{
   private Object                  lock = new Object();
   private boolean                 isStopped = false;
   private ProgressBarLoggerThread progressThread;
   private CleanQueueThread        cleanThread;
   private JTextComponent          statusPane;
   private JLabel                  infoLabel;
   private JButton                 actionButton;
   private ExportMgr               expMgr;
   
   public QueueProgressThread(JProgressBar theBar, JTextComponent statusTA,
                              JLabel theLabel, JButton actionBtn, ExportMgr theMgr)
   {
      super("QueueProgressThread");
      
      statusPane   = statusTA;
      infoLabel    = theLabel;
      actionButton = actionBtn;
      expMgr       = theMgr;
      // Both worker threads are only built here; run starts them, so constructing this object does
      // not begin the queue work.
      cleanThread  = new CleanQueueThread(theMgr);
      
      ProgressBarLogger pLogger = theMgr.getProgressBarLogger();
      progressThread = new ProgressBarLoggerThread(pLogger, theBar);
   } // end of QueueProgressThread constructor

   public void run()
   {
      StringBuffer buffer = new StringBuffer();
      
      cleanThread.start();
      progressThread.start();
      
      // Nothing notifies the lock when the clean thread ends, so the one-second timed wait bounds
      // how late that end is noticed; stopLogger's notify wakes the loop at once.
      while (cleanThread.isAlive())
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
         } // end of synchronized(lock) block
      } // end of while cleanThread.isAlive
      
      // Skipped after stopLogger, so a stopped run changes no label, status text or button.
      if (!isStopped)
      { 
         if (cleanThread.getException() != null)
         {
            infoLabel.setIcon(new ImageIcon(getClass().getResource("Images/Stop24.gif")));
            infoLabel.setText(ADUIUtil.getMessageString("processingError"));
            
            // The status text is a timestamp line followed by the exception's toString line,
            // appended to the document before scrolling to its end.
            buffer.append(new Date().toString()).append("\n");
            buffer.append(cleanThread.getException().toString()).append("\n");

            TextDocument doc = (TextDocument)statusPane.getDocument();
            doc.append(buffer.toString());
            statusPane.setCaretPosition(statusPane.getDocument().getLength());
         }
         else
         {
            infoLabel.setIcon(new ImageIcon(getClass().getResource("Images/Information24.gif")));
            infoLabel.setText(ADUIUtil.getMessageString("finishChecking"));
         }
         
         actionButton.setText(ADUIUtil.getMessageString("okButton"));
         actionButton.setEnabled(true);
      } // end of ! isStopped                           
      
      // Runs for both stopped and normal ends, clearing the wait cursor that the dialog sets when
      // it is built.
      QueueProgressDialog.myDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      cleanThread = null;
      progressThread.stopLogger();
      progressThread = null;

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
   
} //' end of class QueueProgressThread
