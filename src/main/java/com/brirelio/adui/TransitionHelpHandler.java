/*
 * Opens the transition help topic named in the resource bundle when Help is pressed, with the
 * dialog as parent; the dialog stays open.
 */
package com.brirelio.adui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TransitionHelpHandler extends MouseAdapter{
    private final EditTransitionDialog dialog;
    
    TransitionHelpHandler(EditTransitionDialog aDialog){
        dialog = aDialog;
    }
    
    public void mousePressed(MouseEvent e) {
        ADUI.displayHelpTopic(ADUI.getResourceBundle().getString("TRANSITION_TOPIC"), dialog);
    }
}
