/*
 * Accepts files whose extension, as given by Utils.getExtension, is xml in any letter case, and
 * accepts directories only when the constructor flag is true; implementing both the Swing and the
 * java.io FileFilter lets one instance serve a JFileChooser and File.listFiles.
 */
package com.brirelio.adui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class LifeTimeFilter extends FileFilter implements java.io.FileFilter
{

    boolean folder=false;

    public LifeTimeFilter(boolean b)
    {
        //set the appropriate flag
        folder = b;
    }

    public boolean accept(File f)
    {
        // Directories are decided by the flag alone, before any extension check, so a folder named
        // data.xml is rejected when the flag is false.
        if (f.isDirectory())
            return folder;

        String extension = Utils.getExtension(f);
        if (extension != null)
        {
          if (extension.equalsIgnoreCase("xml"))
               return true;
          else
              return false;
        }
        return false;
    }

  public String getDescription()
  {
    return "Behavior Analysis Engine Application Files (*.xml)";
  }
}
