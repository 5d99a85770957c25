/*
 * Reads an XML workflow definition from a stream and writes its contents into the BPEL workflow
 * services. Flex-field mapping entries become attribute labels plus payload mappings on task
 * definitions, and view entries become user task views built from columns, predicate clauses and
 * ordering clauses. createAll handles both sections, createFFM only the mappings, createView only
 * the views listed for the context's user, deleteView removes the context user's views, and
 * getUserList just collects the user names under the view section. Each entry point first stores
 * the service handles it is given and a fresh XPath object in instance fields, and the private
 * helpers read the service fields, so the helpers only work once an entry point has set them.
 * Writes follow a delete-then-create pattern in which an existing label, payload mapping or view
 * with the same name is removed before the new one is created, so running the same definition
 * again replaces matching entries.
 */
package oracle.imaging.axf.servicemodules.bpel.workflow;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import oracle.bpel.services.workflow.WorkflowException;
import oracle.bpel.services.workflow.client.IWorkflowServiceClient;
import oracle.bpel.services.workflow.common.model.Participant;
import oracle.bpel.services.workflow.common.model.PrincipleRefType;
import oracle.bpel.services.workflow.metadata.ITaskMetadataService;
import oracle.bpel.services.workflow.metadata.TaskMetadataServiceException;
import oracle.bpel.services.workflow.metadata.taskmetadata.model.TaskMetadata;
import oracle.bpel.services.workflow.query.impl.QueryUtil;
import oracle.bpel.services.workflow.query.model.OrderingClauseType;
import oracle.bpel.services.workflow.query.model.PredicateClauseType;
import oracle.bpel.services.workflow.query.model.TaskOptionalInfoType;
import oracle.bpel.services.workflow.query.model.TaskOrderingType;
import oracle.bpel.services.workflow.query.model.TaskPredicateType;
import oracle.bpel.services.workflow.runtimeconfig.IRuntimeConfigService;
import oracle.bpel.services.workflow.runtimeconfig.model.AttributeLabel;
import oracle.bpel.services.workflow.runtimeconfig.model.AttributeLabelType;
import oracle.bpel.services.workflow.runtimeconfig.model.AttributeLabelUsageList;
import oracle.bpel.services.workflow.runtimeconfig.model.AttributeLabelUsages;
import oracle.bpel.services.workflow.runtimeconfig.model.PayloadMapping;
import oracle.bpel.services.workflow.runtimeconfig.model.PayloadMappingsList;
import oracle.bpel.services.workflow.user.IUserMetadataService;
import oracle.bpel.services.workflow.user.model.ChartType;
import oracle.bpel.services.workflow.user.model.ColumnListType;
import oracle.bpel.services.workflow.user.model.ColumnType;
import oracle.bpel.services.workflow.user.model.ObjectFactory;
import oracle.bpel.services.workflow.user.model.UserViewDetail;
import oracle.bpel.services.workflow.user.model.UserViewListType;
import oracle.bpel.services.workflow.user.model.ViewGranteeListType;
import oracle.bpel.services.workflow.user.model.ViewSummaryType;
import oracle.bpel.services.workflow.verification.IWorkflowContext;
import oracle.imaging.axf.resources.AxfException;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each public method reparses the stream it is given, so one instance can be reused for several
 * definitions in turn; the service handles from the most recent call stay in the fields
 * afterwards.
 */
public class ViewCreator {
    private final Logger logger = Logger.getLogger("oracle.imaging.axf");
    private static String adminUser;
    private static String adminPassword;
    private static String identityContext;
    String proxyUser;
    private List queryColumns;
    private IWorkflowServiceClient workflowService;
    /**
     * Set by every entry point except getUserList; the private createView uses it to list, delete
     * and create task views, and deleteView uses the handle passed to it.
     */
    private IUserMetadataService userMetaService;
    /**
     * Read by createLabelList and createLabelUsage to query, delete and create attribute labels
     * and payload mappings; set by the same entry points as userMetaService.
     */
    private IRuntimeConfigService runtimeConfigService;
    /**
     * Queried by both getTaskId overloads and by getWorkflowIdList to turn a task name into task
     * definition ids.
     */
    private ITaskMetadataService taskMetaService;
    private XPathFactory xpf;
    /**
     * Rebuilt by each public method, getUserList included, before its first evaluation; every
     * XPath evaluation in the class happens inside the public methods.
     */
    private XPath xp;

    /**
     * Absolute path to each flex-field mapping definition; the loops append a 1-based positional
     * predicate, so flexFieldPrefix + "[2]" selects the second definition.
     */
    private static final String flexFieldPrefix = "/workflowSet/FFMSet/FFMDefinition";
    /**
     * Absolute path to each view definition, used the same way with a position appended, as in
     * viewPrefix + "[1]/userList/user".
     */
    private static final String viewPrefix = "/workflowSet/viewSet/viewDefinition";

    /**
     * Processes the flex-field section and then the view section of one definition stream. Unlike
     * createView, it builds a view for every user listed under a view definition, each owned by
     * that user, not only for the context user. An AxfException raised inside keeps its own code,
     * and every other failure is wrapped as TCM-91226 with the cause attached.
     */
    public void createAll(InputStream definitionStream, IWorkflowContext wfContext , IUserMetadataService userMetaService, ITaskMetadataService taskMetaService,IRuntimeConfigService runtimeConfigService)
            throws AxfException {
        try {
            // Stored in fields because the private helpers read them instead of taking them as
            // parameters.
            this.userMetaService = userMetaService;
            this.taskMetaService = taskMetaService;
            this.runtimeConfigService = runtimeConfigService;
            
            // A new XPath object for this call; the same instance evaluates every expression
            // below.
            xpf = XPathFactory.newInstance();
            xp = xpf.newXPath();
            DOMParser parser = new DOMParser();
            XMLDocument doc = null;
            try {
                // Parse failures and logging failures are both caught here and reported as
                // TCM-91217, with the stream passed as the message argument, before any service is
                // touched.
                parser.parse(definitionStream);
                doc = parser.getDocument();
                // Serialises only the document's first child, which is also the XML that the error
                // messages below embed.
                logger.finest(getXMLString(doc.getFirstChild()));
            } catch (Exception e) {
                throw new AxfException("TCM-91217", new Object[]{definitionStream}, e);
            }
            // Holds the most recently resolved task definition id; both sections reuse it and each
            // resolution overwrites it.
            String workflowId = null;
            NodeList flexFieldNodeList =
                (NodeList)xp.evaluate(flexFieldPrefix, doc, XPathConstants.NODESET);
            for (int iView = 1; iView <= flexFieldNodeList.getLength(); iView++) {
                // Evaluating as STRING yields an empty string when the element is missing, so a
                // definition without a name stops the whole run here, after any earlier
                // definitions have already been written.
                String nodeName =
                    (String)xp.evaluate(flexFieldPrefix + "[" + iView + "]/FFMDetail/name", doc,
                                        XPathConstants.STRING);
                if (nodeName == null || nodeName.length() < 1) {
                    throw new AxfException("TCM-91218");
                }

                // Fetched once per definition even when useVersionID does not ask for all
                // versions, because only the All branch below reads the list.
                List workflowIdList = getWorkflowIdList(wfContext, nodeName);

                // Decides which task definitions get the mappings. All, in any letter case, means
                // every id in workflowIdList; any other non-empty text is an exact process
                // version; empty or missing text means the highest version.
                String useVersionID =
                    (String)xp.evaluate("/workflowSet/FFMSet/FFMDefinition[" + iView +
                                        "]/FFMDetail/useVersionID", doc, XPathConstants.STRING);

                // Each column element describes one payload field: its name, the task attribute it
                // maps to, a data type and a label name.
                NodeList nodeList =
                    (NodeList)xp.evaluate("/workflowSet/FFMSet/FFMDefinition[" + iView +
                                          "]/FFMDetail/mappings/column", doc,
                                          XPathConstants.NODESET);
                for (int i = 1; i <= nodeList.getLength(); i++) {
                    // Missing child elements come back as empty strings; unlike the definition
                    // name, none of these four values is checked before use.
                    String cName =
                        (String)xp.evaluate("/workflowSet/FFMSet/FFMDefinition[" + iView +
                                            "]/FFMDetail/mappings/column[" + i + "]/name", doc,
                                            XPathConstants.STRING);
                    String cAttribute =
                        (String)xp.evaluate("/workflowSet/FFMSet/FFMDefinition[" + iView +
                                            "]/FFMDetail/mappings/column[" + i + "]/attribute", doc,
                                            XPathConstants.STRING);
                    String cType =
                        (String)xp.evaluate("/workflowSet/FFMSet/FFMDefinition[" + iView +
                                            "]/FFMDetail/mappings/column[" + i + "]/type", doc,
                                            XPathConstants.STRING);
                    String cLabel =
                        (String)xp.evaluate("/workflowSet/FFMSet/FFMDefinition[" + iView +
                                            "]/FFMDetail/mappings/column[" + i + "]/label", doc,
                                            XPathConstants.STRING);

                    // The label is recreated before any usage is written because createLabelUsage
                    // finds the label id by matching cLabel against the labels the service
                    // returns.
                    createLabelList(wfContext, cName, cAttribute, cType, cLabel);
                    if (useVersionID != null && useVersionID.length() > 0) {
                        // Example: with useVersionID set to All and three matching task
                        // definitions, one column produces a payload mapping on each of the three
                        // ids.
                        if (useVersionID.equalsIgnoreCase("All")) {
                            for (int j = 0; j < workflowIdList.size(); j++) {
                                workflowId = (String)workflowIdList.get(j);
                                createLabelUsage(wfContext , workflowId, cName, cAttribute, cType, cLabel);
                            }
                        }

                        else {
                            // Exact match on the version: useVersionID 2 also matches a definition
                            // whose version reads 2.0, since both sides are compared as doubles;
                            // if nothing matches, a null id is passed on.
                            workflowId = getTaskId(wfContext,nodeName, useVersionID);
                            createLabelUsage(wfContext, workflowId, cName, cAttribute, cType, cLabel);
                        }

                    } else {
                        // No version given, so the id of the definition with the largest process
                        // version above zero is used, or an empty id when there is none.
                        workflowId = getTaskId(wfContext, nodeName);
                        createLabelUsage(wfContext, workflowId, cName, cAttribute, cType, cLabel);
                    }

                }


            }
            // The view section runs only after every flex-field definition has been written, so a
            // failure here leaves those labels and mappings in place.
            NodeList viewNodeList =
                (NodeList)xp.evaluate(viewPrefix, doc, XPathConstants.NODESET);
            for (int iView = 1; iView <= viewNodeList.getLength(); iView++) {

                // Each view definition is built once per listed user, so one definition with three
                // users yields three separate views.
                NodeList userNodeList =
                    (NodeList)xp.evaluate(viewPrefix + "[" + iView + "]/userList/user", doc,
                                          XPathConstants.NODESET);
                for (int iUser = 1; iUser <= userNodeList.getLength(); iUser++) {
                    String userName =
                        (String)xp.evaluate(viewPrefix + "[" + iView + "]/userList/user[" +
                                            iUser + "]", doc, XPathConstants.STRING);
                    // A blank user element aborts the run; views already created for earlier users
                    // or definitions remain.
                    if (userName.length() == 0) {
                        throw new AxfException("TCM-91219", new Object[]{getXMLString(doc.getFirstChild())});
                    }
                    // The view detail is rebuilt for every user rather than shared, since each
                    // copy gets a different owner.
                    ObjectFactory vobjFact = new ObjectFactory();
                    UserViewDetail userViewDetail = vobjFact.createUserViewDetail();

                    // The view name is also the key for replacement, because the private
                    // createView first deletes existing views with exactly this name.
                    String nodeName =
                        (String)xp.evaluate(viewPrefix + "[" + iView + "]/userViewDetail/name",
                                            doc, XPathConstants.STRING);
                    if (nodeName.length() < 1) {
                        throw new AxfException("TCM-91219", new Object[]{getXMLString(doc.getFirstChild())});
                    }
                    userViewDetail.setName(nodeName);

                    userViewDetail.setViewType("VIEW");
                    if (userName == null || userName.length() == 0) {
                        throw new AxfException("TCM-91220", new Object[]{getXMLString(doc.getFirstChild())});
                    }
                    // A separate common-model factory creates the owner reference, while the
                    // user-model ObjectFactory builds the view parts.
                    oracle.bpel.services.workflow.common.model.ObjectFactory commonObjectFactory =
                        new oracle.bpel.services.workflow.common.model.ObjectFactory();
                    PrincipleRefType principal =
                        commonObjectFactory.createPrincipleRefType();
                    // The owner is the listed user, and the realm comes from the caller's workflow
                    // context rather than from the XML.
                    principal.setName(userName);
                    principal.setRealm(wfContext.getIdentityContext());
                    principal.setType("USER");
                    userViewDetail.setOwner(principal);

                    // Boolean.parseBoolean returns true only for the text true in any letter case,
                    // so a missing hidden element makes the view visible.
                    Boolean nodeBoolean =
                        Boolean.parseBoolean((String)xp.evaluate(viewPrefix + "[" + iView + "]/userViewDetail/hidden",
                                                                 doc, XPathConstants.STRING));
                    userViewDetail.setHidden(nodeBoolean);

                    String nodeValue =
                        (String)xp.evaluate(viewPrefix + "[" + iView + "]/userViewDetail/description",
                                            doc, XPathConstants.STRING);
                    // The description is copied as is, so a missing element gives an empty
                    // description rather than an error.
                    userViewDetail.setDescription(nodeValue);

                    // The text of each column element becomes one view column, in document order;
                    // with no column elements the view gets an empty column list.
                    ColumnListType colList = new ObjectFactory().createColumnListType();
                    NodeList nodeList =
                        (NodeList)xp.evaluate(viewPrefix + "[" + iView +
                                              "]/userViewDetail/viewColumns/column", doc,
                                              XPathConstants.NODESET);
                    for (int i = 1; i <= nodeList.getLength(); i++) {
                        ColumnType colType = new ObjectFactory().createColumnType();

                        nodeValue =
                                (String)xp.evaluate(viewPrefix + "[" + iView + "]/userViewDetail/viewColumns/column[" + i + "]",
                                                    doc, XPathConstants.STRING);
                        // An empty column element stops the run; this error carries no XML,
                        // whereas the matching check in createView includes it.
                        if (nodeValue.length() == 0) {
                            throw new AxfException("TCM-91227");
                        }
                            colType.setColumnName(nodeValue);
                            colList.getColumn().add(colType);

                    }
                    userViewDetail.setViewColumns(colList);
                    oracle.bpel.services.workflow.query.model.ObjectFactory queryObjectFactory =
                        new oracle.bpel.services.workflow.query.model.ObjectFactory();
                    TaskPredicateType predType =
                        queryObjectFactory.createTaskPredicateType();
                    // The assignment filter text is copied without any check, and it is an empty
                    // string when the element is absent.
                    predType.setAssignmentFilter((String)xp.evaluate(viewPrefix +
                                                                     "[" + iView +
                                                                     "]/userViewDetail/viewPredicate/assignmentFilter",
                                                                     doc,
                                                                     XPathConstants.STRING));
                    // Each predicate clause needs a column, an operator and a value element, and
                    // each missing one aborts the run with its own error code.
                    nodeList =
                            (NodeList)xp.evaluate(viewPrefix + "[" + iView + "]/userViewDetail/viewPredicate/clause",
                                                  doc, XPathConstants.NODESET);
                    for (int i = 1; i <= nodeList.getLength(); i++) {
                        PredicateClauseType predClause =
                            queryObjectFactory.createPredicateClauseType();
                        String columnName =
                            (String)xp.evaluate(viewPrefix + "[" + iView +
                                                "]/userViewDetail/viewPredicate/clause[" + i +
                                                "]/column", doc,
                                                XPathConstants.STRING);
                        // An absent column element arrives as an empty string and is rejected here
                        // with TCM-91221.
                        if (columnName == null || columnName.length() == 0) {
                            throw new AxfException("TCM-91221", new Object[]{getXMLString(doc.getFirstChild())});
                        }

                        predClause.setColumn(columnName);
                        String op =
                            (String)xp.evaluate(viewPrefix + "[" + iView +
                                                "]/userViewDetail/viewPredicate/clause[" + i +
                                                "]/operator", doc,
                                                XPathConstants.STRING);
                        if (op == null || op.length() == 0) {
                            throw new AxfException("TCM-91222", new Object[]{getXMLString(doc.getFirstChild())});
                        }

                        predClause.setOperator(op);
                        String value =
                            (String)xp.evaluate(viewPrefix + "[" + iView +
                                                "]/userViewDetail/viewPredicate/clause[" + i +
                                                "]/value", doc,
                                                XPathConstants.STRING);
                        // The value is required even when it is later replaced by a task
                        // definition id.
                        if (value == null || value.length() == 0) {
                            throw new AxfException("TCM-91223", new Object[]{getXMLString(doc.getFirstChild())});
                        }

                        // createUsingTaskDefID and useTaskDefID are attributes of the clause
                        // element, not child elements, hence the @ in the path.
                        String createUsingTaskDefID =
                            (String)xp.evaluate(viewPrefix + "[" + iView + "]/userViewDetail/viewPredicate/clause[" + i + "]/@createUsingTaskDefID", doc, XPathConstants.STRING);

                        String useTaskDefID =
                            (String)xp.evaluate(viewPrefix + "[" + iView + "]/userViewDetail/viewPredicate/clause[" + i + "]/@useTaskDefID", doc, XPathConstants.STRING);

                        // When createUsingTaskDefID is true, the clause value is read as a task
                        // name and replaced by a task definition id. For example, value
                        // ApproveTask with useTaskDefID 3 stores the id of the definition whose
                        // version equals 3, and without useTaskDefID it stores the id of the
                        // highest version. Otherwise the value is stored as written.
                        if (createUsingTaskDefID != null &&
                            createUsingTaskDefID.equalsIgnoreCase("true")) {
                            if (useTaskDefID != null &&
                                useTaskDefID.length() > 0) {
                                workflowId = getTaskId(wfContext, value, useTaskDefID);
                                predClause.setValue(workflowId);
                            } else {

                                workflowId = getTaskId(wfContext, value);
                                predClause.setValue(workflowId);

                            }

                        } else {
                            predClause.setValue(value);
                        }

                        // ignoreCase and joinOperator are also clause attributes; a missing
                        // joinOperator is stored as an empty string and a missing ignoreCase as
                        // false.
                        predClause.setIgnoreCase(Boolean.parseBoolean((String)xp.evaluate(viewPrefix +
                                                                                          "[" +
                                                                                          iView +
                                                                                          "]/userViewDetail/viewPredicate/clause[" +
                                                                                          i +
                                                                                          "]/@ignoreCase",
                                                                                          doc,
                                                                                          XPathConstants.STRING)));
                        predClause.setJoinOperator((String)xp.evaluate(viewPrefix +
                                                                       "[" +
                                                                       iView +
                                                                       "]/userViewDetail/viewPredicate/clause[" +
                                                                       i +
                                                                       "]/@joinOperator",
                                                                       doc,
                                                                       XPathConstants.STRING));
                        predType.getClause().add(predClause);
                    }
                    // The predicate is attached even when it has no clauses, in which case it
                    // holds only the assignment filter.
                    userViewDetail.setViewPredicate(predType);
                    TaskOrderingType taskOrderingType =
                        queryObjectFactory.createTaskOrderingType();
                    // Ordering clauses are added in document order, which becomes their order in
                    // the view.
                    nodeList =
                            (NodeList)xp.evaluate(viewPrefix + "[" + iView + "]/userViewDetail/viewOrdering/clause",
                                                  doc, XPathConstants.NODESET);
                    for (int i = 1; i <= nodeList.getLength(); i++) {
                        OrderingClauseType orderingClauseType =
                            queryObjectFactory.createOrderingClauseType();
                        String columnName =
                            (String)xp.evaluate(viewPrefix +
                                                "[" + iView +
                                                "]/userViewDetail/viewOrdering/clause[" + i +
                                                "]/column", doc, XPathConstants.STRING);
                        // An ordering clause requires a column and a sort order, and the sort
                        // order text is not checked against any fixed set here.
                        if (columnName == null || columnName.length() == 0) {
                            throw new AxfException("TCM-91224", new Object[]{getXMLString(doc.getFirstChild())});
                        }

                        orderingClauseType.setColumn(columnName);

                        String sortOrder =
                            (String)xp.evaluate(viewPrefix +
                                                "[" + iView +
                                                "]/userViewDetail/viewOrdering/clause[" + i +
                                                "]/sortOrder", doc, XPathConstants.STRING);

                        if (sortOrder == null || sortOrder.length() == 0) {
                            throw new AxfException("TCM-91225", new Object[]{getXMLString(doc.getFirstChild())});
                        }

                        orderingClauseType.setSortOrder(sortOrder);
                        // nullFirst, unlike ignoreCase, is a child element of the clause, and only
                        // the text true in any letter case makes it true.
                        orderingClauseType.setNullFirst(Boolean.parseBoolean((String)xp.evaluate(viewPrefix +
                                                                                                 "[" +
                                                                                                 iView +
                                                                                                 "]/userViewDetail/viewOrdering/clause[" +
                                                                                                 i +
                                                                                                 "]/nullFirst",
                                                                                                 doc,
                                                                                                 XPathConstants.STRING)));
                        taskOrderingType.getClause().add(orderingClauseType);
                    }
                    userViewDetail.setViewOrdering(taskOrderingType);
                    // Grantees, optional info and chart are set to fresh empty objects from the
                    // factories rather than left unset.
                    ViewGranteeListType grantee =
                        new ObjectFactory().createViewGranteeListType();
                    userViewDetail.setGrantees(grantee);

                    TaskOptionalInfoType optype =
                        queryObjectFactory.createTaskOptionalInfoType();
                    userViewDetail.setViewOptionalInfo(optype);

                    ChartType ct = new ObjectFactory().createChartType();
                    userViewDetail.setChart(ct);
                    // Deletes the same-named views in the context user's list and then creates
                    // this one.
                    createView(wfContext, userViewDetail, nodeName);

                }

            }
        } catch (AxfException e) {
            // Rethrown unchanged so the caller sees the specific error code raised above rather
            // than the generic one.
            throw e;
        } catch (Exception e) {
            // Any other failure, including service, XPath and transformer errors, is wrapped as
            // TCM-91226 with the cause kept.
            throw new AxfException("TCM-91226", e);
        }
    }
    
        // Returns the id of the highest process version whose task name matches.
        private String getTaskId(IWorkflowContext wfContext, String taskName) throws TaskMetadataServiceException,
                                                          RemoteException {
           
        // Starts empty, so a search with no match, or with matches whose versions are all zero or
        // below, returns an empty string rather than null.
        String taskTypeId = "";
        List taskTypes = null;
            // The task name is wrapped in % on both sides and the other two filters are a lone %,
            // the same query that the other overload and getWorkflowIdList send.
            taskTypes =
                    taskMetaService.listTaskMetadata(wfContext, "%" + taskName + "%",
                                                     "%", "%");
                // Running maximum of the versions seen so far; because the test below is strictly
                // greater, the first of two equal top versions keeps the id.
                double newVersion = 0;

                for (int i = 0; i < taskTypes.size(); i++) {
                    TaskMetadata thisTaskType = (TaskMetadata)taskTypes.get(i);
                    // Versions are compared as numbers, so 10.0 outranks 9.0. Example: versions
                    // 1.0, 3.0 and 2.0 return the id of the second entry, because 1.0 beats 0, 3.0
                    // beats 1.0 and 2.0 does not beat 3.0.
                    Double vNum = new Double(thisTaskType.getProcessVersion());
                    if (vNum > newVersion) {
                        newVersion = vNum;
                        taskTypeId = thisTaskType.getId();
                    }

                }
        return taskTypeId;
        }

    /**
     * Resolves a task name plus a process version to that definition's id.
     */
    private String getTaskId(IWorkflowContext wfContext, String taskName,
                             String version) throws TaskMetadataServiceException,
                                                RemoteException  {
       
        // Stays null when no listed definition carries the requested version, and the caller then
        // passes null on as the id.
        String taskTypeId = null;

        List taskTypes =
            taskMetaService.listTaskMetadata(wfContext, "%" + taskName + "%",
                                             "%", "%");
        double newVersion = 0;

        // Every match overwrites taskTypeId, so when several definitions share the version, the
        // last one in the service's list wins.
        for (int i = 0; i < taskTypes.size(); i++) {
            TaskMetadata thisTaskType = (TaskMetadata)taskTypes.get(i);
            Double vNum = new Double(thisTaskType.getProcessVersion());
            // The requested version is parsed on each pass; text that is not a number throws
            // NumberFormatException, but only when the search returned at least one definition.
            Double vVersion = new Double(version);

            // Numeric equality, so a request for 2 matches 2.0 and 2.00 but not 2.1.
            if (vNum.doubleValue() == vVersion.doubleValue()) {
                newVersion = vNum;
                taskTypeId = thisTaskType.getId();
            }

        }
        return taskTypeId;
    }

    /**
     * Fetches the existing-view list for the context's user, not for the owner set in
     * userViewDetail. Every listed view whose name equals nodeName is deleted, and then the new
     * view is created, so several duplicates are all removed first.
     */
    private void createView(IWorkflowContext wfContext, UserViewDetail userViewDetail, String nodeName) throws WorkflowException, RemoteException {
        // The participant names the context user, in the context's realm, as a USER, the same way
        // the entry points build view owners.
        Participant p =
            QueryUtil.getCommonObjectFactory().createParticipant();
        p.setName(wfContext.getUser());
        p.setRealm(wfContext.getIdentityContext());
        p.setType("USER");
        UserViewListType myViewList =
            userMetaService.getUserTaskViewList(wfContext, p);               
        List view = myViewList.getView();

        for (int i = 0; i < view.size(); i++) {
            ViewSummaryType viewType = (ViewSummaryType)view.get(i);
            String viewId = viewType.getId();
            String name = viewType.getName();
            String viewUid = viewType.getOwner().getName();
            String taskViewType = viewType.getViewType();
            // Exact, case-sensitive name match; views with a null name are skipped.
            if (name != null && name.equals(nodeName)) {
                userMetaService.deleteUserTaskView(wfContext, viewId);
            }
        }
        // Created only after all deletions have run.
        userMetaService.createUserTaskView(wfContext, userViewDetail);
        
    }

    /**
     * Serialises a DOM node to text with an identity transformer, which is a new transformer with
     * no stylesheet, so the output is the node's own markup.
     */
    private String getXMLString(Node doc) throws TransformerConfigurationException, TransformerException {
        TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer = tFactory.newTransformer();
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // The PrintWriter buffers its output, so the flush below must run before the byte
            // stream is read, otherwise the string could come out short or empty.
            PrintWriter po = new PrintWriter(os);
               transformer.transform(new DOMSource(doc),
                                     new StreamResult(po));
               po.flush();
               // Bytes are decoded with the platform default charset, the same one the PrintWriter
               // used to encode them.
               String xml = os.toString();
        return xml;
    }

    /**
     * Replaces the attribute label named cLabel. Every existing label with that name is deleted,
     * and then one label is created with the given task attribute, label name and data type.
     */
    private void createLabelList(IWorkflowContext wfContext, String cName, String cAttribute, String cType,
                                 String cLabel) throws RemoteException, WorkflowException{

        oracle.bpel.services.workflow.runtimeconfig.model.ObjectFactory objFact =
            new oracle.bpel.services.workflow.runtimeconfig.model.ObjectFactory();
        AttributeLabel label = objFact.createAttributeLabel();
        label.setTaskAttribute(cAttribute);
        label.setLabelName(cLabel);
        label.setDataType(cType);
        // Passes null as the second argument of the usages query, and the loop then checks the
        // label name of every returned entry.
        AttributeLabelUsageList attributeLabelUsage =
            runtimeConfigService.getAttributeLabelUsages(wfContext, null);
        List attributeLabel = attributeLabelUsage.getAttributeLabelUsages();
        for (int i = 0; i < attributeLabel.size(); i++) {
            AttributeLabelUsages labelType =
                (AttributeLabelUsages)attributeLabel.get(i);
            AttributeLabel attributeLabels = (AttributeLabel)labelType.getLabel();
            String labelId = attributeLabels.getId();
            String labelName = attributeLabels.getLabelName();
            String taskAttribute = attributeLabels.getTaskAttribute();
            // Case-sensitive match on the label name; several matches mean several deletions.
            if (cLabel.equals(labelName))
                runtimeConfigService.deleteAttributeLabel(wfContext, labelId);
        }
        // Created after the deletions, so each call adds one label under this name.
        runtimeConfigService.createAttributeLabel(wfContext, label);


    }

    /**
     * Writes the payload mapping that ties payload field cName on workflowId to the label named
     * cLabel, replacing any mapping of that field on the same workflow.
     */
    private void createLabelUsage(IWorkflowContext wfContext, String workflowId, String cName, String cAttribute,
                                  String cType, String cLabel)  throws RemoteException, WorkflowException {
        String labelId = null;
        List usgList =
            runtimeConfigService.getAttributeLabelUsages(wfContext, null).getAttributeLabelUsages();
        // Finds the label id by name; with several same-named labels the last one in the list
        // wins, and with none the id stays null.
        for (int i = 0; i < usgList.size(); i++) {
            AttributeLabelType labelType =
                ((AttributeLabelUsages)usgList.get(i)).getLabel();
            if (labelType.getLabelName().equals(cLabel)) {
                labelId = labelType.getId();
            }
        }
        oracle.bpel.services.workflow.runtimeconfig.model.ObjectFactory objFact =
            new oracle.bpel.services.workflow.runtimeconfig.model.ObjectFactory();
        AttributeLabelType alt = objFact.createAttributeLabelType();
        alt.setId(labelId);
        alt.setLabelName(cLabel);
        alt.setTaskAttribute(cAttribute);
        // The label carries a fixed workflow type string, is marked active and is stamped with the
        // current time.
        alt.setWorkflowType("BPEL_WF_10.1.3");
        alt.setActive(true);
        alt.setDataType(cType);
        // A GregorianCalendar built with no arguments holds the current date and time in the
        // default time zone.
        alt.setCreatedDate(new GregorianCalendar());
        PayloadMapping pmt = objFact.createPayloadMapping();
        pmt.setLabel(alt);
        pmt.setPayloadAttribute(cName);
        pmt.setWorkflowId(workflowId);


        // Only the mappings of this workflow are scanned, so the same field name on other
        // workflows is left alone.
        PayloadMappingsList myMappingList =
            runtimeConfigService.getWorkflowPayloadMappings(wfContext, workflowId);
        List payloadMapping = myMappingList.getPayloadMapping();

        for (int i = 0; i < payloadMapping.size(); i++) {
            PayloadMapping myMapping = (PayloadMapping)payloadMapping.get(i);
            String pName = myMapping.getPayloadAttribute();
            AttributeLabelType payloadLabelType = myMapping.getLabel();
            String label = payloadLabelType.getLabelName();
            // Every mapping whose payload attribute equals cName exactly is deleted before the new
            // one is created.
            if (cName.equals(pName))
                runtimeConfigService.deletePayloadMapping(wfContext, myMapping);
        }
        runtimeConfigService.createPayloadMapping(wfContext, pmt);

    }

    /**
     * Returns the ids of every task definition that the name query returns, in the service's
     * order. The list is empty when nothing matches, and in that case the All branch writes no
     * usages.
     */
    private List getWorkflowIdList(IWorkflowContext wfContext, String taskName) throws TaskMetadataServiceException,
                                                                 RemoteException {
        List workflowIdList = new ArrayList();
        List taskTypes =
            taskMetaService.listTaskMetadata(wfContext, "%" + taskName + "%",
                                             "%", "%");

        for (int i = 0; i < taskTypes.size(); i++) {
            TaskMetadata thisTaskType = (TaskMetadata)taskTypes.get(i);
            String taskId = thisTaskType.getId();
            // Inserting at index i appends, because i always equals the list's current size here.
            workflowIdList.add(i, taskId);
        }
        return workflowIdList;
    }

    /**
     * Runs the flex-field half of createAll on its own, with the same parsing, validation and
     * label plus mapping writes, and touches no views.
     */
    public void createFFM(InputStream definitionStream, IWorkflowContext wfContext, IUserMetadataService userMetaService, ITaskMetadataService taskMetaService, IRuntimeConfigService runtimeConfigService)
        throws AxfException {
        try {
            this.userMetaService = userMetaService;
            this.taskMetaService = taskMetaService;
            this.runtimeConfigService = runtimeConfigService;
            xpf = XPathFactory.newInstance();
            xp = xpf.newXPath();
            DOMParser parser = new DOMParser();
            XMLDocument doc = null;
            try {
                parser.parse(definitionStream);
                doc = parser.getDocument();
                logger.finest(getXMLString(doc.getFirstChild()));
            } catch (Exception e) {
                throw new AxfException("TCM-91217", new Object[]{definitionStream}, e);
            }
            String workflowId = null;
            NodeList flexFieldNodeList =
                (NodeList)xp.evaluate(flexFieldPrefix, doc, XPathConstants.NODESET);
            for (int iView = 1; iView <= flexFieldNodeList.getLength(); iView++) {
                String nodeName =
                    (String)xp.evaluate(flexFieldPrefix + "[" + iView + "]/FFMDetail/name", doc,
                                        XPathConstants.STRING);
                if (nodeName == null || nodeName.length() < 1) {
                    throw new AxfException("TCM-91218");
                }

                List workflowIdList = getWorkflowIdList(wfContext, nodeName);

                String useVersionID =
                    (String)xp.evaluate("/workflowSet/FFMSet/FFMDefinition[" + iView +
                                        "]/FFMDetail/useVersionID", doc, XPathConstants.STRING);

                // Each mapping column is handled as in createAll: the label is written first and
                // then its usages.
                NodeList nodeList =
                    (NodeList)xp.evaluate("/workflowSet/FFMSet/FFMDefinition[" + iView +
                                          "]/FFMDetail/mappings/column", doc,
                                          XPathConstants.NODESET);
                for (int i = 1; i <= nodeList.getLength(); i++) {
                    String cName =
                        (String)xp.evaluate("/workflowSet/FFMSet/FFMDefinition[" + iView +
                                            "]/FFMDetail/mappings/column[" + i + "]/name", doc,
                                            XPathConstants.STRING);
                    String cAttribute =
                        (String)xp.evaluate("/workflowSet/FFMSet/FFMDefinition[" + iView +
                                            "]/FFMDetail/mappings/column[" + i + "]/attribute", doc,
                                            XPathConstants.STRING);
                    String cType =
                        (String)xp.evaluate("/workflowSet/FFMSet/FFMDefinition[" + iView +
                                            "]/FFMDetail/mappings/column[" + i + "]/type", doc,
                                            XPathConstants.STRING);
                    String cLabel =
                        (String)xp.evaluate("/workflowSet/FFMSet/FFMDefinition[" + iView +
                                            "]/FFMDetail/mappings/column[" + i + "]/label", doc,
                                            XPathConstants.STRING);

                    createLabelList(wfContext, cName, cAttribute, cType, cLabel);
                    // The same three-way choice as in createAll: every version for All, one exact
                    // version, or the highest version.
                    if (useVersionID != null && useVersionID.length() > 0) {
                        if (useVersionID.equalsIgnoreCase("All")) {
                            for (int j = 0; j < workflowIdList.size(); j++) {
                                workflowId = (String)workflowIdList.get(j);
                                createLabelUsage(wfContext, workflowId, cName, cAttribute, cType, cLabel);
                            }
                        }

                        else {
                            workflowId = getTaskId(wfContext, nodeName, useVersionID);
                            createLabelUsage(wfContext, workflowId, cName, cAttribute, cType, cLabel);
                        }

                    } else {
                        workflowId = getTaskId(wfContext, nodeName);
                        createLabelUsage(wfContext, workflowId, cName, cAttribute, cType, cLabel);
                    }

                }


            }

        } catch (AxfException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure is reported under the generic code TCM-91226.
            throw new AxfException("TCM-91226");
        }

    }


    /**
     * Builds views as createAll does, but only for list entries whose user name equals the
     * context's user, ignoring case. Entries for other users are still checked for a blank name
     * and then skipped, and every error code matches createAll's.
     */
    public void createView(InputStream definitionStream, IWorkflowContext wfContext , IUserMetadataService userMetaService, ITaskMetadataService taskMetaService, IRuntimeConfigService runtimeConfigService)
            throws AxfException {
        try {
            this.userMetaService = userMetaService;
            this.taskMetaService = taskMetaService;
            this.runtimeConfigService = runtimeConfigService;
            
            xpf = XPathFactory.newInstance();
            xp = xpf.newXPath();
            DOMParser parser = new DOMParser();
            XMLDocument doc = null;
            try {
                parser.parse(definitionStream);
                doc = parser.getDocument();
                logger.finest(getXMLString(doc.getFirstChild()));
            } catch (Exception e) {
                throw new AxfException("TCM-91217", new Object[]{definitionStream}, e);
            }
            String workflowId = null;
           
            NodeList viewNodeList =
                (NodeList)xp.evaluate(viewPrefix, doc, XPathConstants.NODESET);
            // Positions are 1-based, as in the other XPath loops.
            for (int iView = 1; iView <= viewNodeList.getLength(); iView++) {

                NodeList userNodeList =
                    (NodeList)xp.evaluate(viewPrefix + "[" + iView + "]/userList/user", doc,
                                          XPathConstants.NODESET);
                for (int iUser = 1; iUser <= userNodeList.getLength(); iUser++) {
                    String userName =
                        (String)xp.evaluate(viewPrefix + "[" + iView + "]/userList/user[" +
                                            iUser + "]", doc, XPathConstants.STRING);
                    // Blank user names are rejected even for entries that the user filter below
                    // would skip.
                    if (userName.length() == 0) {
                        throw new AxfException("TCM-91219", new Object[]{getXMLString(doc.getFirstChild())});
                    }
                    // Only views listed for the current user are created here
                    if (userName.equalsIgnoreCase(wfContext.getUser())) {


                        ObjectFactory vobjFact = new ObjectFactory();
                        UserViewDetail userViewDetail = vobjFact.createUserViewDetail();

                        String nodeName =
                            (String)xp.evaluate(viewPrefix + "[" + iView + "]/userViewDetail/name",
                                                doc, XPathConstants.STRING);
                        // A blank view name raises TCM-91219 here without the XML, whereas
                        // createAll includes it.
                        if (nodeName.length() < 1) {
                            throw new AxfException("TCM-91219");
                        }
                        userViewDetail.setName(nodeName);

                        userViewDetail.setViewType("VIEW");
                        if (userName == null || userName.length() == 0) {
                            throw new AxfException("TCM-91220", new Object[]{getXMLString(doc.getFirstChild())});
                        }
                        oracle.bpel.services.workflow.common.model.ObjectFactory commonObjectFactory =
                            new oracle.bpel.services.workflow.common.model.ObjectFactory();
                        PrincipleRefType principal =
                            commonObjectFactory.createPrincipleRefType();
                        // userName comes from the XML, so the owner keeps the document's spelling
                        // even though it matched the context user only when case is ignored.
                        principal.setName(userName);
                        principal.setRealm(wfContext.getIdentityContext());
                        principal.setType("USER");
                        userViewDetail.setOwner(principal);

                        Boolean nodeBoolean =
                            Boolean.parseBoolean((String)xp.evaluate(viewPrefix + "[" + iView + "]/userViewDetail/hidden",
                                                                     doc, XPathConstants.STRING));
                        userViewDetail.setHidden(nodeBoolean);

                        String nodeValue =
                            (String)xp.evaluate(viewPrefix + "[" + iView + "]/userViewDetail/description",
                                                doc, XPathConstants.STRING);
                        userViewDetail.setDescription(nodeValue);

                        ColumnListType colList = new ObjectFactory().createColumnListType();
                        NodeList nodeList =
                            (NodeList)xp.evaluate(viewPrefix + "[" + iView +
                                                  "]/userViewDetail/viewColumns/column", doc,
                                                  XPathConstants.NODESET);
                        for (int i = 1; i <= nodeList.getLength(); i++) {
                            ColumnType colType = new ObjectFactory().createColumnType();

                            nodeValue =
                                    (String)xp.evaluate(viewPrefix + "[" + iView + "]/userViewDetail/viewColumns/column[" + i + "]",
                                                        doc, XPathConstants.STRING);
                            if (nodeValue.length() == 0) {
                                throw new AxfException("TCM-91227", new Object[]{getXMLString(doc.getFirstChild())});
                            }
                                colType.setColumnName(nodeValue);
                                colList.getColumn().add(colType);

                        }
                        userViewDetail.setViewColumns(colList);
                        oracle.bpel.services.workflow.query.model.ObjectFactory queryObjectFactory =
                            new oracle.bpel.services.workflow.query.model.ObjectFactory();
                        TaskPredicateType predType =
                            queryObjectFactory.createTaskPredicateType();
                        predType.setAssignmentFilter((String)xp.evaluate(viewPrefix +
                                                                         "[" + iView +
                                                                         "]/userViewDetail/viewPredicate/assignmentFilter",
                                                                         doc,
                                                                         XPathConstants.STRING));
                        nodeList =
                                (NodeList)xp.evaluate(viewPrefix + "[" + iView + "]/userViewDetail/viewPredicate/clause",
                                                      doc, XPathConstants.NODESET);
                        for (int i = 1; i <= nodeList.getLength(); i++) {
                            PredicateClauseType predClause =
                                queryObjectFactory.createPredicateClauseType();
                            String columnName =
                                (String)xp.evaluate(viewPrefix + "[" + iView +
                                                    "]/userViewDetail/viewPredicate/clause[" + i +
                                                    "]/column", doc,
                                                    XPathConstants.STRING);
                            if (columnName == null || columnName.length() == 0) {
                                throw new AxfException("TCM-91221", new Object[]{getXMLString(doc.getFirstChild())});
                            }

                            predClause.setColumn(columnName);
                            String op =
                                (String)xp.evaluate(viewPrefix + "[" + iView +
                                                    "]/userViewDetail/viewPredicate/clause[" + i +
                                                    "]/operator", doc,
                                                    XPathConstants.STRING);
                            if (op == null || op.length() == 0) {
                                throw new AxfException("TCM-91222", new Object[]{getXMLString(doc.getFirstChild())});
                            }

                            predClause.setOperator(op);
                            String value =
                                (String)xp.evaluate(viewPrefix + "[" + iView +
                                                    "]/userViewDetail/viewPredicate/clause[" + i +
                                                    "]/value", doc,
                                                    XPathConstants.STRING);
                            if (value == null || value.length() == 0) {
                                throw new AxfException("TCM-91223", new Object[]{getXMLString(doc.getFirstChild())});
                            }

                            String createUsingTaskDefID =
                                (String)xp.evaluate(viewPrefix + "[" + iView + "]/userViewDetail/viewPredicate/clause[" + i + "]/@createUsingTaskDefID", doc, XPathConstants.STRING);

                            String useTaskDefID =
                                (String)xp.evaluate(viewPrefix + "[" + iView + "]/userViewDetail/viewPredicate/clause[" + i + "]/@useTaskDefID", doc, XPathConstants.STRING);

                            // Clause values resolve to task definition ids the same way as in
                            // createAll.
                            if (createUsingTaskDefID != null &&
                                createUsingTaskDefID.equalsIgnoreCase("true")) {
                                if (useTaskDefID != null &&
                                    useTaskDefID.length() > 0) {
                                    workflowId = getTaskId(wfContext, value, useTaskDefID);
                                    predClause.setValue(workflowId);
                                } else {

                                    workflowId = getTaskId(wfContext, value);
                                    predClause.setValue(workflowId);

                                }

                            } else {
                                predClause.setValue(value);
                            }

                            predClause.setIgnoreCase(Boolean.parseBoolean((String)xp.evaluate(viewPrefix +
                                                                                              "[" +
                                                                                              iView +
                                                                                              "]/userViewDetail/viewPredicate/clause[" +
                                                                                              i +
                                                                                              "]/@ignoreCase",
                                                                                              doc,
                                                                                              XPathConstants.STRING)));
                            predClause.setJoinOperator((String)xp.evaluate(viewPrefix +
                                                                           "[" +
                                                                           iView +
                                                                           "]/userViewDetail/viewPredicate/clause[" +
                                                                           i +
                                                                           "]/@joinOperator",
                                                                           doc,
                                                                           XPathConstants.STRING));
                            predType.getClause().add(predClause);
                        }
                        userViewDetail.setViewPredicate(predType);
                        TaskOrderingType taskOrderingType =
                            queryObjectFactory.createTaskOrderingType();
                        nodeList =
                                (NodeList)xp.evaluate(viewPrefix + "[" + iView + "]/userViewDetail/viewOrdering/clause",
                                                      doc, XPathConstants.NODESET);
                        for (int i = 1; i <= nodeList.getLength(); i++) {
                            OrderingClauseType orderingClauseType =
                                queryObjectFactory.createOrderingClauseType();
                            String columnName =
                                (String)xp.evaluate(viewPrefix +
                                                    "[" + iView +
                                                    "]/userViewDetail/viewOrdering/clause[" + i +
                                                    "]/column", doc, XPathConstants.STRING);
                            if (columnName == null || columnName.length() == 0) {
                                throw new AxfException("TCM-91224", new Object[]{getXMLString(doc.getFirstChild())});
                            }

                            orderingClauseType.setColumn(columnName);

                            String sortOrder =
                                (String)xp.evaluate(viewPrefix +
                                                    "[" + iView +
                                                    "]/userViewDetail/viewOrdering/clause[" + i +
                                                    "]/sortOrder", doc, XPathConstants.STRING);

                            if (sortOrder == null || sortOrder.length() == 0) {
                                throw new AxfException("TCM-91225", new Object[]{getXMLString(doc.getFirstChild())});
                            }

                            orderingClauseType.setSortOrder(sortOrder);
                            orderingClauseType.setNullFirst(Boolean.parseBoolean((String)xp.evaluate(viewPrefix +
                                                                                                     "[" +
                                                                                                     iView +
                                                                                                     "]/userViewDetail/viewOrdering/clause[" +
                                                                                                     i +
                                                                                                     "]/nullFirst",
                                                                                                     doc,
                                                                                                     XPathConstants.STRING)));
                            taskOrderingType.getClause().add(orderingClauseType);
                        }
                        userViewDetail.setViewOrdering(taskOrderingType);
                        ViewGranteeListType grantee =
                            new ObjectFactory().createViewGranteeListType();
                        userViewDetail.setGrantees(grantee);

                        TaskOptionalInfoType optype =
                            queryObjectFactory.createTaskOptionalInfoType();
                        userViewDetail.setViewOptionalInfo(optype);

                        ChartType ct = new ObjectFactory().createChartType();
                        userViewDetail.setChart(ct);
                        // Replacement is by name within the context user's views, and here that
                        // user is also the view's owner.
                        createView(wfContext, userViewDetail, nodeName);
                    }

                }

            }
        } catch (AxfException e) {
            throw e;
        } catch (Exception e) {
            throw new AxfException("TCM-91226", e);
        }
    }

    /**
     * Collects the distinct user names from all view definitions in document order. Later exact
     * duplicates are skipped, but names that differ only in case are both kept.
     */
    public List getUserList(InputStream definitionStream) {
        List userList = new ArrayList();
        // No exception leaves this method; failures are printed, and the names gathered so far are
        // returned, which may be an empty list.
        try{
        DOMParser parser = new DOMParser();
        XMLDocument doc = null;
        try {
            parser.parse(definitionStream);
            doc = parser.getDocument();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sets the shared XPath fields as a side effect, like the other entry points.
        xpf = XPathFactory.newInstance();
        xp = xpf.newXPath();
        NodeList viewNodeList =
            (NodeList)xp.evaluate(viewPrefix, doc, XPathConstants.NODESET);
        for (int iView = 1; iView <= viewNodeList.getLength(); iView++) {

            NodeList userNodeList =
                (NodeList)xp.evaluate(viewPrefix + "[" + iView + "]/userList/user", doc,
                                      XPathConstants.NODESET);
            for (int iUser = 1; iUser <= userNodeList.getLength(); iUser++) {
                String userName =
                    (String)xp.evaluate(viewPrefix + "[" + iView + "]/userList/user[" +
                                        iUser + "]", doc, XPathConstants.STRING);
                if (userName.length() == 0) {
                    // Thrown only to reach the catch below, which ends the scan, so names after
                    // the blank one are not collected.
                    throw new Exception("ERROR: User name was blank.  It must be set to create a view.  XML = " + getXMLString(doc.getFirstChild()));
                }
                // List.contains compares with equals, so this duplicate check is case-sensitive.
                if (!userList.contains(userName)) {
                    userList.add(userName);
                }


            }
        }
        }catch(Exception e){
            e.printStackTrace();
        }
        return userList;
    }

    /**
     * Deletes every view in the context user's view list, whatever their names, and reports any
     * failure as TCM-91226 with the cause.
     */
    public void deleteView(InputStream definitionStream, IWorkflowContext wfContext, IUserMetadataService userMetaService, ITaskMetadataService taskMetaService, IRuntimeConfigService runtimeConfigService) throws AxfException {
        try {
            this.userMetaService = userMetaService;
            this.taskMetaService = taskMetaService;
            this.runtimeConfigService = runtimeConfigService;
            // The participant identifies the context user in the context's realm, the same lookup
            // that the private createView performs.
            Participant p =
                QueryUtil.getCommonObjectFactory().createParticipant();
            p.setName(wfContext.getUser());
            p.setRealm(wfContext.getIdentityContext());
            p.setType("USER");
            UserViewListType myViewList =
                userMetaService.getUserTaskViewList(wfContext, p);               
            ViewSummaryType viewType = null;
                    List view = myViewList.getView();

                    for (int i = 0; i < view.size(); i++) {
                         viewType = (ViewSummaryType)view.get(i);
                        String viewId = viewType.getId();
                        String name = viewType.getName();
                        String viewUid = viewType.getOwner().getName();
                        String taskViewType = viewType.getViewType();
                        // Each view is deleted as soon as it is reached, so a failure part way
                        // through leaves the earlier views already deleted.
                        userMetaService.deleteUserTaskView(wfContext, viewId);
                    }
        }catch(Exception e){
            throw new AxfException("TCM-91226", e);
        }
    }
}
