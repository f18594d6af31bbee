/*
 * On show, calls storeData on the component as a DefExportDataDialog, or otherwise as a
 * DefTimeControlDialog; a component of neither type throws ClassCastException.
 */
package com.brirelio.adui;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class RunModeDialogListener extends ComponentAdapter
{
   public void componentShown(ComponentEvent ev)
   {
      Component comp = ev.getComponent();  
      if(comp instanceof DefExportDataDialog)
        ((DefExportDataDialog)comp).storeData();
      else
        ((DefTimeControlDialog)comp).storeData();
   } // end of componentShown

} // end of the ComponentListener
