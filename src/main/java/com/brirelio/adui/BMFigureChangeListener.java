/*
 * Receives change notifications from behavior map figures through the drawing framework's
 * FigureChangeListener callbacks; each callback here returns without changing any state, including
 * figureChanged, which only tests whether the changed figure is a SimpleStateFigure.
 */
package com.brirelio.adui;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureChangeEvent;
import CH.ifa.draw.framework.FigureChangeListener;

/**
 * Listener object for behavior map drawings.
 */
public class BMFigureChangeListener implements FigureChangeListener {
  public void figureRequestRemove(FigureChangeEvent fce) {
  }

  public void figureRequestUpdate(FigureChangeEvent fce) {
  }

  public void figureChanged(FigureChangeEvent fce) {
      Figure f = fce.getFigure();
      if (f instanceof SimpleStateFigure) {
      }
  }

  public void figureInvalidated(FigureChangeEvent fce) {
  }

  public void figureRemoved(FigureChangeEvent fce) {
  }
}
