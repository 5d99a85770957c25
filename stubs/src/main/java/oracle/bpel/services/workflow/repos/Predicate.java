// Stand-in for oracle.bpel.services.workflow.repos.Predicate of the workflow server's client API, which
// cannot be had here: a task filter. A clause compares one column with a value; the operator codes
// are 0 equal, 1 not equal, 2 greater, 4 less, 6 LIKE with % and _, 9 IN a list, 21 IS NULL and
// 22 IS NOT NULL. Clauses and nested predicates are joined by 7 (AND) or 8 (OR), AND binding
// tighter as in SQL. A column that holds identities matches when any of them matches; numbers
// compare as numbers and dates as dates.
package oracle.bpel.services.workflow.repos;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Pattern;

import oracle.bpel.services.workflow.WorkflowException;
import oracle.bpel.services.workflow.task.model.IdentityType;

public class Predicate {
  static final int EQ = 0, NEQ = 1, GT = 2, LT = 4, LIKE = 6, IN = 9, IS_NULL = 21, IS_NOT_NULL = 22;
  static final int AND = 7, OR = 8;

  /** Clauses and nested predicates, each with the join code that links it to those before it. */
  private final List<Object> terms = new ArrayList<>();
  private final List<Integer> joins = new ArrayList<>();

  public Predicate(Column column, int operator, Object value) throws WorkflowException {
    this(column, operator, value, false);
  }

  public Predicate(Column column, int operator, Object value, boolean ignoreCase) throws WorkflowException {
    add(AND, new Clause(column, operator, value, ignoreCase));
  }

  public Predicate(Predicate first, int join, Predicate second) throws WorkflowException {
    add(AND, first);
    add(join, second);
  }

  public void addClause(int join, Column column, int operator, Object value) throws WorkflowException {
    addClause(join, column, operator, value, false);
  }

  public void addClause(int join, Column column, int operator, Object value, boolean ignoreCase)
      throws WorkflowException {
    add(join, new Clause(column, operator, value, ignoreCase));
  }

  private void add(int join, Object term) throws WorkflowException {
    if (join != AND && join != OR) {
      throw new WorkflowException("unknown join operator " + join);
    }
    if (term == null) {
      throw new WorkflowException("missing predicate");
    }
    joins.add(join);
    terms.add(term);
  }

  /** Whether a task, given by its column values, passes: an OR of AND groups. */
  boolean matches(Function<Column, Object> row) {
    boolean group = true;
    for (int i = 0; i < terms.size(); i++) {
      if (i > 0 && joins.get(i) == OR) {
        if (group) {
          return true;
        }
        group = true;
      }
      if (group) {
        Object term = terms.get(i);
        group = term instanceof Predicate ? ((Predicate) term).matches(row) : ((Clause) term).matches(row);
      }
    }
    return group;
  }

  /** An identity stands for its id, and a list of identities for its first id. */
  static Object plain(Object value) {
    if (value instanceof List) {
      List<?> list = (List<?>) value;
      return list.isEmpty() ? null : plain(list.get(0));
    }
    return value instanceof IdentityType ? ((IdentityType) value).getId() : value;
  }

  /**
   * Compares a column value with a value, converted to the column value's kind: numbers as numbers,
   * dates as dates, anything else as text. Null when the two cannot be compared.
   */
  static Integer compare(Object columnValue, Object value, boolean ignoreCase) {
    try {
      if (columnValue instanceof Number) {
        double other = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString().trim());
        return Double.compare(((Number) columnValue).doubleValue(), other);
      }
      if (columnValue instanceof Calendar) {
        long other = value instanceof Calendar ? ((Calendar) value).getTimeInMillis()
                   : value instanceof Date ? ((Date) value).getTime() : Beans.toCalendar(value.toString()).getTimeInMillis();
        return Long.compare(((Calendar) columnValue).getTimeInMillis(), other);
      }
    } catch (RuntimeException e) {
      return null;
    }
    String text = columnValue.toString();
    return ignoreCase ? text.compareToIgnoreCase(value.toString()) : text.compareTo(value.toString());
  }

  static boolean like(String text, String pattern, boolean ignoreCase) {
    StringBuilder regex = new StringBuilder();
    for (char c : pattern.toCharArray()) {
      regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
    }
    return Pattern.compile(regex.toString(), (ignoreCase ? Pattern.CASE_INSENSITIVE : 0) | Pattern.DOTALL)
                  .matcher(text).matches();
  }

  private static final class Clause {
    private final Column column;
    private final int operator;
    private final Object value;
    private final boolean ignoreCase;

    Clause(Column column, int operator, Object value, boolean ignoreCase) throws WorkflowException {
      if (column == null) {
        throw new WorkflowException("unknown column");
      }
      if (!Arrays.asList(EQ, NEQ, GT, LT, LIKE, IN, IS_NULL, IS_NOT_NULL).contains(operator)) {
        throw new WorkflowException("unknown operator " + operator);
      }
      this.column = column;
      this.operator = operator;
      this.value = value;
      this.ignoreCase = ignoreCase;
    }

    boolean matches(Function<Column, Object> row) {
      Object columnValue = row.apply(column);
      if (columnValue instanceof List && !((List<?>) columnValue).isEmpty()) {
        for (Object item : (List<?>) columnValue) {
          if (test(plain(item))) {
            return true;
          }
        }
        return false;
      }
      return test(plain(columnValue));
    }

    private boolean test(Object columnValue) {
      if (operator == IS_NULL || operator == IS_NOT_NULL) {
        return (columnValue == null) == (operator == IS_NULL);
      }
      if (columnValue == null || value == null) {
        return false;
      }
      if (operator == LIKE) {
        return like(columnValue.toString(), value.toString(), ignoreCase);
      }
      if (operator == IN) {
        for (Object item : value instanceof Collection ? (Collection<?>) value : Arrays.asList(value.toString().split(","))) {
          Integer c = compare(columnValue, item, ignoreCase);
          if (c != null && c == 0) {
            return true;
          }
        }
        return false;
      }
      Integer c = compare(columnValue, value, ignoreCase);
      return c != null && (operator == EQ ? c == 0 : operator == NEQ ? c != 0 : operator == GT ? c > 0 : c < 0);
    }
  }
}
