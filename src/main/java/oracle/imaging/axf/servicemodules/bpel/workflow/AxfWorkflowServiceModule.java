/*
 * Runs human-task work against the BPEL workflow services: it lists, counts, reads, acquires,
 * releases, updates and completes tasks, lists task views, adds comments, and searches users and
 * groups. Most task and view operations get a workflow context from inherited base-class helpers
 * and call the task, task query, user metadata or runtime config service. They turn the BPEL Task
 * objects they get back into TaskInfo objects and destroy the context in a finally block. The
 * workflowContext field is inherited, shared by these calls and reassigned by each one. The
 * taskContext field holds the current query and attribute request, so initialize must run before
 * methods that read it, such as shouldAcquireTask.
 */
package oracle.imaging.axf.servicemodules.bpel.workflow;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.bpel.services.workflow.StaleObjectException;
import oracle.bpel.services.workflow.WorkflowException;
import oracle.bpel.services.workflow.common.model.ObjectFactory;
import oracle.bpel.services.workflow.common.model.Participant;
import oracle.bpel.services.workflow.query.ITaskQueryService;
import oracle.bpel.services.workflow.query.model.OrderingClauseType;
import oracle.bpel.services.workflow.query.model.TaskOrderingType;
import oracle.bpel.services.workflow.repos.Column;
import oracle.bpel.services.workflow.repos.Ordering;
import oracle.bpel.services.workflow.repos.Predicate;
import oracle.bpel.services.workflow.repos.TableConstants;
import oracle.bpel.services.workflow.runtimeconfig.model.PayloadMappingType;
import oracle.bpel.services.workflow.runtimeconfig.model.PayloadMappingsList;
import oracle.bpel.services.workflow.task.model.CommentType;
import oracle.bpel.services.workflow.task.model.Task;
import oracle.bpel.services.workflow.user.IUserMetadataService;
import oracle.bpel.services.workflow.user.model.ColumnType;
import oracle.bpel.services.workflow.user.model.GrantedViewList;
import oracle.bpel.services.workflow.user.model.UserPreferences;
import oracle.bpel.services.workflow.user.model.UserViewDetail;
import oracle.bpel.services.workflow.user.model.UserViewList;
import oracle.bpel.services.workflow.user.model.ViewGrantType;
import oracle.bpel.services.workflow.user.model.ViewSummaryType;
import oracle.imaging.axf.dmslogging.AxfTimingLogPoint;
import oracle.imaging.axf.resources.AxfException;
import oracle.imaging.axf.servicemodules.bpel.BpelWorkflowService;
import oracle.imaging.axf.servicemodules.bpel.workflow.util.AcquireTaskOutcome;
import oracle.imaging.axf.servicemodules.bpel.workflow.util.BpelUtility;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * State kept across calls is the taskContext built on the first initialize, the queryColumns list
 * built by the constructor and a timing stack. The workflow context, proxy user, authenticated
 * user, identity context and auto-locking flag are inherited from AxfBaseBpelService.
 */
public class AxfWorkflowServiceModule extends AxfBaseBpelService  implements BpelWorkflowService, Serializable

{
    
    /**
     * Every message goes to the shared "oracle.imaging.axf" logger. Most calls check isLoggable
     * first, so message strings are only built when that level is enabled.
     */
    private static final Logger logger = Logger.getLogger("oracle.imaging.axf");

    //Pre-defined Task State
    private static final String STATE_EXPIRED = "EXPIRED";
    /**
     * State values that getNextAvailableTask compares the task state column against, in two
     * clauses added to its predicate.
     */
    private static final String STATE_STALE = "STALE";

    private static final String BPEL_TASK_SERVICE_JNDI_NAME = 
        "ejb/bpel/services/workflow/TaskServiceBean";
    
    /**
     * JNDI initial context factory property
     */
    private static final String ORACLE_INITIAL_CONTEXT_FACTORY = 
        "oracle.j2ee.rmi.RMIInitialContextFactory";

    private static final String BPEL_TASK_QUERY_SERVICE_JNDI_NAME = "TaskQueryService";
    
    private static final String BPEL_USER_METE_DATA_SERVICE_JNDI_NAME = "UserMetadataService";
    
    private static final String BPEL_RUNTIME_CONFIG_SERVICE_JNDI_NAME = "RuntimeConfigService";  

    /**
     * Compared case-insensitively with the view id. A null, empty or "inbox" view id sends
     * getTasks and getTaskCount down the assignment-filter path instead of the view path.
     */
    private static final String INBOX = "Inbox"; 

    /**
     * Assignment filter names. Index 2, "My+Group", is the fallback that the getTasks methods and
     * acquireNextAvailableTaskFromInbox use when no filter name is set.
     */
    public static final String filters[] = 
    { "My", "Group", "My+Group" };

    /**
     * Built once by initialize and replaced by getTaskDetails with whatever context it is passed.
     * shouldAcquireTask reads it and rewrites its attribute list, so it is null until initialize
     * has run.
     */
    private TaskContext taskContext = null;
    
    /**
     * Column names sent with every queryTasks call in this class and with the inbox autoSelectTask
     * call. Filled by the constructor and not changed afterwards by any shown method.
     */
    private ArrayList<String> queryColumns = null;
    
    /**
     * Start times pushed by entering and popped by exiting. It only changes while FINEST logging
     * is enabled.
     */
    private Stack<Long> perfStack = new Stack<Long>();

    //user fields to be retrieved from the BPEL identity service response
    private static final String USER_FIELD_DESCRIPTION = "description";
    private static final String USER_FIELD_DISPLAY_NAME = "displayName";
    private static final String USER_FIELD_EMAIL = "email";
    private static final String USER_FIELD_FAX = "fax";
    private static final String USER_FIELD_FIRST_NAME = "firstName";
    private static final String USER_FIELD_HOME_PHONE = "homePhone";
    private static final String USER_FIELD_LANGUAGE_PREFERENCE = "languagePreference";
    private static final String USER_FIELD_LAST_NAME = "lastName";
    private static final String USER_FIELD_MIDDLE_NAME = "middleName";
    private static final String USER_FIELD_MOBILE = "mobile";
    private static final String USER_FIELD_MANAGER = "manager";
    private static final String USER_FIELD_NOTIFICATION_PREFERENCES = "notificationPreferences";
    private static final String USER_FIELD_PAGER = "pager";
    private static final String USER_FIELD_REALM_NAME = "realmName";
    private static final String USER_FIELD_TIME_ZONE = "timeZone";
    private static final String USER_FIELD_TITLE = "title";
    /**
     * The user name is read from the response element named "name", not from one called userName.
     */
    private static final String USER_FIELD_USER_NAME = "name";
    private static final String USER_FIELD_WORK_PHONE = "workPhone";    

    //identity URL for calling the BPEL identity service over SOAP
    private String identityURL;
    
    /**
     * Picks both the SOAP request element and the response element that getBPELIdentityList uses.
     * GET_GROUPS sends searchGroupsRequest and reads groupObject nodes; GET_USERS sends
     * searchUsersRequest and reads userObject nodes.
     */
    private enum enuIdentityType{
        GET_USERS,
        GET_GROUPS
    }

    /**
     * Fills the default query columns. Any exception from that step is logged and swallowed, so
     * construction itself does not fail, but queryColumns can then be left partly filled.
     */
    public AxfWorkflowServiceModule()
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(false);
        if(logger.isLoggable(Level.FINER)){
            logger.entering(this.getClass().getName(), "constructor");
        }
        try
        {
            setDefaultQueryColumns();
        }
        catch (Exception e)
        {
            if (logger.isLoggable(Level.SEVERE))
                logger.log(Level.WARNING, "Error creating workflow service");
        }
        logPoint.exit();
    }
    
    /**
     * Builds taskContext only on the first call, from a new TaskQuery, the given properties and a
     * new TaskDetailsAttributes. Later calls keep that first context and its properties but still
     * hand the new map to the base class. The context is assigned before super.initialize runs, so
     * it exists even if the base initialization throws.
     */
    public void initialize(Map<String, String> properties) throws AxfException
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
    //the task context is only created on the first call
    if(taskContext == null){
        taskContext = new TaskContext(new TaskQuery(), properties, new TaskDetailsAttributes());
    }
        super.initialize(properties);
        logPoint.exit();
    }     

    public void destroy()
    {
    }    

    /**
     * Returns the current taskContext object; a later getTaskDetails call may replace it with the
     * context that call was given.
     */
    public TaskContext getTaskContext()
    {
        return taskContext;
    }     
    
    /**
     * Calls getBpelWorkflowContext only while the inherited authenticatedUser field is null, then
     * returns that field. The result is whatever the field holds after that call, which can still
     * be null.
     */
    public String getAuthenticatedUser() throws AxfException
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(false);
        if (authenticatedUser == null){
            this.getBpelWorkflowContext();
        }
        logPoint.exit();
        return authenticatedUser;
    }
    
    /**
     * Replaces queryColumns with a new list holding the task id, number, title, state, assignee
     * group and user, dates, definition name, acquirer and priority column names. The order of the
     * adds is the order in which the names are sent to queryTasks.
     */
    private void setDefaultQueryColumns() 
    {
        queryColumns = 
                new ArrayList<String>();

        queryColumns.add(TableConstants.WFTASK_TASKID_COLUMN.getName());
        queryColumns.add(TableConstants.WFTASK_TASKNUMBER_COLUMN.getName());
        queryColumns.add(TableConstants.WFTASK_TITLE_COLUMN.getName());
        queryColumns.add(TableConstants.WFTASK_STATE_COLUMN.getName());
        queryColumns.add(TableConstants.WFTASK_ASSIGNEEGROUPS_COLUMN.getName());
        queryColumns.add(TableConstants.WFTASK_ASSIGNEEGROUPSDISPLAYNAME_COLUMN.getName());
        queryColumns.add(TableConstants.WFTASK_ASSIGNEEUSERS_COLUMN.getName());
        queryColumns.add(TableConstants.WFTASK_ASSIGNEEUSERSDISPLAYNAME_COLUMN.getName());  
        queryColumns.add(TableConstants.WFTASK_CREATEDDATE_COLUMN.getName());
        queryColumns.add(TableConstants.WFTASK_EXPIRATIONDATE_COLUMN.getName());
        queryColumns.add(TableConstants.WFTASK_STATE_COLUMN.getName());
        queryColumns.add(TableConstants.WFTASK_TASKDEFINITIONNAME_COLUMN.getName());
        queryColumns.add(TableConstants.WFTASK_ACQUIREDBY_COLUMN.getName());
        queryColumns.add(TableConstants.WFTASK_PRIORITY_COLUMN.getName());
    }

    /**
     * Returns the first matching task in task-number order with its full details, or null when the
     * query returns nothing. The search covers a process id, a task number bound and an optional
     * comma-separated list of definition names, and is restricted by an acquired-by filter tied to
     * the authenticated user.
     */
    private Task getNextAvailableTask(String processId, String taskDefinitionNames, 
                                      int tasknumber, String filter) throws AxfException                                                        
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        try{
            // The integer arguments to Predicate and addClause are passed straight to the BPEL
            // predicate API. The base clause is on the process id column, and the state and
            // task-number clauses are added to it.
            Predicate predicate = 
                new Predicate(TableConstants.WFTASK_PROCESSID_COLUMN, 
                              0, processId);
            
            predicate.addClause(7,
                                 TableConstants.WFTASK_STATE_COLUMN,
                                 1, STATE_STALE, true);
            predicate.addClause(7,
                                 TableConstants.WFTASK_STATE_COLUMN,
                                 1, STATE_EXPIRED, true);
            predicate.addClause(7,
                                 TableConstants.WFTASK_TASKNUMBER_COLUMN,
                                 2, (new Integer(tasknumber)).toString());
            
            // The context is fetched after the base clauses are built but before authenticatedUser
            // is read for the acquire filter below.
            workflowContext = getBpelWorkflowContext();
            
            // Joins two conditions on the ACQUIREDBY column, one against null and one against the
            // authenticated user. The joined filter is later combined with the main predicate.
            Predicate acquireSubFilter1 = new Predicate(TableConstants.WFTASK_ACQUIREDBY_COLUMN, 
                                                        21, (Object) null);
            Predicate acquireSubFilter2 = new Predicate(TableConstants.WFTASK_ACQUIREDBY_COLUMN, 
                                                        0, authenticatedUser);
            Predicate acquireFilter = new Predicate(acquireSubFilter1, 8, acquireSubFilter2);
                                                             
            String[] taskNames;
            // The regex accepts a comma with or without one following space: "A, B,C" gives A, B
            // and C. An empty string gives one empty name, so the definition-name clause is still
            // added.
            if (taskDefinitionNames != null)
                taskNames = taskDefinitionNames.split(", |,");
            else
                taskNames = new String[0];
            
            if (taskNames.length > 0)
                predicate.addClause(7,
                                     TableConstants.WFTASK_TASKDEFINITIONNAME_COLUMN,
                                     9, Arrays.asList(taskNames));

            Predicate mainfilter = 
            new Predicate(predicate, 7, acquireFilter);   
            
            // Orders by task number so that the first row of the result is the one returned.
            Ordering ordering = 
                new Ordering(TableConstants.WFTASK_TASKNUMBER_COLUMN, true, false);
            AxfTimingLogPoint bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.queryTasks");
            // Passes no optional info and a row range of 0 to 0. Only the first returned row is
            // used, and its task id is then fetched again by getTaskDetailsById to get the full
            // task.
            List<Task> tasks = 
                this.getBpelTaskQueryService().queryTasks(workflowContext, queryColumns, null, filter, 
                                                          null, mainfilter, ordering, 0, 0);
            bpelLogPoint.exit();
                                                      
            if (tasks == null || tasks.isEmpty()){
            return null;
            }
            bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getTaskDetailsById");
            Task myRtnTask = this.getBpelTaskQueryService().getTaskDetailsById(workflowContext, tasks.get(0).getSystemAttributes().getTaskId());
            bpelLogPoint.exit();
            return myRtnTask;
        }catch(WorkflowException e) {
            logger.log(Level.SEVERE, "Error in getNextAvailableTask: " + e);
            throw new AxfException("TCM-91228", e);
        }finally{
            destroyBpelWorkflowContext(workflowContext);
            logPoint.exit();
        }
    }

    /**
     * Lists tasks for a process and filter set, then reloads each row with full details before
     * wrapping it in a TaskInfo.
     */
    private List<TaskInfo> getTasks(String processId, 
                                    List<String> taskDefinitionNames, 
                                    List<TaskFilterAttribute> filters, 
                                    List<TaskSortAttribute> sorts, 
                                    String filterName) throws AxfException
    {     
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        try
        {
            // The predicate is built from the process id, the inherited proxyUser, the definition
            // names and the attribute filters. Sorting falls back to BpelUtility's default
            // ordering when no sort attributes are given.
            Predicate mainfilter = 
                BpelUtility.buildPredicate(processId, proxyUser, taskDefinitionNames, 
                                           filters);

            Ordering ordering = null;
            if (sorts != null)
                ordering = BpelUtility.buildSort(sorts);                              
            else
                ordering = BpelUtility.getDefaultOrdering();
            
            // A null or empty filter name becomes "My+Group" from the filters array.
            if (filterName == null || filterName.length() < 1)
                filterName = AxfWorkflowServiceModule.filters[2];
            
            workflowContext = getBpelWorkflowContext();
            AxfTimingLogPoint bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.queryTasks");
            List<Task> tasks = this.getBpelTaskQueryService().queryTasks(workflowContext, queryColumns, null, filterName, null, mainfilter, ordering, 0, 0);
            bpelLogPoint.exit();
            List<TaskInfo> taskInfoList = new ArrayList<TaskInfo>();       
            
            // A null query result gives an empty list rather than null.
            if (tasks == null)
                 return taskInfoList;   
                 
            // Each row costs one more getTaskDetailsById call. A row that fails to load or convert
            // is logged and left out, so the returned list can be shorter than the query result.
            for (Task t : tasks){
                try
                {
                    bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getTaskDetailsById");
                    t = this.getBpelTaskQueryService().getTaskDetailsById(workflowContext, t.getSystemAttributes().getTaskId());
                    bpelLogPoint.exit();
                    TaskInfo taskInfo = new TaskInfo(t);                    
                    taskInfoList.add(taskInfo);
                }
                catch (Exception ex)
                {
                    if (logger.isLoggable(Level.WARNING))
                        logger.log(Level.WARNING, "Error creating TaskInfo from Task: " + ex);
                }
            }
            
            return taskInfoList;
        }
        catch(WorkflowException e) {
            logger.log(Level.SEVERE, "Error in getTasks: " + e);
            throw new AxfException("TCM-91229", e);
        }
        finally
        {
            logPoint.exit();
            destroyBpelWorkflowContext(workflowContext);
        }
    }
   
    /**
     * Maps view names to view ids from three sources, in order: the user's own views, views
     * granted to the user, then the standard views.
     */
    public HashMap getViews() throws AxfException    
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        try
        {
            workflowContext = getBpelWorkflowContext();
            Participant par = new ObjectFactory().createParticipant();
            par.setName(workflowContext.getUser());
            par.setRealm(workflowContext.getIdentityContext());
            par.setType("USER");
            AxfTimingLogPoint bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getUserTaskViewList");
            UserViewList userViewList = this.getBpelUserMetadataService().getUserTaskViewList(workflowContext, par);
            bpelLogPoint.exit();
            bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getGrantedTaskViewList");
            GrantedViewList grantedViewList = this.getBpelUserMetadataService().getGrantedTaskViewList(workflowContext, par);
            bpelLogPoint.exit();
            // User views go in first. If two user views share a name, the later one in the list
            // keeps the entry.
            List<ViewSummaryType> view = userViewList.getView();
            HashMap map = new HashMap();
            for (ViewSummaryType viewSummary : view)
                  map.put(viewSummary.getName(), viewSummary.getId());
            List<ViewGrantType> gviews = grantedViewList.getViewGrant();
                     
            // A granted view is added under its original name only when that name is not already
            // in the map, so a user view with the same name keeps its id.
            for (ViewGrantType viewSummary : gviews)
                if(!map.containsKey(viewSummary.getOriginalName())) {
                     map.put(viewSummary.getOriginalName(), viewSummary.getViewId());
                    }
                    // Runs once, after the granted-view loop. Standard views are put last and
                    // overwrite any entry with the same name: a user view "Urgent" with id 1 and a
                    // standard view "Urgent" with id 9 leave "Urgent" mapped to 9.
                    bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getStandardTaskViewList");
                    userViewList = this.getBpelUserMetadataService().getStandardTaskViewList(workflowContext);
                    bpelLogPoint.exit();
                    view = userViewList.getView();
                    for (ViewSummaryType viewSummary : view)
                        map.put(viewSummary.getName(), viewSummary.getId());
            return map;            
        }
        catch(WorkflowException e) 
        {
            logger.log(Level.SEVERE, "Error in getViews: " + e);
            throw new AxfException("TCM-91230", e);
        }
        finally
        {
            logPoint.exit();
            destroyBpelWorkflowContext(workflowContext);
        }
    }
    
    /**
     * Maps the granted name of each view granted to the current user to its view id. When two
     * grants share a granted name, the later one wins.
     */
    public HashMap getGrantedViews() throws AxfException    
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        try
        {
            workflowContext = getBpelWorkflowContext();
            Participant par = new ObjectFactory().createParticipant();
            par.setName(workflowContext.getUser());
            par.setRealm(workflowContext.getIdentityContext());
            par.setType("USER");
            AxfTimingLogPoint bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getGrantedTaskViewList");
            GrantedViewList grantedViewList = this.getBpelUserMetadataService().getGrantedTaskViewList(workflowContext, par);
            bpelLogPoint.exit();
            List<ViewGrantType> view = grantedViewList.getViewGrant();
            HashMap map = new HashMap();
            for (ViewGrantType viewGrant : view)
                  map.put(viewGrant.getGrantedName(), viewGrant.getViewId());
            return map;      
        }
        catch(WorkflowException e) 
        {
            logger.log(Level.SEVERE, "Error in getGrantedViews: " + e);
            throw new AxfException("TCM-91230", e);
        }
        finally
        {
            logPoint.exit();
            destroyBpelWorkflowContext(workflowContext);
        }
    }
    
    /**
     * Returns one page of tasks for the given context. It takes the inbox path, a queryTasks call
     * with the user's display preferences, when the query has no view id or the view id is
     * "Inbox". Otherwise it takes the view path, a queryViewTasks call using the view's columns
     * and payload labels.
     */
    public List<TaskInfo> getTasks(TaskContext taskContext) throws AxfException
    {   
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        try
        {
            List<TaskInfo> taskInfoList = new ArrayList<TaskInfo>();            
            List<Task> tasks = null;
            String viewId = taskContext.getTaskQuery().getViewID();
            // Null, empty, and "inbox" in any letter case all take the inbox path.
            if (viewId == null || viewId.length() < 1 || viewId.equalsIgnoreCase(INBOX)){
                Predicate mainfilter = 
                    BpelUtility.buildPredicate(taskContext.getTaskQuery().getProcessID(), proxyUser, taskContext.getTaskQuery().getTaskDefinitionNames(), 
                                               taskContext.getTaskQuery().getFilters());
                // Writes "My+Group" into the caller's TaskQuery when no assignment filter is set,
                // so the default persists in that query for later calls.
                if (taskContext.getTaskQuery().getAssignmentFilter() == null || taskContext.getTaskQuery().getAssignmentFilter().length() < 1)
                    taskContext.getTaskQuery().setAssignmentFilter(filters[2]);
                workflowContext = getBpelWorkflowContext();
                Participant par = new ObjectFactory().createParticipant();
                par.setName(workflowContext.getUser());
                par.setRealm(workflowContext.getIdentityContext());
                par.setType("USER");
                                    
                Ordering ordering = null;
                if (taskContext.getTaskQuery().getSorts() != null)
                    ordering = BpelUtility.buildSort(taskContext.getTaskQuery().getSorts());                              
                else
                    ordering = BpelUtility.getDefaultOrdering();
                    
                // The user's preferences shape each TaskInfo built below. The Participant is built
                // from the context's user and identity context with type "USER".
                AxfTimingLogPoint bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getUserPreferences");
                UserPreferences preference = this.getBpelUserMetadataService().getUserPreferences(workflowContext, par);
                bpelLogPoint.exit();
                // Asks the query service to include the actions available on each task in the
                // result.
                List<String> optionalInfo = new ArrayList<String>();
                optionalInfo.add(ITaskQueryService.OptionalInfo.ALL_ACTIONS.toString());
                bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.queryTasks");
                // The start and end rows from the TaskQuery select the page, and the query's
                // search text is passed separately from the predicate.
                tasks  = this.getBpelTaskQueryService().queryTasks(workflowContext, queryColumns, optionalInfo, taskContext.getTaskQuery().getAssignmentFilter(), 
                                                                   taskContext.getTaskQuery().getSearch(), mainfilter, ordering, 
                                                                   taskContext.getTaskQuery().getStartRow(), taskContext.getTaskQuery().getEndRow());
                bpelLogPoint.exit();
                if (tasks != null)
                {                
                    // A task that fails to convert is logged and dropped, so the page can come
                    // back with fewer entries than were returned.
                    for (Task t : tasks){
                        try
                        {
                            TaskInfo taskInfo = new TaskInfo(t, preference);                    
                            taskInfoList.add(taskInfo);
                        }
                        catch (Exception ex)
                        {
                            if (logger.isLoggable(Level.WARNING))
                                logger.log(Level.WARNING, "Error creating TaskInfo from Task: " + ex);
                        }
                    }
                }
            }
            else{
                // On the view path the search text goes into the predicate itself, and the process
                // id and proxy user are not used.
                Predicate mainfilter = BpelUtility.buildPredicateForView(taskContext.getTaskQuery().getTaskDefinitionNames(), taskContext.getTaskQuery().getFilters(), 
                                                                        taskContext.getTaskQuery().getSearch());
                workflowContext = getBpelWorkflowContext();      

                Ordering ordering = null;
                // Explicit sorts win. Otherwise the view's own ordering is used, with a
                // task-number tiebreaker added by addUniqueViewConstraint.
                if (taskContext.getTaskQuery().getSorts() != null)
                    ordering = BpelUtility.buildSort(taskContext.getTaskQuery().getSorts());  
                else
                    ordering = addUniqueViewConstraint(ordering, viewId);                            
                AxfTimingLogPoint bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getUserTaskViewDetails");
                UserViewDetail detail = this.getBpelUserMetadataService().getUserTaskViewDetails(workflowContext, taskContext.getTaskQuery().getViewID());
                bpelLogPoint.exit();
                // The view's column list decides which attributes each TaskInfo carries.
                List<ColumnType> columns = detail.getViewColumns().getColumn();
                bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.queryViewTasks");    
                tasks  = this.getBpelTaskQueryService().queryViewTasks(workflowContext, taskContext.getTaskQuery().getViewID(), mainfilter, 
                                                                       ordering, taskContext.getTaskQuery().getStartRow(), 
                                                                       taskContext.getTaskQuery().getEndRow());
                bpelLogPoint.exit();
                // An empty or null page returns at once, before the payload mapping lookup that
                // needs a first task.
                if (tasks == null || tasks.size() == 0)
                    return taskInfoList;
                bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getWorkflowPayloadMappings");
                // Payload labels are read once, for the task definition of the first task in the
                // page, and applied to every task in the page.
                PayloadMappingsList payloadmapping = 
                    this.getBpelRuntimeConfigService().getWorkflowPayloadMappings(workflowContext, 
                                                                     tasks.get(0).getSystemAttributes().getTaskDefinitionId());
                bpelLogPoint.exit();
                List mapping = payloadmapping.getPayloadMapping();
                PayloadMappingType paymapping = null;
                String attrname = null;
                for (Task t : tasks){
                    try
                    {
                        TaskInfo taskInfo = new TaskInfo(t, columns);
                        // Each mapping turns its task attribute into a flex attribute name and
                        // gives that attribute the mapping's label as its display name.
                        for (int i = 0; i < mapping.size(); i++)
                        {
                            paymapping = (PayloadMappingType)mapping.get(i);                                                
                            attrname = BpelUtility.getFlexAttributeName(paymapping.getLabel().getTaskAttribute());
                            taskInfo.setTaskAttributeDisplayName(attrname, paymapping.getLabel().getLabelName());
                        }
                        taskInfoList.add(taskInfo);
                    }
                    catch (Exception ex)
                    {
                        if (logger.isLoggable(Level.WARNING))
                            logger.log(Level.WARNING, "Error creating TaskInfo from Task: " + ex);
                    }
                }   
            }            
            
            return taskInfoList;
        }
        catch(WorkflowException e) {
            logger.log(Level.SEVERE, "Error in getTasks: " + e);
            throw new AxfException("TCM-91229", e);
        }
        finally
        {
            logPoint.exit();
            destroyBpelWorkflowContext(workflowContext);
        }
    }
 
    /**
     * Counts tasks using the same inbox or view split as getTasks(TaskContext), but without
     * paging.
     */
    public int getTaskCount(TaskContext taskContext) throws AxfException
    {   
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        int result = 0;
        try
        {
            workflowContext = getBpelWorkflowContext();  
            String viewId = taskContext.getTaskQuery().getViewID();
            
            if (viewId == null || viewId.length() < 1 || viewId.equalsIgnoreCase(INBOX)){
                Predicate mainfilter = 
                 BpelUtility.buildPredicate(taskContext.getTaskQuery().getProcessID(), proxyUser, taskContext.getTaskQuery().getTaskDefinitionNames(), 
                                            taskContext.getTaskQuery().getFilters());
                                                                        
                AxfTimingLogPoint  bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.countTasks");
                // The inbox count always uses the MY_AND_GROUP assignment filter, whatever
                // assignment filter the TaskQuery holds. The search text is passed beside the
                // predicate.
                result = this.getBpelTaskQueryService().countTasks(workflowContext, ITaskQueryService.AssignmentFilter.MY_AND_GROUP,  taskContext.getTaskQuery().getSearch(), mainfilter);                                                        
                bpelLogPoint.exit();
            }
            else{
                // On the view path the search text is built into the predicate, as in
                // getTasks(TaskContext).
                Predicate mainfilter = BpelUtility.buildPredicateForView(taskContext.getTaskQuery().getTaskDefinitionNames(), taskContext.getTaskQuery().getFilters(), 
                                                                      taskContext.getTaskQuery().getSearch());            
                AxfTimingLogPoint  bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.countViewTasks");
                result = this.getBpelTaskQueryService().countViewTasks(workflowContext, taskContext.getTaskQuery().getViewID(), mainfilter);
                bpelLogPoint.exit();
            }
        }
        catch(WorkflowException e) {
            logger.log(Level.SEVERE, "Error in getTasks: " + e);
            throw new AxfException("TCM-91229", e);
        }
        finally
        {
            destroyBpelWorkflowContext(workflowContext);
            logPoint.exit();
        }
        return result;
    }

    /**
     * Acquires the task for the context's user and returns it as a TaskInfo, or null when the
     * service returns no task.
     */
    public TaskInfo acquireTask(String taskid) throws AxfException
    {               
        TaskInfo taskInfo = null;
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        try
        {
            workflowContext = getBpelWorkflowContext();
            if (logger.isLoggable(Level.INFO))
                logger.log(Level.INFO, "Attempting to acquire task from workflow for user: " + 
                                  proxyUser);
            AxfTimingLogPoint bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.acquireTask");
            Task task = getBpelTaskService().acquireTask(workflowContext, taskid);
            bpelLogPoint.exit();
            if (logger.isLoggable(Level.INFO))
                logger.log(Level.INFO, "Got task for: " + proxyUser + ", converting to TaskInfo...");
                
            if (task != null)
                taskInfo = new TaskInfo(task);

            if (taskInfo != null && logger.isLoggable(Level.INFO))
                logger.log(Level.INFO, "TaskInfo created for: " + proxyUser + ", taskNumber: " + taskInfo.getTaskAttributeValue("TASKNUMBER"));
        }
        catch (WorkflowException e)
        {
            logger.log(Level.WARNING, "Error acquiring task for " + proxyUser + ": " + 
                                          e.toString());
            // Workflow failures carry the task id and proxy user as message arguments. A
            // StaleObjectException is reported under a separate code without them.
            throw new AxfException("TCM-91231", new Object[]{ taskid, proxyUser }, e);
        }
        catch (StaleObjectException se){
                logger.log(Level.WARNING, "Error acquiring task for " + 
                                          se.toString());
                throw new AxfException("TCM-91232", se);
        }
        finally
        {
            logPoint.exit();
            destroyBpelWorkflowContext(workflowContext);
        }
        
        return taskInfo;                                        
    }
    
    /**
     * Decides whether the caller should acquire a task, from its ACQUIREDBY, ASSIGNEDUSER and
     * ASSIGNEDGROUP attributes. It returns an AcquireTaskOutcome or null, and throws when the task
     * cannot be loaded.
     */
    public AcquireTaskOutcome shouldAcquireTask(String taskId) throws AxfException
    {
        AcquireTaskOutcome result = null;
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        List<String> attrList = new ArrayList<String>();
        attrList.add("ACQUIREDBY");
        attrList.add("ASSIGNEDUSER");
        attrList.add("ASSIGNEDGROUP");
        // Rewrites the attribute list of the module's own taskContext. Later getTaskDetails calls
        // with that context therefore also build TaskInfo from just these three attributes.
        taskContext.getTaskDetailsAttribute().setAttributes(attrList);
        TaskInfo taskInfo = getTaskDetails(taskId, taskContext);
        if (taskInfo != null)
        {
            String acquiredBy = (String)taskInfo.getTaskAttributeValue("ACQUIREDBY");

            // For an unacquired task the two checks run in turn. ACQUIRE_TASK is set when there is
            // any assigned group or when there are no assigned users. With no groups and assigned
            // users [alice], neither check sets a value, so null is returned.
            if (acquiredBy == null)
            {
                List assignedGroup = (List)taskInfo.getTaskAttributeValue("ASSIGNEDGROUP");
                List assignedtoList = (List)taskInfo.getTaskAttributeValue("ASSIGNEDUSER");
                if (assignedGroup != null && assignedGroup.size() > 0)
                    result = AcquireTaskOutcome.ACQUIRE_TASK;
                if (assignedtoList == null || assignedtoList.size() == 0)
                    result = AcquireTaskOutcome.ACQUIRE_TASK;
            }
            else
            {
                // The acquirer is compared case-insensitively with the authenticated user, so
                // "JDoe" and "jdoe" count as the same user.
                if (acquiredBy.equalsIgnoreCase(this.getAuthenticatedUser()))
                    result = AcquireTaskOutcome.TASK_ALREADY_ACQUIRED;
                else
                    result = AcquireTaskOutcome.ACQUIRED_BY_SOMEONE_ELSE;
            }
            logPoint.exit();
            return result;
        }
        else
        {
            logger.log(Level.WARNING, "Unable to acquire TaskInfo object for task id.", 
                       new Object[] { taskId });
        }
        // Reached only when getTaskDetails returned null, for example when no task has that id.
        // The exception carries the task id and the authenticated user.
        throw new AxfException("TCM-91231", new Object[] {taskId, this.getAuthenticatedUser()});
    }


    /**
     * Releases the task for the context's user. Workflow failures and stale-object failures are
     * logged and mapped to separate error codes.
     */
    public void releaseTask(String taskid) throws AxfException
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        try
        {
            workflowContext = getBpelWorkflowContext();
            AxfTimingLogPoint bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.releaseTask");
            getBpelTaskService().releaseTask(workflowContext, taskid);    
            bpelLogPoint.exit();
        }
        catch (WorkflowException e)
        {
            logger.log(Level.WARNING, "Error releaseTask for " + proxyUser + ": " + 
                                          e.toString());
            throw new AxfException("TCM-91233", new Object[]{ taskid, proxyUser }, e);
        }
        catch (StaleObjectException se){
                logger.log(Level.WARNING, "Error releaseTask for " + 
                                          se.toString());
                throw new AxfException("TCM-91232", se);
        }
        finally
        {
            logPoint.exit();
            destroyBpelWorkflowContext(workflowContext);
        }
    }

    /**
     * Checks whether the proxy user may work on the task, by comparing the user with the task's
     * acquirer and its assigned users.
     */
    public Boolean validateTaskForUser(String taskid) throws AxfException                     
    {
        logger.entering(this.getClass().getName(), "validateTaskForUser()", new Object[] { taskid });
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        TaskInfo taskInfo = null;
        try {
            workflowContext = getBpelWorkflowContext();

            if (logger.isLoggable(Level.FINE))
                logger.log(Level.FINE, "Getting task details from the query service for: oc4jadmin");
            AxfTimingLogPoint bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getTaskDetailsById");    
            Task task = this.getBpelTaskQueryService().getTaskDetailsById(workflowContext, taskid);
            bpelLogPoint.exit();
            if (task == null) {
                return false;
            }
            taskInfo = new TaskInfo(task);
            String acquiredBy = (String)taskInfo.getTaskAttributeValue("ACQUIREDBY");
            // The assigned users come back as one string. This line expects the ASSIGNEDUSER
            // attribute to be present in the TaskInfo.
            String assignedUser = taskInfo.getTaskAttributes().get("ASSIGNEDUSER").getValueAsString();
            
            // True when the proxy user, in any letter case, is the acquirer or one of the assigned
            // users. A task that is not found gives false rather than an error.
            if (acquiredBy != null && acquiredBy.equalsIgnoreCase(proxyUser)) {
                return true;
            } else if (assignedUser != null && Arrays.asList(assignedUser.toLowerCase().split(", ")).contains(proxyUser.toLowerCase())) {
                return true;
            } else {
                return false;
            }
        }
        catch (WorkflowException e) {
            logger.log(Level.SEVERE, "Got error trying to get taskDetails for user: oc4jadmin, " + e.toString());
            throw new AxfException("TCM-91234", new Object[] { taskid }, e);
        }
        finally {
            logPoint.exit();
            destroyBpelWorkflowContext(workflowContext);
        }
    }
    
    /*
     * Get Task Details to display in the UI, it contains payload attributes and 
     * labels for those attributes.
     */
    public TaskInfo getTaskDetails(String taskid, TaskContext inTaskContext) throws AxfException
    {
        // Loads a task by id and returns a TaskInfo with attributes, display labels and user
        // comments. It returns null when the task is not found or the given context is null.
        if (logger.isLoggable(Level.FINER))
            logger.entering(this.getClass().getName(), "getTaskDetails", 
                     new Object[] { taskid });

        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        try {
            // The inherited taskInfo field is cleared on every call, so no earlier result is
            // reused.
            if(taskInfo != null){
                if (logger.isLoggable(Level.FINE)) 
                    logger.log(Level.FINE, "TaskId changed, setting up to query new BPEL task");
                taskInfo = null;
            }
            
            // Replaces the module's taskContext with the argument. This is what later calls to
            // getTaskContext and shouldAcquireTask will see.
            taskContext = inTaskContext;

            // With a null context no service call is made and null is returned.
            if (taskInfo == null && taskContext != null) {
                workflowContext = getBpelWorkflowContext();

                if (logger.isLoggable(Level.FINE))
                    logger.log(Level.FINE, "Getting task details from the query service for: " + proxyUser);
                AxfTimingLogPoint bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getTaskDetailsById");
                Task task = this.getBpelTaskQueryService().getTaskDetailsById(workflowContext, taskid);
                bpelLogPoint.exit();
    
                if (logger.isLoggable(Level.FINE))
                    if (task != null && task.getSystemAttributes() != null)
                        logger.log(Level.FINE, "Got task details for: " + proxyUser +
                               ", for task: " + task.getSystemAttributes().getTaskNumber() + 
                               ", creating a TaskInfo...");
    
                if (task != null) {
                    //the TaskInfo is built from the requested attributes, the view columns or the user preferences
                    if (taskContext.getTaskDetailsAttribute() != null && taskContext.getTaskDetailsAttribute().getAttributes() != null && taskContext.getTaskDetailsAttribute().getAttributes().size() > 0){
                        // A non-empty requested attribute list takes precedence over a view id.
                        // The user preferences are used only when neither is set, for example when
                        // the context has no TaskQuery.
                        taskInfo = new TaskInfo(task);
                        taskInfo.initializeTaskAttributeNames(task, taskContext.getTaskDetailsAttribute().getAttributes());
                    }
                    else if (taskContext.getTaskQuery() != null &&taskContext.getTaskQuery().getViewID() != null && taskContext.getTaskQuery().getViewID().length() > 0) {  
                        bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getUserTaskViewDetails");    
                        UserViewDetail detail = 
                            this.getBpelUserMetadataService().getUserTaskViewDetails(workflowContext, taskContext.getTaskQuery().getViewID());
                        bpelLogPoint.exit();
                        List<ColumnType> columns = detail.getViewColumns().getColumn();                   
                        taskInfo = new TaskInfo(task, columns);
                    }
                    else {
                       Participant par = new ObjectFactory().createParticipant();
                       par.setName(workflowContext.getUser());
                       par.setRealm(workflowContext.getIdentityContext());
                       par.setType("USER");
                       bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getUserPreferences");
                       UserPreferences preference = this.getBpelUserMetadataService().getUserPreferences(workflowContext, par);
                       bpelLogPoint.exit();
                       taskInfo = new TaskInfo(task, preference);
                    }
                                     
                    // Requested payload attributes are applied after the TaskInfo is built,
                    // whichever of the three ways built it.
                    if (taskContext.getTaskDetailsAttribute() != null && taskContext.getTaskDetailsAttribute().getPayloadAttributes() != null && taskContext.getTaskDetailsAttribute().getPayloadAttributes().size() > 0)
                        taskInfo.updateTaskPayloadAttributes(taskContext.getTaskDetailsAttribute().getPayloadAttributes());                                                                     
                    
                    // Payload labels for the task's definition become the display names of the
                    // matching flex attributes.
                    bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getWorkflowPayloadMappings");
                    PayloadMappingsList payloadmapping = 
                        this.getBpelRuntimeConfigService().getWorkflowPayloadMappings(workflowContext, 
                                                                         task.getSystemAttributes().getTaskDefinitionId());     
                    bpelLogPoint.exit();
                    List mapping = payloadmapping.getPayloadMapping();
                    PayloadMappingType paymapping = null;
                    String attrname = null;
                    for (int i = 0; i < mapping.size(); i++)
                    {
                        paymapping = (PayloadMappingType)mapping.get(i);                                                
                        attrname = BpelUtility.getFlexAttributeName(paymapping.getLabel().getTaskAttribute());
                        taskInfo.setTaskAttributeDisplayName(attrname, paymapping.getLabel().getLabelName());
                    }            
                    // Each user comment becomes a TaskComment with its text, the updater's id and
                    // the update date. A task with no comments gets an empty list.
                    List<CommentType> comments = task.getUserComment();
                    ArrayList<TaskComment> listOfComments=new ArrayList<TaskComment>();
                    TaskComment comment = null;
                    for (CommentType commentType : comments) {
                        comment = 
                                new TaskComment(commentType.getComment(), commentType.getUpdatedBy().getId(), 
                                                commentType.getUpdatedDate());
                        if (comment != null)
                            listOfComments.add(comment);
                    }
                    taskInfo.setTaskComments(listOfComments);
                }
    
                if (logger.isLoggable(Level.FINE) && taskInfo != null)
                    logger.log(Level.FINE, "Created TaskInfo for: " + proxyUser + 
                                      ", taskNumber: " + taskInfo.getTaskAttributeValue("TASKNUMBER"));
            }
        }
        catch (WorkflowException e)
        {
            logger.log(Level.SEVERE, "Got error trying to get taskDetails for user: " + 
                                      proxyUser + ", " + e.toString());
            throw new AxfException("TCM-91234", new Object[]{ taskid }, e);
        }
        finally
        {
            logPoint.exit();
            destroyBpelWorkflowContext(workflowContext);
            // The exit is logged with the result, which may be null, after the context is
            // destroyed.
            logger.exiting(this.getClass().getName(), "getTaskDetails", taskInfo);
        }
        return taskInfo;
    }

    /**
     * Writes the attribute values of a TaskInfo back to BPEL. A null task id is rejected before
     * any context is created.
     */
    public void updateTask(TaskInfo taskInfo) throws AxfException
    {
        if (taskInfo.getTaskID() == null)
            throw new AxfException("TCM-91235");
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        try
        {
            if (logger.isLoggable(Level.FINE))
                logger.log(Level.FINE, "Getting workflow context...");
            workflowContext = getBpelWorkflowContext();       
            AxfTimingLogPoint bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getTaskDetailsById");
            // Loads the current task by id. A missing task is reported with the same code as a
            // missing id.
            Task task = this.getBpelTaskQueryService().getTaskDetailsById(workflowContext, taskInfo.getTaskID()); 
            bpelLogPoint.exit();
            if (task == null)
                throw new AxfException("TCM-91235");
            // The TaskInfo attributes are copied onto this freshly loaded task, and that task, not
            // the TaskInfo, is what updateTask sends.
            BpelUtility.setSystemAttributes(task, taskInfo.getTaskAttributes());   
            bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.updateTask");
            this.getBpelTaskService().updateTask(workflowContext, task);
            bpelLogPoint.exit();
            if (logger.isLoggable(Level.FINE))
                logger.log(Level.FINE, "TaskNumber " + task.getSystemAttributes().getTaskNumber() +
                             " updated successfully ");
        }
        catch (WorkflowException e)
        {
            logger.log(Level.SEVERE, "Got error trying to update task for user: " + proxyUser + ", " + e.toString());
            throw new AxfException("TCM-91236", new Object[]{ taskInfo.getTaskID() }, e);
        }
        catch (StaleObjectException se){
                logger.log(Level.SEVERE, "Got error trying to update task for user: " + proxyUser + ", " + se.toString());
                throw new AxfException("TCM-91232", se);
        }
        finally
        {
            logPoint.exit();
            destroyBpelWorkflowContext(workflowContext);
        }
    }

    /**
     * Sets OUTCOME on the TaskInfo and then runs the full updateTask. Every other attribute the
     * TaskInfo carries is written back along with the outcome.
     */
    public void completeTask(TaskInfo taskInfo, 
                             String outcome) throws AxfException
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        taskInfo.setTaskAttributeValue("OUTCOME", outcome);
        updateTask(taskInfo);
        logPoint.exit();
    }

    /**
     * Sets the outcome with one updateTaskOutcome call on the task id, without loading or sending
     * other attributes first.
     */
    public void completeTask(String taskid, String outcome) throws AxfException
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        try
        {  
                if (logger.isLoggable(Level.FINE)) { 
                    logger.log(Level.FINE, "Getting workflow context...");
                }
            workflowContext = getBpelWorkflowContext();
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Updating task outcome for " + taskid + " to : " +   outcome);
                    logger.log(Level.FINE, "WorkflowContext: " + workflowContext);
                }
               if (logger.isLoggable(Level.FINE)) {
                   logger.log(Level.FINE, "Got the task details for " + taskid);
                }
            AxfTimingLogPoint bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.updateTaskOutcome");
            Task task = getBpelTaskService().updateTaskOutcome(workflowContext, taskid, outcome);
            bpelLogPoint.exit();
                if (logger.isLoggable(Level.FINE)) {
                    // The debug message reads the task number and outcome from the task returned
                    // by updateTaskOutcome.
                    logger.log(Level.FINE, "TaskNumber " + task.getSystemAttributes().getTaskNumber() +
                    "Outcome successfully changed to: "+ task.getSystemAttributes().getOutcome());
                }                                       
        }
        catch (WorkflowException e)
        {
            logger.log(Level.SEVERE, "Got error trying to task outcome for user: " + proxyUser + ", " + e.toString());
            throw new AxfException("TCM-91237", new Object[]{ taskid }, e);
        }
        catch (StaleObjectException se){
                logger.log(Level.SEVERE, "Got error trying to update task for user: " + proxyUser + ", " + se.toString());
                throw new AxfException("TCM-91232", se);
        }
        finally
        {
            logPoint.exit();
            destroyBpelWorkflowContext(workflowContext);
        }
    }
    
    /**
     * Picks the view search when the query has a non-empty view id, and the inbox search
     * otherwise. Any exception from either search is logged and turned into a null result, so
     * callers see failure the same way as finding no task.
     */
    public TaskInfo acquireNextAvailableTask(TaskContext taskContext) throws AxfException                                                        
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(false);
        try{
            if (taskContext.getTaskQuery() != null && taskContext.getTaskQuery().getViewID() != null && taskContext.getTaskQuery().getViewID().length() > 0)
                return acquireNextAvailableTaskFromView(taskContext);
            else
                return acquireNextAvailableTaskFromInbox(taskContext);
        }
        catch (Exception e){
            logger.log(Level.WARNING, "Error acquiring the next available task: " + e);
            return null;
        }
        finally{
            logPoint.exit();
        }
    }    
    
    /**
     * Pages through inbox tasks until one can be taken or the time limit runs out. A task is taken
     * by acquiring it, by keeping it when it can be released by this user, or by keeping it when
     * it can be updated. Task ids that cannot be used are added to the query's skip list.
     */
    private TaskInfo acquireNextAvailableTaskFromInbox(TaskContext taskContext) throws AxfException                                                        
    {
        if(logger.isLoggable(Level.FINER)){
            logger.entering(this.getClass().getName(), "acquireNextAvailableTaskFromInbox");
        }        
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        TaskInfo taskInfo = null;
        int start = 0;
        int end = 0;
        // The time limit is measured from here, so the predicate and preference calls below count
        // against it.
        long starttime = System.currentTimeMillis();
        try{
            workflowContext = getBpelWorkflowContext();
            // The predicate here uses the context's user rather than proxyUser.
            Predicate mainfilter = 
            BpelUtility.buildPredicate(taskContext.getTaskQuery().getProcessID(), workflowContext.getUser(), 
                                       taskContext.getTaskQuery().getTaskDefinitionNames(), taskContext.getTaskQuery().getFilters());
            Ordering ordering = null;
            if (taskContext.getTaskQuery().getSorts() != null)
                ordering = BpelUtility.buildSort(taskContext.getTaskQuery().getSorts());                              
            else
                ordering = BpelUtility.getDefaultOrdering();
            // As in getTasks(TaskContext), a missing assignment filter is written into the
            // caller's query as "My+Group".
            if (taskContext.getTaskQuery().getAssignmentFilter() == null || taskContext.getTaskQuery().getAssignmentFilter().length() < 1)
                taskContext.getTaskQuery().setAssignmentFilter(filters[2]);
            Participant par = new ObjectFactory().createParticipant();
            par.setName(workflowContext.getUser());
            par.setRealm(workflowContext.getIdentityContext());
            par.setType("USER");
            AxfTimingLogPoint bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getUserPreferences");
            UserPreferences preference = this.getBpelUserMetadataService().getUserPreferences(workflowContext, par);
            bpelLogPoint.exit();
            // The loop runs while time is left and no task has been found. With a timeout of 5000
            // ms, pages are fetched for up to about five seconds; a timeout of 0 or less skips the
            // loop and returns null.
            while((System.currentTimeMillis()-starttime)<taskContext.getTaskQuery().getTimeout() && taskInfo == null){
                try{
                    start = end;
                    // endRow is used as the page size. With endRow 10 the pages are 0 to 10, then
                    // 10 to 20, then 20 to 30.
                    end = start + taskContext.getTaskQuery().getEndRow();//it is not endIndex but size
            Task task = null;
            List<Task> tasks = null;
            // Without automatic locking this method walks the page itself. With it, the choice is
            // handed to AutoTaskUtil.
            if(!autoTaskLocking){
                bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.queryTasks");
                tasks  = this.getBpelTaskQueryService().queryTasks(workflowContext, queryColumns, null, taskContext.getTaskQuery().getAssignmentFilter(), 
                                                                   null, mainfilter, ordering, start, end);
                bpelLogPoint.exit();
                if (tasks != null && !tasks.isEmpty()){
                    for(Task ctask: tasks){
                            //skip the task if it was already processed by this thread 
                            if(taskContext.getTaskQuery().getSkipIDs() != null && taskContext.getTaskQuery().getSkipIDs().contains(ctask.getSystemAttributes().getTaskId())){
                                // Ids already on the skip list are passed over without a detail
                                // lookup.
                                continue;
                            }
                            task = ctask;
                            bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getTaskDetailsById");
                            // The detailed task is what the action checks below read, since they
                            // need the task's actions.
                            task = this.getBpelTaskQueryService().getTaskDetailsById(workflowContext, task.getSystemAttributes().getTaskId());
                            bpelLogPoint.exit();
                            
                            String acquiredBy = task.getSystemAttributes().getAcquiredBy();
                            //If task does not contain the following actions, skip the task
                            if(!AutoTaskUtil.taskContainsAction(task, "RELEASE") && 
                               !AutoTaskUtil.taskContainsAction(task, "UPDATE") &&
                               !AutoTaskUtil.taskContainsAction(task, "ACQUIRE")){
                                // A task with none of the three actions is added to the skip list
                                // so later pages and later calls pass it over.
                                taskContext.getTaskQuery().getSkipIDs().add(task.getSystemAttributes().getTaskId());
                                continue;
                            }
                            //Acquire
                            if(AutoTaskUtil.taskContainsAction(task, "ACQUIRE")){
                                // Acquiring wins when the task offers ACQUIRE. If the acquire call
                                // fails, the loop moves to the next task without adding it to the
                                // skip list.
                                try{
                                    bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.acquireTask");
                                    task = getBpelTaskService().acquireTask(workflowContext, task.getSystemAttributes().getTaskId());   
                                    bpelLogPoint.exit();
                                    taskInfo = new TaskInfo(task, preference);
                                    break;//found task for autoLocking
                                }catch(Throwable t){
                                    //skip if acquire throws an exception
                                    continue;
                                }
                            }
                            //Release
                            else if(AutoTaskUtil.taskContainsAction(task, "RELEASE")){
                                //skip task if it is acquiredBy another user
                                if(acquiredBy != null && (workflowContext.getUser() == null || !workflowContext.getUser().equalsIgnoreCase(acquiredBy))){
                                    // A releasable task already acquired by someone else, compared
                                    // case-insensitively, or any acquired task when the context
                                    // has no user, is added to the skip list.
                                    taskContext.getTaskQuery().getSkipIDs().add(task.getSystemAttributes().getTaskId());
                                    continue;
                                }
                                try{
                                    taskInfo = new TaskInfo(task, preference);
                                    break;//found task for autoLocking
                                }catch(Throwable t){
                                    //skip the task if it cannot be converted
                                    continue;
                                }
                            }
                            //Update
                                try{
                                    // Reached only when the task offers UPDATE but neither ACQUIRE
                                    // nor RELEASE, because both earlier branches end in break or
                                    // continue.
                                    taskInfo = new TaskInfo(task, preference);
                                    break; //found task for autoLocking
                                }catch(Throwable t){
                                    //skip the task if it cannot be converted
                                    continue;
                                }
                        }
                    
                        // A short page marks the end of the list. With a page of 20 to 30 that
                        // returned 7 rows and yielded no task, 7 is less than 10, so the search
                        // stops.
                        if(taskInfo == null && tasks.size() < (end-start)){//if list size is < than pagesize(endRow-startRow) it is last portion of the list
                            break;
                        }
                    }
                    else{
                        // An empty or null page also ends the search.
                        break;
                    }
                }
                else{
                    // Hands the filter, columns, preferences, skip list, ordering and page range
                    // to AutoTaskUtil.autoSelectTask. A null result ends the search, while a
                    // TaskInfo with a null or empty id moves on to the next page.
                    taskInfo = AutoTaskUtil.getInstance().autoSelectTask(this.getBpelTaskQueryService(), getBpelTaskService(), workflowContext, taskContext.getTaskQuery().getAssignmentFilter(), 
                                                            queryColumns, preference, mainfilter, taskContext.getTaskQuery().getSkipIDs(), ordering, start, end);
                    if(taskInfo == null)//(taskInfo == null/empty id) do not retry
                        break;
                    if(taskInfo.getTaskID() == null || taskInfo.getTaskID().length() == 0){
                        taskInfo = null;
                        continue;
                    }
                }
            }catch(Throwable t){
                // Any error in one pass is logged and the loop goes on to the next page until the
                // time limit.
                if(t != null){
                    logger.log(Level.WARNING, t.getMessage());
                }
            }
        }
        }
        catch (WorkflowException e)
        {
            logger.log(Level.WARNING, "Error acquiring task (From Inbox) for " + proxyUser + ": " + 
                                          e.toString());
            throw new AxfException("TCM-91238", new Object[]{ proxyUser }, e);
        }
        finally
        {
            logPoint.exit();
            destroyBpelWorkflowContext(workflowContext);
        }        
        return taskInfo;                                        
    }    

    /**
     * Same paging search as the inbox variant, but over queryViewTasks. The predicate comes from
     * buildPredicateForAutoTask without a search string, no ordering is passed, and full details
     * are loaded only for the chosen task. The TaskInfo is built without user preferences.
     */
    private TaskInfo acquireNextAvailableTaskFromView(TaskContext taskContext) throws AxfException                                                        
    {
        if(logger.isLoggable(Level.FINER)){
            logger.entering(this.getClass().getName(), "acquireNextAvailableTask");
        }        
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        TaskInfo taskInfo = null;
        int start = 0;
        int end = 0;
        long starttime = System.currentTimeMillis();
        try{
            // An empty view id returns null without any query.
            if(taskContext.getTaskQuery().getViewID() != null && taskContext.getTaskQuery().getViewID().length() > 0){
                Predicate mainfilter = BpelUtility.buildPredicateForAutoTask(taskContext.getTaskQuery().getTaskDefinitionNames(), taskContext.getTaskQuery().getFilters());
                Ordering ordering = null;
                workflowContext = getBpelWorkflowContext();
                while((System.currentTimeMillis()-starttime)<taskContext.getTaskQuery().getTimeout() && taskInfo == null){
                    try{
                        start = end;
                        // endRow is again the page size: start takes the previous end and end
                        // moves on by endRow.
                        end = start + taskContext.getTaskQuery().getEndRow();//it is not endIndex but size
                        Task task = null;
                        List<Task> tasks = null;
                        if(!autoTaskLocking){
                            AxfTimingLogPoint  bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.queryViewTasks");    
                            tasks  = this.getBpelTaskQueryService().queryViewTasks(workflowContext, taskContext.getTaskQuery().getViewID(), mainfilter, ordering, 
                                                                                   start, end);
                            bpelLogPoint.exit();
                            if (tasks != null && !tasks.isEmpty()){
                                for(Task ctask: tasks){
                                        //skip the task if it was already processed by this thread 
                                        if(taskContext.getTaskQuery().getSkipIDs() != null && taskContext.getTaskQuery().getSkipIDs().contains(ctask.getSystemAttributes().getTaskId())){
                                            continue;
                                        }
                                        task = ctask;
                                        String acquiredBy = task.getSystemAttributes().getAcquiredBy();
                                        //If task does not contain the following actions, skip the task
                                        if(!AutoTaskUtil.taskContainsAction(task, "RELEASE") && 
                                           !AutoTaskUtil.taskContainsAction(task, "UPDATE") &&
                                           !AutoTaskUtil.taskContainsAction(task, "ACQUIRE")){
                                            taskContext.getTaskQuery().getSkipIDs().add(task.getSystemAttributes().getTaskId());
                                            continue;
                                        }
                                        //Acquire
                                        if(AutoTaskUtil.taskContainsAction(task, "ACQUIRE")){
                                            try{
                                                // After a successful acquire the task is loaded
                                                // again by id, so the TaskInfo is built from its
                                                // full details.
                                                bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.acquireTask");
                                                task = getBpelTaskService().acquireTask(workflowContext, task.getSystemAttributes().getTaskId());   
                                                bpelLogPoint.exit();
                                                bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getTaskDetailsById");
                                                task = this.getBpelTaskQueryService().getTaskDetailsById(workflowContext, task.getSystemAttributes().getTaskId());
                                                bpelLogPoint.exit();
                                                taskInfo = new TaskInfo(task);
                                                break;//found task for autoLocking
                                            }catch(Throwable t){
                                                //skip if acquire throws an exception
                                                continue;
                                            }
                                        }
                                        //Release
                                        else if(AutoTaskUtil.taskContainsAction(task, "RELEASE")){
                                            //skip task if it is acquiredBy another user
                                            if(acquiredBy != null && (workflowContext.getUser() == null || !workflowContext.getUser().equalsIgnoreCase(acquiredBy))){
                                                // A releasable task acquired by another user, or any
                                                // acquired task when the context has no user, goes
                                                // on the skip list.
                                                taskContext.getTaskQuery().getSkipIDs().add(task.getSystemAttributes().getTaskId());
                                                continue;
                                            }
                                            try{
                                                bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getTaskDetailsById");
                                                task = this.getBpelTaskQueryService().getTaskDetailsById(workflowContext, task.getSystemAttributes().getTaskId());
                                                bpelLogPoint.exit();
                                                taskInfo = new TaskInfo(task);
                                                break;//found task for autoLocking
                                            }catch(Throwable t){
                                                //skip the task if its details cannot be loaded
                                                continue;
                                            }
                                        }
                                        //Update
                                        else{
                                            try{
                                                bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getTaskDetailsById");
                                                task = this.getBpelTaskQueryService().getTaskDetailsById(workflowContext, task.getSystemAttributes().getTaskId());
                                                bpelLogPoint.exit();
                                                taskInfo = new TaskInfo(task);
                                                break;//found task for autoLocking
                                            }catch(Throwable t){
                                                //skip the task if its details cannot be loaded
                                                continue;
                                            }
                                        }
                                }
                                // Stops when no task was chosen and the page returned fewer rows
                                // than the page size.
                                if(taskInfo == null && tasks.size() < (end-start)){//if list size is < than pagesize(endRow-startRow) it is last portion of the list
                                    break;
                                }
                            }
                            else{
                                break;
                            }
                        }
                        else{
                            // The view overload of autoSelectTask receives the view id instead of
                            // an assignment filter and columns. Its result is handled as in the
                            // inbox variant.
                            taskInfo = AutoTaskUtil.getInstance().autoSelectTask(this.getBpelTaskQueryService(), getBpelTaskService(), workflowContext, taskContext.getTaskQuery().getViewID(), mainfilter, 
                                                                      taskContext.getTaskQuery().getSkipIDs(), ordering, start, end);
                            if(taskInfo == null)//(taskInfo == null/empty id) do not retry
                                break;
                            if(taskInfo.getTaskID() == null || taskInfo.getTaskID().length() == 0){
                                taskInfo = null;
                                continue;
                            }       
                        }
                }catch(Throwable t){
                   // Errors in one pass are logged and the loop continues until the time limit.
                   if(t != null){
                        logger.log(Level.WARNING, t.getMessage());
                   }
                }
            }
        }
        
        }
        finally
        {
            logPoint.exit();
            destroyBpelWorkflowContext(workflowContext);
        }        
        return taskInfo;                                        
    }


    /**
     * Writes a transaction id into the task payload and saves the task.
     */
    private void updateTransactionId(String taskid,
                                          String transactionID) throws AxfException
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        try
        {
            if (logger.isLoggable(Level.FINE)) { 
                logger.log(Level.FINE, "Getting workflow context...");
            }
            workflowContext = getBpelWorkflowContext();
            AxfTimingLogPoint bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getTaskDetailsById");
            Task task = this.getBpelTaskQueryService().getTaskDetailsById(workflowContext, taskid);
            bpelLogPoint.exit();
            Node node = null;
            if (task != null){
                // Finds the first TransactionID element anywhere in the payload.
                NodeList nodelist =  task.getPayloadAsElement().getElementsByTagName("TransactionID");
                if(nodelist.getLength() > 0){
                    node = nodelist.item(0);
                    // Sets the value of that element's first child node, so the element is
                    // expected to already hold a text child.
                    node.getChildNodes().item(0).setNodeValue(transactionID);
                    if (logger.isLoggable(Level.FINE)){ 
                        logger.log(Level.FINE, "Got the TransactionID from Payload.");
                    }
                }
                else{
                    if (logger.isLoggable(Level.FINE)) {
                        logger.log(Level.FINE, "No TransactionID is available from Payload.");
                     }  
                }
                // The update is sent even when no TransactionID element was found, in which case
                // the payload goes back unchanged.
                bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.updateTask");
                getBpelTaskService().updateTask(workflowContext, task);
                bpelLogPoint.exit();
           }  
           if (logger.isLoggable(Level.FINE)) {
                logger.log(Level.FINE, "updated the payload for TaskNumber " +
                                       task.getSystemAttributes().getTaskNumber()
                               );
           }               
        }
        catch (WorkflowException e)
        {
              logger.log(Level.WARNING, "Error acquiring task for " + proxyUser + ": " + 
                          e.toString());
              throw new AxfException("TCM-91239", e);
        }
        catch (StaleObjectException se){
              logger.log(Level.WARNING, "Error acquiring task for " + 
                        se.toString());
              throw new AxfException("TCM-91232", se);
        }
        finally
        {
              logPoint.exit();
              destroyBpelWorkflowContext(workflowContext);
        }        
    }


    /**
     * Replaces the whole payload of the stored task with the TaskInfo's payload and returns a new
     * TaskInfo built from the task that updateTask returns.
     */
    public TaskInfo updatePayLoad(TaskInfo taskInfo) throws AxfException
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        Task task = null;
        TaskInfo updatedTaskInfo = null;
        try{
            if (logger.isLoggable(Level.FINE)){ 
                logger.log(Level.FINE, "Getting workflow context...");
            }
            workflowContext = getBpelWorkflowContext();
            if (logger.isLoggable(Level.FINE)) {
                logger.log(Level.FINE, "Updating task payload for " + taskInfo.getTaskID());
            }    
            AxfTimingLogPoint bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.getTaskDetailsById");
            task = this.getBpelTaskQueryService().getTaskDetailsById(workflowContext, taskInfo.getTaskID());
            bpelLogPoint.exit();
            // The task is loaded first so that only its payload changes and the other stored
            // values are sent back as loaded.
            task.setPayloadAsElement(taskInfo.getPayload());
            bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.updateTask");
            task = getBpelTaskService().updateTask(workflowContext, task);
            updatedTaskInfo = new TaskInfo(task);
            bpelLogPoint.exit();
        }
        catch (WorkflowException e)
        {
            logger.log(Level.WARNING, "Error acquiring task for " + proxyUser +
                              ": " + e.toString());
            throw new AxfException("TCM-91236", new Object[]{taskInfo.getTaskID()}, e);
        }
        catch (StaleObjectException se){
            logger.log(Level.WARNING, "Error acquiring task for " + 
                          se.toString());
            throw new AxfException("TCM-91232", se);
        }
        finally{
            logPoint.exit();
            destroyBpelWorkflowContext(workflowContext);
        }   
        return updatedTaskInfo;
    }


    /*
     * Add Comment for the given Task ID
     */
    public void setComment(String taskID, String comment) throws AxfException
    {           
         // Null task ids and null comments are rejected with separate codes before any context is
         // created.
         if (taskID == null)                                             
             throw new AxfException("TCM-91235");                                            
         if (comment == null)
             throw new AxfException("TCM-91241");                                           
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
         try
         {
             if (logger.isLoggable(Level.FINE)) { 
                    logger.log(Level.FINE, "Getting workflow context...");
                }
             workflowContext = getBpelWorkflowContext();  
             AxfTimingLogPoint bpelLogPoint = new AxfTimingLogPoint(true, "BPEL.addComment");
             // The comment is added through the task service in a single call, without loading the
             // task first.
             getBpelTaskService().addComment(workflowContext, taskID, comment);
             bpelLogPoint.exit();
             if (logger.isLoggable(Level.FINE))
                 logger.log(Level.FINE, "TaskNumber " + taskID + " updated the comment successfully ");
         }
         catch (WorkflowException e)
         {
             logger.log(Level.WARNING, "Error getComments for " + proxyUser + ": " + 
                                           e.toString());
             throw new AxfException("TCM-91242", e);
         }
         catch (StaleObjectException se){
                 logger.log(Level.WARNING, "Error getComments for " + 
                                           se.toString());
                 throw new AxfException("TCM-91232", se);
         }
         finally
         {
             logPoint.exit();
             destroyBpelWorkflowContext(workflowContext);
         }
    }

    /*
     *  Search users according to attribute
     */
    public List<BpelUser> searchBPELUsers(String attributeName, String attributeValue) throws AxfException
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        List<BpelUser> users = null;
        try{
            // A new BPELPolicyManager is created on every search, and its user list is returned as
            // given.
            BPELPolicyManager mgr = new BPELPolicyManager();
            users = mgr.findUsers(attributeName, attributeValue);
         }
        finally{
            logPoint.exit();
        }
        return users;
    }
    
    /**
     * Same as the two-argument search but passes only a value, leaving attribute matching to
     * BPELPolicyManager.findUsers.
     */
    public List<BpelUser> searchBPELUsers(String attributeValue) throws AxfException
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        try{
             BPELPolicyManager mgr = new BPELPolicyManager();
             return mgr.findUsers(attributeValue);
        }
        finally{
            logPoint.exit();
        }
    }

    /**
     * Group search goes through BPELPolicyManager.findGroups, with a new manager for each call.
     */
    public List<BpelUser> searchBPELGroups(String attributeValue) throws AxfException
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        try{
             BPELPolicyManager mgr = new BPELPolicyManager();
             return mgr.findGroups(attributeValue);
        }
        finally{
            logPoint.exit();
        }
    }
    
    //Searches users or groups through a SOAP call to the BPEL identity service
    private List<BpelUser> getBPELIdentityList(enuIdentityType identityType, 
                                               String attributeName,
                                               String attributeValue) throws AxfException{
        // Posts a hand-built SOAP search to identityURL and turns each returned user or group node
        // into a BpelUser. URL, IO, parser configuration and parse failures are logged and mapped
        // to AxfExceptions.
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(false);
        try{
        List<BpelUser> returnUserList = new ArrayList<BpelUser>();                                                         
        String identityRequest = "";
        
        if(identityType == enuIdentityType.GET_GROUPS){
            identityRequest = "searchGroupsRequest";
        }
        else{
            identityRequest = "searchUsersRequest";
        }
        
        StringBuffer soapCall = new StringBuffer();
        // The attribute name and value are escaped, and the value is wrapped in asterisks, so
        // "smi" is sent as "*smi*". The realm name comes from the inherited identityContext field.
        soapCall.append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">").
                    append("<soap:Body xmlns:ns1=\"http://xmlns.oracle.com/bpel/services/IdentityService\">").
                    append("<ns1:").append(identityRequest).append("><ns1:attribute><ns1:name>").
                    append(escapeXml(attributeName)).append("</ns1:name><ns1:value>*").
                    append(escapeXml(attributeValue)).append("*</ns1:value></ns1:attribute><ns1:realmName>").
                    append(identityContext).append("</ns1:realmName></ns1:").
                    append(identityRequest).append("></soap:Body></soap:Envelope>");
        
        // identityURL must hold a well-formed URL, otherwise a MalformedURLException is mapped to
        // its own error code.
        URL url = new URL(identityURL);
        URLConnection conn = url.openConnection();
            
        conn.setDoInput(true);
        conn.setDoOutput(true);
            
        conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        conn.setRequestProperty("Content-Length", Integer.toString(soapCall.length()));
        
        OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
        wr.write(soapCall.toString());

        // The flush sends the request body before getInputStream below reads the response.
        wr.flush();            

        // Get the response
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        // Entity references are left unexpanded. Where the parser supports the feature, a response
        // that carries a DOCTYPE is rejected and ends in the SAXException path.
        docBuilderFactory.setExpandEntityReferences(false);
        try{
            docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        }
        catch(ParserConfigurationException pce){
            //parser does not support the feature; entity references stay unexpanded
        }
        DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
        
        Document doc = docBuilder.parse(conn.getInputStream());    
        NodeList userNodes;
        // Which element name is collected depends on the identity type, matching the request
        // chosen above.
        if(identityType == enuIdentityType.GET_USERS){
            userNodes = doc.getElementsByTagName("userObject");
        }
        else{
            userNodes = doc.getElementsByTagName("groupObject");
        }
        
        // Every matched node becomes one BpelUser. A field whose element is missing from that node
        // is set to an empty string.
        for(int i = 0; i < userNodes.getLength(); i++){
            Node userNode = userNodes.item(i);
            
            BpelUser bpelUserObj = new BpelUser();
            String value = retrieveValueFromUserXML(userNode, USER_FIELD_DESCRIPTION);
            bpelUserObj.setDescription(value);
            value = retrieveValueFromUserXML(userNode, USER_FIELD_DISPLAY_NAME);
            bpelUserObj.setDisplayName(value);
            value = retrieveValueFromUserXML(userNode, USER_FIELD_EMAIL);
            bpelUserObj.setEmail(value);
            value = retrieveValueFromUserXML(userNode, USER_FIELD_FAX);
            bpelUserObj.setFax(value);
            value = retrieveValueFromUserXML(userNode, USER_FIELD_FIRST_NAME);
            bpelUserObj.setFirstName(value);
            value = retrieveValueFromUserXML(userNode, USER_FIELD_HOME_PHONE);
            bpelUserObj.setHomePhone(value);
            value = retrieveValueFromUserXML(userNode, USER_FIELD_LANGUAGE_PREFERENCE);
            bpelUserObj.setLanguagePreference(value);
            value = retrieveValueFromUserXML(userNode, USER_FIELD_LAST_NAME);
            bpelUserObj.setLastName(value);
            value = retrieveValueFromUserXML(userNode, USER_FIELD_MIDDLE_NAME);
            bpelUserObj.setMiddleName(value);
            value = retrieveValueFromUserXML(userNode, USER_FIELD_MOBILE);
            bpelUserObj.setMobile(value);
            value = retrieveValueFromUserXML(userNode, USER_FIELD_MANAGER);
            bpelUserObj.setManager(value);
            value = retrieveValueFromUserXML(userNode, USER_FIELD_NOTIFICATION_PREFERENCES);
            bpelUserObj.setNotificationPreferences(value);
            value = retrieveValueFromUserXML(userNode, USER_FIELD_PAGER);
            bpelUserObj.setPager(value);
            value = retrieveValueFromUserXML(userNode, USER_FIELD_REALM_NAME);
            bpelUserObj.setRealmName(value);
            value = retrieveValueFromUserXML(userNode, USER_FIELD_TIME_ZONE);
            bpelUserObj.setTimeZone(value);
            value = retrieveValueFromUserXML(userNode, USER_FIELD_TITLE);
            bpelUserObj.setTitle(value);
            value = retrieveValueFromUserXML(userNode, USER_FIELD_USER_NAME);
            bpelUserObj.setUserName(value);
            value = retrieveValueFromUserXML(userNode, USER_FIELD_WORK_PHONE);
            bpelUserObj.setWorkPhone(value);
            
            returnUserList.add(bpelUserObj);
        }
                    
        return returnUserList;
        }
        catch(MalformedURLException me){
            logger.log(Level.WARNING, "Error get users list for " + proxyUser + ": " + 
                          me.toString());
            throw new AxfException("TCM-91243", me);           
        }
        catch(IOException io){
            logger.log(Level.WARNING, "Error get users list for " + proxyUser + ": " + 
                          io.toString());
            throw new AxfException("TCM-91244", io);           
        }
        catch(ParserConfigurationException ce){
            logger.log(Level.WARNING, "Error get users list for " + proxyUser + ": " + 
                          ce.toString());
            throw new AxfException("TCM-91245", ce);           
        }
        catch(SAXException sa){
            logger.log(Level.WARNING, "Error get users list for " + proxyUser + ": " + 
                          sa.toString());
            throw new AxfException("TCM-91245", sa);          
        }
        finally{
            logPoint.exit();
        }
    }

    //escapes XML special characters so search values cannot change the SOAP request structure
    private static String escapeXml(String value){
        // A null input returns null, which the StringBuffer in getBPELIdentityList appends as the
        // text "null".
        if(value == null){
            return null;
        }
        // Each special character becomes its entity, so "a<b&c" becomes "a&lt;b&amp;c".
        StringBuilder sb = new StringBuilder(value.length());
        for(int i = 0; i < value.length(); i++){
            char c = value.charAt(i);
            switch(c){
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the text of the first descendant element with the given name under the node, or ""
     * when there is none. Any failure, such as a matching element with no child node, is logged
     * and rethrown as an AxfException.
     */
    private String retrieveValueFromUserXML(Node userNode, String nodeName) throws AxfException{
        
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(false);
        try {
            Element userElement = (Element) userNode;
            // getElementsByTagName searches the whole subtree, so a nested element of the same
            // name can also match, and the first in document order is used.
            NodeList nodeList = userElement.getElementsByTagName(nodeName);
            if (nodeList.getLength() == 0){
                return "";    
            }
            Element nextElement = (Element)nodeList.item(0);
            return nextElement.getChildNodes().item(0).getNodeValue();
        }
        catch (Exception e) {            
            logger.log(Level.SEVERE, e.toString(), e);
            throw new AxfException("TCM-91245", e);  
        }
        finally{
            logPoint.exit();
        }        
    }
    /**
     * Pushes a start time only when FINEST is enabled. Each call must be paired with an exiting
     * call made while the level is unchanged.
     */
    private void entering(String method)
    {
        if(logger.isLoggable(Level.FINEST)){
            logger.finest("ENTERING: " + method);
            perfStack.push(System.currentTimeMillis());
        }
    }
    
    /**
     * Pops the matching start time and logs the elapsed milliseconds. If FINEST was turned on
     * between the two calls, the pop finds no entry and throws EmptyStackException.
     */
    private void exiting(String method)
    {
        if(logger.isLoggable(Level.FINEST)){
            long elapsedTime = System.currentTimeMillis() - perfStack.pop();
            logger.finest("EXITING: " + method + " TIME=" + elapsedTime);
        }
    }
    
    
    /**
     * Defers entirely to the base class's dispose.
     */
    public void dispose()
    {
        super.dispose();
    }
    
    /**
     * Runs dispose before the superclass finalizer when the object is collected.
     */
    protected void finalize() throws Throwable{
        this.dispose();
        super.finalize();
    }
    
    /**
     * Manual run of the module: it initializes with placeholder credentials and a provider URL,
     * lists views, searches users and groups, and lists inbox tasks. It then switches the module's
     * own TaskQuery to each view id in turn and loads details for every task in that view. Any
     * exception is only printed.
     */
    public static void main(String[] args)
    {
        try
        {
            AxfWorkflowServiceModule af = new AxfWorkflowServiceModule();
            Map<String, String> properties = new HashMap<String, String>();
            properties.put("ADMIN_USER"," ");
            properties.put("ADMIN_PASSWORD"," ");
            properties.put("PROVIDER_URL", "t3://workflow-host.example:8001/");
            properties.put("PROXY_USER", " ");
            af.initialize(properties);
            af.getViews();
            List<BpelUser> users = af.searchBPELUsers("*");
            users = af.searchBPELGroups("*a*");     
            
            // This is the same object the module holds in taskContext, so setting its view id
            // below changes what later calls on the module see.
            TaskContext ctx = af.getTaskContext();
            
            List<TaskInfo> tasks = af.getTasks(ctx);
            
            HashMap map = af.getViews();
            Iterator viewIterator = map.entrySet().iterator();
            while (viewIterator.hasNext()) {
                Map.Entry me = (Map.Entry) viewIterator.next();
                ctx.getTaskQuery().setViewID((String)me.getValue());
                tasks  = af.getTasks(ctx);
                for (TaskInfo task: tasks){
                    af.getTaskDetails(task.getTaskID(), ctx);
                }
            }

        }
        catch (Exception e)
        {
            System.out.println("Exception = " + e.getMessage());
        }
    }
    /**
     * Turns a view's stored ordering into an Ordering, adding task number ascending as a final key
     * unless the view already sorts on it. A view sorted by PRIORITY descending and CREATEDDATE
     * ascending gives PRIORITY descending, CREATEDDATE ascending, then TASKNUMBER ascending.
     */
    private Ordering addUniqueViewConstraint(Ordering ordering, String viewId) throws WorkflowException, AxfException{
         IUserMetadataService metadataSvc = this.getBpelUserMetadataService();
         // Uses a context from getBpelWorkflowContext for the view lookup; when no view detail is
         // found the incoming ordering is returned unchanged.
         UserViewDetail detail = metadataSvc.getUserTaskViewDetails(getBpelWorkflowContext(), viewId);
         if(detail != null){
             TaskOrderingType orderType = detail.getViewOrdering();
             List clause = orderType.getClause();
             boolean needsUniqueConstraint = true;
             for (Object x : clause) {
                  OrderingClauseType oct = (OrderingClauseType)x;
                  if(TableConstants.WFTASK_TASKNUMBER_COLUMN.equals(Column.getColumn(oct.getColumn()))){
                      needsUniqueConstraint = false;
                  }
                  if(ordering == null){
                      // A sort order is ascending only when it equals "ASCENDING" exactly; any
                      // other value sorts descending.
                      ordering = new Ordering(Column.getColumn(oct.getColumn()), oct.getSortOrder().equals("ASCENDING"), 
                                              true);
                  }
                  else{
                      ordering.addClause(Column.getColumn(oct.getColumn()), 
                                         oct.getSortOrder().equals("ASCENDING"), true);
                  }
             }
             // Ties among the view's own sort keys are then broken by task number.
             if(needsUniqueConstraint){
                 if(ordering == null){
                     ordering = new Ordering(TableConstants.WFTASK_TASKNUMBER_COLUMN, true, true);
                 }
                 else{
                     ordering.addClause(TableConstants.WFTASK_TASKNUMBER_COLUMN, true, true);
                 }
             }
         }
         return ordering;
    }
}
