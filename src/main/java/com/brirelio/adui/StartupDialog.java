/*
 * Builds a modal startup dialog that lets the user either name a new application or pick an
 * existing one, and exposes the choice through its getters once the dialog hides itself. The
 * content is a JOptionPane whose message is a stack of panels: a radio pair, a name field, a list
 * of file names read from the default folder, a Browse button and a "don't show again" checkbox.
 * Three routes lead to success: double-clicking a list entry, choosing a file with Browse, or
 * pressing OK. Each one sets fileName, file and newFile, optionally stores startupdialog.show as
 * False, and then calls setVisible(false). Cancel or closing the window sets the cancel flag
 * instead, so a caller blocked on the modal dialog can read the outcome afterwards.
 */
package com.brirelio.adui;

import com.brirelio.adc.ApplicationBuilder;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Dialog initially brought up by application.
 * <p>
 * This prompts the user to open an existing file or create a new file.
 * </p>
 */
public class StartupDialog extends JDialog {
    private JLabel newLabel, openLabel;
    private JRadioButton newOption;
    JRadioButton openOption;
    JList fileList;
    private JButton browse;
    JTextField newName;
    JCheckBox show;
    /**
     * Stays null until a choice succeeds, and is reset to null after a failed or cancelled
     * attempt.
     */
    String fileName = null;
    File file = null;
    private String applicationName = null;
    /**
     * Set to true only by the OK path with a valid new name; the open, double-click and Browse
     * paths set it to false.
     */
    boolean newFile;
    
    /**
     * Becomes true only in the Cancel/close branch of the option-pane listener, and nothing resets
     * it.
     */
    private boolean cancel = false;
    
    JOptionPane optionPane;
	
    public String getFileName() {
        return fileName;
    }

    public File getFile() {
        return file;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public boolean isNew() {
        return newFile;
    }

    public boolean isCancel() {
        return cancel;
    }

    /**
     * Creates a new startup dialog.
     *
     * @param owner the frame to use as owner.
     */
    public StartupDialog(JFrame owner) {
    	super(owner);
        // Kept as a local so the OK handler can use the owner frame as the parent of its
        // invalid-name message.
        JFrame frame = owner;
 	
        setTitle("Behavior Analysis Engine Application Development Environment");
        setModal(true);
	
        // If either icon cannot be loaded, an error is shown and the JVM exits with status 0, so
        // the dialog never appears without its icons.
        try {
	    newLabel = new JLabel(new ImageIcon(getClass().getResource("Images/new24.gif")));
	    openLabel = new JLabel(new ImageIcon(getClass().getResource("Images/open24.gif")));
	} catch (Exception e) {
	    JOptionPane.showMessageDialog(owner,
					  "Have Problem to load images: new24.gif or open24.gif",
					  "Load Image Error",
					  JOptionPane.ERROR_MESSAGE);
	    System.exit(0); 
	}	
	
	newOption = new JRadioButton("Create a New Behavior Analysis Engine Application");
	newOption.setSelected(true);
	openOption = new JRadioButton("Open an Existing Behavior Analysis Engine Application");
	
	ButtonGroup group = new ButtonGroup();
	group.add(newOption);
	group.add(openOption);
    
	// Falls back to the working directory when the configured default folder does not exist.
	File root = new File(ADUI.getProperty("default.folder"));
	if (!root.exists())
	    root = new File(".");
	// Final copy so the double-click and OK handlers can resolve a selected list name into a File
	// in this same folder.
	final File listFolder = root;

	String[] choices;
	boolean noFile = true;

	if (root != null) {
	    // Only the names of files accepted by the filter are shown, not full paths; file is
	    // rebuilt later from listFolder plus the name.
	    File[] files = root.listFiles(new LifeTimeFilter(false));
	    choices = new String[files.length];
	    
	    for (int i = 0; i < files.length; i++) {
		noFile = false;
		choices[i] = files[i].getName();
	    }
		
	    fileList = new JList(choices);
	} else {
	    choices = null;
	    fileList = new JList();
	}

	browse = new JButton("Browse");
	browse.setEnabled(false);
	newName = new JTextField(20);

	fileList.setVisibleRowCount(10);
	// Preselecting the first entry means OK on the open path succeeds without the user having to
	// click the list.
	if (!noFile)
	    fileList.setSelectedIndex(0);
	// Starts disabled because the "new" option starts selected; the item listener on newOption
	// enables or disables it.
	fileList.setEnabled(false);
        
        show = new JCheckBox("Don't show this dialog again");
		
	JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	panel1.add(newLabel);
	panel1.add(newOption);

	JPanel panel6 = new JPanel(new FlowLayout(FlowLayout.CENTER));
	panel6.add(newName);
	
	JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	panel2.add(openLabel);
	panel2.add(openOption);
	
	JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.CENTER));
	panel3.add(new JScrollPane(fileList));

	JPanel panel5 = new JPanel(new FlowLayout(FlowLayout.CENTER));
	panel5.add(browse);
        
	JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
	show.setSelected(false);
        panel4.add(show);

	// JOptionPane lays these panels out one under another in this order.
	Object[] array = { panel1, panel6, panel2, panel3, panel5, panel4 };

	String btnString1 = "OK";
	String btnString2 = "Cancel";
	// The pressed button's text becomes the pane's value, which is why the property listener
	// compares the value with the string "OK".
	Object[] options = {"OK", "Cancel"};
	optionPane = new JOptionPane(array,
                                     JOptionPane.PLAIN_MESSAGE,
                                     JOptionPane.YES_NO_CANCEL_OPTION,
                                     null,
                                     options,
                                     options[0]);
                                     
		
	setContentPane(optionPane);
	
	// Closing the window does not dispose it; windowClosing stores CLOSED_OPTION, which the
	// property listener treats like Cancel.
	setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    	setResizable(false);
	
	newName.requestFocus();
        
	//Handle window closing correctly.
	this.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent we) {
		    /*
		     * Instead of directly closing the window,
		     * we're going to change the JOptionPane's
		     * value property.
		     */
		    optionPane.setValue(new Integer(
                                        JOptionPane.CLOSED_OPTION));
		}
		
		// When the list has entries, selecting openOption deselects newOption, and that item event
		// enables the list and Browse and disables the name field.
		public void windowOpened(WindowEvent we) {
		    if (choices == null || choices.length == 0)
			newName.grabFocus();
		    else {
			openOption.setSelected(true);
			fileList.grabFocus();
		    }
		}
	    });
		
	// Double click on a list entry opens that file
	fileList.addMouseListener(new MouseAdapter() {
		// Acts only on a double-click while "open" is selected, and gives the same result as
		// pressing OK on the open path.
		public void mousePressed(MouseEvent e) {
		    if (e.getClickCount() == 2 &&
			openOption.isSelected() ) {
			if (!fileList.isSelectionEmpty()) {
			    fileName = fileList.getSelectedValue().toString();
			    file = new File(listFolder,
                                            fileName);
			    newFile = false;
			    if (show.isSelected())
				ADUI.setProperty("startupdialog.show", "False");
			    setVisible(false);
			} else {
			    JOptionPane.showMessageDialog(StartupDialog.this,
							  ADUI.getResourceBundle().getString("NO_SELECTION_MESSAGE"),
							  "Try again",
							  JOptionPane.ERROR_MESSAGE);
			    fileName = null;
			}
		    }
		}
	    });

	//Handle browse button pressed
	browse.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // The chooser starts in the default folder, or in the working directory if that folder
		    // is missing.
		    File folder = new File(ADUI.getProperty("default.folder"));
		    if(!folder.exists())
			folder = new File(".");
		    JFileChooser chooser = new JFileChooser(folder);
		    chooser.setFileFilter(new LifeTimeFilter(true));
		    chooser.setFileView(new LifeTimeFileView());
		    chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		    chooser.setApproveButtonText("Open");
		    int returnVal = chooser.showOpenDialog(StartupDialog.this);   
		
		    if(returnVal == JFileChooser.APPROVE_OPTION) {
			fileName = chooser.getSelectedFile().getName();
			file = chooser.getSelectedFile();
			newFile = false;
                        if (show.isSelected())
                            ADUI.setProperty("startupdialog.show", "False");
			
			// A file approved in the chooser also makes its parent folder the new default folder
			// for the next run.
			ADUI.setProperty("default.folder",
					 file.getParent());
			setVisible(false);
		    } else {
			fileName = null;
		    }  
		}
		
	    });
	
	// Because the two buttons share a ButtonGroup, every switch between them reaches this listener
	// as SELECTED or DESELECTED on newOption.
	newOption.addItemListener(new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
		    if (e.getStateChange() == ItemEvent.SELECTED) {
			fileList.setEnabled(false);
			browse.setEnabled(false);
			newName.setEnabled(true);
		    } else if (e.getStateChange() == ItemEvent.DESELECTED) {
			fileList.setEnabled(true);
			browse.setEnabled(true);
			newName.setEnabled(false);
		    }
		}
	    });
	
	

	//Register an event handler that reacts
	//based on which button we clicked.
	optionPane.addPropertyChangeListener(new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
		    String prop = e.getPropertyName();
		    
		    // Ignores events fired while the dialog is hidden and events from anything other than
		    // this option pane.
		    if (isVisible()
			&& (e.getSource() == optionPane)
			&& (prop.equals(JOptionPane.VALUE_PROPERTY) ||
			    prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
			Object value = optionPane.getValue();
			
			if (value == JOptionPane.UNINITIALIZED_VALUE) {
			    //ignore reset
			    return;
			}
			
			//Reset the JOptionPane's value.
			//If you don't do this, then if the user
			//presses the same button next time, no
			//property change event will be fired.
			optionPane.setValue(
				JOptionPane.UNINITIALIZED_VALUE);
			
			// Any other value, either the "Cancel" string or the CLOSED_OPTION Integer set by
			// windowClosing, falls through to the cancel branch.
			if (value.equals("OK")) {
			    if (newOption.isSelected()) {
				String name = newName.getText();
				// An empty name shows an error and leaves the dialog open for another try.
				if (name == null || name.length() == 0) {
				    fileName = null;
				    ADUI.showMessageDialog(StartupDialog.this,
								  ADUI.getResourceBundle().getString("NO_NEW_NAME_MESSAGE"),
								  "Try again",
								  JOptionPane.ERROR_MESSAGE);
				    
				} else {
                                    try {
                                        // An invalid name throws; the catch shows the exception
                                        // message and leaves the dialog open.
                                        ApplicationBuilder.testApplicationName(name);
                                        // For the name "Demo", this makes a file such as Lt_Demo
                                        // plus random digits plus .xml in the system temp folder.
                                        // The "Lt_" prefix guarantees the three-character minimum
                                        // that createTempFile requires, and applicationName keeps
                                        // the plain "Demo".
                                        file = File.createTempFile("Lt_"+name, ".xml");
                                        // The new application starts as a temp file that is
                                        // deleted when the JVM exits.
                                        file.deleteOnExit();
                                        fileName = file.getName();
                                        newFile = true;
                                        applicationName = name;
                                        if (show.isSelected())
                                            ADUI.setProperty("startupdialog.show", "False");
                                        setVisible(false);
                                    } catch (Exception ex) {
                                        ADUI.showMessageDialog(frame,
                                                               ADUI.getResourceBundle().getString("ILLEGAL_APP_NAME_MESSAGE")+": "+ex.getMessage(),
                                                               ADUI.getResourceBundle().getString("ILLEGAL_APP_NAME_MESSAGE"),
                                                               JOptionPane.ERROR_MESSAGE);
                                    }
				}
			    } else {
				// With nothing selected, the dialog shows an error and stays open; on success, the
				// file is resolved against the listed folder.
				if (!fileList.isSelectionEmpty()) {
				    fileName = fileList.getSelectedValue().toString();
				    file = new File(listFolder,
						    fileName);
				    newFile = false;
				    if (show.isSelected())
					ADUI.setProperty("startupdialog.show", "False");
				    setVisible(false);
				} else {
				    ADUI.showMessageDialog(
                                            StartupDialog.this,
                                            ADUI.getResourceBundle().getString("NO_SELECTION_MESSAGE"),
                                            "Try again",
                                            JOptionPane.ERROR_MESSAGE
                                    );
				    fileName = null;
				}
			    }
			} else { //user closed dialog or clicked cancel
			    // fileName is cleared here, but file, newFile and applicationName keep any earlier
			    // values, so callers should check isCancel first.
			    fileName = null;
			    cancel = true;
			    setVisible(false);
			}
		    }
		}
	    });


    }
}
