package oracle.imaging.axf.dmslogging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Times the work between its creation and exit(), and logs the elapsed time to the
 * oracle.imaging.axf logger: major points at FINE, the others at FINER. The point is named by the
 * caller, or else after the calling class and method.
 */
public class AxfTimingLogPoint
{
  private static final Logger logger = Logger.getLogger("oracle.imaging.axf");

  private final Level level;
  private final String name;
  private final long start = System.nanoTime();

  public AxfTimingLogPoint(boolean major)
  {
    this(major, null);
  }

  public AxfTimingLogPoint(boolean major, String name)
  {
    this.level = major ? Level.FINE : Level.FINER;
    // The caller is looked up only when the time will be logged.
    if (name == null && logger.isLoggable(level))
    {
      name = StackWalker.getInstance().walk(frames -> frames
          .filter(f -> !f.getClassName().equals(AxfTimingLogPoint.class.getName()))
          .findFirst()
          .map(f -> f.getClassName() + "." + f.getMethodName())
          .orElse("unknown"));
    }
    this.name = name;
  }

  public void exit()
  {
    if (logger.isLoggable(level))
    {
      logger.log(level, name + " took " + (System.nanoTime() - start) / 1000000 + " ms");
    }
  }
}
