package oracle.imaging.axf.servicemodules.bpel.workflow;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bpel.services.workflow.query.ITaskQueryService;
import oracle.bpel.services.workflow.repos.Ordering;
import oracle.bpel.services.workflow.repos.Predicate;
import oracle.bpel.services.workflow.task.ITaskService;
import oracle.bpel.services.workflow.task.model.ActionType;
import oracle.bpel.services.workflow.task.model.Task;
import oracle.bpel.services.workflow.user.model.UserPreferences;
import oracle.bpel.services.workflow.verification.IWorkflowContext;
import oracle.imaging.axf.dmslogging.AxfTimingLogPoint;
import oracle.imaging.axf.resources.AxfException;

/**
 * Utility class for using Auto-Selected tasks
 */
public class AutoTaskUtil {
    /**
     * Both autoSelectTask methods lock this shared instance, so callers that go through
     * getInstance() select tasks one at a time.
     */
    private static AutoTaskUtil singleton;
    private static final Logger logger = Logger.getLogger("oracle.imaging.axf");

    public static synchronized AutoTaskUtil getInstance() {
        if (singleton == null)
            singleton = new AutoTaskUtil();
        return singleton;
    }

    /**
    * Returns the next available BPEL task for the given
    * BPEL worklists.
    * 
    * API Flow:
    * 
    * 1) Call queryTasks() to get a list of tasks. The task attributes
    *    that need to be returned are passed in by the calling routine.
    *    
    * 2) Any tasks whose id value is contained in the "skipTaskIds" array will be skipped, 
    *    since they have already been looked at and did not contain a useable action ("RELEASE", 
    *    "UPDATE", "ACQUIRE").
    * 
    * 3) The first usable task is acquired if needed and returned as a TaskInfo.
    * 
    * @param queryService
    * @param skipTaskIds An array of task ids to skip looking at
    * @param start  The index in the resultset of the first task to return, counting
    *                                    from zero. 
    * @param end    The index in the resultset of the last task to return, counting
    *                                    from zero. This value must be >= start.
    *               
    *
    * @return TaskInfo  The first task found that matched the specified options.
    */
    public synchronized TaskInfo autoSelectTask(ITaskQueryService queryService,
            ITaskService taskService,
            IWorkflowContext workflowContext,
            String assignmentFilter,
            List<String> queryColumns,
            UserPreferences preference,
            Predicate mainfilter,
            List<String> skipTaskIds,
            Ordering ordering,
            int start, int end)
    throws AxfException {

        // Returns null when the query yields no rows. Returns a TaskInfo for the first usable task
        // when one is found. Returns an empty TaskInfo when the page was full but held nothing
        // usable, or when anything was thrown. IDs of tasks found unusable are appended to the
        // caller's skipTaskIds for the next call.
        Task task = null;
        TaskInfo taskInfo = null;
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        
        try {
            AxfTimingLogPoint bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.queryTasks");
            List<Task> tasks = queryService.queryTasks(workflowContext,
                                                queryColumns,
                                                null,
                                                assignmentFilter,
                                                null,
                                                mainfilter,
                                                ordering,
                                                start,
                                                end);
            bpelLogPoint.exit();
            if ((tasks != null) && !tasks.isEmpty()) {
                for (Task ctask: tasks) {
                    if (skipTaskIds != null) {
                         // Tasks rejected by an earlier call are passed over before their details
                         // are fetched.
                         if (skipTaskIds.contains(ctask.getSystemAttributes()
                                                  .getTaskId()))
                             continue;
                    }
                    task = ctask;
                    bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getTaskDetailsById");
                    // The query returns only the requested columns, so the full task is loaded
                    // before its actions and acquirer are read.
                    task = queryService.getTaskDetailsById(workflowContext,
                                                           task.getSystemAttributes()
                                                               .getTaskId());
                    bpelLogPoint.exit();
                    // Read before any acquisition, and used only by the RELEASE branch.
                    String acquiredBy = task.getSystemAttributes().getAcquiredBy();
                    
                    // A task offering none of these actions is recorded in skipTaskIds, so a later
                    // call with the same list does not examine it again.
                    if (!taskContainsAction(task, "RELEASE") &&
                        !taskContainsAction(task, "UPDATE") &&
                        !taskContainsAction(task, "ACQUIRE")
                        ) {
                        // Add the task ID to skip list and continue
                        if (skipTaskIds != null)
                            skipTaskIds.add(task.getSystemAttributes().getTaskId());
                        continue;
                    }
                    else {
                        // ACQUIRE is checked first, so a task offering it is claimed for this user
                        // before it is returned. A failure moves on without recording the ID, so
                        // the task is tried again on a later call.
                        if (taskContainsAction(task, "ACQUIRE")) {
                            try {
                                // Acquire the task for this user
                                bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.acquireTask");
                                task = taskService.acquireTask(workflowContext, task.getSystemAttributes().getTaskId());
                                bpelLogPoint.exit();
                                //Populate the TaskInfo object
                                taskInfo = new TaskInfo(task, preference);
                            } catch (Throwable e) {
                                // Continue with the next task
                                continue;
                            }
                        }
                        else if (taskContainsAction(task, "RELEASE") &&
                            (acquiredBy != null)) {
                            // RELEASE without ACQUIRE means the task is already held by someone.
                            // It is usable only when the context user holds it, compared
                            // case-insensitively. Otherwise it is recorded and skipped.
                            if ((workflowContext.getUser() != null) &&
                                workflowContext.getUser().equalsIgnoreCase(acquiredBy)) {
                                try {
                                    // Assign task info details based on acquired task
                                    taskInfo = new TaskInfo(task, preference);
                                } catch (Throwable e) {
                                    // Continue with the next task
                                    continue;
                                }
                            } else {
                                // Add the task ID to skip list and continue
                                if (skipTaskIds != null)
                                    skipTaskIds.add(task.getSystemAttributes().getTaskId());
                                continue;
                            }
                        }
                        else {
                            // Reached for UPDATE, or for RELEASE with no acquirer recorded. The
                            // task is returned without being acquired.
                            try {
                                // Assign task info details based on user action
                                taskInfo = new TaskInfo(task, preference);
                            } catch (Throwable e) {
                                // Continue with the next task
                                continue;
                            }
                        }
                        // If we reached this point, then we have
                        // a valid TaskInfo object and can break out of loop.
                        break;
                    }
                }
                
                // When nothing was usable, a full page gives an empty TaskInfo and a short page
                // gives null. For example, with start 0 and end 10, 10 rows give an empty TaskInfo
                // and 7 rows give null.
                if ((taskInfo == null) && (tasks.size() >= end - start)) {
                    taskInfo = new TaskInfo();
                }
                
            } else {
                // No tasks were found
                return null;
            }
        } catch (Throwable e) {
            // Any failure, including in queryTasks, returns the same result as a full page with no
            // usable task.
            taskInfo = new TaskInfo();
        } finally {
            // Closes the timing point on every path, including the early null return.
            logPoint.exit();
        }
        return taskInfo;
    }
    
    /**
    * Returns the next available BPEL task for the given
    * BPEL view.
    * 
    * @param queryService
    * @param skipTaskIds An array of task ids to skip looking at
    *
    * @return TaskInfo  The first task found that matched the specified options.
    */
    public synchronized TaskInfo autoSelectTask(ITaskQueryService queryService,
            ITaskService taskService,
            IWorkflowContext workflowContext,
            String viewId,
            Predicate mainfilter,
            List<String> skipTaskIds,
            Ordering ordering,
            int start, int end)
    throws AxfException {

        // Same contract as the column-based overload, except the task is chosen from the view
        // query's rows and full details are loaded only for the chosen task.
        Task task = null;
        TaskInfo taskInfo = null;
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        
        try {
            AxfTimingLogPoint bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.queryViewTasks");
            List<Task> tasks = queryService.queryViewTasks(workflowContext,
                                                viewId,
                                                mainfilter,
                                                ordering,
                                                start,
                                                end);
            bpelLogPoint.exit();
            if ((tasks != null) && !tasks.isEmpty()) {
                for (Task ctask: tasks) {
                    if (skipTaskIds != null) {
                         if (skipTaskIds.contains(ctask.getSystemAttributes()
                                                  .getTaskId()))
                             continue;
                    }
                    task = ctask;
                    // Unlike the other overload, the actions and acquirer here come from the view
                    // query result rather than from the full details.
                    String acquiredBy = task.getSystemAttributes().getAcquiredBy();
                    
                    if (!taskContainsAction(task, "RELEASE") &&
                        !taskContainsAction(task, "UPDATE") &&
                        !taskContainsAction(task, "ACQUIRE")
                        ) {
                        // Add the task ID to skip list and continue
                        if (skipTaskIds != null)
                            skipTaskIds.add(task.getSystemAttributes().getTaskId());
                        continue;
                    }
                    else {
                        if (taskContainsAction(task, "ACQUIRE")) {
                            try {
                                // Acquire the task for this user, and get details
                                bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.acquireTask");
                                task = taskService.acquireTask(workflowContext, task.getSystemAttributes().getTaskId());
                                bpelLogPoint.exit();
                                bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getTaskDetailsById");
                                // Details are reloaded after acquisition, so the TaskInfo reflects
                                // the acquired task.
                                task = queryService.getTaskDetailsById(workflowContext,
                                                                       task.getSystemAttributes()
                                                                           .getTaskId());
                                bpelLogPoint.exit();
                                
                                //Populate the TaskInfo object
                                taskInfo = new TaskInfo(task);
                            } catch (Throwable e) {
                                // Continue with the next task
                                continue;
                            }
                        }
                        else if (taskContainsAction(task, "RELEASE") &&
                            (acquiredBy != null)) {
                            if ((workflowContext.getUser() != null) &&
                                workflowContext.getUser().equalsIgnoreCase(acquiredBy)) {
                                try {
                                    bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getTaskDetailsById");
                                    task = queryService.getTaskDetailsById(workflowContext,
                                                                           task.getSystemAttributes()
                                                                               .getTaskId());
                                    bpelLogPoint.exit();
                                    
                                    // Assign task info details based on acquired task
                                    taskInfo = new TaskInfo(task);
                                } catch (Throwable e) {
                                    // Continue with the next task
                                    continue;
                                }
                            } else {
                                // Add the task ID to skip list and continue
                                if (skipTaskIds != null)
                                    skipTaskIds.add(task.getSystemAttributes().getTaskId());
                                continue;
                            }
                        }
                        else {
                            try {
                                bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getTaskDetailsById");
                                task = queryService.getTaskDetailsById(workflowContext,
                                                                       task.getSystemAttributes()
                                                                           .getTaskId());
                                bpelLogPoint.exit();
                                
                                // Assign task info details based on user action
                                taskInfo = new TaskInfo(task);
                            } catch (Throwable e) {
                                // Continue with the next task
                                continue;
                            }
                        }
                        // If we reached this point, then we have
                        // a valid TaskInfo object and can break out of loop.
                        break;
                    }
                }
                
                // Same full-page rule as the other overload.
                if ((taskInfo == null) && (tasks.size() >= end - start)) {
                    taskInfo = new TaskInfo();
                }
                
            } else {
                // No tasks were found
                return null;
            }
        } catch (Throwable e) {
            taskInfo = new TaskInfo();
        } finally {
            logPoint.exit();
        }
        return taskInfo;
    }
    
    /**
     * Entries may be plain values or ActionType objects. An exact contains() match is tried first.
     * ActionType names are then compared case-insensitively, but only when actionToCheck is a
     * String. An empty list is always false.
     */
    public static boolean taskContainsAction(Task task, Object actionToCheck) {
        List systemActions = task.getSystemAttributes().getSystemActions();

        if(systemActions.isEmpty()) {
            return false;
        }

        if(systemActions.contains(actionToCheck)) {
            return true;
        } else {
            for (Object obj : systemActions) {
                if((obj instanceof ActionType) && (actionToCheck instanceof String)) {
                    ActionType actionType = (ActionType)obj;
                    if (logger.isLoggable(Level.FINER))  {
                        logger.log(Level.FINER, "task id : " + task.getSystemAttributes().getTaskId() +
                            " taskAction : " + actionType.getAction() +
                                                " actionToCheck : " + actionToCheck);
                    }

                    if(actionType.getAction().equalsIgnoreCase((String)actionToCheck)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
}
