/*
 * A drawing view for the behavior map that handles Delete, Backspace and the arrow keys itself and
 * passes every other key to the active tool. Deletion goes through checks in a fixed order: it is
 * refused if any selected figure is an EntryStateFigure, then the user must confirm, then it is
 * refused if any selected map figure's state is referenced, with the referencing names listed.
 * Only after these checks are selected TransitionConnections flagged and a DeleteCommand run on
 * the selection. checkDamage follows each key, except where a deletion check returns early.
 */
package com.brirelio.adui;

import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.standard.DeleteCommand;
import CH.ifa.draw.standard.StandardDrawingView;
import CH.ifa.draw.util.Command;

import com.brirelio.adc.ADCNamedObject;
import com.brirelio.adc.ADCObject;

import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

// delete and cursor keys are handled here, all other keystrokes are sent to the active tool
public class StandardMapDrawingView
    extends StandardDrawingView {
  public StandardMapDrawingView(DrawingEditor editor, int width, int height) {
    super(editor, width, height);
  }

  public void keyPressed(KeyEvent e) {
    int key = e.getKeyCode();
    switch (key) {
      // Backspace and Delete share the same deletion path.
      case KeyEvent.VK_BACK_SPACE:
      case KeyEvent.VK_DELETE: {
				// The entry state check comes before the confirmation dialog, so the user is never
				// asked to confirm a deletion that would be refused anyway.
				if (checkEntryStateFigure())
        {
          ADUI.showMessageDialog(ADUI.ADUIFrame,
                          ADUI.getResourceBundle().getString(
                              "DELETE_ENTRY_STATE_ERROR_MESSAGE"),
                              ADUI.getResourceBundle().getString(
                              "DELETE_ENTRY_STATE_ERROR_MESSAGE_TITLE"),
                          JOptionPane.ERROR_MESSAGE);
          return;
        }
        int opt = JOptionPane.showConfirmDialog(ADUI.ADUIFrame,
                                      ADUI.getResourceBundle().getString(
                                      "DELETE_GROUP_WARNING"),
                                  ADUI.getResourceBundle().getString(
                                       "DELETE_GROUP_WARNING_TITLE"),
                                       JOptionPane.YES_NO_OPTION,
                                       JOptionPane.WARNING_MESSAGE);
        // Any answer other than YES_OPTION cancels the deletion.
        if (opt != JOptionPane.YES_OPTION)
          return;
        // begin check if any object within group of selected
        // object is referenced
        ADCObject selectedObjects[] = checkReferences();

        // checkReferences returns null, not an empty array, when nothing selected is referenced,
        // so a non-null result always means at least one reference blocks the deletion.
        if (selectedObjects != null) {
          String output = "";
          for (int i = 0; i < selectedObjects.length; i++) {
            // Only named references add text; for example, referrers named A and B give "A ,B".
            if (selectedObjects[i] instanceof ADCNamedObject) {
              output += ( (ADCNamedObject) selectedObjects[i]).getName();
              if (i < selectedObjects.length - 1)
                output += " ,";
            }
          }
          ADUI.showMessageDialog(null,
                                   ADUI.getResourceBundle().
                                   getString("STATE_REFERENCED_ERROR") + output,
                                   ADUI.getResourceBundle().
                                   getString(
                                       "STATE_REFERENCED_ERROR_TITLE"),
                                   JOptionPane.ERROR_MESSAGE);
          return;
        }
        //indicate that the selected connections should be removed
        FigureEnumeration fe = selectionElements();
        Figure figure;
        // Setting remove on each selected TransitionConnection marks it for removal before the
        // DeleteCommand deletes the whole selection.
        while (fe.hasMoreElements()) {
          figure = ( (Figure) fe.nextFigure());
          if (figure instanceof TransitionConnection) {
            ( (TransitionConnection) figure).remove = true;
          }
        }
        // The command runs only if it reports itself executable.
        Command cmd = new DeleteCommand("Delete", editor());
        if (cmd.isExecutable())
          cmd.execute();
        // The transition list is redrawn so it reflects any connections just deleted.
        BehaviorMapPanel.transitionList.updateUI();
        }
      break;
      case KeyEvent.VK_DOWN:
      case KeyEvent.VK_UP:
      case KeyEvent.VK_RIGHT:
      case KeyEvent.VK_LEFT:
        // All four arrow keys go to handleCursorKey with their key code.
        handleCursorKey(key);
        break;

      default: {
        // Every key not handled above is forwarded to the current tool.
        tool().keyDown(e, key);
      }
    }
    checkDamage();
  }

   /**
    * Returns true at the first EntryStateFigure in the selection, and false for an empty
    * selection.
    */
   private boolean checkEntryStateFigure() {
     FigureEnumeration fe = selectionElements();
     Figure figure;
     while (fe.hasMoreElements())
       {
         figure=(Figure)fe.nextFigure();
         if (figure instanceof EntryStateFigure)
             return true;
       }
       return false;
   }

  // check and return list of selected object that are referenced
   private ADCObject[] checkReferences() {
     // Gathers the references of every selected MapFigure whose state is referenced; a referrer
     // shared by two selected states is added twice.
     Vector referencedSelected = new Vector();
     FigureEnumeration fe = selectionElements();
     while (fe.hasMoreElements()) {
       Figure figure = (Figure) fe.nextFigure();

       if (figure instanceof MapFigure) {
         MapFigure f = (MapFigure) figure;
         if (ADUI.app.getBehaviorMap().findStateByName(
             f.getModellerClass().getName()).isReferenced(true)) { //if the selected is referenced
           ADCObject refs[] = ADUI.app.getBehaviorMap().findStateByName(
               f.getModellerClass().getName()).
               getReferences(true);
           for (int i = 0; i < refs.length; i++) {
             referencedSelected.addElement(refs[i]);
           }
         }
       }
     }
     // An empty collection is turned into null, which is the value keyPressed tests for.
     if (referencedSelected.size() == 0)
       return null;
     ADCObject objs[] = new ADCObject[referencedSelected.size()];
     return (ADCObject[]) referencedSelected.toArray(objs);
   }
}
