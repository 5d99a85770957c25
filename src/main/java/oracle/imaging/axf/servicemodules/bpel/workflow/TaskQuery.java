/*
 * Carries the values of one user search over tasks, filled in through setters and read back
 * through getters by the code that runs the search. Setters store lists by reference, so later
 * changes to a list a caller passed in show through this object. Equality and hashing use nine of
 * the thirteen fields and leave out the skip IDs, timeout, start row and end row, so queries that
 * differ only in those count as equal.
 */
package oracle.imaging.axf.servicemodules.bpel.workflow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.imaging.axf.dmslogging.AxfTimingLogPoint;

/**
 * Holds the search (query) values for a user query on tasks.
 */
public class TaskQuery implements Serializable {

  /**
   * The view ID to which the search applies
   */
  private String viewID;

  /**
   * Filter rows that match a process ID.
   **/
  private String processID;

  /**
   * Filter rows by the user or group the task is assigned to.
   */
  private String assignmentFilter;

  /**
   * Filter rows that are of the specified task types.
   */
  private List<String> taskDefinitionNames;

  private List<TaskPayloadAttribute> payloadAttributes;
  private List<TaskFilterAttribute> filters;
  private List<TaskSortAttribute> sorts;
  /**
   * Starts empty and never becomes null, since setSkipIDs clears it rather than storing null, so
   * callers of getSkipIDs need no null check.
   */
  private List<String> skipIDs = new ArrayList<String>();
  private List<String> attributes;
  /**
   * Kept at 3000 until setTimeout is called; neither this field nor the row fields are
   * range-checked.
   */
  private long timeout = 3000;
  /**
   * startRow and endRow both default to 0, and nothing here keeps startRow at or below endRow.
   */
  private int startRow = 0;
  private int endRow = 0;
  private String search = null;


  public TaskQuery() {

  }

  public void setViewID(String viewID) {
    this.viewID = viewID;
  }

  public String getViewID() {
    return viewID;
  }

  public void setAssignmentFilter(String assignmentFilter) {
    this.assignmentFilter = assignmentFilter;
  }

  public String getAssignmentFilter() {
    return assignmentFilter;
  }

  public void setTaskDefinitionNames(List<String> taskDefinitionNames) {
    this.taskDefinitionNames = taskDefinitionNames;
  }

  public List<String> getTaskDefinitionNames() {
    return taskDefinitionNames;
  }

  public void setPayloadAttributes(List<TaskPayloadAttribute> payloadAttributes) {
    this.payloadAttributes = payloadAttributes;
  }

  public List<TaskPayloadAttribute> getPayloadAttributes() {
    return payloadAttributes;
  }

  public void setFilters(List<TaskFilterAttribute> filters) {
    this.filters = filters;
  }

  public List<TaskFilterAttribute> getFilters() {
    return filters;
  }

  public void setSorts(List<TaskSortAttribute> sorts) {
    this.sorts = sorts;
  }

  public List<TaskSortAttribute> getSorts() {
    return sorts;
  }

  /**
   * A null argument empties the held list in place instead of storing null; if that list was
   * handed in by an earlier call, the caller's own list is emptied too.
   */
  public void setSkipIDs(List<String> skipIDs) {
    if (skipIDs == null && this.skipIDs != null) {
      this.skipIDs.clear();
    } else {
      this.skipIDs = skipIDs;
    }
  }

  public List<String> getSkipIDs() {
    return skipIDs;
  }

  public void setAttributes(List<String> attributes) {
    this.attributes = attributes;
  }

  public List<String> getAttributes() {
    return attributes;
  }

  public void setProcessID(String processID) {
    this.processID = processID;
  }

  public String getProcessID() {
    return processID;
  }

  public void setTimeout(long timeout) {
    this.timeout = timeout;
  }

  public long getTimeout() {
    return timeout;
  }

  public void setStartRow(int startRow) {
    this.startRow = startRow;
  }

  public int getStartRow() {
    return startRow;
  }

  public void setEndRow(int endRow) {
    this.endRow = endRow;
  }

  public int getEndRow() {
    return endRow;
  }

  /**
   * The argument must be a TaskQuery, so null gives false; fields are then checked in declaration
   * order and the first mismatch returns false.
   */
  @Override
  public boolean equals(Object object) {
    AxfTimingLogPoint logPoint = new AxfTimingLogPoint(false);
    //if same reference, return true;
    if (this == object) {
      return true;
    }

    if (!(object instanceof TaskQuery)) {
      return false;
    }
    TaskQuery taskQuery = (TaskQuery)object;
    // Two nulls count as equal, null against non-null as different, otherwise the field's own
    // equals decides.
    if (this.viewID == null ?
        taskQuery.viewID != null : !this.viewID.equals(taskQuery.viewID)) {
      return false;
    }

    if (this.processID == null ?
        taskQuery.processID != null : !this.processID.equals(taskQuery.processID)) {
      return false;
    }

    if (this.assignmentFilter == null ?
        taskQuery.assignmentFilter != null : !this.assignmentFilter.equals(taskQuery.assignmentFilter)) {
      return false;
    }

    // Lists are equal only with equal elements at every position, so [a, b] differs from [b, a],
    // and a null list differs from an empty one.
    if (this.taskDefinitionNames == null ?
        taskQuery.taskDefinitionNames != null : !this.taskDefinitionNames.equals(taskQuery.taskDefinitionNames)) {
      return false;
    }

    if (this.payloadAttributes == null ?
        taskQuery.payloadAttributes != null : !this.payloadAttributes.equals(taskQuery.payloadAttributes)) {
      return false;
    }

    if (this.filters == null ?
        taskQuery.filters != null : !this.filters.equals(taskQuery.filters)) {
      return false;
    }

    if (this.sorts == null ?
        taskQuery.sorts != null : !this.sorts.equals(taskQuery.sorts)) {
      return false;
    }

    if (this.attributes == null ?
        taskQuery.attributes != null : !this.attributes.equals(taskQuery.attributes)) {
      return false;
    }

    if (this.search == null ?
        taskQuery.search != null : !this.search.equals(taskQuery.search)) {
      return false;
    }
      
    logPoint.exit();
    return true;
  }

  /**
   * Uses the same nine fields as equals, so equal queries hash alike. Starting from 1, each step
   * multiplies by 37 and adds the field's hash or 0 for null, wrapping on int overflow; with
   * viewID null the first step gives 37. Changing these fields while the query is a key in a
   * hash-based collection hides it there.
   */
  @Override
  public int hashCode() {
    AxfTimingLogPoint logPoint = new AxfTimingLogPoint(false);
    final int PRIME = 37;
    int result = 1; //let's start with this number as our initial result


    result = PRIME * result + ((viewID == null) ? 0 : viewID.hashCode());
    result = PRIME * result + ((processID == null) ? 0 : processID.hashCode());
    result = PRIME * result + ((assignmentFilter == null) ? 0 : assignmentFilter.hashCode());
    result = PRIME * result + ((taskDefinitionNames == null) ? 0 : taskDefinitionNames.hashCode());
    result = PRIME * result + ((payloadAttributes == null) ? 0 : payloadAttributes.hashCode());
    result = PRIME * result + ((filters == null) ? 0 : filters.hashCode());
    result = PRIME * result + ((sorts == null) ? 0 : sorts.hashCode());
    result = PRIME * result + ((attributes == null) ? 0 : attributes.hashCode());
    result = PRIME * result + ((search == null) ? 0 : search.hashCode());

    logPoint.exit();
    return result;
  }

  public void setSearch(String search) {
    this.search = search;
  }

  public String getSearch() {
    return search;
  }
}
