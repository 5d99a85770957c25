package oracle.imaging;

/**
 * Checked exception of the imaging services.
 */
public class ImagingException extends Exception
{
  public ImagingException(String message)
  {
    super(message);
  }
}
