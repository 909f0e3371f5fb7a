/*
 * Measures wall-clock time between Start and Stop using UTC timestamps. While running, the elapsed
 * time is taken against the current time; after Stop it is fixed at the stop time.
 */
package TorvaRa;

import RemObjects.Elements.RTL.DateTime;
import RemObjects.Elements.System.VarParameter;

import java.util.Calendar;

public class Timer {

  public Timer(boolean astart) {
    super();
    if (astart)
      this.Start();
  }

  public void Start() {
    fStarted = DateTime.getUtcNow();
    // Setting the stop time equal to the start time makes the elapsed time start at zero for a new
    // run.
    fStopped = fStarted;
    fIsRunning = true;
  }

  public void Stop() {
    fStopped = DateTime.getUtcNow();
    fIsRunning = false;
  }

  public long Elapsed() {
    long result = 0;
    result = DateTime.op_Subtraction((getIsRunning() ? DateTime.getUtcNow() : fStopped), fStarted);
    return result;
  }

  /**
   * Converts the long from Elapsed into total milliseconds through the library's TimeSpan mapping.
   */
  public double ElapsedMilliSeconds() {
    double result = 0;
    result = RemObjects.Elements.RTL.TimeSpan.getTotalMilliSeconds__$mapped(new VarParameter<Long>(Elapsed()));
    return result;
  }

  public boolean getIsRunning() {
    return fIsRunning;
  }

  public String toString() {
    double et;
    et = RemObjects.Elements.RTL.TimeSpan.getTotalMilliSeconds__$mapped(new VarParameter<Long>(Elapsed()));
    return Double.toString(et);
  }

  Calendar /* DateTime */ fStarted;
  Calendar /* DateTime */ fStopped;
  boolean fIsRunning;
}
