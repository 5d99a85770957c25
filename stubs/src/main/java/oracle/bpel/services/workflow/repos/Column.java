// Stand-in for oracle.bpel.services.workflow.repos.Column of the workflow server's client API, which
// cannot be had here: a task column, named in lower camel case ("title", "taskNumber",
// "textAttribute1" to "textAttribute20") and looked up without regard to case.
package oracle.bpel.services.workflow.repos;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Column {
  private static final Map<String, Column> COLUMNS = new HashMap<>();

  static {
    for (String name : ("acquiredBy applicationContext applicationName approvers assignedDate assigneeGroups"
        + " assigneeGroupsDisplayName assignees assigneeUsers assigneeUsersDisplayName category componentName"
        + " compositeDN compositeName compositeVersion createdDate creator domainId dueDate endDate expirationDate"
        + " fromUser identificationKey originalAssigneeUser outcome ownerGroup ownerRole ownerUser"
        + " percentageComplete priority processId startDate state taskDefinitionId taskDefinitionName taskDisplayUrl"
        + " taskId taskNamespace taskNumber title updatedBy updatedDate").split(" ")) {
      add(name);
    }
    for (int i = 1; i <= 20; i++) {
      add("textAttribute" + i);
    }
    for (int i = 1; i <= 5; i++) {
      add("numberAttribute" + i);
      add("dateAttribute" + i);
      add("formAttribute" + i);
      add("urlAttribute" + i);
    }
  }

  private final String name;

  private Column(String name) {
    this.name = name;
  }

  private static void add(String name) {
    COLUMNS.put(name.toLowerCase(Locale.ROOT), new Column(name));
  }

  public String getName() {
    return name;
  }

  /** The column of that name, or null for an unknown name. */
  public static Column getColumn(String name) {
    return name == null ? null : COLUMNS.get(name.toLowerCase(Locale.ROOT));
  }
}
