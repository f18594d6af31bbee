/*
 * Runs mgr.exportSpec(spec) on its own named thread and keeps any exception it throws, so a
 * watching thread can poll isAlive and then read getException.
 */
package com.brirelio.adui;

import com.brirelio.adc.runutils.ExportMgr;
import com.brirelio.adc.runutils.ExportSpec;

public class ExportMgrThread extends Thread
{
  private ExportMgr mgr;
  private ExportSpec spec;
  private Exception exception = null;

  public ExportMgrThread(ExportMgr mgr, ExportSpec spec)
  {
    super("ExportMgrThread");
    this.mgr = mgr;
    this.spec = spec;
  }

  public void run()
  {
    try
    {
      mgr.exportSpec(spec);
    }
    catch (Exception e)
    {
      exception = e;
    }
  }

  public Exception getException()
  {
    return exception;
  }
}
