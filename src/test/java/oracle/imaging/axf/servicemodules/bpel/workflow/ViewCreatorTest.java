/*
 * Checks ViewCreator against a copied sample state file that two modules share: one works for
 * jcooper and one for mtwain. createAll runs with jcooper's admin context and services. The tests
 * then read back the views, the attribute labels on task details, the number of stored label
 * usages and payload mappings, and what deleteView leaves. Other tests cover per-user createView
 * with replacement, and the error codes given for bad definition XML.
 */
package oracle.imaging.axf.servicemodules.bpel.workflow;

import static oracle.imaging.axf.servicemodules.bpel.workflow.SampleServer.connect;
import static oracle.imaging.axf.servicemodules.bpel.workflow.SampleServer.numbers;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import oracle.bpel.services.workflow.verification.IWorkflowContext;
import oracle.imaging.axf.resources.AxfException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ViewCreatorTest
{
  /**
   * JUnit gives each test a new folder, so every test copies a fresh state file and views created
   * in one test never reach another.
   */
  @TempDir
  Path folder;
  private AxfWorkflowServiceModule james;
  private AxfWorkflowServiceModule mark;

  @BeforeEach
  void connectToSample() throws Exception
  {
    // Both modules use the same state file, so a view created through one can be seen through the
    // other.
    String url = SampleServer.copy(folder);
    james = connect(new AxfWorkflowServiceModule(), url, "jcooper");
    mark = connect(new AxfWorkflowServiceModule(), url, "mtwain");
  }

  private static InputStream definitions()
  {
    return ViewCreatorTest.class.getResourceAsStream("/view-definitions.xml");
  }

  private static InputStream xml(String text)
  {
    return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * The services always come from jcooper's module, and only the workflow context changes between
   * calls.
   */
  private void createAll(InputStream definitions, IWorkflowContext context) throws Exception
  {
    new ViewCreator().createAll(definitions, context, james.getBpelUserMetadataService(),
                                james.getBpelTaskMetadataService(), james.getBpelRuntimeConfigService());
  }

  /**
   * Fails with a NullPointerException if the task has no entry for the attribute, so callers must
   * ask only for attributes the details request included.
   */
  private static String label(TaskInfo task, String attribute)
  {
    return task.getTaskAttributes().get(attribute).getDisplayName();
  }

  @Test
  void createAllStoresLabelsMappingsAndViewsThatDeleteViewRemoves() throws Exception
  {
    createAll(definitions(), james.getBpelAdminWorkflowContext());

    // getViews maps each view name to its id, which the casts below read as a String.
    Map views = james.getViews();
    TaskContext context = new TaskContext();
    context.getTaskQuery().setViewID((String) views.get("Large Invoices"));
    List<TaskInfo> large = james.getTasks(context);
    // The view's filter and ordering give tasks 200002 and then 200003.
    assertEquals(Arrays.asList(200002, 200003), numbers(large));
    assertEquals("Amount", label(large.get(0), "NUMBERATTRIBUTE1"));
    // mtwain can see the view because the definitions list both users for it.
    assertTrue(mark.getViews().containsKey("Large Invoices"));

    TaskContext details = new TaskContext();
    details.getTaskDetailsAttribute().setAttributes(Arrays.asList("TEXTATTRIBUTE1", "NUMBERATTRIBUTE1"));
    TaskInfo review = james.getTaskDetails("task-1", details);
    assertEquals("Supplier", label(review, "TEXTATTRIBUTE1"));
    assertEquals("Amount", label(review, "NUMBERATTRIBUTE1"));
    TaskInfo approval = james.getTaskDetails("task-4", details);
    assertEquals("Vendor", label(approval, "TEXTATTRIBUTE1"));
    // This task has no label for NUMBERATTRIBUTE1, so the test expects the attribute name itself
    // as the display name.
    assertEquals("NUMBERATTRIBUTE1", label(approval, "NUMBERATTRIBUTE1"));

    // A second run replaces the labels instead of adding to them.
    createAll(definitions(), james.getBpelAdminWorkflowContext());
    // The first run stored three label usages, and after the second run there are still 3 rather
    // than 6.
    assertEquals(3, james.getBpelRuntimeConfigService().getAttributeLabelUsages(james.getBpelWorkflowContext(), null)
                          .getAttributeLabelUsages().size());
    assertEquals(2, james.getBpelRuntimeConfigService().getWorkflowPayloadMappings(james.getBpelWorkflowContext(),
                          "default/InvoiceProcessing!2.0/InvoiceReview").getPayloadMapping().size());

    // Runs with jcooper's own context, not the admin one, so only his views are deleted.
    new ViewCreator().deleteView(definitions(), james.getBpelWorkflowContext(), james.getBpelUserMetadataService(),
                                 james.getBpelTaskMetadataService(), james.getBpelRuntimeConfigService());
    // jcooper keeps exactly these two views, and mtwain still has Large Invoices, so deleteView
    // touches only the views of the context user.
    assertEquals(new HashSet<Object>(Arrays.asList("Urgent", "Team Approvals")), james.getViews().keySet());
    assertTrue(mark.getViews().containsKey("Large Invoices"));
  }

  @Test
  void createViewBuildsOnlyTheContextUsersViews() throws Exception
  {
    ViewCreator creator = new ViewCreator();
    // getUserList returns the users in the order the definitions list them.
    assertEquals(Arrays.asList("jcooper", "mtwain"), creator.getUserList(definitions()));
    creator.createView(definitions(), mark.getBpelWorkflowContext(), mark.getBpelUserMetadataService(),
                       mark.getBpelTaskMetadataService(), mark.getBpelRuntimeConfigService());
    String first = (String) mark.getViews().get("Large Invoices");
    // A second run replaces the view of that name.
    creator.createView(definitions(), mark.getBpelWorkflowContext(), mark.getBpelUserMetadataService(),
                       mark.getBpelTaskMetadataService(), mark.getBpelRuntimeConfigService());
    // Running createView again deletes the view and creates it anew under a new id.
    assertNotEquals(first, mark.getViews().get("Large Invoices"));
    TaskContext replaced = new TaskContext();
    replaced.getTaskQuery().setViewID(first);
    // The old id no longer names a view, so querying it raises AxfException.
    assertThrows(AxfException.class, () -> mark.getTasks(replaced));
    // createView ran only for mtwain's context, so jcooper gets no view even though the
    // definitions list him.
    assertFalse(james.getViews().containsKey("Large Invoices"));
  }

  @Test
  void definitionErrorsAreReportedWithTheirCodes() throws Exception
  {
    IWorkflowContext admin = james.getBpelAdminWorkflowContext();
    // Each case pairs definition XML with the code its message must start with. The cases are an
    // unclosed root element, an empty FFMDetail, an empty user element, and a clause that has a
    // column and a value but no operator.
    String[][] cases = {
      { "<workflowSet>", "TCM-91217" },
      { "<workflowSet><FFMSet><FFMDefinition><FFMDetail/></FFMDefinition></FFMSet></workflowSet>", "TCM-91218" },
      { "<workflowSet><viewSet><viewDefinition><userList><user/></userList></viewDefinition></viewSet></workflowSet>", "TCM-91219" },
      { "<workflowSet><viewSet><viewDefinition><userList><user>jcooper</user></userList><userViewDetail><name>V</name>"
        + "<viewPredicate><clause><column>title</column><value>x</value></clause></viewPredicate></userViewDetail>"
        + "</viewDefinition></viewSet></workflowSet>", "TCM-91222" },
    };
    for (String[] c : cases)
    {
      // xml builds a new stream for each case, because a stream can be read only once.
      AxfException e = assertThrows(AxfException.class, () -> createAll(xml(c[0]), admin));
      // On failure, the assertion message shows the expected code next to the message that was
      // actually thrown.
      assertTrue(e.getMessage().startsWith(c[1]), c[1] + ": " + e.getMessage());
    }
  }
}
