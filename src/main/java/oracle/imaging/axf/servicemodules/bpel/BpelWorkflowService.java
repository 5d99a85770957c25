package oracle.imaging.axf.servicemodules.bpel;

import java.util.HashMap;
import java.util.List;

import oracle.imaging.axf.esi.NamedConnection;
import oracle.imaging.axf.resources.AxfException;
import oracle.imaging.axf.servicemodules.bpel.workflow.BpelUser;
import oracle.imaging.axf.servicemodules.bpel.workflow.TaskContext;
import oracle.imaging.axf.servicemodules.bpel.workflow.TaskInfo;

/**
 * Interface for accessing BPEL's workflow service.
 *
 */
public interface BpelWorkflowService extends NamedConnection {

  /**
   * Returns the currently authenticated BPEL user's username.
   *
   * @return authenticated BPEL user username.
   * @throws AxfException thrown by the service module
   */
  String getAuthenticatedUser() throws AxfException;

  /**
   * Acquires a BPEL task, and returning its task details, determined, by the current TaskContext object:
   * which contains criteria identifying details of the task matching task number; such as the number of
   * attributes requested.
   *
   * @param taskContext holds tasks system attribute request parameters
   * @return task details
   * @throws AxfException thrown by the service module
   */
  TaskInfo acquireNextAvailableTask( TaskContext taskContext ) throws AxfException;

  /**
   * Acquires a BPEL task and returns its task details.
   *
   * @param taskID identifies the desired task
   * @return task details
   * @throws AxfException thrown by the service module
   */
  TaskInfo acquireTask( String taskID ) throws AxfException;

  /**
   * Completes a BPEL workflow task.
   *
   * @param taskID identifies the desired task
   * @param outcome identifies the desired task outcome
   * @throws AxfException thrown by the service module
   */
  void completeTask( String taskID, String outcome ) throws AxfException;

  /**
   * Same completion as the String overload, but it takes the whole task. The simulator only checks
   * that the task and its ID are present and ignores the outcome.
   */
  void completeTask( TaskInfo taskInfo, String outcome ) throws AxfException;

  /**
   * Returns the context held by the service. The simulator builds one in its constructor and only
   * ever replaces it, so it never returns null there.
   */
  TaskContext getTaskContext();

  /**
   * Retrieves a BPEL task details.
   *
   * @param taskID identifies the desired task
   * @param taskContext holds tasks system attribut request parameters
   * @return task details
   * @throws AxfException thrown by the service module
   */
  TaskInfo getTaskDetails( String taskID,
                           TaskContext taskContext ) throws AxfException;

  /**
   * Retrieves a list of BPEL task details, determined by the TaskContext object.
   *
   * @param taskContext holds task system attributes request parameters
   * @return a list of task details
   * @throws AxfException thrown by the service module
   */
  List<TaskInfo> getTasks( TaskContext taskContext ) throws AxfException;

  /**
   * Number of tasks matching the context. The simulator returns 0 for any context, independent of
   * what getTasks yields.
   */
  int getTaskCount( TaskContext context ) throws AxfException;

  /**
   * Gets a list of BPEL task views.<p>
   * <p>
   * Task views consist of task predicates which are a given set of dynamic
   * views based on BPEL task system attributes and payload attributes.
   *
   * @return task list view mapping
   * @throws AxfException thrown by the service module
   */
  HashMap getViews() throws AxfException;

  /**
   * Releases a BPEL task assignment to the system.
   *
   * @param taskID identifies the task to be released
   * @throws AxfException thrown by the service module
   */
  void releaseTask( String taskID ) throws AxfException;

  /**
   * Searches the BPEL user store for a users with attribute.
   *
   * @param attributeName is a attribute name
   * @param attributeValue is a attribute value
   * @return a list of BPEL users
   * @throws AxfException thrown by the service module
   */
  List<BpelUser> searchBPELUsers( String attributeName, String attributeValue ) throws AxfException;

  /**
   * Searches the BPEL user store for groups.
   *
   * @param attributeValue a attribute value to match on
   * @return a list of BPEL user groups
   * @throws AxfException thrown by the service module
   */
  List<BpelUser> searchBPELGroups( String attributeValue ) throws AxfException;

  /**
   * Searches the BPEL user store for a users with attribute.
   *
   * @param attributeValue a attribute value to match on
   * @return a list of BPEL users
   * @throws AxfException thrown by the service module
   */
  List<BpelUser> searchBPELUsers( String attributeValue ) throws AxfException;

  /**
   * Add a comment to the task.
   *
   * @param taskID identifies the desired task
   * @param comment the comment to place on the task
   * @throws AxfException thrown by the service module
   */
  void setComment( String taskID, String comment ) throws AxfException;

  /**
   * Update task details.
   *
   * @param taskInfo a task object containing values to update
   * @throws AxfException thrown by the service module
   */
  void updateTask( TaskInfo taskInfo ) throws AxfException;

  /**
   * Update task payload.
   *
   * @param taskInfo a task object containing values to update
   * @return a task object containing payload to update
   * @throws AxfException thrown by the service module
   */
  TaskInfo updatePayLoad( TaskInfo taskInfo ) throws AxfException;

  /**
   * Validates whether the specified task is acquired by the user.
   *
   * @param taskNumber identifies the desired task
   * @return true is the task is acquired and false if it is not.
   * @throws AxfException thrown by the service module
   */
  Boolean validateTaskForUser( String taskNumber ) throws AxfException;

  /**
   * Releases whatever the implementation holds. The simulator holds nothing and does nothing here.
   */
  void dispose();
}
