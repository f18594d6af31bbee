/*
 * Sends a component to a printer as painted on screen, one vertical band of the printable height
 * per page. print() shows the print dialog, and the job then calls print(Graphics, PageFormat,
 * int) for each page until NO_SUCH_PAGE is returned.
 */
package com.brirelio.adui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;
import javax.swing.RepaintManager;

/**
 * Prints a component as it is painted on the screen, cut into pages of the printable height.
 */
public class ADUIPrintUtilities implements Printable
{
	private Component component;

	public static void printComponent(Component c)
	{
		new ADUIPrintUtilities(c).print();
	}

	public ADUIPrintUtilities(Component component)
	{
		this.component = component;
	}

	public void print()
	{
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this);
		// Cancelling the dialog prints nothing; a printing error is shown in a message box.
		if (job.printDialog())
		{
			try
			{
				job.print();
			}
			catch (PrinterException e)
			{
				JOptionPane.showMessageDialog(null, e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	public int print(Graphics g, PageFormat pageFormat, int pageIndex)
	{
		int pageHeight = (int) pageFormat.getImageableHeight();
		// With a page height of 700 and a component 1500 high, pages 0 to 2 are printed and page 3
		// (2100 >= 1500) ends the job.
		if (pageIndex * pageHeight >= component.getHeight())
			return NO_SUCH_PAGE;
		Graphics2D g2 = (Graphics2D) g;
		// Shifts the component up so the band of this page starts at the top of the printable
		// area; the clip then keeps only that band.
		g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY() - pageIndex * pageHeight);
		g2.clipRect(0, pageIndex * pageHeight, component.getWidth(), pageHeight);
		RepaintManager manager = RepaintManager.currentManager(component);
		// Turning double buffering off makes the component paint straight into the printer
		// graphics; it is turned back on afterwards.
		manager.setDoubleBufferingEnabled(false);
		component.paint(g2);
		manager.setDoubleBufferingEnabled(true);
		return PAGE_EXISTS;
	}
}
