/*
 * Bundles the four string inputs of an index update (IPMDocID, TransactionID, MappingsXml and
 * IPMServerName) into one serializable object; each setter stores its value as given, so a field
 * left unset reads back as null.
 */
package oracle.imaging.axf.servicemodules;

import java.io.Serializable;

/**
 * Convenience class to pass arguments to a function as a single object.
 *
 */
public class UpdateIndexArgs implements Serializable {
  private String IPMDocID;
  private String TransactionID;
  private String MappingsXml;
  private String IPMServerName;

  public void setIPMDocID( String IPMDocID ) {
    this.IPMDocID = IPMDocID;
  }

  public String getIPMDocID() {
    return IPMDocID;
  }

  public void setTransactionID( String TransactionID ) {
    this.TransactionID = TransactionID;
  }

  public String getTransactionID() {
    return TransactionID;
  }

  /**
   * The parameter is spelled MappingsXML but writes the MappingsXml field that getMappingsXml
   * returns.
   */
  public void setMappingsXml( String MappingsXML ) {
    this.MappingsXml = MappingsXML;
  }

  public String getMappingsXml() {
    return MappingsXml;
  }

  public void setIPMServerName( String IPMServerName ) {
    this.IPMServerName = IPMServerName;
  }

  public String getIPMServerName() {
    return IPMServerName;
  }
}
