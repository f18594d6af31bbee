/*
 * Runs menu commands for the ADUI window by comparing the clicked item's label with strings from
 * the ADUI resource bundle. Each branch works on ADUI's shared static state (current app, edit
 * mode, frame, panels, tool buttons) and on the ADUI instance given at construction. The commands
 * switch between edit and run panels; open, save, close and exit; edit application properties;
 * show the about box and help; and pass copy, cut and paste to the focused text component.
 */
package com.brirelio.adui;

import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.Version;
import com.brirelio.adc.VersionInfo;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

public class ADUIMenubarListener implements ActionListener {
	
	/**
	 * ADUI instance used for the instance calls (panel switching, open, save, close, change
	 * checks); everything else goes through ADUI's static members.
	 */
	ADUI adui;
	
	public ADUIMenubarListener(ADUI adui){
		super();
		this.adui=adui;
	}
	
	/**
	 * The label tests run in order and the first match wins, so two items with the same text would
	 * both run the first matching branch.
	 */
	public void actionPerformed(ActionEvent evt){
		ResourceBundle res=ADUI.getResourceBundle();
		int index=ADUI.getTag();
		// The event source is cast without a check, so only JMenuItem sources may be registered,
		// including the JCheckBoxMenuItem used for the toolbar toggle.
		JMenuItem menuAction=(JMenuItem)evt.getSource();
		if(menuAction.getText().equals(res.getString("RUN_LIFETIME_MENUITEM"))){
			if(ADUI.app==null){
				return;
			}
			// Pending trigger edits are pushed in first so validateApp checks the current state;
			// if validation fails, the UI stays in edit mode.
			ADUI.EventPanel.updateTrigger();
			if(ADUI.MapPanel.validateApp()==true){
				adui.setPanel("Run");
				ADUI.editMode=false;
				ADUI.setToolEnabled("edit",true);
				ADUI.setToolEnabled("run",false);
			}
			
		}else if(menuAction.getText().equals(res.getString("TOOLBAR_MENUITEM"))){
			// validate() makes the frame lay itself out again, so the space of the shown or hidden
			// toolbar is used.
			if(((JCheckBoxMenuItem)menuAction).getState()==true){
				adui.toolBar.setVisible(true);
				ADUI.ADUIFrame.validate();
			}else{			
				adui.toolBar.setVisible(false);
				ADUI.ADUIFrame.validate();
			}	
		}else if(menuAction.getText().equals(res.getString("ABOUT_MENUITEM"))){
			JOptionPane.showMessageDialog(ADUI.ADUIFrame, res.getString("ADUI_COPYRIGHT"),
                            res.getString("ADUI_COPYRIGHT_TITLE"),
                            JOptionPane.INFORMATION_MESSAGE,
                            new ImageIcon(getClass().getResource("Images/lifetime.gif")));
		}else if(menuAction.getText().equals(res.getString("DATA_MODEL_MENUITEM"))){
			// The three editor items differ only in the tab index (0, 1 or 2); each also leaves
			// run mode by showing the Edit panel and swapping the edit and run tool states.
			ADUI.MainTabbedPanel.setSelectedIndex(0);
			adui.setPanel("Edit");
			ADUI.editMode=true;
			ADUI.setToolEnabled("edit",false);
			ADUI.setToolEnabled("run",true);
		}else if(menuAction.getText().equals(res.getString("BEHAVIOR_MAPS_MENUITEM"))){
			ADUI.MainTabbedPanel.setSelectedIndex(1);
			adui.setPanel("Edit");
			ADUI.editMode=true;
			ADUI.setToolEnabled("edit",false);
			ADUI.setToolEnabled("run",true);
		}else if(menuAction.getText().equals(res.getString("EVENT_TRIGGERS_MENUITEM"))){
			ADUI.MainTabbedPanel.setSelectedIndex(2);
			adui.setPanel("Edit");
			ADUI.editMode=true;
			ADUI.setToolEnabled("edit",false);
			ADUI.setToolEnabled("run",true);
		}else if(menuAction.getText().equals(res.getString("EXIT_MENUITEM"))){
			// Exit goes ahead when checkChange returns true, and then also saves properties, or
			// when no application is loaded; otherwise the window stays open.
			if(adui.checkChange()==true){
				adui.saveProperty();
				ADUI.ADUIFrame.dispose();
				System.exit(0);
			}
			if(ADUI.app==null){
				ADUI.ADUIFrame.dispose();
				System.exit(0);
			}	
		}else if(menuAction.getText().equals(res.getString("NEW_MENUITEM"))){
			// The loop repeats until the name passes ADUIValidation.isValidName and
			// openApplication reports success; cancelling the input dialog gives null and ends the
			// command.
			if((adui.checkChange()==true)||(ADUI.app==null)){
				boolean retry=true;
				while(retry==true){
					String name = JOptionPane.showInputDialog(
					ADUI.ADUIFrame, 
					ADUI.getResourceBundle().getString("ENTER_APP_NAME_MESSAGE"),
					ADUI.getResourceBundle().getString("ENTER_APP_NAME_MESSAGE_TITLE"),
					JOptionPane.QUESTION_MESSAGE);  
					if(name==null){
						return;
					}
					try{
						if(ADUIValidation.isValidName(name,new String[]{ "Application Name"})==false){
							ADUI.showMessageDialog(null, ADUI.getResourceBundle().getString("FILE_NAME_ERROR"),
							ADUI.getResourceBundle().getString("FILE_NAME_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
							retry=true;
						}else{
							// The temp file gets the prefix IM_ plus the name and the suffix .xml,
							// e.g. Demo gives something like IM_Demo123.xml in the temp directory;
							// IM_ alone also meets createTempFile's three-character minimum
							// prefix.
							File file=File.createTempFile("IM_"+name,".xml" );
							adui.setApplicationName(name);
							retry=!adui.openApplication(file);
						}
					}catch(IOException ex){
						 ADUI.showMessageDialog(null, ADUI.getResourceBundle().getString("FILE_NAME_ERROR")+ex.getMessage(),
						 ADUI.getResourceBundle().getString("FILE_NAME_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
						 retry=true;
					}	
				}
			}
		}else if(menuAction.getText().equals(res.getString("OPEN_MENUITEM"))){
			if((adui.checkChange()==true)||(ADUI.app==null)){
				ADUI.EventPanel.updateTrigger();
				// The chooser starts in the folder stored under the default.folder property and
				// uses LifeTimeFilter and LifeTimeFileView.
				JFileChooser chooser=new JFileChooser(new File(ADUI.getProperty("default.folder") ));
				LifeTimeFilter ltfilter=new LifeTimeFilter(true);
				LifeTimeFileView lfv=new LifeTimeFileView();
				chooser.setFileFilter(ltfilter);
				chooser.setFileView(lfv);
				chooser.setDialogType(JFileChooser.OPEN_DIALOG);
				chooser.setApproveButtonText("Open");
				int returnVal=chooser.showOpenDialog(ADUI.ADUIFrame);
				if(returnVal == JFileChooser.APPROVE_OPTION) {
					if(chooser.getSelectedFile().exists()==true){
						adui.openApplication(chooser.getSelectedFile());
					}else{
						ADUI.showMessageDialog(null, ADUI.getResourceBundle().getString("FILE_LOADING_ERROR")+chooser.getSelectedFile().getName(),
							ADUI.getResourceBundle().getString("FILE_LOADING_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		
		}else if(menuAction.getText().equals(res.getString("SAVE_MENUITEM"))){
			adui.saveApplication(null);
		}else if(menuAction.getText().equals(res.getString("SAVEAS_MENUITEM"))){
			// The conflict handler's list is reset first, then triggers are updated and the app is
			// validated; an invalid app ends Save As before any dialog appears.
			ApplicationBuilder.getConflictHandler().resetList();
			ADUI.EventPanel.updateTrigger();
			if(ADUI.MapPanel.validateApp()==false){
				return;
			}
			// The current name, description and version numbers fill the dialog; the Version
			// object itself is kept so the loop can write the new numbers into it.
			String oldName=ADUI.app.getName();
			String oldDescription=ADUI.app.getDescription();
			VersionInfo info=ADUI.app.getVersionInfo();
			Version version=info.getVersion();
			Integer major=version.getMajorVersion();
			Integer minor=version.getMinorVersion();
			Integer revision=version.getRevisionVersion();
			String name= oldName;
			boolean retry=true;
			while(retry==true){
					EditApplicationDialog editDialog=
							new EditApplicationDialog(ADUI.ADUIFrame,
							ADUI.getResourceBundle().getString("NEW_APP_PROPERTY_MESSAGE_TITLE"), 
							true, oldName, oldDescription, major.toString(), minor.toString(), revision.toString());
					editDialog.pack();
					editDialog.setLocationRelativeTo(ADUI.ADUIFrame);
					editDialog.setVisible(true);
					if(editDialog.getName()==null || editDialog.getCancel()==true){
						editDialog.dispose();
						return;
					}
					// A snapshot is stored before any setter runs, so restoreApplication can roll
					// back partial edits, e.g. a new name already set when Integer.valueOf rejects
					// a major version of 1a.
					ADUIUtil.storeApplication(ADUI.app);
					try{   
						ADUI.app.setName(editDialog.getName());
						ADUI.app.setDescription(editDialog.getDescription());
						version.setMajorVersion(Integer.valueOf(editDialog.getMajorVersion()));
						version.setMinorVersion(Integer.valueOf(editDialog.getMinorVersion()));
						version.setRevisionVersion(Integer.valueOf(editDialog.getRevisionVersion()));
						retry=false;
					}catch(Exception ex){
						ADUI.showMessageDialog(null, ADUI.getResourceBundle().getString("CANT_SAVE_FILE_MESSAGE")+name,
						ADUI.getResourceBundle().getString("CANT_SAVE_FILE_MESSAGE_TITLE"), JOptionPane.ERROR_MESSAGE);
						ADUIUtil.restoreApplication();
						retry=true;
					}
					editDialog.dispose();
			}
			JFileChooser chooser=new JFileChooser(new File(ADUI.getProperty("default.folder") ));
			LifeTimeFilter ltfilter=new LifeTimeFilter(true);
			LifeTimeFileView lfv=new LifeTimeFileView();
			chooser.setFileFilter(ltfilter);
			chooser.setFileView(lfv);
			chooser.setDialogType(JFileChooser.SAVE_DIALOG);
			chooser.setApproveButtonText("Save");	
	        // Cancelling the file chooser restores the snapshot, dropping the name, description
	        // and version edits from the dialog; on approval setApplicationName takes the saved
	        // app's new name.
	        int returnVal=chooser.showSaveDialog(ADUI.ADUIFrame);
	        if(returnVal == JFileChooser.APPROVE_OPTION) {
	        	adui.saveApplication(chooser.getSelectedFile());
				adui.setApplicationName(ADUI.app.getName());  	
   	   		}else{
				ADUIUtil.restoreApplication();
			}	
		}else if(menuAction.getText().equals(res.getString("PROPERTY_MENUITEM"))){
			ApplicationBuilder.getConflictHandler().resetList();
			// Same flow as Save As, but the name is not edited, no validation or file choice
			// follows, and the loop ends only on cancel or when all setters succeed.
			String oldName=ADUI.app.getName();
			String oldDescription=ADUI.app.getDescription();
			VersionInfo info=ADUI.app.getVersionInfo();
			Version version=info.getVersion();
			Integer major=version.getMajorVersion();
			Integer minor=version.getMinorVersion();
			Integer revision=version.getRevisionVersion();
			String name= oldName;
			boolean retry=true;
			while(retry==true){
					EditApplicationDialog editDialog=
							new EditApplicationDialog(ADUI.ADUIFrame,
							ADUI.getResourceBundle().getString("ENTER_APP_PROPERTY_MESSAGE_TITLE"), 
							false, oldName, oldDescription, major.toString(), minor.toString(), revision.toString());
					editDialog.pack();
					editDialog.setLocationRelativeTo(ADUI.ADUIFrame);
					editDialog.setVisible(true);
					// Only the cancel flag is checked here; unlike Save As, a null name does not
					// end the command.
					if(editDialog.getCancel()==true){
						editDialog.dispose();
						return;
					}
					ADUIUtil.storeApplication(ADUI.app);
					try{   
						ADUI.app.setDescription(editDialog.getDescription());
						version.setMajorVersion(Integer.valueOf(editDialog.getMajorVersion()));
						version.setMinorVersion(Integer.valueOf(editDialog.getMinorVersion()));
						version.setRevisionVersion(Integer.valueOf(editDialog.getRevisionVersion()));
						retry=false;
					}catch(Exception ex){
						ADUI.showMessageDialog(null, ADUI.getResourceBundle().getString("CANT_CHANGE_PROPERTY_MESSAGE")+name,
							ADUI.getResourceBundle().getString("CANT_CHANGE_PROPERTY_MESSAGE_TITLE"), JOptionPane.ERROR_MESSAGE);
						ADUIUtil.restoreApplication();
						retry=true;
					}
					editDialog.dispose();
			}
			
		}else if(menuAction.getText().equals(res.getString("CONTENTS_MENUITEM"))){
			ADUI.displayHelpTopic(ADUI.getResourceBundle().getString("ROOT_TOPIC"), ADUI.ADUIFrame);
		}else if(menuAction.getText().equals(res.getString("CLOSE_MENUITEM"))){
			// Close is gated like Open and New: it runs when checkChange returns true or when no
			// application is loaded.
			if((adui.checkChange()==true)||(ADUI.app==null)){
				adui.closeApplication();
			}
		}else if(menuAction.getText().equals(res.getString("COPY_MENUITEM"))){
			// Copy, paste and cut act on the focus owner if it is a text component, else on the
			// permanent focus owner, which keeps the last text field while focus is only
			// temporarily elsewhere; with neither, nothing happens.
			Component focusedComp=
			KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    		Component permanentFocusedComp=
			KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
    		if(focusedComp instanceof JTextComponent){
    			((JTextComponent)focusedComp).copy();
    		}else if(permanentFocusedComp instanceof JTextComponent){
    			((JTextComponent)permanentFocusedComp).copy();
    		}
		}else if(menuAction.getText().equals(res.getString("PASTE_MENUITEM"))){
			Component focusedComp=
			KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    		Component permanentFocusedComp=
			KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
    		if(focusedComp instanceof JTextComponent){
    			((JTextComponent)focusedComp).paste();
    		}else if(permanentFocusedComp instanceof JTextComponent){
    			((JTextComponent)permanentFocusedComp).paste();
    		}
		}else if(menuAction.getText().equals(res.getString("CUT_MENUITEM"))){
			Component focusedComp=
			KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    		Component permanentFocusedComp=
			KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
    		if(focusedComp instanceof JTextComponent){
    			((JTextComponent)focusedComp).cut();
    		}else if(permanentFocusedComp instanceof JTextComponent){
    			((JTextComponent)permanentFocusedComp).cut();
    		}
	    }else{
			switch(index){
			
				
			}
		}	
	}

}
