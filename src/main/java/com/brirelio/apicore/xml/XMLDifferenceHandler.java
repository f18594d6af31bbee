/*
 * Collects difference reports into one list in arrival order. Deletions are added directly rather
 * than through addDifference, so a subclass overriding addDifference sees every other kind but not
 * deletions. getDifferences returns the live list itself.
 */
package com.brirelio.apicore.xml;

import java.util.ArrayList;
import java.util.List;

public class XMLDifferenceHandler {
  public void handle(XMLDifferenceAdditionException difference) {
    addDifference(difference);
  }

  public void handle(XMLDifferenceDeletionException difference) {
    _differences.add(difference);
  }

  public void handle(XMLDifferenceModificationException difference) {
    addDifference(difference);
  }

  public void handle(XMLDifferenceURIException difference) {
    addDifference(difference);
  }

  public List getDifferences() {
    return _differences;
  }

  protected void addDifference(XMLDifferenceException difference) {
    _differences.add(difference);
  }

  protected List _differences = new ArrayList();

}
