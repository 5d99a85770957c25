/*
 * Holds the three string inputs for a transaction ID lookup (IPMDocID, SQL and IPMServerName) in
 * one serializable object, which setters fill and getters read back unchanged.
 */
package oracle.imaging.axf.servicemodules;

import java.io.Serializable;

/**
 * Convenience class to pass arguments to a function as a single object.
 *
 */
public class GetTransactionIDArgs implements Serializable {
  private String IPMDocID;
  private String SQL;
  private String IPMServerName;

  public void setIPMDocID( String IPMDocID ) {
    this.IPMDocID = IPMDocID;
  }

  public String getIPMDocID() {
    return IPMDocID;
  }

  public void setSQL( String SQL ) {
    this.SQL = SQL;
  }

  public String getSQL() {
    return SQL;
  }

  public void setIPMServerName( String IPMServerName ) {
    this.IPMServerName = IPMServerName;
  }

  public String getIPMServerName() {
    return IPMServerName;
  }
}
