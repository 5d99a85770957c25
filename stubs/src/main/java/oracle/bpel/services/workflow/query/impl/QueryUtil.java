// Stand-in for oracle.bpel.services.workflow.query.impl.QueryUtil of the workflow server's client API, which cannot be had here:
// query helpers.
package oracle.bpel.services.workflow.query.impl;

import oracle.bpel.services.workflow.common.model.ObjectFactory;

public class QueryUtil {
  public static ObjectFactory getCommonObjectFactory() {
    return new ObjectFactory();
  }
}
