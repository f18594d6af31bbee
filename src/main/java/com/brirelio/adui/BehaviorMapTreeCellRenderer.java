package com.brirelio.adui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

//define how the tree nodes will be displayed ... Use JLabel/attaches an icon
//to a string.

//Displays each tree node.  
public class BehaviorMapTreeCellRenderer extends DefaultTreeCellRenderer {

    /**
     * One label is reused for every row, so all of its properties are set again on each call.
     */
    private JLabel renderer = new JLabel();

    //sets the opaque property = true
    public BehaviorMapTreeCellRenderer() {
        // A JLabel is transparent by default and would not paint the background colour without
        // this.
        renderer.setOpaque(true);
    }

    //Look for color transitions - if the node is selected or not and give it 
    //appropriate colors.  Also, look for text change - if it's selected/not
    //and assign appropriate text.
    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean selected,
                                                  boolean expanded,
                                                  boolean leaf, int row,
                                                  boolean hasFocus) {

        Color back = null;
        Color text = null;

        //if its selected, use a dark background and white text
        if (selected) {
            // The same colours are used whether or not the tree has focus, because hasFocus is not
            // read.
            back = new Color(62,70,129);
            text = Color.white;
        } else {
            //if its not selected, use a white background and black text
            back = Color.white;
            text = Color.black;
        }

        //set the color and get value from the node, depending on whether 
        //it is selected or not.  run each node through the tree
        renderer.setBackground(back);

        //get a tree node from the default mutable tree node
        BehaviorMapTreeNode treeNode =
            (BehaviorMapTreeNode) ((DefaultMutableTreeNode) value)
            .getUserObject();
        //get tree name and/or assign icon with text
        renderer.setForeground(text);

        //assign text to the string
        renderer.setText(treeNode.toString());
        //assign the appropriate icon from the BehaviorMapTree
        renderer.setIcon(treeNode.getIcon());

        //return the component
        return renderer;
    }
}
