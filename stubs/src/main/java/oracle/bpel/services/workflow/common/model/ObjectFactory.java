// Stand-in for oracle.bpel.services.workflow.common.model.ObjectFactory of the workflow server's client API, which cannot be had here:
// creates the common model objects.
package oracle.bpel.services.workflow.common.model;

public class ObjectFactory {
  public Participant createParticipant() {
    return new Participant();
  }

  public PrincipleRefType createPrincipleRefType() {
    return new PrincipleRefType();
  }
}
