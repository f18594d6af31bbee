package com.brirelio.adui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * Splash window: shows the image centred on the screen as soon as it is built; the caller
 * disposes it.
 */
public class StartupWindow extends JWindow
{
	public StartupWindow(Frame owner, Image image)
	{
		super(owner);
		getContentPane().add(new JLabel(new ImageIcon(image)));
		pack();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = getSize();
		setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
		setVisible(true);
	}
}
