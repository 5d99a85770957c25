/*
 * Checks user and group search through a module that is never initialized in these tests, and
 * checks what BPELPolicyManager.main prints. Search results are turned into user names by names
 * and compared in order with fixed lists. The main test captures standard output with
 * SampleServer.printedBy and compares it line by line.
 */
package oracle.imaging.axf.servicemodules.bpel.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.imaging.axf.resources.AxfException;

import org.junit.jupiter.api.Test;

/**
 * User and group search over the identity store of the sample state.
 */
class BPELPolicyManagerTest
{
  private final AxfWorkflowServiceModule module = new AxfWorkflowServiceModule();

  /**
   * Keeps the order of the results, so each assertion also checks how the search sorts.
   */
  private static List<String> names(List<BpelUser> users)
  {
    List<String> names = new ArrayList<String>();
    for (BpelUser user : users)
    {
      names.add(user.getUserName());
    }
    return names;
  }

  @Test
  void usersAreFoundByProfileAttributeWithWildcards() throws Exception
  {
    List<BpelUser> users = module.searchBPELUsers("USER_NAME", "j*");
    assertEquals(Arrays.asList("jcooper", "jlondon"), names(users));
    assertEquals("James Cooper", users.get(0).getDisplayName());
    assertEquals("jcooper@example.com", users.get(0).getEmail());
    assertEquals("rjohnson", users.get(0).getManager());

    // Case does not matter, and the results come sorted by user name.
    assertEquals(Arrays.asList("gorwell", "mtwain", "rjohnson", "weblogic"),
                 names(module.searchBPELUsers("FIRST_NAME", "*R*")));
    // The one-argument form is given only a name pattern here, and "*son" matches rjohnson alone.
    assertEquals(Arrays.asList("rjohnson"), names(module.searchBPELUsers("*son")));
  }

  @Test
  void groupsAreFoundByName() throws Exception
  {
    List<BpelUser> groups = module.searchBPELGroups("invoice*");
    assertEquals(Arrays.asList("InvoiceApprovers", "InvoiceProcessors"), names(groups));
    assertEquals("Invoice Approvers", groups.get(0).getDisplayName());
    assertEquals("Approve reviewed invoices", groups.get(0).getDescription());
  }

  @Test
  void anUnknownAttributeReachesTheCallerAsTcm91213()
  {
    // An attribute that is not a profile attribute makes the search throw, and the message starts
    // with the error code.
    AxfException e = assertThrows(AxfException.class, () -> module.searchBPELUsers("SHOE_SIZE", "*"));
    assertTrue(e.getMessage().startsWith("TCM-91213"));
  }

  @Test
  void mainPrintsThreeCountsFromTheSample()
  {
    String printed = SampleServer.printedBy(() -> BPELPolicyManager.main(new String[0]));
    // The trim drops the final line break so that split leaves no empty last entry, and "\R"
    // matches both \n and \r\n endings.
    assertEquals(Arrays.asList("list = 1", "list = 1", "list = 2"), Arrays.asList(printed.trim().split("\\R")));
  }
}
