/*
 * Handles toolbar clicks by matching the clicked button's tooltip text against strings from the
 * resource bundle, so the tooltip serves as the command key. Run and Edit swap the shown panel,
 * the shared static editMode flag and which of the two tools is enabled, and do nothing while
 * ADUI.app is null. New and Open go ahead only when checkChange returns true or no application is
 * loaded, then create or pick a file and pass it to openApplication. Paste, copy and cut act on
 * the focused text component.
 */
package com.brirelio.adui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * This class listens to the click of a tool bar button.
 */

public class ADUIToolbarListener implements ActionListener
{
 ADUI adui;
 
 
 public ADUIToolbarListener(ADUI adui)
 {
 this.adui = adui;
 }

 public void actionPerformed(ActionEvent e)
 {  
  ResourceBundle res = ADUI.getResourceBundle();
  int index = ADUI.getTag();
  
  // The cast requires that this listener is attached only to JButtons; any other event source
  // throws ClassCastException.
  JButton button = (JButton)e.getSource();
  
  // The tooltip must equal the bundle text exactly; a button with a null tooltip throws
  // NullPointerException here.
  if(button.getToolTipText().equals(res.getString("RUN_BUTTON_TIPS")))
  {
   if (ADUI.app == null)
    return;
   
   ADUI.EventPanel.updateTrigger();
   // The panel switch and tool toggling happen only when validateApp returns true, so a failed
   // check leaves the editor in edit mode.
   if(ADUI.MapPanel.validateApp()){
    adui.setPanel("Run");
    ADUI.editMode = false;                  
    ADUI.setToolEnabled("edit",true);
    ADUI.setToolEnabled("run",false);
   }
  }
  else if(button.getToolTipText().equals(res.getString("EDIT_BUTTON_TIPS")))
  {
   if (ADUI.app == null)
    return;
   
   adui.setPanel("Edit");
   ADUI.editMode = true;
   ADUI.setToolEnabled("edit",false);
   ADUI.setToolEnabled("run",true);
   
  }
  
     else if(button.getToolTipText().equals(res.getString("SAVE_BUTTON_TIPS")))
  {
   adui.saveApplication(null);
  }  
  else if(button.getToolTipText().equals(res.getString("NEW_BUTTON_TIPS")))
  {  
   if(adui.checkChange() ||
                      ADUI.app == null)
   {
    boolean retry = true;
                   
                    // Loops until a name passes validation and openApplication returns true; each
                    // failure shows an error and asks again.
                    while(retry)
    {
                     String name = JOptionPane.showInputDialog(ADUI.ADUIFrame,
                          ADUI.getResourceBundle().getString("ENTER_APP_NAME_MESSAGE"),
                          ADUI.getResourceBundle().getString("ENTER_APP_NAME_MESSAGE_TITLE"),
                          JOptionPane.QUESTION_MESSAGE);
     
                     // A null name means the dialog was cancelled, which ends the whole action
                     // without changes.
                     if(name == null)
                      return;
     
     try
     { 
      if(!ADUIValidation.isValidName(name, new String [] {"Application Name"}))
      {
       ADUI.showMessageDialog(null,
                          ADUI.getResourceBundle().getString("FILE_NAME_ERROR"),
                          ADUI.getResourceBundle().getString("FILE_NAME_ERROR_TITLE"),
         JOptionPane.ERROR_MESSAGE);
                          
       retry = true;
      }
      else
      {
                         // The fixed prefix keeps the temp-file prefix at least three characters
                         // long, as createTempFile requires, even for a one-letter name; for
                         // "Demo" it creates an empty file such as IM_Demo123.xml in the default
                         // temp directory.
                         File file = File.createTempFile("IM_"+name, ".xml");
         // The name is set before opening and stays set even when openApplication fails and the
         // loop asks again.
         adui.setApplicationName(name);               
         retry = !adui.openApplication(file);
      }
     }
     catch (IOException ex)
     {
               // An IOException from creating the temp file shows its message and sets retry, so
               // the user is asked for a name again.
               ADUI.showMessageDialog(null,
                          ADUI.getResourceBundle().getString("FILE_NAME_ERROR") + ex.getMessage(),
                          ADUI.getResourceBundle().getString("FILE_NAME_ERROR_TITLE"),
         JOptionPane.ERROR_MESSAGE);
         retry = true;
     }
    }
   }   
  }
  else if(button.getToolTipText().equals(res.getString("OPEN_BUTTON_TIPS"))) 
  {   
   if(adui.checkChange() ||
                      ADUI.app == null)
   {
     JFileChooser chooser = new JFileChooser(new File(ADUI.getProperty("default.folder")));
     chooser.setFileFilter(new LifeTimeFilter(true));
     chooser.setFileView(new LifeTimeFileView());
     chooser.setDialogType(JFileChooser.OPEN_DIALOG);
     chooser.setApproveButtonText("Open");
         
     int returnVal = chooser.showOpenDialog(ADUI.ADUIFrame);
          
     if(returnVal == JFileChooser.APPROVE_OPTION) 
     {
      // A file name typed into the chooser may not exist, so its existence is checked before
      // opening.
      if(chooser.getSelectedFile().exists())
            {
       adui.openApplication(chooser.getSelectedFile());
            }
      else
      {
       ADUI.showMessageDialog(null,
                          ADUI.getResourceBundle().getString("FILE_LOADING_ERROR") + chooser.getSelectedFile().getName(),
                          ADUI.getResourceBundle().getString("FILE_LOADING_ERROR_TITLE"),
         JOptionPane.ERROR_MESSAGE);       
      }
     }
   }         
  }
  
       else if(button.getToolTipText().equals(res.getString("HELP_BUTTON_TIPS")))
       {
        ADUI.displayHelpTopic(ADUI.getResourceBundle().getString("ROOT_TOPIC"), ADUI.ADUIFrame); 
       }
      else if(button.getToolTipText().equals(res.getString("PASTE_BUTTON_TIPS"))) 
       {
         // When focus is outside a text component or no component has focus, the instanceof test
         // fails and nothing happens.
         Component comp = SwingUtilities.findFocusOwner(ADUI.ADUIFrame);
         
         if (comp instanceof JTextComponent){
           ((JTextComponent)comp).paste();
         }  
        
       }
       else if(button.getToolTipText().equals(res.getString("COPY_BUTTON_TIPS")))
       {
         Component comp = SwingUtilities.findFocusOwner(ADUI.ADUIFrame);
      
         if (comp instanceof JTextComponent){
           ((JTextComponent)comp).copy();
         }  
      }   
        else if(button.getToolTipText().equals(res.getString("CUT_BUTTON_TIPS")))
       {
         Component comp = SwingUtilities.findFocusOwner(ADUI.ADUIFrame);
      
         if (comp instanceof JTextComponent){
           ((JTextComponent)comp).cut();
         }  
      }     
  
  
  switch(index)
  {
  }           
 }
}
