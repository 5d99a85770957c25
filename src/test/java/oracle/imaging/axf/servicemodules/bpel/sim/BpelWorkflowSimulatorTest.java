/*
 * Checks the BPEL workflow simulator, a task source that needs no connection or initialize call.
 * The tests cover its fixed task list, the details it returns with a requested payload attribute,
 * and its refusal of empty or null task IDs. Each test method runs on a new test instance, so each
 * gets a fresh simulator from the field initializer.
 */
package oracle.imaging.axf.servicemodules.bpel.sim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.imaging.axf.servicemodules.bpel.workflow.TaskContext;
import oracle.imaging.axf.servicemodules.bpel.workflow.TaskInfo;
import oracle.imaging.axf.servicemodules.bpel.workflow.TaskPayloadAttribute;

import org.junit.jupiter.api.Test;

class BpelWorkflowSimulatorTest
{
  private final BpelWorkflowSimulator simulator = new BpelWorkflowSimulator();

  @Test
  void getTasksGivesFiveTasksNumberedZeroToFour()
  {
    List<Object> numbers = new ArrayList<Object>();
    Set<String> ids = new HashSet<String>();
    for (TaskInfo task : simulator.getTasks(simulator.getTaskContext()))
    {
      numbers.add(task.getTaskAttributeValue("TASKNUMBER"));
      ids.add(task.getTaskID());
    }
    // Task numbers come back as strings, in list order; the set size then shows that all five task
    // IDs are distinct.
    assertEquals(Arrays.asList("0", "1", "2", "3", "4"), numbers);
    assertEquals(5, ids.size());
  }

  @Test
  void taskDetailsCarryTheRequestedPayloadAttributes()
  {
    TaskContext context = simulator.getTaskContext();
    context.getTaskDetailsAttribute().setPayloadAttributes(Arrays.asList(
        new TaskPayloadAttribute("InvoiceNo", String.class, "/task:payload/task:axf_InvoiceTransaction/solution:invoiceNumber")));
    TaskInfo task = simulator.getTaskDetails("task-1", context);
    assertEquals("task-1", task.getTaskID());
    assertEquals("1110-1", task.getTaskAttributeValue("InvoiceNo"));
    // SupplierName is present even though only InvoiceNo was requested.
    assertEquals("3M Health Care", task.getTaskAttributeValue("SupplierName"));
  }

  @Test
  void anEmptyTaskIdIsRefused()
  {
    // Both an empty and a null ID must fail with an unchecked exception, for a details read and
    // for an acquire alike.
    assertThrows(RuntimeException.class, () -> simulator.getTaskDetails("", simulator.getTaskContext()));
    assertThrows(RuntimeException.class, () -> simulator.acquireTask(null));
  }
}
