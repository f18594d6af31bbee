/*
 * A modeless dialog that shows a file's text read-only in a scroll pane, with each new dialog
 * placed further down and right of the previous one. Callers build it with an owner frame, then
 * call setText, which sets the title and loads the content. A read error is shown in the text area
 * in place of the text.
 */
package com.brirelio.adui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/* FileViewer is a dialog that displays the text of a file.
 */
public class FileViewer extends JDialog
{

  /**
   * Shared by all instances to cascade them: the first four dialogs open at 40, 60, 80 and 100
   * pixels, then the count resets, so the fifth opens at 40 again.
   */
  private static int count = 0;

  private JTextArea textPane;

  public FileViewer(Frame owner)
  {
    // A null title is used because setText later sets the file name as the title; false makes the
    // dialog modeless.
    super(owner, null, false);
    count++;
    setBounds(20 + count*20, 20 + count*20, 800, 500);
    if(count > 3)
      count = 0;
    Container contentPane = getContentPane();

    textPane = new JTextArea();
    textPane.setEditable(false);
    JScrollPane scrollPane = new JScrollPane(textPane);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

    contentPane.add(scrollPane, BorderLayout.CENTER);

    this.addWindowListener(new WindowAdapter()
    { 	public void windowClosing(WindowEvent we)
      {
        // Disposing on close releases the dialog's window resources.
        dispose();
      }
    });
  }

  public void setText(File file)
  {

    setTitle(file.getName());
    BufferedReader inBuffer = null;
    char data[] = null;
    try
    {
      // Read the file data into a char array.
      inBuffer = new BufferedReader(new FileReader(file));
      // The byte length only bounds the char buffer; in a multi-byte encoding fewer chars are
      // decoded, and the read count tells how many are filled.
      int size = (int)file.length();
      data = new char[size];
      int length = inBuffer.read(data, 0, size);
      // Math.max turns the -1 end-of-stream result into 0, so an empty file gives an empty text
      // area.
      textPane.setText(new String(data, 0, Math.max(length, 0)));
      // Moves the caret to the start so the view opens at the top of the file, not the end.
      textPane.setCaretPosition(0);
    }
    catch(Exception e)
    {
      System.out.println(e);
      // The exception text replaces the file content so the user sees why loading failed.
      textPane.setText(e.toString());
    }
    finally
    {
      if (inBuffer != null)
      {
        try
        {
          // A failure while closing is ignored because the text is already shown.
          inBuffer.close();
        }
        catch (Exception e)
        {
        }
      }
      data = null;
    }
  }

}
