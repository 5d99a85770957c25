/*
 * Builds BPEL workflow task queries and writes edits back to tasks. On the query side, lists of
 * TaskSortAttribute and TaskFilterAttribute become Ordering and Predicate objects: getColumn turns
 * external attribute names into repository columns, and getOperator and getConjunctionOperator
 * turn enum operators into the integer codes that Predicate takes. On the update side,
 * setSystemAttributes walks a map from attribute name to attribute. Payload entries are written
 * into the task's XML payload by XPath through updatePayload, and other dirty entries go to Task
 * setters through setAttributesValue. getTaskAttribute and getFlexAttributeName map the other way,
 * from column names back to external names. All methods are static and share no state except three
 * state-name constants, and most of the heavier methods time their work with an AxfTimingLogPoint
 * that is closed with exit().
 */
package oracle.imaging.axf.servicemodules.bpel.workflow.util;

import static oracle.bpel.services.workflow.repos.TableConstants.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import oracle.bpel.services.workflow.WorkflowException;
import oracle.bpel.services.workflow.repos.Column;
import oracle.bpel.services.workflow.repos.Ordering;
import oracle.bpel.services.workflow.repos.Predicate;
import oracle.bpel.services.workflow.repos.TableConstants;
import oracle.bpel.services.workflow.task.model.IdentityType;
import oracle.bpel.services.workflow.task.model.Task;
import oracle.imaging.axf.dmslogging.AxfTimingLogPoint;
import oracle.imaging.axf.resources.AxfException;
import oracle.imaging.axf.servicemodules.bpel.workflow.TaskAttribute;
import oracle.imaging.axf.servicemodules.bpel.workflow.TaskFilterAttribute;
import oracle.imaging.axf.servicemodules.bpel.workflow.TaskPayloadAttribute;
import oracle.imaging.axf.servicemodules.bpel.workflow.TaskSortAttribute;
import oracle.imaging.axf.xml.AxfXmlNamespaceContextFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Utility for BPEL workflow
 *
 *
 */

public class BpelUtility {
    /**
     * State value excluded by the not-equal state clauses. buildPredicate and
     * buildPredicateForAutoTask both use it.
     */
    private static final String STATE_EXPIRED = "EXPIRED";
    /**
     * State value that every predicate built by buildPredicate and buildPredicateForAutoTask
     * excludes; it is always the first state clause added.
     */
    private static final String STATE_STALE = "STALE";
    /**
     * State value that only buildPredicate excludes; buildPredicateForAutoTask lets completed
     * tasks through.
     */
    private static final String STATE_COMPLETED = "COMPLETED";

    /**
     * Build Ordering ojbect based on task sort attribute
     * @param sorts
     * @return
     * @throws AxfException
     */
    public static Ordering buildSort(List<TaskSortAttribute> sorts) throws  AxfException{
        // Starts the timing measurement that logPoint.exit() ends before the normal return.
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        Ordering ordering =null;
        // Both a null list and an empty list give a null Ordering, because with an empty list the
        // loop never creates one, so callers must handle null.
        if(sorts ==null) return ordering;
        try {
            for (TaskSortAttribute attr : sorts) {
                // The first attribute creates the Ordering and each later one appends a clause in
                // list order. For example, [PRIORITY ascending, DUEDATE descending] gives the
                // priority column as the leading clause and the due date as the second.
                if (ordering == null) {
                    ordering = new Ordering(getColumn(attr.getColumnName()), attr.isAscending(), attr.isNullsLast());
                } else
                    ordering.addClause(getColumn(attr.getColumnName()), attr.isAscending(), attr.isNullsLast());
            }
        }catch(WorkflowException wf){
            // Any WorkflowException from building the Ordering, for instance a column the
            // repository rejects, is rethrown wrapped as TCM-91201.
            throw new AxfException("TCM-91201",wf);
        }

        logPoint.exit();
        return ordering;
    }


    /**
     *
     * @param processId
     * @param proxyUser
     * @param taskDefinitionNames  in case of autosearch, need to filter out
     * reset columns
     * @param filters
     * @return
     * @throws AxfException
     */


    public static Predicate buildPredicate(String processId, String proxyUser,List<String> taskDefinitionNames,
                                           List<TaskFilterAttribute> filters)
                throws  AxfException{
        // The timing point is ended in the finally block, so it closes on both normal and
        // exceptional exits.
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);

        try {
        Predicate predicate =null;
        // A non-empty processId starts the predicate with processId under code 0, which
        // getOperator returns for OP_EQ. A null or empty processId adds no process restriction at
        // all.
        if(processId !=null && processId.length()>0)
            predicate = new Predicate(WFTASK_PROCESSID_COLUMN,0,processId);

        // The STALE exclusion either starts the predicate or is joined with code 7, which
        // getConjunctionOperator returns for AND. Code 1 is the one getOperator returns for
        // OP_NEQ.
        if(predicate==null)
            predicate = new Predicate(WFTASK_STATE_COLUMN,1, STATE_STALE,true);
         else
            predicate.addClause(7,WFTASK_STATE_COLUMN,1, STATE_STALE,true);

        // EXPIRED and COMPLETED are excluded the same way, so after these lines only tasks in
        // other states can match, whatever filters follow.
        predicate.addClause(7,WFTASK_STATE_COLUMN,1, STATE_EXPIRED,true);
        predicate.addClause(7,WFTASK_STATE_COLUMN,1, STATE_COMPLETED,true);
        if (filters !=null) {
            for (TaskFilterAttribute attr : filters){
                // Payload filters cannot be expressed as column clauses and are rejected as
                // TCM-91203. That is an AxfException rather than a WorkflowException, so it leaves
                // unwrapped and the finally block still ends the timing point.
                if("PAYLOAD".equals(attr.getFilterColumnName()))
                    throw new AxfException("TCM-91203");
                // Each filter is appended with its own join operator. For example, {TITLE,
                // OP_LIKE, "%inv%", OR} becomes addClause(8, WFTASK_TITLE_COLUMN, 6, "%inv%"). A
                // filter column that getColumn does not know reaches Predicate as a null column.
                predicate.addClause(getConjunctionOperator(attr.getJoinOperator()),
                                                        getColumn(attr.getFilterColumnName()), getOperator(attr.getOperator()),
                                                        attr.getFilterValue()
                                                        );
            }
        }
            // The task definition restriction uses code 9 (OP_IN) with the whole name list. A null
            // or empty list adds no restriction.
            if(taskDefinitionNames !=null && taskDefinitionNames.size()>0)
            predicate.addClause(7,WFTASK_TASKDEFINITIONNAME_COLUMN,9,taskDefinitionNames);
            // The (Object) cast picks the constructor overload with an Object value, so the null
            // is not matched against the List overload used for IN clauses. Code 21 is what
            // getOperator returns for OP_IS_NULL.
            Predicate acquireSubFilter1 = new Predicate(TableConstants.WFTASK_ACQUIREDBY_COLUMN,21, (Object)null);
            Predicate acquireSubFilter2 = new Predicate(TableConstants.WFTASK_ACQUIREDBY_COLUMN,0,proxyUser);
            // Joined with code 8 (OR), the two sub-filters match tasks that nobody has acquired or
            // that proxyUser has acquired.
            Predicate acquireFilter = new Predicate(acquireSubFilter1, 8, acquireSubFilter2);
            // The built predicate and the acquire filter are joined with code 7 (AND) as two
            // nested predicates rather than as more clauses on the flat chain. For example, a task
            // acquired by another user is excluded even if it matches every filter.
            Predicate assignFilter = new Predicate(predicate, 7, acquireFilter);
            return assignFilter;
        } catch (WorkflowException we){
            // WorkflowExceptions from Predicate construction are wrapped as TCM-91202, the same
            // code the other predicate builders use.
            throw new AxfException("TCM-91202", we);
        } finally{
            logPoint.exit();
        }
    }

    /**
     * Build predicate from Filter Attribute list.
     * Not including Payload attribute, as it needs a special treatment
     * @param filters
     * @return
     */

    public static Predicate buildPredicateForView(List<String> taskDefinitionNames, List<TaskFilterAttribute> filters,String search) throws  AxfException{
        // Starts the timing point, which the finally block ends on both normal and exceptional
        // exits.
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        // mainfilter is the returned result; it combines predicate (filters plus task definitions)
        // with searchPredicate (free-text search).
        Predicate mainfilter=null;
        Predicate searchPredicate= null;
        Predicate  predicate =null;
        try {
            if (filters !=null) {
                for (TaskFilterAttribute attr : filters) {
                    // Payload filters are refused with TCM-91203 here as in buildPredicate. Unlike
                    // buildPredicate, this method adds no state or acquisition clauses.
                    if ("PAYLOAD".equals(attr.getFilterColumnName()))
                        throw new AxfException("TCM-91203");
                    // The first filter constructs the predicate, so its join operator is never
                    // read; each later filter is joined by its own operator.
                    if (predicate == null)
                        predicate = new Predicate(getColumn(attr.getFilterColumnName()), getOperator(attr.getOperator()), attr.getFilterValue());
                    else
                        predicate.addClause(getConjunctionOperator(attr.getJoinOperator()),
                                getColumn(attr.getFilterColumnName()), getOperator(attr.getOperator()),
                                attr.getFilterValue()
                                               );
                }
            }
            if(taskDefinitionNames !=null && taskDefinitionNames.size()>0) {
                // With no filters, the task definition IN clause (code 9) starts the predicate;
                // otherwise it is joined with AND (code 7).
                if (predicate == null)
                    predicate = new Predicate(TableConstants.WFTASK_TASKDEFINITIONNAME_COLUMN, 9, taskDefinitionNames);
                else
                    predicate.addClause(7, WFTASK_TASKDEFINITIONNAME_COLUMN, 9, taskDefinitionNames);
            }

            // A null or empty search skips the text search. A search of only spaces passes this
            // check and trims to the term "%%".
            if (search != null && search.length() > 0) {
                // The trimmed text is wrapped in wildcards for containment matching; "inv 7"
                // becomes "%inv 7%".
                String searchTerm = "%"+search.trim()+"%";
                // The text search starts with title under code 6, the value getOperator returns
                // for OP_LIKE. Every following search clause is joined with code 8 (OR).
                searchPredicate = new Predicate(Column.getColumn("title"),6,searchTerm);
                searchPredicate.addClause(8, Column.getColumn("identificationKey"), 6, searchTerm, true);
                try {
                    // Integer.valueOf reads the untrimmed search. So "42" also adds taskNumber
                    // equal to 42, while " 42 " or a value outside the int range throws and only
                    // the LIKE clauses stay.
                    Integer taskNum = Integer.valueOf(search);
                    searchPredicate.addClause(8, Column.getColumn("taskNumber"), 0, taskNum);
                }
                catch (NumberFormatException e) {
                    //no need to add task number.
                }
                // Columns here are found through Column.getColumn by repository name, not through
                // this class's getColumn. The loop ORs in textAttribute1 through textAttribute20.
                String textAttribColumnPrefix = "textAttribute";
                for (int i=1; i<=20; i++) {
                    String textAttribColumnName = textAttribColumnPrefix + i;
                    searchPredicate.addClause(8, Column.getColumn(textAttribColumnName), 6, searchTerm, true);

                }
            }
            // If both parts exist they are joined with AND; if only one exists it is returned as
            // is. With no filters, no task definitions and no search, the method returns null.
            if (predicate!= null && searchPredicate!= null) {
                mainfilter = new Predicate(predicate, 7, searchPredicate);
            }
            else if (predicate!=null)
                mainfilter = predicate;
            else if (searchPredicate!=null)
                mainfilter = searchPredicate;
        } catch (WorkflowException we){
            // WorkflowExceptions from Predicate construction are wrapped as TCM-91202.
            throw new AxfException("TCM-91202",we);
        } finally{
            logPoint.exit();
        }

        return mainfilter;
    }

    /**
     * Build predicate for auto task search.
     * Stale and Expired tasks are filtered out.
     * @param taskDefinitionNames  list of all task definition used as auto search object tyoe. Note that
     *                             if this list is empty, we query all tasks including reset. Since
     *                             Axf is only interested in specific task definition, search will return empty.
     * @param filters
     * @return
     * @throws AxfException
     */
    public static Predicate buildPredicateForAutoTask(List<String> taskDefinitionNames, List<TaskFilterAttribute> filters) throws  AxfException{
        // Starts the timing point, which the finally block ends on every exit path.
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        Predicate  predicate =null;
        try {
            // The predicate always starts from the STALE exclusion, so this builder never returns
            // null. Unlike buildPredicate, it filters neither completed tasks nor the acquiring
            // user.
            predicate = new Predicate(WFTASK_STATE_COLUMN,1, STATE_STALE,true);
            predicate.addClause(7,WFTASK_STATE_COLUMN,1, STATE_EXPIRED,true);
            if (filters !=null){
                for (TaskFilterAttribute attr : filters){
                    // Payload filters are refused with TCM-91203 as in the other builders.
                    if("PAYLOAD".equals(attr.getFilterColumnName()))
                        throw new AxfException("TCM-91203");
                    // Filters are appended after the state clauses with their own join operators,
                    // translated as in buildPredicate.
                    predicate.addClause(getConjunctionOperator(attr.getJoinOperator()),
                            getColumn(attr.getFilterColumnName()), getOperator(attr.getOperator()),
                            attr.getFilterValue()
                                                   );
                }
            }
            // The task definition IN clause (code 9) is ANDed in only when names are given.
            if(taskDefinitionNames !=null && taskDefinitionNames.size()>0){
                predicate.addClause(7, WFTASK_TASKDEFINITIONNAME_COLUMN, 9, taskDefinitionNames);
            }
        } catch (WorkflowException we){
            // WorkflowExceptions from Predicate construction are wrapped as TCM-91202.
            throw new AxfException("TCM-91202",we);
        } finally{
            logPoint.exit();
        }

        return predicate;
    }

    /**
     * Maps the filter's join operator to the integer conjunction code Predicate takes: OR to 8,
     * AND to 7, anything else to 0. Switching on a null enum throws NullPointerException, so conj
     * must be set.
     */
    private static int getConjunctionOperator(TaskFilterAttribute.ConjunctionOperator conj){
        switch(conj){
            case OR: return 8;
            case AND: return  7;
                default: return 0;
        }
    }

    /**
     * Maps filter operators to Predicate codes. OP_AFTER shares 2 with OP_GT and OP_BEFORE shares
     * 4 with OP_LT, so date comparisons use the same codes as greater and less. Unlisted values
     * fall back to 0, the OP_EQ code, and a null op throws NullPointerException.
     */
    private static int getOperator(TaskFilterAttribute.FilterOperator op){
        switch (op){
            case OP_AFTER: return 2;
            case OP_BEFORE: return 4;
            case OP_EQ: return 0;
            case OP_NEQ: return 1;
            case OP_GT: return 2;
            case OP_LT: return  4;
            case OP_LIKE: return 6;
            case OP_IN: return 9;
            case OP_IS_NULL: return  21;
            case OP_IS_NOT_NULL: return 22;
            default: return 0;
        }
    }

    /**
     * Exact, case-sensitive lookup from external attribute name to repository column, for example
     * "IDENTIFIER" to the identification key column. An unknown name returns null, and a null name
     * throws NullPointerException at the first equals.
     */
    public static Column getColumn(String name) {
        if (name.equals("TASKNUMBER"))
            return TableConstants.WFTASK_TASKNUMBER_COLUMN;
        if (name.equals("TITLE"))
            return WFTASK_TITLE_COLUMN;
        if (name.equals("CREATEDATE"))
            return WFTASK_CREATEDDATE_COLUMN;
        if (name.equals("EXPIREDDATE"))
            return WFTASK_EXPIRATIONDATE_COLUMN;
        if (name.equals("STARTDATE"))
            return WFTASK_STARTDATE_COLUMN;
        if (name.equals("ENDDATE"))
            return WFTASK_ENDDATE_COLUMN;
        if (name.equals("UPDATEDATE"))
            return WFTASK_UPDATEDDATE_COLUMN;
        if (name.equals("ASSIGNEDDATE"))
            return WFTASK_ASSIGNEDDATE_COLUMN;
        if (name.equals("DUEDATE"))
            return WFTASK_DUEDATE_COLUMN;
        if (name.equals("ACQUIREDBY"))
            return WFTASK_ACQUIREDBY_COLUMN;
        if (name.equals("PRIORITY"))
            return WFTASK_PRIORITY_COLUMN;
        if (name.equals("ASSIGNEDUSER"))
            return WFTASK_ASSIGNEEUSERS_COLUMN;
        if (name.equals("ASSIGNEDGROUP"))
            return WFTASK_ASSIGNEEGROUPS_COLUMN;
        if (name.equals("ASSIGNEES"))
            return WFTASK_ASSIGNEES_COLUMN;
        if (name.equals("TASKDEFINITIONNAME"))
            return WFTASK_TASKDEFINITIONNAME_COLUMN;
        if (name.equals("STATE"))
            return WFTASK_STATE_COLUMN;
        if (name.equals("APPROVERS"))
            return WFTASK_APPROVERS_COLUMN;
        if (name.equals("OWNERUSER"))
            return WFTASK_OWNERUSER_COLUMN;
        if (name.equals("OWNERROLE"))
            return WFTASK_OWNERROLE_COLUMN;
        if (name.equals("OWNERGROUP"))
            return WFTASK_OWNERGROUP_COLUMN;
        if (name.equals("FROMUSER"))
            return WFTASK_FROMUSER_COLUMN;
        if (name.equals("UPDATEDBY"))
            return WFTASK_UPDATEDBY_COLUMN;
        if (name.equals("CREATOR"))
            return WFTASK_CREATOR_COLUMN;
        if (name.equals("TASKID"))
            return WFTASK_TASKID_COLUMN;
        if (name.equals("OUTCOME"))
            return WFTASK_OUTCOME_COLUMN;
        if (name.equals("COLUMN_COMPSITE_VER"))
            return WFTASK_COMPOSITEVERSION_COLUMN;
        if (name.equals("COLUMN_PERCENTAGE_COMP"))
            return WFTASK_PERCENTAGECOMPLETE_COLUMN;
        if (name.equals("COMPOSITE"))
            return WFTASK_COMPOSITENAME_COLUMN;
        if (name.equals("COMPOSITE_DISTINGUISHED_NAME"))
             return WFTASK_COMPOSITEDN_COLUMN;
        if (name.equals("TASK_DISPLAY_URL"))
             return WFTASK_TASKDISPLAYURL_COLUMN;
        if (name.equals("TASK_NAMESPACE"))
             return WFTASK_TASKNAMESPACE_COLUMN;
        if (name.equals("APPLICATION_CONTEXT"))
             return WFTASK_APPLICATIONCONTEXT_COLUMN;
        if (name.equals("IDENTIFIER"))
             return WFTASK_IDENTIFICATIONKEY_COLUMN;
        if (name.equals("CATEGORY"))
             return WFTASK_CATEGORY_COLUMN;
        if (name.equals("ORIGINALASSIGNEEUSER"))
             return WFTASK_ORIGINALASSIGNEEUSER_COLUMN;
        if (name.equals("COMPONENT"))
             return WFTASK_COMPONENTNAME_COLUMN;
        if (name.equals("DOMAIN"))
             return WFTASK_DOMAINID_COLUMN;
        if (name.equals("DATEATTRIBUTE1"))
             return WFTASK_DATEATTRIBUTE1_COLUMN;
        if (name.equals("DATEATTRIBUTE2"))
             return WFTASK_DATEATTRIBUTE2_COLUMN;
        if (name.equals("DATEATTRIBUTE3"))
             return WFTASK_DATEATTRIBUTE3_COLUMN;
        if (name.equals("DATEATTRIBUTE4"))
             return  WFTASK_DATEATTRIBUTE4_COLUMN;
        if (name.equals("DATEATTRIBUTE5"))
             return WFTASK_DATEATTRIBUTE5_COLUMN;
        if (name.equals("FORMATTRIBUTE1"))
             return WFTASK_FORMATTRIBUTE1_COLUMN;
        if (name.equals("FORMATTRIBUTE2"))
             return WFTASK_FORMATTRIBUTE2_COLUMN;
        if (name.equals("FORMATTRIBUTE3"))
             return WFTASK_FORMATTRIBUTE3_COLUMN;
        if (name.equals("FORMATTRIBUTE4"))
             return WFTASK_FORMATTRIBUTE4_COLUMN;
        if (name.equals("FORMATTRIBUTE5"))
             return WFTASK_FORMATTRIBUTE5_COLUMN;
        if (name.equals("NUMBERATTRIBUTE1"))
            return WFTASK_NUMBERATTRIBUTE1_COLUMN;
        if (name.equals("NUMBERATTRIBUTE2"))
            return WFTASK_NUMBERATTRIBUTE2_COLUMN;
        if (name.equals("NUMBERATTRIBUTE3"))
            return WFTASK_NUMBERATTRIBUTE3_COLUMN;
        if (name.equals("NUMBERATTRIBUTE4"))
            return WFTASK_NUMBERATTRIBUTE4_COLUMN;
        if (name.equals("NUMBERATTRIBUTE5"))
            return WFTASK_NUMBERATTRIBUTE5_COLUMN;
        if (name.equals("TEXTATTRIBUTE1"))
            return WFTASK_TEXTATTRIBUTE1_COLUMN;
        if (name.equals("TEXTATTRIBUTE2"))
            return WFTASK_TEXTATTRIBUTE2_COLUMN;
        if (name.equals("TEXTATTRIBUTE3"))
            return WFTASK_TEXTATTRIBUTE3_COLUMN;
        if (name.equals("TEXTATTRIBUTE4"))
            return WFTASK_TEXTATTRIBUTE4_COLUMN;
        if (name.equals("TEXTATTRIBUTE5"))
            return WFTASK_TEXTATTRIBUTE5_COLUMN;
        if (name.equals("TEXTATTRIBUTE6"))
            return WFTASK_TEXTATTRIBUTE6_COLUMN;
        if (name.equals("TEXTATTRIBUTE7"))
            return WFTASK_TEXTATTRIBUTE7_COLUMN;
        if (name.equals("TEXTATTRIBUTE8"))
            return WFTASK_TEXTATTRIBUTE8_COLUMN;
        if (name.equals("TEXTATTRIBUTE9"))
            return WFTASK_TEXTATTRIBUTE9_COLUMN;
        if (name.equals("TEXTATTRIBUTE10"))
            return WFTASK_TEXTATTRIBUTE10_COLUMN;
        if (name.equals("URLATTRIBUTE1"))
            return WFTASK_URLATTRIBUTE1_COLUMN;
        if (name.equals("URLATTRIBUTE2"))
            return WFTASK_URLATTRIBUTE2_COLUMN;
        if (name.equals("URLATTRIBUTE3"))
            return WFTASK_URLATTRIBUTE3_COLUMN;
        if (name.equals("URLATTRIBUTE4"))
            return WFTASK_URLATTRIBUTE4_COLUMN;
        if (name.equals("URLATTRIBUTE5"))
            return WFTASK_URLATTRIBUTE5_COLUMN;
        return null;
    }


    /**
     * Reverse lookup that compares attrName case-sensitively with each column's getName(). An
     * unmatched name is returned unchanged, so callers cannot tell a translated name from a
     * passed-through one.
     */
    public static String getTaskAttribute(String attrName) {
        if (attrName.equals(WFTASK_TASKNUMBER_COLUMN.getName()))
            return "TASKNUMBER";
        if (attrName.equals(WFTASK_CREATEDDATE_COLUMN.getName()))
            return "CREATEDATE";
        if (attrName.equals(WFTASK_STARTDATE_COLUMN.getName()))
            return "STARTDATE";
        if (attrName.equals(WFTASK_EXPIRATIONDATE_COLUMN.getName()))
            return "EXPIREDDATE";
        if (attrName.equals(WFTASK_UPDATEDBY_COLUMN.getName()))
            return "UPDATEDBY";
        if (attrName.equals(WFTASK_ENDDATE_COLUMN.getName()))
            return "ENDDATE";
        if (attrName.equals(WFTASK_UPDATEDDATE_COLUMN.getName()))
            return "UPDATEDATE";
        if (attrName.equals(WFTASK_ACQUIREDBY_COLUMN.getName()))
            return "ACQUIREDBY";
        if (attrName.equals(WFTASK_DUEDATE_COLUMN.getName()))
            return "DUEDATE";
        if (attrName.equals(WFTASK_TASKDEFINITIONNAME_COLUMN.getName()))
            return "TASKDEFINITIONNAME";
        if (attrName.equals(WFTASK_STATE_COLUMN.getName()))
            return "STATE";
        if (attrName.equals(WFTASK_PRIORITY_COLUMN.getName()))
            return "PRIORITY";
        if (attrName.equals(WFTASK_OUTCOME_COLUMN.getName()))
            return "OUTCOME";
        if (attrName.equals(WFTASK_TITLE_COLUMN.getName()))
            return "TITLE";
        if (attrName.equals(WFTASK_CREATOR_COLUMN.getName()))
            return "CREATOR";
        if (attrName.equals(WFTASK_ASSIGNEDDATE_COLUMN.getName()))
            return "ASSIGNEDDATE";
        if (attrName.equals(WFTASK_ASSIGNEEUSERS_COLUMN.getName()))
            return "ASSIGNEDUSER";
        if (attrName.equals(WFTASK_ASSIGNEES_COLUMN.getName()))
            return "ASSIGNEES";
        if (attrName.equals(WFTASK_ASSIGNEEGROUPS_COLUMN.getName()))
            return "ASSIGNEDGROUP";
        if (attrName.equals(WFTASK_FROMUSER_COLUMN.getName()))
            return "FROMUSER";
        if (attrName.equals(WFTASK_OWNERUSER_COLUMN.getName()))
            return "OWNERUSER";
        if (attrName.equals(WFTASK_OWNERROLE_COLUMN.getName()))
            return "OWNERROLE";
         if (attrName.equals(WFTASK_OWNERGROUP_COLUMN.getName()))
            return "OWNERGROUP";
        if (attrName.equals(WFTASK_APPROVERS_COLUMN.getName()))
            return "APPROVERS";
        if (attrName.equals(WFTASK_COMPOSITEVERSION_COLUMN.getName()))
            return "COLUMN_COMPSITE_VER";
        if (attrName.equals(WFTASK_PERCENTAGECOMPLETE_COLUMN.getName()))
            return "COLUMN_PERCENTAGE_COMP";
        if (attrName.equals(WFTASK_COMPOSITENAME_COLUMN.getName()))
            return "COMPOSITE";
        if (attrName.equals(WFTASK_COMPOSITEDN_COLUMN.getName()))
            return "COMPOSITE_DISTINGUISHED_NAME";
        if (attrName.equals(WFTASK_TASKDISPLAYURL_COLUMN.getName()))
            return "TASK_DISPLAY_URL";
        if (attrName.equals(WFTASK_TASKNAMESPACE_COLUMN.getName()))
            return "TASK_NAMESPACE";
        if (attrName.equals(WFTASK_APPLICATIONCONTEXT_COLUMN.getName()))
            return "APPLICATION_CONTEXT";
        if (attrName.equals(WFTASK_IDENTIFICATIONKEY_COLUMN.getName()))
            return "IDENTIFIER";
        if (attrName.equals(WFTASK_CATEGORY_COLUMN.getName()))
            return "CATEGORY";
        if (attrName.equals(WFTASK_ORIGINALASSIGNEEUSER_COLUMN.getName()))
            return "ORIGINALASSIGNEEUSER";
        if (attrName.equals(WFTASK_COMPONENTNAME_COLUMN.getName()))
            return "COMPONENT";
        // The application name column maps to the external name "DOMAIN".
        if (attrName.equals(WFTASK_APPLICATIONNAME_COLUMN.getName()))
            return "DOMAIN";
        if (attrName.equals(WFTASK_TEXTATTRIBUTE1_COLUMN.getName()))
            return "TEXTATTRIBUTE1";
        if (attrName.equals(WFTASK_TEXTATTRIBUTE2_COLUMN.getName()))
            return "TEXTATTRIBUTE2";
        if (attrName.equals(WFTASK_TEXTATTRIBUTE3_COLUMN.getName()))
            return "TEXTATTRIBUTE3";
        if (attrName.equals(WFTASK_TEXTATTRIBUTE4_COLUMN.getName()))
            return "TEXTATTRIBUTE4";
        if (attrName.equals(WFTASK_TEXTATTRIBUTE5_COLUMN.getName()))
            return "TEXTATTRIBUTE5";
        if (attrName.equals(WFTASK_TEXTATTRIBUTE6_COLUMN.getName()))
            return "TEXTATTRIBUTE6";
        if (attrName.equals(WFTASK_TEXTATTRIBUTE7_COLUMN.getName()))
            return "TEXTATTRIBUTE7";
        if (attrName.equals(WFTASK_TEXTATTRIBUTE8_COLUMN.getName()))
            return "TEXTATTRIBUTE8";
        if (attrName.equals(WFTASK_TEXTATTRIBUTE9_COLUMN.getName()))
            return "TEXTATTRIBUTE9";
        if (attrName.equals(WFTASK_TEXTATTRIBUTE10_COLUMN.getName()))
            return "TEXTATTRIBUTE10";
        if (attrName.equals(WFTASK_NUMBERATTRIBUTE1_COLUMN.getName()))
            return "NUMBERATTRIBUTE1";
        if (attrName.equals(WFTASK_NUMBERATTRIBUTE2_COLUMN.getName()))
            return "NUMBERATTRIBUTE2";
        if (attrName.equals(WFTASK_NUMBERATTRIBUTE3_COLUMN.getName()))
            return "NUMBERATTRIBUTE3";
        if (attrName.equals(WFTASK_NUMBERATTRIBUTE4_COLUMN.getName()))
            return "NUMBERATTRIBUTE4";
        if (attrName.equals(WFTASK_NUMBERATTRIBUTE5_COLUMN.getName()))
            return "NUMBERATTRIBUTE5";
         if (attrName.equals(WFTASK_DATEATTRIBUTE1_COLUMN.getName()))
            return "DATEATTRIBUTE1";
          if (attrName.equals(WFTASK_DATEATTRIBUTE2_COLUMN.getName()))
            return "DATEATTRIBUTE2";
         if (attrName.equals(WFTASK_DATEATTRIBUTE3_COLUMN.getName()))
            return "DATEATTRIBUTE3";
          if (attrName.equals(WFTASK_DATEATTRIBUTE4_COLUMN.getName()))
            return "DATEATTRIBUTE4";
         if (attrName.equals(WFTASK_DATEATTRIBUTE5_COLUMN.getName()))
            return "DATEATTRIBUTE5";
         if (attrName.equals(WFTASK_FORMATTRIBUTE1_COLUMN.getName()))
            return "FORMATTRIBUTE1";
          if (attrName.equals(WFTASK_FORMATTRIBUTE2_COLUMN.getName()))
            return "FORMATTRIBUTE2";
         if (attrName.equals(WFTASK_FORMATTRIBUTE3_COLUMN.getName()))
            return "FORMATTRIBUTE3";
          if (attrName.equals(WFTASK_FORMATTRIBUTE4_COLUMN.getName()))
            return "FORMATTRIBUTE4";
         if (attrName.equals(WFTASK_FORMATTRIBUTE5_COLUMN.getName()))
            return "FORMATTRIBUTE5";
         if (attrName.equals(WFTASK_URLATTRIBUTE1_COLUMN.getName()))
            return "URLATTRIBUTE1";
          if (attrName.equals(WFTASK_URLATTRIBUTE2_COLUMN.getName()))
            return "URLATTRIBUTE2";
         if (attrName.equals(WFTASK_URLATTRIBUTE3_COLUMN.getName()))
            return "URLATTRIBUTE3";
          if (attrName.equals(WFTASK_URLATTRIBUTE4_COLUMN.getName()))
            return "URLATTRIBUTE4";
         if (attrName.equals(WFTASK_URLATTRIBUTE5_COLUMN.getName()))
            return "URLATTRIBUTE5";

        // The pass-through covers any name with no match, including flex names that differ only in
        // case.
        return attrName;
    }

    /**
     * Recognizes only the flex columns (text, number, form, date and URL attributes), ignoring
     * case. Null, or any other column such as the title, returns an empty string instead of the
     * input.
     */
    public static String getFlexAttributeName(String attrName) {
        if(attrName ==null) return "";
        if (attrName.equalsIgnoreCase(WFTASK_TEXTATTRIBUTE1_COLUMN.getName()))
            return "TEXTATTRIBUTE1";
        if (attrName.equalsIgnoreCase(WFTASK_TEXTATTRIBUTE2_COLUMN.getName()))
            return "TEXTATTRIBUTE2";
        if (attrName.equalsIgnoreCase(WFTASK_TEXTATTRIBUTE3_COLUMN.getName()))
            return "TEXTATTRIBUTE3";
        if (attrName.equalsIgnoreCase(WFTASK_TEXTATTRIBUTE4_COLUMN.getName()))
            return "TEXTATTRIBUTE4";
        if (attrName.equalsIgnoreCase(WFTASK_TEXTATTRIBUTE5_COLUMN.getName()))
            return "TEXTATTRIBUTE5";
        if (attrName.equalsIgnoreCase(WFTASK_TEXTATTRIBUTE6_COLUMN.getName()))
            return "TEXTATTRIBUTE6";
        if (attrName.equalsIgnoreCase(WFTASK_TEXTATTRIBUTE7_COLUMN.getName()))
            return "TEXTATTRIBUTE7";
        if (attrName.equalsIgnoreCase(WFTASK_TEXTATTRIBUTE8_COLUMN.getName()))
            return "TEXTATTRIBUTE8";
        if (attrName.equalsIgnoreCase(WFTASK_TEXTATTRIBUTE9_COLUMN.getName()))
            return "TEXTATTRIBUTE9";
        if (attrName.equalsIgnoreCase(WFTASK_TEXTATTRIBUTE10_COLUMN.getName()))
            return "TEXTATTRIBUTE10";
        if (attrName.equalsIgnoreCase(WFTASK_NUMBERATTRIBUTE1_COLUMN.getName()))
            return "NUMBERATTRIBUTE1";
        if (attrName.equalsIgnoreCase(WFTASK_NUMBERATTRIBUTE2_COLUMN.getName()))
            return "NUMBERATTRIBUTE2";
        if (attrName.equalsIgnoreCase(WFTASK_NUMBERATTRIBUTE3_COLUMN.getName()))
            return "NUMBERATTRIBUTE3";
        if (attrName.equalsIgnoreCase(WFTASK_NUMBERATTRIBUTE4_COLUMN.getName()))
            return "NUMBERATTRIBUTE4";
        if (attrName.equalsIgnoreCase(WFTASK_NUMBERATTRIBUTE5_COLUMN.getName()))
            return "NUMBERATTRIBUTE5";
         if (attrName.equalsIgnoreCase(WFTASK_FORMATTRIBUTE1_COLUMN.getName()))
            return "FORMATTRIBUTE1";
          if (attrName.equalsIgnoreCase(WFTASK_FORMATTRIBUTE2_COLUMN.getName()))
            return "FORMATTRIBUTE2";
         if (attrName.equalsIgnoreCase(WFTASK_FORMATTRIBUTE3_COLUMN.getName()))
            return "FORMATTRIBUTE3";
          if (attrName.equalsIgnoreCase(WFTASK_FORMATTRIBUTE4_COLUMN.getName()))
            return "FORMATTRIBUTE4";
         if (attrName.equalsIgnoreCase(WFTASK_FORMATTRIBUTE5_COLUMN.getName()))
            return "FORMATTRIBUTE5";
         if (attrName.equalsIgnoreCase(WFTASK_DATEATTRIBUTE1_COLUMN.getName()))
            return "DATEATTRIBUTE1";
          if (attrName.equalsIgnoreCase(WFTASK_DATEATTRIBUTE2_COLUMN.getName()))
            return "DATEATTRIBUTE2";
         if (attrName.equalsIgnoreCase(WFTASK_DATEATTRIBUTE3_COLUMN.getName()))
            return "DATEATTRIBUTE3";
          if (attrName.equalsIgnoreCase(WFTASK_DATEATTRIBUTE4_COLUMN.getName()))
            return "DATEATTRIBUTE4";
         if (attrName.equalsIgnoreCase(WFTASK_DATEATTRIBUTE5_COLUMN.getName()))
            return "DATEATTRIBUTE5";
        if (attrName.equalsIgnoreCase(WFTASK_URLATTRIBUTE1_COLUMN.getName()))
            return "URLATTRIBUTE1";
        if (attrName.equalsIgnoreCase(WFTASK_URLATTRIBUTE2_COLUMN.getName()))
            return "URLATTRIBUTE2";
        if (attrName.equalsIgnoreCase(WFTASK_URLATTRIBUTE3_COLUMN.getName()))
            return "URLATTRIBUTE3";
        if (attrName.equalsIgnoreCase(WFTASK_URLATTRIBUTE4_COLUMN.getName()))
            return "URLATTRIBUTE4";
        if (attrName.equalsIgnoreCase(WFTASK_URLATTRIBUTE5_COLUMN.getName()))
            return "URLATTRIBUTE5";
        return "";
    }

    /**
     * Default sort: task number ascending, with false in the argument position that buildSort
     * fills from isNullsLast.
     */
    public static Ordering getDefaultOrdering() throws WorkflowException{
        return new  Ordering(WFTASK_TASKNUMBER_COLUMN, true, false);
    }



    /**
     * populate payload attributes before updatedTask
     * @param xPathAttributes
     */
    public static void initializePayloadAttributes(List<TaskPayloadAttribute> xPathAttributes,Element payloadElement)
              throws XPathExpressionException,AxfException {
        // Starts the timing point, which logPoint.exit() ends after the loop.
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        // With no payload element there is nothing to update, so the method returns before any
        // XPath is evaluated.
        if(payloadElement ==null) return;
        XPathFactory xpf = XPathFactory.newInstance();
        XPath xp = xpf.newXPath();

        // For each attribute, only the first node its XPath matches is changed, and a match of
        // nothing is skipped silently. The XPath must select a node whose value can be set, such
        // as a text or attribute node, because DOM defines setting nodeValue on an element as
        // having no effect.
        for (TaskPayloadAttribute attr :xPathAttributes){
            // Sets the AXF namespace bindings before each evaluation so that prefixes used in the
            // attribute XPaths resolve.
            xp.setNamespaceContext(AxfXmlNamespaceContextFactory.getAxfNamespaceContext());
            NodeList nodeList = (NodeList) xp.evaluate(attr.getXpath(), payloadElement, XPathConstants.NODESET);
            if(nodeList !=null && nodeList.getLength() >0)
                nodeList.item(0).setNodeValue(attr.getValueAsString());
        }
        logPoint.exit();
    }

    /**
     * Set system attributes before persist tasks
     * @param task task object to be updated
     * @param attributesList attribute list
     * @throws AxfException
     */
    public  static  void  setSystemAttributes(Task task,HashMap<String,TaskAttribute> attributesList) throws AxfException{
        // Starts the timing point, which logPoint.exit() ends after the payload is written back.
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
         // Records whether any payload entry was applied, so that the payload is written back to
         // the task only when needed.
         Boolean payloadDirty =false;
         // A null map is an error (TCM-91204), not an empty update.
         if(attributesList ==null)
            throw new AxfException("TCM-91204");
        // The payload element is fetched once. Each payload entry edits this same element in
        // place, and it is written back with setPayloadAsElement once after the loop.
        Element payload = task.getPayloadAsElement();
        Set set = attributesList.entrySet();
        Iterator i = set.iterator();
        TaskAttribute val =null;
        TaskPayloadAttribute xpathVal= null;
        while(i.hasNext()){
            Map.Entry me = (Map.Entry)i.next();
            // The test compares exact runtime classes instead of using instanceof, so only objects
            // whose class is exactly TaskPayloadAttribute go to the payload route. These are
            // applied without an isDirty check and always mark the payload dirty.
            if( me.getValue() != null && me.getValue().getClass().equals(TaskPayloadAttribute.class))
             {
                xpathVal = (TaskPayloadAttribute)me.getValue();
                updatePayload(payload,xpathVal);
                payloadDirty=true;
                continue;
            }
            // Every other entry is cast to TaskAttribute. Its key is the external name, such as
            // "TITLE", and null values or values whose isDirty() is false are skipped.
            val =(TaskAttribute)me.getValue();
            //only set value if value has been changed.
            if (val !=null && val.isDirty())
            setAttributesValue(task,(String)me.getKey(),val);
        }

        //write the updated payload back to the task
        if(payloadDirty)
            task.setPayloadAsElement(payload) ;

        // Ends the timing point once the task's setters have run and any edited payload has been
        // written back.
        logPoint.exit();
    }


    /**
     *
     * @param payloadElement  payload object to be updated with new  value
     * @param attr            value object that reflects the new value
     */
    private static void updatePayload(Element payloadElement,TaskPayloadAttribute attr) throws AxfException{
        // Starts the timing point, which the finally block ends on every exit path.
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        // Returns early when the task has no payload element, so no XPath is evaluated.
        if(payloadElement == null) return;
        XPathFactory xpf = XPathFactory.newInstance();
        XPath xp = xpf.newXPath();

        try {
            xp.setNamespaceContext(AxfXmlNamespaceContextFactory.getAxfNamespaceContext());
            // The XPath is evaluated relative to the payload element with the AXF namespace
            // bindings set on the line before.
            NodeList result = (NodeList) xp.evaluate(attr.getXpath(), payloadElement, XPathConstants.NODESET);
            if (result != null && result.getLength() >0 ){
                // Only a non-null, non-empty value is written, so an empty string cannot clear a
                // payload field. The value is cast to String, so any other value type throws
                // ClassCastException.
                if(result.getLength()>0 && attr.getValue()!=null && ((String)attr.getValue()).length()>0){
                    Node node = result.item(0);
                    // Writes into the first child of the first match. For example, for a matched
                    // element containing the text 10, that text node takes the new value. The
                    // matched node must therefore have at least one child node.
                    node.getChildNodes().item(0).setNodeValue((String) attr.getValue());
                }
            }

        } catch (XPathExpressionException e) {
            // An invalid XPath is reported as TCM-91205 with the expression as the message
            // argument.
            throw  new AxfException("TCM-91205",new Object[]{attr.getXpath()},e);

        } finally{
            logPoint.exit();
        }
    }

    /**
     * Sets a node's value according to its kind. A text node has its content replaced. An
     * attribute is set, or removed from its owner element when value is null. Any other node has
     * all its children replaced by one new text node.
     */
    private static void setValue(Node node, String value)
    {
    	AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        if (node instanceof Text)
        {
            node.setNodeValue(value);
        }
        else if (node instanceof Attr)
        {
            if (value == null)
            {
                // getOwnerElement gives the element that holds the attribute, since an Attr cannot
                // remove itself.
                Attr attr = (Attr)node;
                attr.getOwnerElement().removeAttributeNode(attr);
            }
            else
            {
                node.setNodeValue(value);
            }
        }
        else
        {
            // Clearing starts at the first child, so all existing children go. For example, an
            // element holding a, a child element b and c, given "d", ends up holding only the text
            // d; given null, it ends up empty.
            deleteNodeAndFollowingSiblings(node.getFirstChild());
            if (value != null)
                node.appendChild(node.getOwnerDocument().createTextNode(value));
        }
        logPoint.exit();
    }
    /**
     * Serializes an element to text with a TransformerFactory transformer created without a
     * stylesheet, which copies the source unchanged.
     */
    public static String getXMLElementAsString(Element el) {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        String strValue =  null;
        try{
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer = tFactory.newTransformer();
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // The PrintWriter and ByteArrayOutputStream.toString both use the platform default
            // charset, so the bytes round-trip into the returned String.
            PrintWriter po = new PrintWriter(os);
            transformer.transform(new DOMSource(el), new StreamResult(po));
            // The PrintWriter buffers its output, so without this flush the stream could still be
            // incomplete when it is read.
            po.flush();
            strValue = os.toString();
        }catch(Exception e)
        {
            // Any failure while creating the transformer or serializing returns null rather than
            // throwing.
            return strValue;

        }finally{
            logPoint.exit();
        }

        return strValue;
    }

    /**
     * Removes node and every sibling after it from their parent. Passing a parent's first child
     * therefore empties the parent, which is how setValue uses it; a null node changes nothing.
     */
    private static void deleteNodeAndFollowingSiblings(Node node) {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        if (node == null)
        return;
        Node parent = node.getParentNode();
        while (true)
        {
            // Later siblings are removed one by one while node stays attached, so getNextSibling
            // keeps pointing at the next one to delete.
            Node sib = node.getNextSibling();
            if (sib == null)
            break;
            parent.removeChild(sib);
        }
        // The starting node is removed last, once no siblings follow it.
        parent.removeChild(node);
        logPoint.exit();
    }


    /**
     * The following method calls setter to set value for each fixed attribute
     * @param task   task object to be updated
     * @param attribute  attribute name
     * @param value pair of attribute name, value
     */

    private static void  setAttributesValue(Task task,  String attribute, TaskAttribute value){
        // Dispatches on the exact external name. Keys with no branch, such as "TASKNUMBER" or
        // "COMPOSITE", change nothing. Values must have the cast type: Calendar for dates, Double
        // for number attributes, String elsewhere, with PRIORITY read through getValueAsInt. A
        // mismatch throws ClassCastException.
        AxfTimingLogPoint logPoint= new AxfTimingLogPoint(true);
        if(attribute.equals("TITLE")) task.setTitle((String)value.getValue());
        else if(attribute.equals("CREATEDATE")) task.getSystemAttributes().setCreatedDate((Calendar)value.getValue());
        else if(attribute.equals("EXPIREDDATE")) task.getSystemAttributes().setExpirationDate((Calendar)value.getValue());
        else if(attribute.equals("ENDDATE")) task.getSystemAttributes().setEndDate((Calendar)value.getValue());
        else if(attribute.equals("ASSIGNEDDATE")) task.getSystemAttributes().setAssignedDate((Calendar) value.getValue());
        else if(attribute.equals("ACQUIREDBY")) task.getSystemAttributes().setAcquiredBy((String)value.getValue());
        else if(attribute.equals("PRIORITY")) task.setPriority(value.getValueAsInt());
        else if(attribute.equals("TASKDEFINITIONNAME")) task.getSystemAttributes().setTaskDefinitionName((String)value.getValue());
        else if(attribute.equals("STATE")) task.getSystemAttributes().setState((String)value.getValue());
        else if(attribute.equals("APPROVERS")) task.getSystemAttributes().setApprovers((String)value.getValue());
        else if(attribute.equals("OWNERUSER")) task.setOwnerUser((String)value.getValue());
        else if(attribute.equals("OWNERGROUP")) task.setOwnerGroup((String)value.getValue());
        else if(attribute.equals("FROMUSER")) {IdentityType identity = task.getSystemAttributes().getFromUser();
                                               // The from-user identity is updated in place: the
                                               // existing IdentityType gets the new id and is set
                                               // back, so the task must already have one.
                                               identity.setId((String) value.getValue());
                                               task.getSystemAttributes().setFromUser(identity );}
        else if(attribute.equals("UPDATEDBY")) {IdentityType identity = task.getSystemAttributes().getUpdatedBy();
                                               // Same pattern for the updated-by identity: the
                                               // existing object is modified and set back, so it
                                               // must not be null.
                                               identity.setId((String) value.getValue());
                                               task.getSystemAttributes().setUpdatedBy(identity );}
        else if(attribute.equals("CREATOR")) task.setCreator((String) value.getValue());
        else if(attribute.equals("OUTCOME")) task.getSystemAttributes().setOutcome((String)value.getValue());
        else if(attribute.equals("DATEATTRIBUTE1")) task.getSystemMessageAttributes().setDateAttribute1((Calendar)value.getValue());
        else if(attribute.equals("DATEATTRIBUTE2")) task.getSystemMessageAttributes().setDateAttribute2((Calendar)value.getValue());
        else if(attribute.equals("DATEATTRIBUTE3")) task.getSystemMessageAttributes().setDateAttribute3((Calendar)value.getValue());
        else if(attribute.equals("DATEATTRIBUTE4")) task.getSystemMessageAttributes().setDateAttribute4((Calendar)value.getValue());
        else if(attribute.equals("DATEATTRIBUTE5")) task.getSystemMessageAttributes().setDateAttribute5((Calendar)value.getValue());
        else if(attribute.equals("FORMATTRIBUTE1")) task.getSystemMessageAttributes().setFormAttribute1((String)value.getValue());
        else if(attribute.equals("FORMATTRIBUTE2")) task.getSystemMessageAttributes().setFormAttribute2((String)value.getValue());
        else if(attribute.equals("FORMATTRIBUTE3")) task.getSystemMessageAttributes().setFormAttribute3((String)value.getValue());
        else if(attribute.equals("FORMATTRIBUTE4")) task.getSystemMessageAttributes().setFormAttribute4((String)value.getValue());
        else if(attribute.equals("FORMATTRIBUTE5")) task.getSystemMessageAttributes().setFormAttribute5((String)value.getValue());
        else if(attribute.equals("NUMBERATTRIBUTE1")) task.getSystemMessageAttributes().setNumberAttribute1((Double)value.getValue());
        else if(attribute.equals("NUMBERATTRIBUTE2")) task.getSystemMessageAttributes().setNumberAttribute2((Double)value.getValue());
        else if(attribute.equals("NUMBERATTRIBUTE3")) task.getSystemMessageAttributes().setNumberAttribute3((Double)value.getValue());
        else if(attribute.equals("NUMBERATTRIBUTE4")) task.getSystemMessageAttributes().setNumberAttribute4((Double)value.getValue());
        else if(attribute.equals("NUMBERATTRIBUTE5")) task.getSystemMessageAttributes().setNumberAttribute5((Double)value.getValue());
        else if(attribute.equals("TEXTATTRIBUTE1")) task.getSystemMessageAttributes().setTextAttribute1((String)value.getValue());
        else if(attribute.equals("TEXTATTRIBUTE2")) task.getSystemMessageAttributes().setTextAttribute2((String)value.getValue());
        else if(attribute.equals("TEXTATTRIBUTE3")) task.getSystemMessageAttributes().setTextAttribute3((String)value.getValue());
        else if(attribute.equals("TEXTATTRIBUTE4")) task.getSystemMessageAttributes().setTextAttribute4((String)value.getValue());
        else if(attribute.equals("TEXTATTRIBUTE5")) task.getSystemMessageAttributes().setTextAttribute5((String)value.getValue());
        else if(attribute.equals("TEXTATTRIBUTE6")) task.getSystemMessageAttributes().setTextAttribute6((String)value.getValue());
        else if(attribute.equals("TEXTATTRIBUTE7")) task.getSystemMessageAttributes().setTextAttribute7((String)value.getValue());
        else if(attribute.equals("TEXTATTRIBUTE8")) task.getSystemMessageAttributes().setTextAttribute8((String)value.getValue());
        else if(attribute.equals("TEXTATTRIBUTE9")) task.getSystemMessageAttributes().setTextAttribute9((String)value.getValue());
        else if(attribute.equals("TEXTATTRIBUTE10")) task.getSystemMessageAttributes().setTextAttribute10((String)value.getValue());
        else if(attribute.equals("URLATTRIBUTE1")) task.getSystemMessageAttributes().setUrlAttribute1((String)value.getValue());
        else if(attribute.equals("URLATTRIBUTE2")) task.getSystemMessageAttributes().setUrlAttribute2((String)value.getValue());
        else if(attribute.equals("URLATTRIBUTE3")) task.getSystemMessageAttributes().setUrlAttribute3((String)value.getValue());
        else if(attribute.equals("URLATTRIBUTE4")) task.getSystemMessageAttributes().setUrlAttribute4((String)value.getValue());
        else if(attribute.equals("URLATTRIBUTE5")) task.getSystemMessageAttributes().setUrlAttribute5((String)value.getValue());


        // Ends the timing point once the matching setter, if any, has run.
        logPoint.exit();
    }


}
