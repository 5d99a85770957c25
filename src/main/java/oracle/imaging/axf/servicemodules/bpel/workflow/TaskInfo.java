/*
 * Converts a BPEL workflow Task into a flat, serializable view: a task id, the payload element, a
 * map of named TaskAttribute values, an ordered list of attribute names, wrapped attachments,
 * action names and comments. Each constructor chooses which attributes are loaded: a fixed default
 * set, a caller-supplied column list, or columns taken from user preferences, with a nine-column
 * fallback. Loading by name goes through initializeAttributes, which maps a recognised name to a
 * Task getter and ignores other names. XPath payload attributes are added afterwards through
 * updateTaskPayloadAttributes, which reads the payload stored by a constructor. The getters for
 * the attribute map, attachments, actions and name order return the internal collections
 * themselves, so a caller's changes alter this object.
 */
package oracle.imaging.axf.servicemodules.bpel.workflow;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import oracle.bpel.services.workflow.task.model.ActionType;
import oracle.bpel.services.workflow.task.model.AttachmentType;
import oracle.bpel.services.workflow.task.model.Task;
import oracle.bpel.services.workflow.user.model.ColumnType;
import oracle.bpel.services.workflow.user.model.UserPreferenceType;
import oracle.bpel.services.workflow.user.model.UserPreferences;
import oracle.imaging.axf.AxfServiceLocator;
import oracle.imaging.axf.dmslogging.AxfTimingLogPoint;
import oracle.imaging.axf.resources.AxfException;
import oracle.imaging.axf.service.AxfConfigurationService;
import oracle.imaging.axf.servicemodules.bpel.workflow.util.BpelUtility;
import oracle.imaging.axf.xml.AxfXmlNamespaceContextFactory;

import org.w3c.dom.Element;

/* AXF Specific.
 * The AXF representation of the basic attributes for the Task.
 * A Task is defined by: the task id and the task attributes.
 * The basic attributes are represented via TaskAttribute objects.
 */
public class TaskInfo implements Serializable
{
    /* Prefix of the user preference names that hold inbox column definitions */
    private String BPELUSERCOLUMNCONSTANT = "usrPrfinboxCol";
    /**
     * Shared logger, written to when a payload XPath fails to evaluate and when the first
     * attachment URI lacks a document id.
     */
    private static final Logger logger = Logger.getLogger("oracle.imaging.axf");
    
    /**
     * Key searched for, case-sensitively and anywhere in the string, in the first attachment's URI
     * by getDocumentId.
     */
    private static final String DOCUMENT_ID_URL_KEY = "DocumentId";

    /* Task identifier */
    protected String taskID;

    /* Task payload as XML element */
    protected Element payload;

    /* Contains other task attributes maps the name of the attribute
                                                    * to the actual value that it contains. */
    protected TaskPayloadMap<String, TaskAttribute> taskAttributes;

    /* List of attachments for this task. */
    protected ArrayList<TaskAttachmentAttribute> attachments = new ArrayList();

    /**
     * Attribute names in display order, returned by getTaskAttributeNames and checked by toString.
     * Only the column-list and preference constructors add to it. The Task-only constructor and
     * the initializeTaskAttribute methods leave it untouched, so it can be empty even while
     * taskAttributes holds entries.
     */
    protected ArrayList<String> sortedAttribute = new ArrayList();

    /* List of the task comments */
    protected ArrayList<TaskComment> taskComments;
    
    /* List of valid actions that can be performed on the task */
    protected ArrayList<String> actions= new ArrayList();

    /* Configuration service instance */
    private AxfConfigurationService confSvc;

    /**
     * Assigned in every construction; the configuration service below is fetched through a static
     * call on the class, not through this instance.
     */
    private AxfServiceLocator svcLocator;


    /* Creates new AXF TaskInfo instance that has no task data. */
    public TaskInfo()
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        this.svcLocator = new AxfServiceLocator();
        this.confSvc = AxfServiceLocator.getConfigurationService();
        // The map receives this instance. Every Task-based constructor calls this() first, so the
        // map exists before any attribute is put into it.
        this.taskAttributes = new TaskPayloadMap<String, TaskAttribute>(this);
        logPoint.exit();
    }

    /* Initializes the task information with the default set of system attributes,
     * the attachments and the system actions of the task. */
    protected TaskInfo(Task task) throws AxfException
    {
        // The no-argument constructor must run first so that taskAttributes is non-null when
        // initializeSystemAttributes writes the default entries.
        this();
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        // Order matters: this call sets taskID and payload and loads the default attributes, then
        // attachments and action names are appended. Nothing is added to sortedAttribute on this
        // path, so toString reports the number as unavailable.
        initializeSystemAttributes(task);
        updateAttachment(task);
        addSystemActions(task);
        logPoint.exit();
    }

    /**
     * A null list does nothing. Otherwise each XPath is evaluated against the payload already
     * captured by a Task constructor. On an instance built with the no-argument constructor there
     * is no payload, so the call returns without storing anything.
     */
    public void updateTaskPayloadAttributes(List<TaskPayloadAttribute> attr) throws AxfException
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(false);

        if (attr != null)
        {
            initializePayloadAttributes(attr);
        }

        logPoint.exit();
    }

    /**
     * Attribute choice and display order come from cols, and initializeSystemAttributes(task,
     * cols) also builds the attachment list, so updateAttachment is not called here. A null cols
     * fails with a NullPointerException in the for-each loop.
     */
    protected TaskInfo(Task task, List<ColumnType> cols) throws AxfException
    {
        this();
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(false);
        initializeSystemAttributes(task, cols);
        addSystemActions(task);
        logPoint.exit();
    }

    protected TaskInfo(Task task, UserPreferences preference) throws AxfException
    {
        this();
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(false);
        
        // Id, payload, attachments and actions are set before the preference check, so they are
        // present even when no preferences are given.
        this.taskID = task.getSystemAttributes().getTaskId();
        if (task.getPayload() != null)
            this.payload = task.getPayloadAsElement();
        
        updateAttachment(task);
        addSystemActions(task);
        
        // With no preferences the constructor stops here, leaving taskAttributes and
        // sortedAttribute empty; getTaskAttributeValue then returns null for every name.
        if (preference == null)
            return;
        
        List prefList = preference.getUserPreference();
        List<String> columns = null;
        
        // The nine default columns are used only when the preference list is empty. A non-empty
        // list in which no name contains the prefix yields an empty column list, not the defaults.
        if (prefList.size() > 0)
        {
            columns = new ArrayList<String>();
            for (int k=0; k <prefList.size(); k++)
            {
                UserPreferenceType pref=(UserPreferenceType) prefList.get(k);
                String name = pref.getName();
                int colOrder=0;
                String attrName=null;
                
                // Any preference whose name contains the prefix is treated as a column; all other
                // preferences are skipped. Columns keep the order of the preference list.
                if (name.contains(BPELUSERCOLUMNCONSTANT))
                {
                    try
                    {
                        // The remainder after the prefix must parse as an integer, or the entry is
                        // skipped by the catch below before anything is added. For
                        // "usrPrfinboxCol3" the 14-character prefix is cut off, leaving "3", which
                        // gives 3. For "usrPrfinboxColX", parsing throws and the column is
                        // dropped.
                        colOrder = Integer.parseInt(name.substring(BPELUSERCOLUMNCONSTANT.length()));
                        // The preference value is translated to an attribute name, and both the
                        // ordered list and the attribute map are keyed on that translated name.
                        attrName = BpelUtility.getTaskAttribute(pref.getValue());
                        
                        columns.add(attrName);
                        this.initializeAttributes(attrName, attrName, task);
                    }
                    catch (Exception e)
                    {
                        // Any exception from parsing, translation or attribute loading skips only
                        // this preference. If the failure happens inside initializeAttributes, the
                        // name has already been added to columns, so it stays in the order without
                        // a value.
                        colOrder=0;
                    }
                }
            }
        }
        else
        {
            // The labels passed here match the labels that initializeAttributes hard-codes for
            // these names; for these nine it ignores the passed display name anyway.
            columns = new ArrayList<String>();
            columns.add("TASKNUMBER");
            this.initializeAttributes("TASKNUMBER", "Task Number", task);
            columns.add("TITLE");
            this.initializeAttributes("TITLE", "Title", task);
            columns.add("PRIORITY");
            this.initializeAttributes("PRIORITY", "Priority", task);
            columns.add("ASSIGNEDUSER");
            this.initializeAttributes("ASSIGNEDUSER", "Assigned User", task);
            columns.add("ASSIGNEDGROUP");
            this.initializeAttributes("ASSIGNEDGROUP", "Assigned Group", task);
            columns.add("STATE");
            this.initializeAttributes("STATE", "State", task);
            columns.add("CREATEDATE");
            this.initializeAttributes("CREATEDATE", "Create Date", task);
            columns.add("EXPIREDDATE");
            this.initializeAttributes("EXPIREDDATE", "Expired Date", task);
            columns.add("OUTCOME");
            this.initializeAttributes("OUTCOME", "Outcome", task);
        
        }
        
        // Appends to the list, which is still empty for a new instance; trimToSize then releases
        // unused capacity because the list does not grow after construction.
        this.sortedAttribute.addAll(columns);
        this.sortedAttribute.trimToSize();
        
        
        logPoint.exit();
    }
    
    /**
     * Wraps each AttachmentType in a TaskAttachmentAttribute and appends it, keeping the task's
     * order; getDocumentId reads only the first entry. Each call appends again, so a second call
     * on the same instance would duplicate every attachment.
     */
    private void updateAttachment(Task task)
    {
    	AxfTimingLogPoint logPoint = new AxfTimingLogPoint(false);
        // Build the attachments list

        List attch = task.getAttachment();

        // The list is raw, so each element is cast; an element of another type would throw a
        // ClassCastException.
        for (int i = 0; i < attch.size(); i++)

        {
            AttachmentType attachmentType = (AttachmentType)attch.get(i);
            this.attachments.add(new TaskAttachmentAttribute(attachmentType));
        }
        logPoint.exit();
    }

    /* Initializes taskAttributes object with data implied from the task 
     * and list of task attributes, passed in cols parameter */
    private void initializeSystemAttributes(Task task, List<ColumnType> cols)
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(false);
        // Sets the id and payload before the loop because initializeAttributes reads only the Task
        // and never sets either field.
        this.taskID = task.getSystemAttributes().getTaskId();
        
        if (task.getPayload() != null)
            this.payload = task.getPayloadAsElement();

        String displayName = "";
        String attrName=null;
        
        for (ColumnType col : cols)
        {
            displayName=col.getDisplayName();
            
            // A null or empty display name falls back to the raw column name, not to the
            // translated attribute name. The label only shows for TEXT, NUMBER, DATE, URL and FORM
            // attributes, since other names use fixed labels.
            if (displayName == null || displayName.length() ==0 )
            {
                displayName=col.getColumnName();
            }
            
            // The translated name keys both the map and the order. A null result is passed to
            // initializeAttributes, which returns at once, and it is also kept out of
            // sortedAttribute.
            attrName = BpelUtility.getTaskAttribute(col.getColumnName());
            this.initializeAttributes(attrName, displayName, task);
            
            // A name that appears again keeps its first position in the order and is not listed
            // twice.
            if (attrName != null && !this.sortedAttribute.contains(attrName))
            {
                this.sortedAttribute.add(attrName);
            }
        }
        

        // Build the attachments list
        List attch = task.getAttachment();

        // Attachments are built here because the column-list constructor does not call
        // updateAttachment.
        for (int i = 0; i < attch.size(); i++)

        {
            AttachmentType attachmentType = (AttachmentType)attch.get(i);
            this.attachments.add(new TaskAttachmentAttribute(attachmentType));
        }
        logPoint.exit();
    }

    /* Initializes taskAttributes object with data implied from the task 
     * and list of task attributes, passed in attributes parameter */
    protected void initializeTaskAttributes(Task task, List<TaskAttribute> attributes)
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        // Only each TaskAttribute's name is used, serving as both key and display name; the given
        // objects and their values are not stored. The map is not cleared, and sortedAttribute and
        // attachments are not touched.
        this.taskID = task.getSystemAttributes().getTaskId();
        
        if (task.getPayload() != null)
            this.payload = task.getPayloadAsElement();

        /* All named basic task attributes */
        for (TaskAttribute attr : attributes)
        {
            this.initializeAttributes(attr.getName(), attr.getName(), task);
        }
        logPoint.exit();
    }
    
    protected void initializeTaskAttributeNames(Task task, List<String> attributeslist)
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        // The map is cleared first, so afterwards it holds only the listed names that
        // initializeAttributes recognises. sortedAttribute is left as it was and may still list
        // names that now have no value.
        this.taskAttributes.clear();
        this.taskID = task.getSystemAttributes().getTaskId();
        
        
        if (task.getPayload() != null)
            this.payload = task.getPayloadAsElement();

        /* All named basic task attributes */
        for (String attr : attributeslist)
        {
            this.initializeAttributes(attr, attr, task);
        }
        logPoint.exit();
    }
    

    private void initializeAttributes(String attrName, String displayName, Task task)
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(false);
        // A null name comes from BpelUtility translations that found no attribute; nothing is
        // stored for it.
        if (attrName == null)
        {
            return;
        }

        // Names are matched exactly and case-sensitively, and a name matching no branch stores
        // nothing. Each branch reads one Task getter and puts a TaskAttribute under the same name.
        if (attrName.equals("TASKNUMBER"))
        {
            // Fixed system names like this one use a hard-coded label; displayName is used only by
            // the TEXT, NUMBER, DATE, URL and FORM branches further down.
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<Integer>(attrName, "Task Number",
                                                               Integer.valueOf(task.getSystemAttributes().getTaskNumber())));
        }

        else if (attrName.equals("CREATEDATE"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Create Date",
                                                            task.getSystemAttributes().getCreatedDate()));

        }
        else if (attrName.equals("STARTDATE"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Start Date", task.getStartDate()));
        }
        else if (attrName.equals("EXPIREDDATE"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Expired Date",
                                                            task.getSystemAttributes().getExpirationDate()));
        }
        else if (attrName.equals("UPDATEDATE"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Updated Date",
                                                            task.getSystemAttributes().getUpdatedDate()));
        }
        else if (attrName.equals("UPDATEDBY"))
        {
            // Stores the id taken from the updated-by identity, not the identity object; FROMUSER
            // does the same.
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Updated By",
                                                              task.getSystemAttributes().getUpdatedBy().getId()));
        }
        else if (attrName.equals("DUEDATE"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Due Date",
                                                            task.getDueDate()));
        }
        else if (attrName.equals("ENDDATE"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "End Date",
                                                            task.getSystemAttributes().getEndDate()));
        }
        else if (attrName.equals("ACQUIREDBY"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Acquired By",
                                                              task.getSystemAttributes().getAcquiredBy()));
        }
        else if (attrName.equals("TASKDEFINITIONNAME"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Task Definition Name",
                                                              task.getSystemAttributes().getTaskDefinitionName()));
        }
        else if (attrName.equals("STATE"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "State",
                                                              task.getSystemAttributes().getState()));
        }
        else if (attrName.equals("PRIORITY"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<Integer>(attrName, "Priority",
                                                               Integer.valueOf(task.getPriority())));
        }
        else if (attrName.equals("OUTCOME"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Outcome",
                                                              task.getSystemAttributes().getOutcome()));
        }
        else if (attrName.equals("TITLE"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Title",
                                                              task.getTitle()));
        }
        else if (attrName.equals("CREATOR"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Creator",
                                                              task.getCreator()));
        }
        else if (attrName.equals("ASSIGNEDDATE"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Assigned Date",
                                                            task.getSystemAttributes().getAssignedDate()));
        }
        else if (attrName.equals("ASSIGNEDUSER"))
        {
            // The assignee users value is stored exactly as the Task returns it, so callers
            // receive that object and not a formatted string; ASSIGNEES and ASSIGNEDGROUP work the
            // same way.
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Assigned User",
                                                              task.getSystemAttributes().getAssigneeUsers()));
        }
        else if (attrName.equals("ASSIGNEES"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Assignees",
                                                              task.getSystemAttributes().getAssignees()));
        }
        else if (attrName.equals("ASSIGNEDGROUP"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Assigned Group",
                                                              task.getSystemAttributes().getAssigneeGroups()));
        }
        else if (attrName.equals("FROMUSER"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "From User",
                                                              task.getSystemAttributes().getFromUser().getId()));
        }
        else if (attrName.equals("OWNERUSER"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Owner User",
                                                              task.getOwnerUser()));
        }
        else if (attrName.equals("OWNERROLE"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Owner Role",
                                                              task.getOwnerRole()));
        }
        else if (attrName.equals("OWNERGROUP"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Owner Group",
                                                              task.getOwnerGroup()));
        }
        else if (attrName.equals("APPROVERS"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Approvers",
                                                              task.getSystemAttributes().getApprovers()));
        }
        else if (attrName.equals("COLUMN_COMPSITE_VER"))
        {
            // Callers must pass this exact spelling of the name for the composite version to be
            // loaded.
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Composite Version",
                                                              task.getSca().getCompositeVersion()));
        }
        else if (attrName.equals("COLUMN_PERCENTAGE_COMP"))
        {
            // The percentage is boxed into a Double, so getTaskAttributeValue returns a Double for
            // this name.
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<Double>(attrName, "Percentage Complete",
                                                              Double.valueOf(task.getPercentageComplete())));
        }
        else if (attrName.equals("COMPOSITE"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Composite",
                                                              task.getSca().getCompositeName()));
        }
        else if (attrName.equals("COMPOSITE_DISTINGUISHED_NAME"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Composite Distinguished Name",
                                                              task.getSca().getCompositeDN()));
        }
        else if (attrName.equals("TASK_DISPLAY_URL"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Task Display URL",
                                                              task.getTaskDisplayUrl()));
        }
        else if (attrName.equals("TASK_NAMESPACE"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Task Namespace",
                                                              task.getSystemAttributes().getTaskNamespace()));
        }
        else if (attrName.equals("APPLICATION_CONTEXT"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Application Context",
                                                              task.getApplicationContext()));
        }
        else if (attrName.equals("IDENTIFIER"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Identifier",
                                                              task.getIdentificationKey()));
        }
        else if (attrName.equals("CATEGORY"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Category",
                                                              task.getCategory()));
        }
        else if (attrName.equals("DOMAIN"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Domain",
                                                              task.getSca().getApplicationName()));
        }
        else if (attrName.equals("ORIGINALASSIGNEEUSER"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Original Assignee User",
                                                              task.getSystemAttributes().getOriginalAssigneeUser()));
        }
        else if (attrName.equals("COMPONENT"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, "Component",
                                                              task.getSca().getComponentName()));
        }
        else if (attrName.equals("ACTIONS"))
        {
            // Stores the raw ActionType list as an attribute, separate from the actions field,
            // which holds only the action name strings gathered by addSystemActions.
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<List<ActionType>>(attrName, "Actions",
                                                                        task.getSystemAttributes().getSystemActions()));
        }
        else if (attrName.equals("TEXTATTRIBUTE1"))
        {
            // The ten TEXTATTRIBUTE entries are the first branches to use the caller's display
            // name, so a column label such as one taken from a ColumnType appears here instead of
            // a fixed text.
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                              task.getSystemMessageAttributes().getTextAttribute1()));
        }
        else if (attrName.equals("TEXTATTRIBUTE2"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                              task.getSystemMessageAttributes().getTextAttribute2()));
        }
        else if (attrName.equals("TEXTATTRIBUTE3"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                              task.getSystemMessageAttributes().getTextAttribute3()));
        }
        else if (attrName.equals("TEXTATTRIBUTE4"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                              task.getSystemMessageAttributes().getTextAttribute4()));
        }
        else if (attrName.equals("TEXTATTRIBUTE5"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                              task.getSystemMessageAttributes().getTextAttribute5()));
        }
        else if (attrName.equals("TEXTATTRIBUTE6"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                              task.getSystemMessageAttributes().getTextAttribute6()));
        }
        else if (attrName.equals("TEXTATTRIBUTE7"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                              task.getSystemMessageAttributes().getTextAttribute7()));
        }
        else if (attrName.equals("TEXTATTRIBUTE8"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                              task.getSystemMessageAttributes().getTextAttribute8()));
        }
        else if (attrName.equals("TEXTATTRIBUTE9"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                              task.getSystemMessageAttributes().getTextAttribute9()));
        }
        else if (attrName.equals("TEXTATTRIBUTE10"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                              task.getSystemMessageAttributes().getTextAttribute10()));
        }
        else if (attrName.equals("NUMBERATTRIBUTE1"))
        {
            // The NUMBERATTRIBUTE values are boxed into Double, so they read back as Double
            // objects and not as primitive numbers.
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<Double>(attrName, displayName,
                                                              Double.valueOf(task.getSystemMessageAttributes().getNumberAttribute1())));
        }
        else if (attrName.equals("NUMBERATTRIBUTE2"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<Double>(attrName, displayName,
                                                              Double.valueOf(task.getSystemMessageAttributes().getNumberAttribute2())));
        }
        else if (attrName.equals("NUMBERATTRIBUTE3"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<Double>(attrName, displayName,
                                                              Double.valueOf(task.getSystemMessageAttributes().getNumberAttribute3())));
        }
        else if (attrName.equals("NUMBERATTRIBUTE4"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<Double>(attrName, displayName,
                                                              Double.valueOf(task.getSystemMessageAttributes().getNumberAttribute4())));
        }
        else if (attrName.equals("NUMBERATTRIBUTE5"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<Double>(attrName, displayName,
                                                              Double.valueOf(task.getSystemMessageAttributes().getNumberAttribute5())));
        }
        else if (attrName.equals("DATEATTRIBUTE1"))
        {
            // DATEATTRIBUTE values are stored as the message attributes return them, with the
            // caller's display name as label.
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                            task.getSystemMessageAttributes().getDateAttribute1()));
        }
        else if (attrName.equals("DATEATTRIBUTE2"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                            task.getSystemMessageAttributes().getDateAttribute2()));
        }
        else if (attrName.equals("DATEATTRIBUTE3"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                            task.getSystemMessageAttributes().getDateAttribute3()));
        }
        else if (attrName.equals("DATEATTRIBUTE4"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                            task.getSystemMessageAttributes().getDateAttribute4()));
        }
        else if (attrName.equals("DATEATTRIBUTE5"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                            task.getSystemMessageAttributes().getDateAttribute5()));
        }
        else if (attrName.equals("URLATTRIBUTE1"))
        {
            // URLATTRIBUTE values are stored unchanged; getDocumentId does not read them and looks
            // only at attachment URIs.
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                              task.getSystemMessageAttributes().getUrlAttribute1()));
        }
        else if (attrName.equals("URLATTRIBUTE2"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                              task.getSystemMessageAttributes().getUrlAttribute2()));
        }
        else if (attrName.equals("URLATTRIBUTE3"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                              task.getSystemMessageAttributes().getUrlAttribute3()));
        }
        else if (attrName.equals("URLATTRIBUTE4"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                              task.getSystemMessageAttributes().getUrlAttribute4()));
        }
        else if (attrName.equals("URLATTRIBUTE5"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                              task.getSystemMessageAttributes().getUrlAttribute5()));
        }
        else if (attrName.equals("FORMATTRIBUTE1"))
        {
            // FORMATTRIBUTE is the last recognised family; any name past this chain stores
            // nothing.
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                              task.getSystemMessageAttributes().getFormAttribute1()));
        }
        else if (attrName.equals("FORMATTRIBUTE2"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                              task.getSystemMessageAttributes().getFormAttribute2()));
        }
        else if (attrName.equals("FORMATTRIBUTE3"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                              task.getSystemMessageAttributes().getFormAttribute3()));
        }
        else if (attrName.equals("FORMATTRIBUTE4"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                              task.getSystemMessageAttributes().getFormAttribute4()));
        }
        else if (attrName.equals("FORMATTRIBUTE5"))
        {
            this.taskAttributes.put(attrName,
                                    new TaskAttribute<>(attrName, displayName,
                                                              task.getSystemMessageAttributes().getFormAttribute5()));
        }
        logPoint.exit();
    }

    /* Initializes taskAttributes object with default task attributes (not specified by user). */
    private void initializeSystemAttributes(Task task)
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(false);
        // Loads a fixed default set without any column list, and the map is not cleared first.
        // TASKID exists only on this path, since initializeAttributes has no branch for it.
        this.taskID = task.getSystemAttributes().getTaskId();
        
        if (task.getPayload() != null)
            this.payload = task.getPayloadAsElement();

        /* All named basic task attributes */
        this.taskAttributes.put("TASKID",
                                new TaskAttribute<>("TASKID", "Task ID",
                                                          this.taskID));
        // The puts below add 19 named system attributes; ATTACHMENTS makes 20 entries, and PAYLOAD
        // makes 21 when the task has a payload.
        this.taskAttributes.put("TASKNUMBER",
                                new TaskAttribute<Integer>("TASKNUMBER",
                                                           "Task Number",
                                                           Integer.valueOf(task.getSystemAttributes().getTaskNumber())));
        this.taskAttributes.put("TITLE",
                                new TaskAttribute<>("TITLE", "Title",
                                                          task.getTitle()));
        this.taskAttributes.put("CREATEDATE",
                                new TaskAttribute<>("CREATEDATE",
                                                        "Create Date",
                                                        task.getSystemAttributes().getCreatedDate()));
        this.taskAttributes.put("EXPIREDDATE",
                                new TaskAttribute<>("EXPIREDDATE",
                                                        "Expired Date",
                                                        task.getSystemAttributes().getExpirationDate()));
        this.taskAttributes.put("ASSIGNEDDATE",
                                new TaskAttribute<>("ASSIGNEDDATE",
                                                        "Assigned Date",
                                                        task.getSystemAttributes().getAssignedDate()));
        this.taskAttributes.put("ACQUIREDBY",
                                new TaskAttribute<>("ACQUIREDBY",
                                                          "Acquired By",
                                                          task.getSystemAttributes().getAcquiredBy()));
        this.taskAttributes.put("PRIORITY",
                                new TaskAttribute<Integer>("PRIORITY",
                                                           "Priority",
                                                           Integer.valueOf(task.getPriority())));
        this.taskAttributes.put("ASSIGNEDUSER",
                                new TaskAttribute<>("ASSIGNEDUSER",
                                                          "Assigned User",
                                                          task.getSystemAttributes().getAssigneeUsers()));
        this.taskAttributes.put("ASSIGNEDGROUP",
                                new TaskAttribute<>("ASSIGNEDGROUP",
                                                          "Assigned Group",
                                                          task.getSystemAttributes().getAssigneeGroups()));
        this.taskAttributes.put("TASKDEFINITIONNAME",
                                new TaskAttribute<>("TASKDEFINITIONNAME",
                                                          "Task Definition Name",
                                                          task.getSystemAttributes().getTaskDefinitionName()));
        this.taskAttributes.put("STATE",
                                new TaskAttribute<>("STATE", "State",
                                                          task.getSystemAttributes().getState()));
        this.taskAttributes.put("APPROVERS",
                                new TaskAttribute<>("APPROVERS",
                                                          "Approvers",
                                                          task.getSystemAttributes().getApprovers()));
        this.taskAttributes.put("OWNERUSER",
                                new TaskAttribute<>("OWNERUSER",
                                                          "Owner User",
                                                          task.getOwnerUser()));
        this.taskAttributes.put("OWNERGROUP",
                                new TaskAttribute<>("OWNERGROUP",
                                                          "Owner Group",
                                                          task.getOwnerGroup()));
        this.taskAttributes.put("FROMUSER",
                                new TaskAttribute<>("FROMUSER",
                                                          "From User",
                                                          task.getSystemAttributes().getFromUser().getId()));
        this.taskAttributes.put("UPDATEDBY",
                                new TaskAttribute<>("UPDATEDBY",
                                                          "Updated By",
                                                          task.getSystemAttributes().getUpdatedBy().getId()));
        this.taskAttributes.put("CREATOR",
                                new TaskAttribute<>("CREATOR", "Creator",
                                                          task.getCreator()));
        this.taskAttributes.put("OUTCOME",
                                new TaskAttribute<>("OUTCOME", "Outcome",
                                                          task.getSystemAttributes().getOutcome()));
        // The payload is kept both in the field and as the PAYLOAD attribute; getPayload and
        // initializePayloadAttributes use this attribute when the field is null.
        if (task.getPayload() != null)
            this.taskAttributes.put("PAYLOAD",
                                    new TaskAttribute<Element>("PAYLOAD",
                                                               "Payload",
                                                               task.getPayloadAsElement()));

        // Holds the task's raw AttachmentType list, while the attachments field holds the wrapped
        // TaskAttachmentAttribute objects built from it.
        this.taskAttributes.put("ATTACHMENTS",
                                new TaskAttribute<List<AttachmentType>>("ATTACHMENTS",
                                                                        "Attachments",
                                                                        task.getAttachment()));

        logPoint.exit();
    }

    /* Updates list of task attributes with values, retrieved from Task Payload
     * using xPathAttributes list. */
    private void initializePayloadAttributes(List<TaskPayloadAttribute> xPathAttributes) throws AxfException
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(false);
        // Prefers the payload field and falls back to the PAYLOAD attribute, which only the
        // Task-only constructor creates.
        Element payloadElement = this.payload;

        if (payloadElement == null && this.taskAttributes.get("PAYLOAD") != null)

        {
            payloadElement =
                (Element)this.taskAttributes.get("PAYLOAD").getValue();
        }

        // Without a payload the method returns quietly; no attribute is stored or checked, and no
        // error is raised.
        if (payloadElement == null)
            return;
       
        // One XPath object is created per call and reused for every attribute in the list.
        XPathFactory xpf = XPathFactory.newInstance();
        XPath xp = xpf.newXPath();

        /* Process list of all specified xpath attributes */
        for (TaskPayloadAttribute attr : xPathAttributes)
        {
            try
            {
                // The AXF namespace context lets prefixed expressions in the configured XPaths
                // resolve against the payload.
                xp.setNamespaceContext(AxfXmlNamespaceContextFactory.getAxfNamespaceContext());
                // STRING evaluation returns the string value of the first matching node. A path
                // that matches nothing gives an empty string, which is stored like any other
                // value.
                String result = (String)xp.evaluate(attr.getXpath(), payloadElement, XPathConstants.STRING);
                if (result != null)
                {
                    attr.setValue(result);
                }
                else
                {
                    throw new AxfException("TCM-91216", new Object[] { attr.getXpath() });
                }
                // The TaskPayloadAttribute object itself goes into the map under its own name, so
                // getTaskAttributeValue and setTaskAttributeValue work on it as on system
                // attributes.
                this.taskAttributes.put(attr.getName(), attr);
            }
            catch (XPathExpressionException e)
            {
                logger.log(Level.SEVERE, e.getMessage(), e);
                // An invalid expression stops the loop. Attributes already processed stay stored,
                // and the rest of the list is not evaluated.
                throw new AxfException("TCM-91216", new Object[] { attr.getXpath() }, e);
            }
        }
        logPoint.exit();
    }

    public String getTaskID()
    {
        return this.taskID;
    }

    public void setTaskID(String id)
    {
        this.taskID = id;
    }

    public int getNumberOfTaskAttributes()
    {
        // Counts map entries, which can differ from the size of getTaskAttributeNames; for the
        // Task-only constructor the map has entries but the name list is empty.
        return this.taskAttributes.size();
    }

    public Object getTaskAttributeValue(String attributeName)
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(false);
        // A missing name and a stored null value both return null, so callers cannot tell the two
        // cases apart.
        TaskAttribute attribute = this.taskAttributes.get(attributeName);
        logPoint.exit();
        
        if (attribute != null)
        {
            return attribute.getValue();
        }

        return null;
    }

    public void setTaskAttributeValue(String attributeName, Object attributeValue) throws AxfException

    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(false);
        // Only existing attributes can be changed; a name not yet in the map raises TCM-91247
        // instead of adding a new entry.
        if (this.taskAttributes.get(attributeName) == null)

        {
            throw new AxfException("TCM-91247", new Object[] { attributeName });
        }

        this.taskAttributes.get(attributeName).setValue(attributeValue);
        logPoint.exit();
    }
    
    protected void setTaskAttributeDisplayName(String attributeName, String displayName)
    {
        // Unlike setTaskAttributeValue, an unknown name is ignored silently.
        if (this.taskAttributes.get(attributeName) != null)
            this.taskAttributes.get(attributeName).setDisplayName(displayName);
    }

    public final TaskPayloadMap<String, TaskAttribute> getTaskAttributes()
    {
        // Returns the live map, so a caller's puts and removes change this task's attributes
        // directly.
        return this.taskAttributes;
    }

    /**
     * Returns the task payload, falling back to the value of the PAYLOAD task attribute
     * when no payload element was stored directly.
     */
    public Element getPayload()
    {
        // Copies the PAYLOAD attribute into the field on first use, so later calls return the same
        // element without another lookup.
        if (this.payload == null && this.taskAttributes.get("PAYLOAD") != null)
        {
            this.payload =
                (Element)this.taskAttributes.get("PAYLOAD").getValue();
        }
        
        return this.payload;
    }

    public ArrayList getTaskAttributeNames()
    {
        // Returns the live ordered list (raw-typed), empty unless a column-list or preference
        // constructor filled it.
        return this.sortedAttribute;
    }

    public ArrayList<TaskAttachmentAttribute> getAttachments()
    {
        return this.attachments;
    }

    public String getPayloadAsString()
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(false);
        String payloadString = null;

        try
        {
            // A transformer with no stylesheet copies the payload tree unchanged into text.
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer = tFactory.newTransformer();
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            PrintWriter po = new PrintWriter(os);
            transformer.transform(new DOMSource (getPayload()), new StreamResult(po));
            // PrintWriter buffers its output, so it must be flushed before the byte stream is
            // read, or the string could be empty or truncated. Writer and toString both use the
            // platform default charset, so the bytes decode consistently.
            po.flush();
            payloadString = os.toString();
        }
        catch (Exception e)
        {
            // Returns null if the payload cannot be serialized
        }
        finally
        {
            logPoint.exit();
        }

        return payloadString;
    }
    
    private void addSystemActions(Task task)
    {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(false);
        
        // Appends each action's name string in the task's order; isTaskReleaseable checks this
        // list. Calling it twice would duplicate names.
        List ac = task.getSystemAttributes().getSystemActions();
        
        for (int i = 0; i < ac.size(); i++)
            this.actions.add(((ActionType)ac.get(i)).getAction());
     
        logPoint.exit();
    }
    
    public List<String> getActions()
    {
        return this.actions;
    }
    
    public boolean isTaskReleaseable()
    {
       // actions is set when the field is declared, so the null check never decides the result;
       // the answer depends only on whether the exact string "RELEASE" was collected.
       if (this.actions != null && this.actions.contains("RELEASE"))
           return true;
       
       return false;
     
    }
    
    public void setTaskComments(ArrayList<TaskComment> listOfComment)
    {
        // Stores the caller's list reference; getTaskComments returns null until this is called.
        this.taskComments = listOfComment;
    }
    
    public ArrayList<TaskComment> getTaskComments()
    {
        return taskComments;
    }
    
    public String getDocumentId()
    {
        String result = null;

        // Returns null when there are no attachments, when the first attachment is null, or when
        // its URI is null or empty; later attachments are never examined.
        if (this.attachments != null && this.attachments.size() > 0)
        {
            TaskAttachmentAttribute attachment = attachments.get(0);

            if (attachment != null)
            {
                String attachmentUri = attachment.getAttachmentURI();

                if (attachmentUri != null && attachmentUri.length() > 0)
                {
                    // Only the first attachment is examined, and the key is matched
                    // case-sensitively at its first occurrence anywhere in the URI. For example,
                    // "viewer?DocumentId=42&rev=3" gives documentIdParameter "DocumentId=42&rev=3",
                    // an equals index of 10 and an ampersand index of 13, so the result is "42".
                    int docIdStartIndex = attachmentUri.indexOf(DOCUMENT_ID_URL_KEY);

                    if (docIdStartIndex != -1)
                    {
                        String documentIdParameter = attachmentUri.substring(docIdStartIndex, attachmentUri.length());
                        int equalsIndex = documentIdParameter.indexOf("=");
                        int ampersandIndex = documentIdParameter.indexOf("&");

                        // Without a following "&" the value runs to the end, so
                        // "viewer?DocumentId=42" gives "42".
                        if (ampersandIndex == -1)
                        {
                            ampersandIndex = documentIdParameter.length();
                        }
                        
                        result = documentIdParameter.substring(equalsIndex + 1, ampersandIndex);
                    } 
                    else
                    {
                        // A missing key is only logged at INFO, with the full URI, and the method
                        // still returns null.
                        logger.log(Level.INFO, "There was no document id in the attachment URL. " +
                                   "URL was [" + attachmentUri + "].");
                    }
                }
            }
        }
        
        return result;
    }
    
    @Override
    public String toString()
    {
        // The number is shown only when TASKNUMBER is in the ordered name list, not merely in the
        // map. A task built with the Task-only constructor therefore prints as TaskInfo(id="abc",
        // number="unavailable") for an id of abc.
        return "TaskInfo(id=\"" + this.taskID + "\", number=\"" +
            ((getTaskAttributeNames().contains("TASKNUMBER")) ? (getTaskAttributeValue("TASKNUMBER")) : "unavailable") + 
                "\")";
    }
}
