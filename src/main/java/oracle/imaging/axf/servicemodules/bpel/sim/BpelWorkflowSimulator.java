/*
 * Stands in for the BPEL workflow service without any server. Task lookups hand out freshly built
 * TaskInfoSim objects, and mutating calls only check the task ID. User searches return one lazily
 * built list. State is limited to a TaskContext, made in the constructor and replaced by
 * initialize, plus that shared user list. No call's result depends on an earlier call, except that
 * both user searches return the same list instance once either has run.
 */
package oracle.imaging.axf.servicemodules.bpel.sim;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.imaging.axf.resources.AxfException;
import oracle.imaging.axf.servicemodules.bpel.BpelWorkflowService;
import oracle.imaging.axf.servicemodules.bpel.workflow.BpelUser;
import oracle.imaging.axf.servicemodules.bpel.workflow.TaskComment;
import oracle.imaging.axf.servicemodules.bpel.workflow.TaskContext;
import oracle.imaging.axf.servicemodules.bpel.workflow.TaskDetailsAttributes;
import oracle.imaging.axf.servicemodules.bpel.workflow.TaskInfo;
import oracle.imaging.axf.servicemodules.bpel.workflow.TaskQuery;

/*
* This is a simulator service version that programmatically generates tasks.
*/
public class BpelWorkflowSimulator implements BpelWorkflowService {

  /**
   * Built by the constructor and replaced wholesale by initialize; getTaskContext hands out this
   * instance, while the task methods use the context passed to them instead.
   */
  private TaskContext taskContext = null;
  /**
   * Nothing in this class assigns it, so getAuthenticatedUser returns null.
   */
  private String authenticatedUser;
  private List<TaskComment> taskComments;
  /**
   * Created on the first call to either searchBPELUsers overload and then returned as-is by both,
   * so a caller that modifies the returned list changes what later searches return.
   */
  private List<BpelUser> bpelUsers;

  /**
   * Rejects a null task object with a RuntimeException naming the calling method, after printing
   * its stack trace, then applies the ID checks to its task ID.
   */
  private void verifyTaskId( String method, TaskInfo taskInfo ) {
    RuntimeException re = null;
    if ( taskInfo == null ) {
      re = new RuntimeException( "task Info sent to " + method + " was null." );
    }
    if ( re != null ) {
      re.printStackTrace();
      throw re;
    }
    verifyTaskId( method, taskInfo.getTaskID() );
  }

  /**
   * Throws an unchecked RuntimeException, not AxfException, for a null or empty ID, printing the
   * stack trace first; for example acquireTask("") fails with a message ending "was empty." while
   * any non-empty string, even one of only spaces, passes.
   */
  private void verifyTaskId( String method, String taskId ) {
    RuntimeException re = null;
    if ( taskId == null ) {
      re = new RuntimeException( "Task Id sent to " + method + " was null." );
    } else if ( taskId.compareTo( "" ) == 0 ) {
      re = new RuntimeException( "Task Id sent to " + method + " was empty." );
    }
    if ( re != null ) {
      re.printStackTrace();
      throw re;
    }
  }

  /**
   * Records this class's name under CONNECTION_PROVIDER so the default context identifies the
   * simulator; initialize later discards these properties.
   */
  public BpelWorkflowSimulator() {
    Map<String,String> properties = new HashMap<String,String>();
    properties.put( "CONNECTION_PROVIDER", getClass().getName() );
    taskContext = new TaskContext( new TaskQuery(), properties, new TaskDetailsAttributes() );
  }

  public String getAuthenticatedUser() throws AxfException {
    return authenticatedUser;
  }

  /**
   * Ignores the context and returns a new task with a random UUID as its ID.
   */
  public TaskInfo acquireNextAvailableTask( TaskContext taskContext ) {
    return new TaskInfoSim();
  }

  public TaskInfo acquireTask( String taskId ) {
    verifyTaskId( "acquireTask", taskId );
    return new TaskInfoSim( taskId );
  }

  /**
   * Only validates the ID; no task state is kept, so completing, releasing, commenting or updating
   * leaves nothing a later call could observe.
   */
  public void completeTask( String taskId, String outcome ) {
    verifyTaskId( "completeTask", taskId );
  }

  public void completeTask( TaskInfo taskInfo,
                            String outcome ) {
    verifyTaskId( "completeTask", taskInfo );
  }

  public TaskContext getTaskContext() {
    return taskContext;
  }

  public TaskInfo getTaskDetails( String taskId,
                                  TaskContext taskContext ) {
    verifyTaskId( "getTaskDetails", taskId );

    TaskInfoSim sim = new TaskInfoSim( taskId );

    try {
      // Reads payload attributes from the context argument, which must be non-null with a details
      // attribute; an AxfException is printed and the task is still returned with its default
      // payload.
      sim.updateTaskPayloadAttributes( taskContext.getTaskDetailsAttribute().getPayloadAttributes() );
    } catch ( AxfException exception ) {
      exception.printStackTrace();
    }

    return sim;
  }

  /**
   * Builds five new tasks whose TASKNUMBER values become "0" through "4" in list order, replacing
   * the constructor's default of "0"; each still has its own random UUID as task ID.
   */
  public List<TaskInfo> getTasks( TaskContext taskContext ) {
    List<TaskInfo> tasks = new ArrayList<TaskInfo>();
    for ( int i = 0; i < 5; ++i ) {
      TaskInfoSim task = new TaskInfoSim();
      try {
        task.setTaskAttributeValue( "TASKNUMBER", i + "" );
      } catch ( AxfException e ) {
        //ignore
      }
      tasks.add( task );
    }
    return tasks;
  }

  /**
   * Returns one view, mapping the display name Test View to the ID test_view_id.
   */
  public HashMap getViews() {
    HashMap<String,String> views = new HashMap<String,String>();
    views.put( "Test View", "test_view_id" );
    return views;
  }

  public void releaseTask( String taskId ) {
    verifyTaskId( "releaseTask", taskId );
  }

  /**
   * Both arguments are ignored; every call returns the same four-user list.
   */
  public List<BpelUser> searchBPELUsers( String attributeName,
                                         String attributeValue ) {
    if ( bpelUsers == null ) {
      bpelUsers = new ArrayList<BpelUser>();
      BpelUser bu = new BpelUser();
      bu.setDisplayName( "James Cooper" );
      bu.setUserName( "jcooper" );
      bpelUsers.add( bu );
      bu = new BpelUser();
      bu.setDisplayName( "Mark Twain" );
      bu.setUserName( "mtwain" );
      bpelUsers.add( bu );
      bu = new BpelUser();
      bu.setDisplayName( "Robert Johnson" );
      bu.setUserName( "rjohnson" );
      bpelUsers.add( bu );
      bu = new BpelUser();
      bu.setDisplayName( "Jack London" );
      bu.setUserName( "jlondon" );
      bpelUsers.add( bu );
    }
    return bpelUsers;
  }

  public List<BpelUser> searchBPELGroups( String attributeValue ) {
    // Always an empty immutable list, whatever the argument.
    return Collections.emptyList();
  }

  public List<BpelUser> searchBPELUsers( String attributeValue ) {
    if ( bpelUsers == null ) {
      bpelUsers = new ArrayList<BpelUser>();
      BpelUser bu = new BpelUser();
      bu.setDisplayName( "James Cooper" );
      bu.setUserName( "jcooper" );
      bpelUsers.add( bu );
      bu = new BpelUser();
      bu.setDisplayName( "Mark Twain" );
      bu.setUserName( "mtwain" );
      bpelUsers.add( bu );
      bu = new BpelUser();
      bu.setDisplayName( "Robert Johnson" );
      bu.setUserName( "rjohnson" );
      bpelUsers.add( bu );
      bu = new BpelUser();
      bu.setDisplayName( "Jack London" );
      bu.setUserName( "jlondon" );
      bpelUsers.add( bu );
    }
    return bpelUsers;
  }

  public void setComment( String taskId, String comment ) {
    verifyTaskId( "setComment", taskId );
  }

  public void updateTask( TaskInfo taskInfo ) {
    verifyTaskId( "updateTask", taskInfo );
  }

  /**
   * Reports every non-empty ID as acquired by the user.
   */
  public Boolean validateTaskForUser( String taskId ) {
    verifyTaskId( "validateTaskForUser", taskId );
    return true;
  }

  /**
   * Replaces the context, so the CONNECTION_PROVIDER entry set by the constructor is gone unless
   * the given properties include it.
   */
  public void initialize( Map<String,String> properties ) {
    taskContext = new TaskContext( new TaskQuery(), properties, new TaskDetailsAttributes() );
  }

  public void destroy() {
  }

  /**
   * Returns the same object it was given, unchanged.
   */
  public TaskInfo updatePayLoad( TaskInfo taskInfo ) {
    return taskInfo;
  }

  /**
   * Always zero, independent of the five tasks getTasks returns.
   */
  public int getTaskCount( TaskContext taskContext ) {
    return 0;
  }

  @Override
  public void dispose() {

  }
}
