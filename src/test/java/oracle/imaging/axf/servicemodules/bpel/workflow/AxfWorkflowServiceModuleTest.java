/*
 * Drives the workflow service module against a private copy of the sample state file, connected as
 * one fixed user. The tests cover inbox listing, filtering, sorting, searching and paging, views,
 * task details, and the acquire, release, comment, update and complete cycle. They also cover
 * refusals with their TCM codes, user validation, next-task selection with and without automatic
 * locking, bad credentials, and serialization through the bean's remote view. Every change is
 * written to the copied file, so a second module connected to the same url sees it. Because each
 * test starts from a fresh copy, no test depends on another's changes.
 */
package oracle.imaging.axf.servicemodules.bpel.workflow;

import static oracle.imaging.axf.servicemodules.bpel.workflow.SampleServer.connect;
import static oracle.imaging.axf.servicemodules.bpel.workflow.SampleServer.numbers;
import static oracle.imaging.axf.servicemodules.bpel.workflow.SampleServer.printedBy;
import static oracle.imaging.axf.servicemodules.bpel.workflow.TaskFilterAttribute.ConjunctionOperator.AND;
import static oracle.imaging.axf.servicemodules.bpel.workflow.TaskFilterAttribute.ConjunctionOperator.OR;
import static oracle.imaging.axf.servicemodules.bpel.workflow.TaskFilterAttribute.FilterOperator.OP_EQ;
import static oracle.imaging.axf.servicemodules.bpel.workflow.TaskFilterAttribute.FilterOperator.OP_LIKE;
import static oracle.imaging.axf.servicemodules.bpel.workflow.TaskFilterAttribute.FilterOperator.OP_LT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.bpel.services.workflow.repos.Ordering;
import oracle.bpel.services.workflow.repos.TableConstants;
import oracle.imaging.axf.resources.AxfException;
import oracle.imaging.axf.servicemodules.bpel.workflow.util.AcquireTaskOutcome;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

class AxfWorkflowServiceModuleTest
{
  /**
   * The namespace URI bound to the solution prefix, used to find payload elements through the DOM.
   */
  private static final String SOLUTION = "http://xmlns.oracle.com/imaging/axf/solutionTypes";

  /**
   * JUnit supplies a new temporary folder per test, so the sample file is copied afresh and edits
   * never leak between tests.
   */
  @TempDir
  Path folder;
  private String url;
  private AxfWorkflowServiceModule module;

  @BeforeEach
  void connectToSample() throws Exception
  {
    // The copy's file path serves as the provider URL, and it is also read directly as a Path in
    // the case-sensitivity test.
    url = SampleServer.copy(folder);
    module = connect(new AxfWorkflowServiceModule(), url, "jcooper");
  }

  /**
   * Asserts that the call throws AxfException and returns its message. Since the message begins
   * with the TCM code, callers can check the code with startsWith and the arguments with contains.
   */
  private static String code(Executable call)
  {
    return assertThrows(AxfException.class, call).getMessage();
  }

  /**
   * Builds a context whose detail attributes are exactly the given names, in that order.
   */
  private TaskContext details(String... attributes)
  {
    TaskContext context = new TaskContext();
    context.getTaskDetailsAttribute().setAttributes(Arrays.asList(attributes));
    return context;
  }

  @Test
  void inboxListsAssignedTasksNotHeldByOthers() throws Exception
  {
    // task-2 is held by mtwain; task-3, held by jcooper himself, stays; task-6 is completed.
    assertEquals(Arrays.asList(200001, 200003, 200004, 200005), numbers(module.getTasks(new TaskContext())));
    // The count agrees with the length of the unfiltered list.
    assertEquals(4, module.getTaskCount(new TaskContext()));
  }

  @Test
  void inboxFiltersSortsSearchesAndPages() throws Exception
  {
    TaskContext context = new TaskContext();
    TaskQuery query = context.getTaskQuery();
    // With only the PRIORITY below 4 filter, three of the four inbox tasks remain, and the two
    // sort keys fix their order.
    query.setFilters(Arrays.asList(new TaskFilterAttribute("PRIORITY", 4, OP_LT, AND)));
    query.setSorts(Arrays.asList(new TaskSortAttribute("PRIORITY", true, false), new TaskSortAttribute("TASKNUMBER", true, true)));
    assertEquals(Arrays.asList(200003, 200001, 200004), numbers(module.getTasks(context)));
    assertEquals(3, module.getTaskCount(context));

    // AND binds tighter than OR.
    query.setFilters(Arrays.asList(new TaskFilterAttribute("PRIORITY", 4, OP_EQ, AND),
                                   new TaskFilterAttribute("TITLE", "%Initech%", OP_LIKE, OR)));
    // The earlier sorts stay set on the query, so this result is ordered by them too: (PRIORITY =
    // 4) OR (TITLE like the pattern) matches two tasks.
    assertEquals(Arrays.asList(200005, 200004), numbers(module.getTasks(context)));

    query.setFilters(Arrays.asList(new TaskFilterAttribute("DOMAIN", "default", OP_EQ, AND)));
    assertEquals(Arrays.asList(200001, 200004), numbers(module.getTasks(context)));
    query.setFilters(null);
    // The four-argument sort constructor on ACQUIREDBY puts the task the user already holds first.
    query.setSorts(Arrays.asList(new TaskSortAttribute("ACQUIREDBY", true, true, true)));
    assertEquals(Arrays.asList(200003, 200001, 200004, 200005), numbers(module.getTasks(context)));

    query.setFilters(null);
    query.setSorts(null);
    // A search narrows the inbox to one task, and the count follows the search as well.
    query.setSearch("inv-4440");
    assertEquals(Arrays.asList(200004), numbers(module.getTasks(context)));
    assertEquals(1, module.getTaskCount(context));
    // A search for a task number finds that task.
    query.setSearch("200005");
    assertEquals(Arrays.asList(200005), numbers(module.getTasks(context)));

    query.setSearch(null);
    // Group and My split the inbox: one task lands in both lists and the other three tasks in just
    // one each.
    query.setAssignmentFilter("Group");
    assertEquals(Arrays.asList(200001, 200003), numbers(module.getTasks(context)));
    query.setAssignmentFilter("My");
    assertEquals(Arrays.asList(200003, 200004, 200005), numbers(module.getTasks(context)));

    query.setAssignmentFilter(null);
    // Rows are zero-based with an exclusive end: of the inbox 200001, 200003, 200004, 200005, rows
    // 1 to 3 give the second and third.
    query.setStartRow(1);
    query.setEndRow(3);
    assertEquals(Arrays.asList(200003, 200004), numbers(module.getTasks(context)));
  }

  @Test
  void viewsListAndCountTheirTasks() throws Exception
  {
    Map<String, String> views = new HashMap<String, String>();
    views.put("Urgent", "std-urgent");
    views.put("My Invoice Reviews", "view-reviews");
    views.put("Team Approvals", "view-approvals");
    // getViews lists every view by name and ID, while getGrantedViews holds only the view shared
    // with this user.
    assertEquals(views, module.getViews());
    Map<String, String> granted = new HashMap<String, String>();
    granted.put("Team Approvals", "view-approvals");
    assertEquals(granted, module.getGrantedViews());

    TaskContext context = new TaskContext();
    TaskQuery query = context.getTaskQuery();
    query.setViewID("view-reviews");
    List<TaskInfo> tasks = module.getTasks(context);
    // A view is not bounded by the inbox: it includes the completed task and the task held by
    // another user.
    assertEquals(Arrays.asList(200006, 200003, 200002, 200001), numbers(tasks));
    assertEquals(4, module.getTaskCount(context));
    TaskInfo first = tasks.get(3);
    // Tasks listed through a view carry the view's columns as attributes, with the view's display
    // names.
    assertEquals(Arrays.asList("TASKNUMBER", "TITLE", "TEXTATTRIBUTE1"), first.getTaskAttributeNames());
    assertEquals("Supplier", first.getTaskAttributes().get("TEXTATTRIBUTE1").getDisplayName());
    assertEquals(1, first.getAttachments().size());

    query.setFilters(Arrays.asList(new TaskFilterAttribute("PRIORITY", 3, OP_LT, AND)));
    // Filters, and searches below, apply within the chosen view.
    assertEquals(Arrays.asList(200006, 200002, 200001), numbers(module.getTasks(context)));
    assertEquals(3, module.getTaskCount(context));
    query.setFilters(null);
    query.setSearch("Globex");
    assertEquals(Arrays.asList(200003), numbers(module.getTasks(context)));

    query.setSearch(null);
    query.setViewID("std-urgent");
    assertEquals(Arrays.asList(200002, 200001, 200004, 200006), numbers(module.getTasks(context)));
    query.setViewID("view-approvals");
    assertEquals(Arrays.asList(200004, 200005), numbers(module.getTasks(context)));
    assertEquals(2, module.getTaskCount(context));
  }

  @Test
  void badQueriesAreReportedWithTheirCodes() throws Exception
  {
    TaskContext context = new TaskContext();
    context.getTaskQuery().setSorts(Arrays.asList(new TaskSortAttribute("NO_SUCH_COLUMN")));
    // Each bad setting is tried alone, with the previous one cleared first, so each message shows
    // just one code: an unknown sort column gives TCM-91201.
    assertTrue(code(() -> module.getTasks(context)).startsWith("TCM-91201"));

    context.getTaskQuery().setSorts(null);
    context.getTaskQuery().setFilters(Arrays.asList(new TaskFilterAttribute("PAYLOAD", "x", OP_EQ, AND)));
    // PAYLOAD cannot be used as a filter column; that gives TCM-91203.
    assertTrue(code(() -> module.getTasks(context)).startsWith("TCM-91203"));

    context.getTaskQuery().setFilters(null);
    context.getTaskQuery().setViewID("no-such-view");
    // An unknown view ID gives TCM-91229.
    assertTrue(code(() -> module.getTasks(context)).startsWith("TCM-91229"));
  }

  @Test
  void taskDetailsCarryAttributesPayloadValuesAndComments() throws Exception
  {
    TaskContext context = details("TITLE", "ASSIGNEDGROUP");
    context.getTaskDetailsAttribute().setPayloadAttributes(Arrays.asList(
        new TaskPayloadAttribute("Amount", String.class, "/task:payload/task:axf_InvoiceTransaction/solution:invoiceAmount")));

    TaskInfo one = module.getTaskDetails("task-1", context);
    assertEquals("Review invoice 1110-1 from 3M Health Care", one.getTaskAttributeValue("TITLE"));
    assertEquals("InvoiceProcessors", one.getTaskAttributes().get("ASSIGNEDGROUP").getValueAsString());
    // The Amount payload attribute is read through its XPath into the task's attributes, next to
    // the named columns.
    assertEquals("100", one.getTaskAttributeValue("Amount"));
    // InvoiceNumber is present even though this context did not request it.
    assertEquals("1110-1", one.getTaskAttributeValue("InvoiceNumber"));
    // An attribute that was never requested gives null rather than an exception.
    assertNull(one.getTaskAttributeValue("NoSuchAttribute"));
    assertEquals("4.IPM_000038", one.getDocumentId());
    assertEquals(1, one.getTaskComments().size());
    assertEquals("mtwain", one.getTaskComments().get(0).getUpdatedBy());
    assertEquals("Supplier confirmed the amount.", one.getTaskComments().get(0).getComment());

    TaskInfo four = module.getTaskDetails("task-4", context);
    assertEquals("75.5", four.getTaskAttributeValue("Amount"));
    assertEquals("4440-5", four.getTaskAttributeValue("InvoiceNumber"));
    assertTrue(four.getTaskComments().isEmpty());
    // A task without comments gives an empty list, and a task without a document gives a null
    // document ID.
    assertNull(four.getDocumentId());
    // An unknown task ID gives null from getTaskDetails instead of throwing.
    assertNull(module.getTaskDetails("task-99", context));

    // Without named attributes, the view's columns or else the user's preferences choose them.
    TaskContext inView = new TaskContext();
    inView.getTaskQuery().setViewID("view-reviews");
    assertEquals(Arrays.asList("TASKNUMBER", "TITLE", "TEXTATTRIBUTE1"),
                 module.getTaskDetails("task-1", inView).getTaskAttributeNames());
    assertEquals(Arrays.asList("TASKNUMBER", "TITLE", "PRIORITY", "ACQUIREDBY", "TEXTATTRIBUTE1"),
                 module.getTaskDetails("task-1", new TaskContext()).getTaskAttributeNames());
    AxfWorkflowServiceModule mark = connect(new AxfWorkflowServiceModule(), url, "mtwain");
    // Another user, with no view chosen, gets a different default column list, so the defaults
    // depend on who is connected.
    assertEquals(Arrays.asList("TASKNUMBER", "TITLE", "PRIORITY", "ASSIGNEDUSER", "ASSIGNEDGROUP", "STATE", "CREATEDATE",
                               "EXPIREDDATE", "OUTCOME"),
                 mark.getTaskDetails("task-1", new TaskContext()).getTaskAttributeNames());
  }

  @Test
  void acquireReleaseCommentUpdateAndComplete() throws Exception
  {
    // The three outcomes of shouldAcquireTask: free to acquire, already held by this user, or held
    // by someone else.
    assertEquals(AcquireTaskOutcome.ACQUIRE_TASK, module.shouldAcquireTask("task-1"));
    assertEquals(AcquireTaskOutcome.TASK_ALREADY_ACQUIRED, module.shouldAcquireTask("task-3"));
    assertEquals(AcquireTaskOutcome.ACQUIRED_BY_SOMEONE_ELSE, module.shouldAcquireTask("task-2"));
    assertTrue(module.getTaskDetails("task-1", details("TITLE")).getActions().contains("ACQUIRE"));
    TaskInfo acquired = module.acquireTask("task-1");
    assertEquals("jcooper", acquired.getTaskAttributeValue("ACQUIREDBY"));
    // An acquired task reports itself releasable, and a second acquire on another task also sets
    // ACQUIREDBY to this user.
    assertTrue(acquired.isTaskReleaseable());
    assertEquals("jcooper", module.acquireTask("task-5").getTaskAttributeValue("ACQUIREDBY"));
    module.releaseTask("task-1");
    // Releasing clears ACQUIREDBY.
    assertNull(module.getTaskDetails("task-1", details("ACQUIREDBY")).getTaskAttributeValue("ACQUIREDBY"));

    module.setComment("task-1", "Checked against the purchase order.");
    module.setComment("task-5", "Waiting for the manager.");
    List<TaskComment> comments = module.getTaskDetails("task-1", details("TITLE")).getTaskComments();
    assertEquals(2, comments.size());
    // New comments are appended after the task's earlier comment, so the new one is at index 1 and
    // records the connected user as its author.
    assertEquals("jcooper", comments.get(1).getUpdatedBy());
    assertEquals("Checked against the purchase order.", comments.get(1).getComment());
    assertEquals("Waiting for the manager.", module.getTaskDetails("task-5", details("TITLE")).getTaskComments().get(0).getComment());

    TaskInfo four = module.getTaskDetails("task-4", details("TITLE", "PRIORITY", "TEXTATTRIBUTE1", "NUMBERATTRIBUTE1"));
    four.setTaskAttributeValue("TITLE", "Approve invoice 4440-5 at once");
    four.setTaskAttributeValue("PRIORITY", 1);
    four.setTaskAttributeValue("TEXTATTRIBUTE1", "Initech Ltd");
    four.setTaskAttributeValue("NUMBERATTRIBUTE1", 80.0);
    // updateTask writes back title, priority, a text attribute and a number attribute together.
    module.updateTask(four);
    TaskInfo stored = module.getTaskDetails("task-4", details("TITLE", "PRIORITY", "TEXTATTRIBUTE1", "NUMBERATTRIBUTE1", "UPDATEDBY"));
    assertEquals("Approve invoice 4440-5 at once", stored.getTaskAttributeValue("TITLE"));
    assertEquals(1, stored.getTaskAttributeValue("PRIORITY"));
    assertEquals("Initech Ltd", stored.getTaskAttributeValue("TEXTATTRIBUTE1"));
    assertEquals(80.0, stored.getTaskAttributeValue("NUMBERATTRIBUTE1"));
    // The update also stamps UPDATEDBY with the connected user.
    assertEquals("jcooper", stored.getTaskAttributeValue("UPDATEDBY"));

    module.completeTask("task-4", "APPROVE");
    // completeTask accepts a task ID or a TaskInfo; both forms set STATE to COMPLETED, store the
    // outcome and set an end date.
    module.completeTask(module.getTaskDetails("task-5", details("OUTCOME")), "REJECT");
    TaskContext outcome = details("STATE", "OUTCOME", "ENDDATE");
    assertTrue(module.getTaskDetails("task-4", outcome).getTaskAttributeValue("ENDDATE") != null);
    assertEquals("COMPLETED", module.getTaskDetails("task-4", outcome).getTaskAttributeValue("STATE"));
    assertEquals("APPROVE", module.getTaskDetails("task-4", outcome).getTaskAttributeValue("OUTCOME"));
    assertEquals("COMPLETED", module.getTaskDetails("task-5", outcome).getTaskAttributeValue("STATE"));
    assertEquals("REJECT", module.getTaskDetails("task-5", outcome).getTaskAttributeValue("OUTCOME"));
    // The two completed tasks leave the inbox, and the two tasks not completed remain.
    assertEquals(Arrays.asList(200001, 200003), numbers(module.getTasks(new TaskContext())));
  }

  @Test
  void changesToTasksNotOpenToTheUserAreRefused() throws Exception
  {
    String held = code(() -> module.acquireTask("task-2"));
    // The refusal message carries its arguments, so both the task ID and the user appear after the
    // code.
    assertTrue(held.startsWith("TCM-91231") && held.contains("task-2") && held.contains("jcooper"), held);
    // Acquiring is refused with the same code for a task held by another, one not assigned to the
    // user, and a completed task.
    assertTrue(code(() -> module.acquireTask("task-7")).startsWith("TCM-91231"));
    assertTrue(code(() -> module.acquireTask("task-6")).startsWith("TCM-91231"));
    // Completing a task held by another, or a completed one, gives TCM-91237.
    assertTrue(code(() -> module.completeTask("task-2", "APPROVE")).startsWith("TCM-91237"));
    assertTrue(code(() -> module.completeTask("task-6", "REJECT")).startsWith("TCM-91237"));
    TaskInfo notMine = module.getTaskDetails("task-7", details("OUTCOME"));
    assertFalse(notMine.getActions().contains("ACQUIRE"));
    // A TaskInfo for a task not assigned to the user shows no ACQUIRE action, and completing it
    // gives TCM-91236.
    assertTrue(code(() -> module.completeTask(notMine, "APPROVE")).startsWith("TCM-91236"));
    // Releasing a task this user does not hold gives TCM-91233.
    assertTrue(code(() -> module.releaseTask("task-1")).startsWith("TCM-91233"));
    // A null task ID gives TCM-91235 and a null comment gives TCM-91241; a TaskInfo with no ID is
    // refused with TCM-91235 as well.
    assertTrue(code(() -> module.setComment(null, "text")).startsWith("TCM-91235"));
    assertTrue(code(() -> module.setComment("task-1", null)).startsWith("TCM-91241"));
    assertTrue(code(() -> module.updateTask(new TaskInfo())).startsWith("TCM-91235"));
  }

  @Test
  void releaseWorksAsTheFirstCallOnAModule() throws Exception
  {
    AxfWorkflowServiceModule fresh = connect(new AxfWorkflowServiceModule(), url, "jcooper");
    // A freshly connected module can release without any prior call, and the original module then
    // reads the change from the shared file.
    fresh.releaseTask("task-3");
    assertNull(module.getTaskDetails("task-3", details("ACQUIREDBY")).getTaskAttributeValue("ACQUIREDBY"));
  }

  @Test
  void validateTaskForUserChecksAssigneesAndAcquirer() throws Exception
  {
    assertTrue(module.validateTaskForUser("task-4"));
    assertTrue(module.validateTaskForUser("task-5"));
    assertTrue(module.validateTaskForUser("task-3"));
    assertFalse(module.validateTaskForUser("task-7"));
    // Tasks assigned to the user, or held by the user, validate; a task assigned elsewhere and an
    // unknown ID do not.
    assertFalse(module.validateTaskForUser("task-99"));

    // Names match whole, in any letter case.
    Path cased = folder.resolve("cased.xml");
    // The rewritten copy stores the acquirer's name in different letter case and adds a user whose
    // name is a tail of the connected user's name.
    Files.writeString(cased, Files.readString(Path.of(url)).replace("acquiredBy=\"jcooper\"", "acquiredBy=\"JCooper\"")
                                  .replace("<user name=\"mtwain\"", "<user name=\"cooper\" password=\"welcome1\"/><user name=\"mtwain\""));
    AxfWorkflowServiceModule james = connect(new AxfWorkflowServiceModule(), cased.toString(), "jcooper");
    assertTrue(james.validateTaskForUser("task-3"));
    // The acquirer name in different case still counts as this user, both for validation and for
    // shouldAcquireTask.
    assertEquals(AcquireTaskOutcome.TASK_ALREADY_ACQUIRED, james.shouldAcquireTask("task-3"));
    AxfWorkflowServiceModule cooper = connect(new AxfWorkflowServiceModule(), cased.toString(), "cooper");
    assertFalse(cooper.validateTaskForUser("task-3"));
    // The user with the shorter name matches neither task, so a name that is only part of another
    // name is never taken as a match.
    assertFalse(cooper.validateTaskForUser("task-4"));
  }

  @Test
  void equalTaskContextsHashAlikeAndPayloadMapsNeedNoTask()
  {
    TaskContext one = details("TITLE");
    TaskContext two = details("TITLE");
    one.getTaskDetailsAttribute().setPayloadAttributes(Arrays.asList(new TaskPayloadAttribute("Amount", String.class, "/a")));
    two.getTaskDetailsAttribute().setPayloadAttributes(Arrays.asList((TaskPayloadAttribute) null));
    // Equality covers the payload attributes, so a list holding null differs from a list holding
    // an attribute.
    assertFalse(one.equals(two));
    two.getTaskDetailsAttribute().setPayloadAttributes(Arrays.asList(new TaskPayloadAttribute("Amount", String.class, "/a")));
    assertEquals(one, two);
    // Equal contexts must hash alike so they can serve as map keys.
    assertEquals(one.hashCode(), two.hashCode());
    // A payload map returns an attribute with a null value for a missing key, rather than null,
    // even with no task behind it.
    assertNull(((TaskAttribute) new TaskPayloadMap<String, TaskAttribute>(4).get("InvoiceNumber")).getValue());
  }

  @Test
  void changingUpdatedByLeavesFromUserAlone() throws Exception
  {
    TaskInfo task = module.getTaskDetails("task-4", details("UPDATEDBY", "FROMUSER"));
    task.setTaskAttributeValue("UPDATEDBY", "rjohnson");
    module.updateTask(task);
    // Changing UPDATEDBY through updateTask leaves FROMUSER at its stored value.
    assertEquals("mtwain", module.getTaskDetails("task-4", details("FROMUSER")).getTaskAttributeValue("FROMUSER"));
  }

  @Test
  void payloadChangesAreStored() throws Exception
  {
    TaskContext context = new TaskContext();
    context.getTaskDetailsAttribute().setPayloadAttributes(Arrays.asList(
        new TaskPayloadAttribute("Supplier", String.class, "/task:payload/task:axf_InvoiceTransaction/solution:supplierName")));
    TaskInfo three = module.getTaskDetails("task-3", context);
    three.setTaskAttributeValue("Supplier", "Globex Corporation");
    // A payload attribute set through setTaskAttributeValue is written back into the payload by
    // updateTask.
    module.updateTask(three);
    assertEquals("Globex Corporation", module.getTaskDetails("task-3", context).getTaskAttributeValue("Supplier"));

    TaskInfo four = module.getTaskDetails("task-4", new TaskContext());
    Element payload = four.getPayload();
    // The payload DOM is edited directly, and updatePayLoad returns the task with InvoiceNumber
    // read again from the changed payload.
    payload.getElementsByTagNameNS(SOLUTION, "invoiceNumber").item(0).setTextContent("4440-6");
    assertEquals("4440-6", module.updatePayLoad(four).getTaskAttributeValue("InvoiceNumber"));
    assertEquals("4440-6", module.getTaskDetails("task-4", new TaskContext()).getTaskAttributeValue("InvoiceNumber"));
  }

  @Test
  void nextAvailableTaskComesFromTheInboxAndFromAView() throws Exception
  {
    TaskContext inbox = new TaskContext();
    inbox.getTaskQuery().setEndRow(10);
    TaskInfo first = module.acquireNextAvailableTask(inbox);
    // From the inbox, the first available task is taken and acquired for the user.
    assertEquals("task-1", first.getTaskID());
    assertEquals("jcooper", first.getTaskAttributeValue("ACQUIREDBY"));
    inbox.getTaskQuery().setSkipIDs(new ArrayList<String>(Arrays.asList("task-1", "task-3")));
    TaskInfo next = module.acquireNextAvailableTask(inbox);
    assertEquals("task-4", next.getTaskID());
    // With the first and third tasks skipped, task-4 is returned but ACQUIREDBY stays null, which
    // shows this task was not acquired.
    assertNull(next.getTaskAttributeValue("ACQUIREDBY"));

    TaskContext view = new TaskContext();
    view.getTaskQuery().setViewID("view-approvals");
    view.getTaskQuery().setEndRow(10);
    assertEquals("task-4", module.acquireNextAvailableTask(view).getTaskID());
    view.getTaskQuery().setSkipIDs(new ArrayList<String>(Arrays.asList("task-4")));
    TaskInfo fromView = module.acquireNextAvailableTask(view);
    assertEquals("task-5", fromView.getTaskID());
    // Within a view, skipping task-4 yields task-5, and this time the task is acquired.
    assertEquals("jcooper", fromView.getTaskAttributeValue("ACQUIREDBY"));
  }

  @Test
  void nextAvailableTaskWithAutoTaskLocking() throws Exception
  {
    // The extra property pair turns on automatic task locking for this connection only.
    AxfWorkflowServiceModule locking = connect(new AxfWorkflowServiceModule(), url, "jcooper", "USE_AUTOTASK_LOCKING", "true");
    TaskContext inbox = new TaskContext();
    inbox.getTaskQuery().setEndRow(10);
    TaskInfo first = locking.acquireNextAvailableTask(inbox);
    assertEquals("task-1", first.getTaskID());
    assertEquals("jcooper", first.getTaskAttributeValue("ACQUIREDBY"));

    TaskContext view = new TaskContext();
    view.getTaskQuery().setViewID("view-approvals");
    view.getTaskQuery().setEndRow(10);
    view.getTaskQuery().setSkipIDs(new ArrayList<String>(Arrays.asList("task-4")));
    TaskInfo fromView = locking.acquireNextAvailableTask(view);
    assertEquals("task-5", fromView.getTaskID());
    assertEquals("jcooper", fromView.getTaskAttributeValue("ACQUIREDBY"));

    // Without a skip list, tasks that cannot be taken are passed over all the same.
    AutoTaskUtil auto = AutoTaskUtil.getInstance();
    assertEquals("task-1", auto.autoSelectTask(locking.getBpelTaskQueryService(), locking.getBpelTaskService(), locking.getBpelWorkflowContext(),
                                               "My+Group", null, null, null, null, new Ordering(TableConstants.WFTASK_PRIORITY_COLUMN, true, true), 0, 10).getTaskID());
    // Given a view ID instead of an assignment filter, the first selectable task of that view is
    // task-3.
    assertEquals("task-3", auto.autoSelectTask(locking.getBpelTaskQueryService(), locking.getBpelTaskService(), locking.getBpelWorkflowContext(),
                                               "view-reviews", null, null, null, 0, 10).getTaskID());
  }

  @Test
  void wrongCredentialsReachTheCallerAsTcm91209() throws Exception
  {
    AxfWorkflowServiceModule wrong = connect(new AxfWorkflowServiceModule(), url, "jcooper", "ADMIN_PASSWORD", "wrong");
    // Connecting with a wrong admin password succeeds; the failure surfaces at the first query as
    // TCM-91209.
    assertTrue(code(() -> wrong.getTasks(new TaskContext())).startsWith("TCM-91209"));
  }

  @Test
  void beanSendsTaskDetailsThroughTheRemoteView() throws Exception
  {
    AxfWorkflowServiceBean bean = new AxfWorkflowServiceBean();
    connect(bean, url, "jcooper");
    AxfWorkflowService remote = bean;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes))
    {
      out.writeObject(remote.getTaskDetails("task-1", details("TITLE")));
    }
    // The TaskInfo returned through the remote view survives Java serialization, with its column
    // value and its InvoiceNumber payload value intact.
    TaskInfo sent = (TaskInfo) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    assertEquals("Review invoice 1110-1 from 3M Health Care", sent.getTaskAttributeValue("TITLE"));
    assertEquals("1110-1", sent.getTaskAttributeValue("InvoiceNumber"));
  }

  @Test
  void mainDriverReportsThatItCannotReachItsServer()
  {
    String printed = printedBy(() -> AxfWorkflowServiceModule.main(new String[0]));
    // With no arguments, main cannot reach its server and prints the TCM-91209 code after
    // "Exception = " instead of throwing.
    assertTrue(printed.startsWith("Exception = TCM-91209"), printed);
  }
}
