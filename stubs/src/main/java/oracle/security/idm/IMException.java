// Stand-in for the identity store API's IMException (the real oracle.security.idm cannot be had
// here): the checked exception of identity store calls.
package oracle.security.idm;

public class IMException extends Exception {
  public IMException(String message, Throwable cause) {
    super(message, cause);
  }
}
