/*
 * A combo box that reports half its normal minimum width, uses its preferred size as its size, and
 * fires an extra item event on Enter.
 */
package com.brirelio.adui;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class ScalableComboBox extends JComboBox 
{
   boolean key = false;
   
   ScalableComboBox() {} 
   
   ScalableComboBox(ComboBoxModel aModel) 
   { 
      super(aModel); 
   }
   
   ScalableComboBox(Object[] items) 
   { 
      super(items); 
   }
   
   public final Dimension getMinimumSize() 
   {
      Dimension d = super.getMinimumSize();

      d.width/=2;

      return d; 
   }

   public final synchronized Dimension getSize() 
   { 
      Dimension d = getPreferredSize();

      return d;
   }
   
   public void processKeyEvent(KeyEvent ke)
   {
      if (ke.getKeyCode() == KeyEvent.VK_ENTER)
      {
         super.processKeyEvent(ke);
         
         // The current selection is announced as SELECTED even if unchanged, so item listeners
         // react to Enter.
         ItemEvent ie = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this.getSelectedItem(), ItemEvent.SELECTED);
         this.fireItemStateChanged(ie);
      }
      else
      {
         // key is true only during the superclass's handling of a non-Enter key.
         key = true;
         super.processKeyEvent(ke);
         key = false;
      }
   }
}
