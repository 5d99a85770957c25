/*
 * Walks one task through its life as a client would. It configures and initializes the workflow
 * service module, then lists the connected user's inbox with each task's actions. It reads the
 * details, payload value and comments of the first task that offers ACQUIRE, then acquires,
 * comments on and completes that task. Last, it lists the tasks of a separately built simulator.
 * The module must be initialized before any other call, and the task is acquired before it is
 * commented on and completed.
 */
import java.util.HashMap;
import java.util.Map;

import oracle.imaging.axf.servicemodules.bpel.sim.BpelWorkflowSimulator;
import oracle.imaging.axf.servicemodules.bpel.workflow.AxfWorkflowServiceModule;
import oracle.imaging.axf.servicemodules.bpel.workflow.TaskComment;
import oracle.imaging.axf.servicemodules.bpel.workflow.TaskContext;
import oracle.imaging.axf.servicemodules.bpel.workflow.TaskInfo;

/**
 * Works a task list as a caller does: through the workflow service module, connected to the
 * workflow server stand-in and its sample state file, and then through the simulator.
 */
public class WorkflowExample
{
  public static void main(String[] args) throws Exception
  {
    AxfWorkflowServiceModule module = new AxfWorkflowServiceModule();
    Map<String, String> properties = new HashMap<String, String>();
    properties.put("ADMIN_USER", "weblogic");
    properties.put("ADMIN_PASSWORD", "welcome1");
    properties.put("PROXY_USER", "jcooper");
    // The first program argument, when given, replaces the sample state file path as the provider
    // URL.
    properties.put("PROVIDER_URL", args.length > 0 ? args[0] : "stubs/src/main/resources/sample-workflow-state.xml");
    module.initialize(properties);

    System.out.println("Views: " + module.getViews());
    TaskContext context = module.getTaskContext();
    System.out.println("Inbox of " + module.getAuthenticatedUser() + ":");
    TaskInfo chosen = null;
    // Only the first task whose actions include ACQUIRE is kept in chosen; later matches are
    // printed but never replace it.
    for (TaskInfo task : module.getTasks(context))
    {
      System.out.println("  " + task.getTaskAttributeValue("TASKNUMBER") + " " + task.getTaskAttributeValue("TITLE")
                         + " actions=" + task.getActions());
      if (chosen == null && task.getActions().contains("ACQUIRE"))
      {
        chosen = task;
      }
    }

    // Reusing the inbox context gives the details the same attribute selection the inbox listing
    // used.
    TaskInfo details = module.getTaskDetails(chosen.getTaskID(), context);
    System.out.println("Details of task " + details.getTaskAttributeValue("TASKNUMBER") + ":");
    for (Object name : details.getTaskAttributeNames())
    {
      System.out.println("  " + name + " = " + details.getTaskAttributes().get(name).getValueAsString());
    }
    // InvoiceNumber is a payload value, not a listed column, yet it is read through the same
    // getter as the column attributes.
    System.out.println("  invoice number (payload) = " + details.getTaskAttributeValue("InvoiceNumber"));
    System.out.println("  document id = " + details.getDocumentId());
    for (TaskComment comment : details.getTaskComments())
    {
      System.out.println("  comment by " + comment.getUpdatedBy() + ": " + comment.getComment());
    }

    // The order matters: the task is acquired first, then commented on, then completed with the
    // APPROVE outcome, after which it drops out of the inbox count.
    TaskInfo acquired = module.acquireTask(chosen.getTaskID());
    System.out.println("Acquired by " + acquired.getTaskAttributeValue("ACQUIREDBY"));
    module.setComment(chosen.getTaskID(), "Checked against the purchase order.");
    module.completeTask(chosen.getTaskID(), "APPROVE");
    System.out.println("Completed; inbox now holds " + module.getTaskCount(context) + " tasks");

    System.out.println("Simulator tasks:");
    // The simulator is built fresh, with no initialize call, and is queried with a null context.
    for (TaskInfo task : new BpelWorkflowSimulator().getTasks(null))
    {
      System.out.println("  " + task.getTaskAttributeValue("TASKNUMBER") + " " + task.getTaskID() + " "
                         + task.getTaskAttributeValue("TITLE"));
    }
  }
}
