/*
 * Holds one tree entry's display name and state-type string, and fixes its icon when it is built
 * by copying one of the static icons on BehaviorMapTree; since the icon is copied then, a node
 * made before those statics are set keeps a null icon.
 */
package com.brirelio.adui;

import javax.swing.Icon;

/* Class for nodes on the tree - contains a name, and its state type. */

class BehaviorMapTreeNode{
  private String name;
  private String type;

  private Icon icon;

  public BehaviorMapTreeNode(String n, String t) {
    this.name = n;
    this.type = t;

    // Any type other than these four strings, such as "Root", falls through to RootIcon.
    if (type.equals("SimpleState"))
      icon=BehaviorMapTree.SimpleStateIcon;
    else if (type.equals("ConcurrentSubmap"))
      icon=BehaviorMapTree.ConSubmapIcon;
    else if (type.equals("NonConcurrentSubmap"))
      icon=BehaviorMapTree.NonConSubmapIcon;
    else if (type.equals("EntryState"))
      icon=BehaviorMapTree.EntryStateIcon;
    else //only other option is a root
      icon=BehaviorMapTree.RootIcon;
  }


  public BehaviorMapTreeNode(String n) {
    this.name = n;
    this.type = "SimpleState";
    this.icon=BehaviorMapTree.SimpleStateIcon;
  }


  public BehaviorMapTreeNode() {
    this.name = "SimpleState";
    this.type = "SimpleState";
    this.icon=BehaviorMapTree.SimpleStateIcon;
  }

  public String getName(){
    return this.name;
  }

  /**
   * Renaming leaves type and icon unchanged.
   */
  public void setName(String n){
      this.name = n;
  }

  public String getType(){
    return this.type;
  }

  public Icon getIcon(){
      return this.icon;
  }

  /**
   * The name serves as display text for the cell renderer and tooltip lookup.
   */
  public String toString(){
    return this.getName();
  }

}
