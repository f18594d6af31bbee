/*
 * Serves as a preview panel for a JFileChooser: it registers itself as a property listener on the
 * chooser, and each time the selected file changes while the panel is on screen, it reads that
 * file into a plain-text editor pane and swaps that pane in inside a scroll pane. Changes that
 * arrive while the panel is hidden only record the file.
 */
package com.brirelio.adui;

import java.awt.Dimension;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class LifeTimePreview extends JPanel
implements PropertyChangeListener {
    JEditorPane thumbnail = null;
    File file = null;

    public LifeTimePreview(JFileChooser fc) {
        setPreferredSize(new Dimension(200, 200));

        fc.addPropertyChangeListener(this);
    }

    public void loadFile() {
        // With no file selected the method returns at once and keeps the previous thumbnail, so
        // propertyChange adds the last preview again.
        if(file == null) {return;}

		try{
			// Reads the file into the editor pane. If construction fails, thumbnail is
			// cleared to null.
			thumbnail = new JEditorPane(file.toURL());
			thumbnail.setContentType("text/plain");
			thumbnail.setFont(new Font("Helvetica", Font.PLAIN, 12));
			thumbnail.setPreferredSize(new Dimension(200,200));
		} catch (Exception e) {
			thumbnail = null;
			System.out.println(e.getMessage());
		}
    }

    public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();

        if(prop.equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY)) {
            file = (File) e.getNewValue();
            if(isShowing()) {
                loadFile();
                removeAll();
                // A null thumbnail after a failed load gives an empty scroll pane.
                add(new JScrollPane(thumbnail));
                updateUI();
            }
        }
    }
}
