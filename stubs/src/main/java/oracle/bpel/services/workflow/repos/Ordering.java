// Stand-in for oracle.bpel.services.workflow.repos.Ordering of the workflow server's client API, which
// cannot be had here: the sort order of a task query, as (column, ascending, nulls last) clauses
// applied in turn.
package oracle.bpel.services.workflow.repos;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import oracle.bpel.services.workflow.WorkflowException;

public class Ordering {
  private final List<Column> columns = new ArrayList<>();
  private final List<boolean[]> flags = new ArrayList<>();

  public Ordering(Column column, boolean ascending, boolean nullsLast) throws WorkflowException {
    addClause(column, ascending, nullsLast);
  }

  public void addClause(Column column, boolean ascending, boolean nullsLast) throws WorkflowException {
    if (column == null) {
      throw new WorkflowException("unknown column");
    }
    columns.add(column);
    flags.add(new boolean[] { ascending, nullsLast });
  }

  /** Compares two tasks, given by their column values. */
  int compare(Function<Column, Object> a, Function<Column, Object> b) {
    for (int i = 0; i < columns.size(); i++) {
      Object x = Predicate.plain(a.apply(columns.get(i)));
      Object y = Predicate.plain(b.apply(columns.get(i)));
      boolean ascending = flags.get(i)[0];
      boolean nullsLast = flags.get(i)[1];
      int c;
      if (x == null || y == null) {
        c = x == y ? 0 : (x == null) == nullsLast ? 1 : -1;
      } else {
        Integer order = Predicate.compare(x, y, false);
        c = order == null ? 0 : ascending ? order : -order;
      }
      if (c != 0) {
        return c;
      }
    }
    return 0;
  }
}
