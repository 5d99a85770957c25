package oracle.imaging.axf.resources;

import java.util.Arrays;

/**
 * Checked exception of the AXF service modules. It carries a TCM message code, such as
 * "TCM-91231", and the optional arguments of that message; both appear in the message text.
 */
public class AxfException extends Exception
{
  public AxfException(String code)
  {
    this(code, null, null);
  }

  public AxfException(String code, Throwable cause)
  {
    this(code, null, cause);
  }

  public AxfException(String code, Object[] args)
  {
    this(code, args, null);
  }

  public AxfException(String code, Object[] args, Throwable cause)
  {
    super(args == null || args.length == 0 ? code : code + " " + Arrays.toString(args), cause);
  }
}
