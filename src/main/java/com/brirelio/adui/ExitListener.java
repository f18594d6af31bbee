/*
 * Handles the main window's close request: the application exits after saving properties when
 * adui.checkChange() returns true, or exits when ADUI.app is null; otherwise the window stays
 * open.
 */
package com.brirelio.adui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ExitListener extends WindowAdapter
{
  ADUI adui;

  public ExitListener(ADUI adui)
  {
    this.adui = adui;
  }

  public void windowClosing(WindowEvent e)
  {
    if ( adui.checkChange() )
    {
      adui.saveProperty();
      ADUI.ADUIFrame.dispose();
      System.exit(0);
    }
    if (ADUI.app == null)
    {
      ADUI.ADUIFrame.dispose();
      System.exit(0);
    }
  }
}
