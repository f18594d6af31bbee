package com.brirelio.adui;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

/**
 * File view of the application file choosers: application files (*.xml) get the program's icon
 * and their own type description; everything else is left to the look and feel.
 */
public class LifeTimeFileView extends FileView
{
	private Icon appIcon = new ImageIcon(LifeTimeFileView.class.getResource("Images/lifetime.gif"));

	public LifeTimeFileView()
	{
	}

	public String getTypeDescription(File f)
	{
		if (isApplicationFile(f))
			return "Behavior Analysis Engine Application File";
		return null;
	}

	public Icon getIcon(File f)
	{
		if (isApplicationFile(f))
			return appIcon;
		return null;
	}

	private boolean isApplicationFile(File f)
	{
		String extension = Utils.getExtension(f);
		return !f.isDirectory() && extension != null && extension.equalsIgnoreCase("xml");
	}
}
