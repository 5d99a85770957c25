// Stand-in for the workflow server, which cannot be had here: a small in-memory server behind the
// stand-in client API, with all five services. Its state (users, groups, task definitions, tasks,
// views and user preferences) is read from the state file that the provider URL names, as a path
// or a file: URL; the file is only read. One server per URL lives as long as the JVM, so what one
// client changes, the next one sees. Nothing goes to the network.
package oracle.bpel.services.workflow.repos;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.bpel.services.workflow.WorkflowException;
import oracle.bpel.services.workflow.client.IWorkflowServiceClient;
import oracle.bpel.services.workflow.common.model.Participant;
import oracle.bpel.services.workflow.common.model.PrincipleRefType;
import oracle.bpel.services.workflow.metadata.ITaskMetadataService;
import oracle.bpel.services.workflow.metadata.TaskMetadataServiceException;
import oracle.bpel.services.workflow.metadata.taskmetadata.model.TaskMetadata;
import oracle.bpel.services.workflow.query.ITaskQueryService;
import oracle.bpel.services.workflow.query.model.OrderingClauseType;
import oracle.bpel.services.workflow.query.model.PredicateClauseType;
import oracle.bpel.services.workflow.runtimeconfig.IRuntimeConfigService;
import oracle.bpel.services.workflow.runtimeconfig.model.AttributeLabel;
import oracle.bpel.services.workflow.runtimeconfig.model.AttributeLabelUsageList;
import oracle.bpel.services.workflow.runtimeconfig.model.AttributeLabelUsages;
import oracle.bpel.services.workflow.runtimeconfig.model.PayloadMapping;
import oracle.bpel.services.workflow.runtimeconfig.model.PayloadMappingsList;
import oracle.bpel.services.workflow.task.ITaskService;
import oracle.bpel.services.workflow.task.model.ActionType;
import oracle.bpel.services.workflow.task.model.AttachmentType;
import oracle.bpel.services.workflow.task.model.CommentType;
import oracle.bpel.services.workflow.task.model.IdentityType;
import oracle.bpel.services.workflow.task.model.SystemAttributesType;
import oracle.bpel.services.workflow.task.model.Task;
import oracle.bpel.services.workflow.user.IUserMetadataService;
import oracle.bpel.services.workflow.user.model.ColumnType;
import oracle.bpel.services.workflow.user.model.GrantedViewList;
import oracle.bpel.services.workflow.user.model.UserPreferenceType;
import oracle.bpel.services.workflow.user.model.UserPreferences;
import oracle.bpel.services.workflow.user.model.UserViewDetail;
import oracle.bpel.services.workflow.user.model.UserViewList;
import oracle.bpel.services.workflow.user.model.ViewGrantType;
import oracle.bpel.services.workflow.user.model.ViewSummaryType;
import oracle.bpel.services.workflow.verification.IWorkflowContext;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class WorkflowServer implements IWorkflowServiceClient, ITaskQueryService, ITaskService,
    IUserMetadataService, IRuntimeConfigService, ITaskMetadataService {
  private static final Map<String, WorkflowServer> SERVERS = new HashMap<>();
  private static final String ASSIGNED = "ASSIGNED";

  /** Why the state file could not be read, or null once it was. */
  private final String unreachable;
  private final Map<String, String> passwords = new HashMap<>();
  private final Map<String, Set<String>> groups = new LinkedHashMap<>();
  private final List<TaskMetadata> definitions = new ArrayList<>();
  private final Map<String, Task> tasks = new LinkedHashMap<>();
  private final Map<String, UserViewDetail> views = new LinkedHashMap<>();
  private final Map<String, List<UserPreferenceType>> preferences = new HashMap<>();
  private final List<AttributeLabel> labels = new ArrayList<>();
  private final List<PayloadMapping> mappings = new ArrayList<>();
  private final Set<IWorkflowContext> contexts = new HashSet<>();
  private int nextId = 1;

  /** The server of the state file that the URL names; it answers every call with "cannot reach" when there is none. */
  public static synchronized WorkflowServer forUrl(String url) {
    WorkflowServer server = SERVERS.get(url);
    if (server == null) {
      server = new WorkflowServer(url);
      if (server.unreachable == null) {
        SERVERS.put(url, server);
      }
    }
    return server;
  }

  private WorkflowServer(String url) {
    String problem = null;
    try {
      File file = url == null ? null : url.startsWith("file:") ? new File(URI.create(url)) : new File(url);
      if (file == null || !file.isFile() || !file.canRead()) {
        problem = "cannot reach the workflow server at " + url;
      } else {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        load(factory.newDocumentBuilder().parse(file).getDocumentElement());
      }
    } catch (Exception e) {
      problem = "cannot reach the workflow server at " + url + ": " + e;
    }
    unreachable = problem;
  }

  private void load(Element root) {
    for (Element e : children(root, null)) {
      switch (e.getLocalName()) {
        case "user":
          passwords.put(e.getAttribute("name"), e.getAttribute("password"));
          break;
        case "group":
          Set<String> members = new HashSet<>();
          for (Element member : children(e, "member")) {
            members.add(member.getTextContent().trim());
          }
          groups.put(e.getAttribute("name"), members);
          break;
        case "taskDefinition":
          TaskMetadata definition = new TaskMetadata();
          Beans.fill(e, definition);
          definitions.add(definition);
          break;
        case "task":
          Task task = loadTask(e);
          tasks.put(task.getSystemAttributes().getTaskId(), task);
          break;
        case "view":
          UserViewDetail view = loadView(e);
          views.put((String) Beans.get(view, "id"), view);
          break;
        case "preference":
          UserPreferenceType preference = Beans.make(UserPreferenceType.class, "name", e.getAttribute("name"),
                                                     "value", e.getAttribute("value"));
          preferences.computeIfAbsent(e.getAttribute("user"), u -> new ArrayList<>()).add(preference);
          break;
        default:
          throw new IllegalArgumentException("unknown element " + e.getLocalName());
      }
    }
  }

  private Task loadTask(Element e) {
    Task task = new Task();
    SystemAttributesType system = task.getSystemAttributes();
    Beans.fill(e, task, system, task.getSystemMessageAttributes(), task.getSca());
    for (Element child : children(e, null)) {
      switch (child.getLocalName()) {
        case "assigneeUser":
          system.getAssigneeUsers().add(identity(child.getTextContent().trim()));
          break;
        case "assigneeGroup":
          system.getAssigneeGroups().add(identity(child.getTextContent().trim()));
          break;
        case "attachment":
          AttachmentType attachment = new AttachmentType();
          Beans.fill(child, attachment);
          task.getAttachment().add(attachment);
          break;
        case "comment":
          CommentType comment = Beans.make(CommentType.class, "comment", child.getTextContent().trim());
          Beans.fill(child, comment);
          task.getUserComment().add(comment);
          break;
        case "payload":
          task.setPayloadAsElement(Beans.detach(child));
          break;
        default:
          throw new IllegalArgumentException("unknown element " + child.getLocalName() + " of a task");
      }
    }
    return task;
  }

  private UserViewDetail loadView(Element e) {
    UserViewDetail view = new UserViewDetail();
    Object predicate = Beans.get(view, "viewPredicate");
    Beans.fill(e, view, predicate);
    for (Element child : children(e, null)) {
      switch (child.getLocalName()) {
        case "grantee":
          PrincipleRefType grantee = new PrincipleRefType();
          Beans.fill(child, grantee);
          grantees(view).add(grantee);
          break;
        case "column":
          ColumnType column = new ColumnType();
          Beans.fill(child, column);
          view.getViewColumns().getColumn().add(column);
          break;
        case "clause":
          PredicateClauseType clause = new PredicateClauseType();
          Beans.fill(child, clause);
          clauses(view).add(clause);
          break;
        case "ordering":
          OrderingClauseType ordering = new OrderingClauseType();
          Beans.fill(child, ordering);
          view.getViewOrdering().getClause().add(ordering);
          break;
        default:
          throw new IllegalArgumentException("unknown element " + child.getLocalName() + " of a view");
      }
    }
    return view;
  }

  private static List<Element> children(Element parent, String name) {
    List<Element> result = new ArrayList<>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) {
        result.add((Element) n);
      }
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  private static List<PrincipleRefType> grantees(UserViewDetail view) {
    return (List<PrincipleRefType>) Beans.get(Beans.get(view, "grantees"), "grantee");
  }

  @SuppressWarnings("unchecked")
  private static List<PredicateClauseType> clauses(UserViewDetail view) {
    return (List<PredicateClauseType>) Beans.get(Beans.get(view, "viewPredicate"), "clause");
  }

  private static IdentityType identity(String id) {
    return Beans.make(IdentityType.class, "id", id);
  }

  private static List<String> ids(List<IdentityType> identities) {
    List<String> result = new ArrayList<>();
    for (IdentityType identity : identities) {
      result.add(identity.getId());
    }
    return result;
  }

  // ----- sessions

  private void reachable() throws WorkflowException {
    if (unreachable != null) {
      throw new WorkflowException(unreachable);
    }
  }

  /** The user of a live context. */
  private String userOf(IWorkflowContext context) throws WorkflowException {
    reachable();
    if (!contexts.contains(context)) {
      throw new WorkflowException("the workflow context is not valid");
    }
    return context.getUser();
  }

  private IWorkflowContext newContext(String user, String realm) {
    IWorkflowContext context = new IWorkflowContext() {
      public String getUser() {
        return user;
      }

      public String getIdentityContext() {
        return realm;
      }
    };
    contexts.add(context);
    return context;
  }

  public synchronized IWorkflowContext authenticate(String user, char[] password, String realm)
      throws WorkflowException {
    reachable();
    String expected = passwords.get(user);
    if (expected == null || password == null || !expected.equals(new String(password))) {
      throw new WorkflowException("authentication failed for user " + user);
    }
    return newContext(user, realm);
  }

  public synchronized IWorkflowContext authenticateOnBehalfOf(IWorkflowContext adminContext, String user)
      throws WorkflowException {
    userOf(adminContext);
    if (!passwords.containsKey(user)) {
      throw new WorkflowException("unknown user " + user);
    }
    return newContext(user, adminContext.getIdentityContext());
  }

  public synchronized void destroyWorkflowContext(IWorkflowContext context) throws WorkflowException {
    reachable();
    contexts.remove(context);
  }

  private Set<String> groupsOf(String user) {
    Set<String> result = new HashSet<>();
    for (Map.Entry<String, Set<String>> group : groups.entrySet()) {
      if (group.getValue().contains(user)) {
        result.add(group.getKey());
      }
    }
    return result;
  }

  // ----- queries

  /** The value of a column of the task; the domain is the task's SCA application name. */
  private static Object columnValue(Task task, Column column) {
    if (column == TableConstants.WFTASK_DOMAINID_COLUMN) {
      return task.getSca().getApplicationName();
    }
    return Beans.get(new Object[] { task, task.getSystemAttributes(), task.getSystemMessageAttributes(), task.getSca() },
                     column.getName());
  }

  private boolean assigned(Task task, String user, String filter) throws WorkflowException {
    SystemAttributesType system = task.getSystemAttributes();
    boolean mine = ids(system.getAssigneeUsers()).contains(user) || user.equals(system.getAcquiredBy());
    boolean group = !Collections.disjoint(ids(system.getAssigneeGroups()), groupsOf(user));
    switch (filter == null || filter.isEmpty() ? "My+Group" : filter) {
      case "My":
        return mine;
      case "Group":
        return group;
      case "My+Group":
        return mine || group;
      default:
        throw new WorkflowException("unknown assignment filter " + filter);
    }
  }

  /** Whether the keywords are in the title, the identification key or a text attribute, or are the task number. */
  private static boolean containsKeywords(Task task, String keywords) {
    if (keywords == null || keywords.trim().isEmpty()) {
      return true;
    }
    String k = keywords.trim().toLowerCase();
    List<Object> texts = new ArrayList<>(Arrays.asList(task.getTitle(), task.getIdentificationKey()));
    for (int i = 1; i <= 20; i++) {
      texts.add(columnValue(task, Column.getColumn("textAttribute" + i)));
    }
    for (Object text : texts) {
      if (text != null && text.toString().toLowerCase().contains(k)) {
        return true;
      }
    }
    return k.equals(String.valueOf(task.getSystemAttributes().getTaskNumber()));
  }

  /** The stored tasks that the user sees through the filter, keywords and predicates, sorted. */
  private List<Task> select(String user, String filter, String keywords, List<Predicate> predicates, Ordering ordering)
      throws WorkflowException {
    List<Task> result = new ArrayList<>();
    for (Task task : tasks.values()) {
      boolean matches = assigned(task, user, filter) && containsKeywords(task, keywords);
      for (Predicate predicate : predicates) {
        matches = matches && (predicate == null || predicate.matches(c -> columnValue(task, c)));
      }
      if (matches) {
        result.add(task);
      }
    }
    Ordering order = ordering != null ? ordering : new Ordering(TableConstants.WFTASK_TASKNUMBER_COLUMN, true, false);
    result.sort((a, b) -> order.compare(c -> columnValue(a, c), c -> columnValue(b, c)));
    return result;
  }

  private List<Task> page(List<Task> selected, String user, int start, int end) throws WorkflowException {
    int to = end <= 0 ? selected.size() : Math.min(end, selected.size());
    List<Task> result = new ArrayList<>();
    for (int i = Math.max(start, 0); i < to; i++) {
      result.add(copyFor(selected.get(i), user));
    }
    return result;
  }

  /** A copy of the task that carries its system actions for the user. */
  private Task copyFor(Task task, String user) throws WorkflowException {
    Task copy = Beans.copy(task);
    SystemAttributesType system = copy.getSystemAttributes();
    List<ActionType> actions = system.getSystemActions();
    actions.clear();
    if (ASSIGNED.equals(system.getState()) && assigned(task, user, "My+Group")) {
      if (system.getAcquiredBy() != null) {
        if (system.getAcquiredBy().equals(user)) {
          actions.add(action("RELEASE"));
          actions.add(action("UPDATE"));
        }
      } else if (!system.getAssigneeGroups().isEmpty() || system.getAssigneeUsers().size() > 1) {
        actions.add(action("ACQUIRE"));
        actions.add(action("UPDATE"));
      } else if (ids(system.getAssigneeUsers()).equals(Collections.singletonList(user))) {
        actions.add(action("UPDATE"));
      }
    }
    return copy;
  }

  private static ActionType action(String name) {
    return Beans.make(ActionType.class, "action", name);
  }

  /**
   * The columns and optionalInfo arguments are ignored in this stub, so each task comes back as a
   * full copy with its comments, attachments and payload, unlike the real query service, which
   * loads such optional information only when optionalInfo asks for it.
   */
  public synchronized List<Task> queryTasks(IWorkflowContext context, List<String> columns, List<String> optionalInfo,
      String assignmentFilter, String keywords, Predicate predicate, Ordering ordering, int start, int end)
      throws WorkflowException {
    String user = userOf(context);
    return page(select(user, assignmentFilter, keywords, Collections.singletonList(predicate), ordering), user, start, end);
  }

  /**
   * The assignmentFilter argument is ignored in this stub, which always counts the tasks seen
   * through My+Group, unlike the real query service, which counts by the filter it is given.
   */
  public synchronized int countTasks(IWorkflowContext context, AssignmentFilter assignmentFilter, String keywords,
      Predicate predicate) throws WorkflowException {
    String user = userOf(context);
    // MY_AND_GROUP is the one filter that tasks are counted by.
    return select(user, "My+Group", keywords, Collections.singletonList(predicate), null).size();
  }

  public synchronized List<Task> queryViewTasks(IWorkflowContext context, String viewId, Predicate predicate,
      Ordering ordering, int start, int end) throws WorkflowException {
    String user = userOf(context);
    UserViewDetail view = view(viewId);
    Ordering order = ordering != null ? ordering : viewOrdering(view);
    return page(select(user, viewFilter(view), null, viewPredicates(view, predicate), order), user, start, end);
  }

  public synchronized int countViewTasks(IWorkflowContext context, String viewId, Predicate predicate)
      throws WorkflowException {
    String user = userOf(context);
    UserViewDetail view = view(viewId);
    return select(user, viewFilter(view), null, viewPredicates(view, predicate), null).size();
  }

  public synchronized Task getTaskDetailsById(IWorkflowContext context, String taskId) throws WorkflowException {
    String user = userOf(context);
    Task task = tasks.get(taskId);
    return task == null ? null : copyFor(task, user);
  }

  private UserViewDetail view(String viewId) throws WorkflowException {
    UserViewDetail view = views.get(viewId);
    if (view == null) {
      throw new WorkflowException("unknown view " + viewId);
    }
    return view;
  }

  private static String viewFilter(UserViewDetail view) {
    return (String) Beans.get(Beans.get(view, "viewPredicate"), "assignmentFilter");
  }

  /** The view's own clauses as a predicate, with the caller's predicate beside it. */
  private static List<Predicate> viewPredicates(UserViewDetail view, Predicate predicate) throws WorkflowException {
    Predicate own = null;
    for (PredicateClauseType clause : clauses(view)) {
      Column column = Column.getColumn((String) Beans.get(clause, "column"));
      int operator = operatorCode((String) Beans.get(clause, "operator"));
      String text = (String) Beans.get(clause, "value");
      Object value = operator == Predicate.IN ? Arrays.asList(text.split("\\s*,\\s*")) : text;
      boolean ignoreCase = (Boolean) Beans.get(clause, "ignoreCase");
      if (own == null) {
        own = new Predicate(column, operator, value, ignoreCase);
      } else {
        own.addClause(joinCode((String) Beans.get(clause, "joinOperator")), column, operator, value, ignoreCase);
      }
    }
    List<Predicate> result = new ArrayList<>();
    result.add(own);
    result.add(predicate);
    return result;
  }

  private static int operatorCode(String operator) throws WorkflowException {
    switch (String.valueOf(operator).toUpperCase()) {
      case "EQ": return Predicate.EQ;
      case "NEQ": return Predicate.NEQ;
      case "GT": return Predicate.GT;
      case "LT": return Predicate.LT;
      case "LIKE": return Predicate.LIKE;
      case "IN": return Predicate.IN;
      case "IS_NULL": return Predicate.IS_NULL;
      case "IS_NOT_NULL": return Predicate.IS_NOT_NULL;
      default: throw new WorkflowException("unknown operator " + operator);
    }
  }

  private static int joinCode(String join) throws WorkflowException {
    if (join == null || join.isEmpty() || join.equalsIgnoreCase("AND")) {
      return Predicate.AND;
    } else if (join.equalsIgnoreCase("OR")) {
      return Predicate.OR;
    }
    throw new WorkflowException("unknown join operator " + join);
  }

  private static Ordering viewOrdering(UserViewDetail view) throws WorkflowException {
    Ordering ordering = null;
    for (OrderingClauseType clause : view.getViewOrdering().getClause()) {
      Column column = Column.getColumn(clause.getColumn());
      boolean ascending = "ASCENDING".equalsIgnoreCase(clause.getSortOrder());
      boolean nullsLast = !(Boolean) Beans.get(clause, "nullFirst");
      if (ordering == null) {
        ordering = new Ordering(column, ascending, nullsLast);
      } else {
        ordering.addClause(column, ascending, nullsLast);
      }
    }
    return ordering;
  }

  // ----- changes to tasks

  private Task task(String taskId) throws WorkflowException {
    Task task = tasks.get(taskId);
    if (task == null) {
      throw new WorkflowException("unknown task " + taskId);
    }
    return task;
  }

  /** Records who changed the task, and when. */
  private Task touch(Task task, String user) throws WorkflowException {
    task.getSystemAttributes().setUpdatedBy(identity(user));
    Beans.set(task.getSystemAttributes(), "updatedDate", new GregorianCalendar());
    return copyFor(task, user);
  }

  /** Refuses a change to a task that another user holds, that is not open, or that is not assigned to the user. */
  private void mayChange(Task task, String user) throws WorkflowException {
    SystemAttributesType system = task.getSystemAttributes();
    String taskId = system.getTaskId();
    if (system.getAcquiredBy() != null && !system.getAcquiredBy().equals(user)) {
      throw new WorkflowException("task " + taskId + " is acquired by " + system.getAcquiredBy());
    }
    if (!ASSIGNED.equals(system.getState())) {
      throw new WorkflowException("task " + taskId + " is " + system.getState());
    }
    if (!assigned(task, user, "My+Group")) {
      throw new WorkflowException("task " + taskId + " is not assigned to " + user);
    }
  }

  public synchronized Task acquireTask(IWorkflowContext context, String taskId) throws WorkflowException {
    String user = userOf(context);
    Task task = task(taskId);
    mayChange(task, user);
    task.getSystemAttributes().setAcquiredBy(user);
    return touch(task, user);
  }

  public synchronized Task releaseTask(IWorkflowContext context, String taskId) throws WorkflowException {
    String user = userOf(context);
    Task task = task(taskId);
    if (!user.equals(task.getSystemAttributes().getAcquiredBy())) {
      throw new WorkflowException("task " + taskId + " is not held by " + user);
    }
    task.getSystemAttributes().setAcquiredBy(null);
    return touch(task, user);
  }

  public synchronized Task updateTask(IWorkflowContext context, Task task) throws WorkflowException {
    String user = userOf(context);
    String taskId = task.getSystemAttributes().getTaskId();
    Task old = task(taskId);
    mayChange(old, user);
    Task stored = Beans.copy(task);
    stored.getSystemAttributes().getSystemActions().clear();
    String outcome = stored.getSystemAttributes().getOutcome();
    if (outcome != null && !outcome.equals(old.getSystemAttributes().getOutcome())) {
      complete(stored, outcome);
    }
    tasks.put(taskId, stored);
    return touch(stored, user);
  }

  public synchronized Task updateTaskOutcome(IWorkflowContext context, String taskId, String outcome)
      throws WorkflowException {
    String user = userOf(context);
    Task task = task(taskId);
    mayChange(task, user);
    complete(task, outcome);
    return touch(task, user);
  }

  private static void complete(Task task, String outcome) {
    task.getSystemAttributes().setOutcome(outcome);
    task.getSystemAttributes().setState("COMPLETED");
    task.getSystemAttributes().setEndDate(new GregorianCalendar());
  }

  public synchronized Task addComment(IWorkflowContext context, String taskId, String comment)
      throws WorkflowException {
    String user = userOf(context);
    Task task = task(taskId);
    task.getUserComment().add(Beans.make(CommentType.class, "comment", comment, "updatedBy", identity(user),
                                         "updatedDate", new GregorianCalendar()));
    return touch(task, user);
  }

  // ----- views and preferences

  private static String nameOf(Participant participant) {
    return (String) Beans.get(participant, "name");
  }

  private static ViewSummaryType summary(UserViewDetail view) {
    return Beans.make(ViewSummaryType.class, "id", Beans.get(view, "id"), "name", Beans.get(view, "name"),
                      "owner", Beans.copy(Beans.get(view, "owner")), "viewType", Beans.get(view, "viewType"));
  }

  public synchronized UserViewList getUserTaskViewList(IWorkflowContext context, Participant participant)
      throws WorkflowException {
    userOf(context);
    UserViewList list = new UserViewList();
    for (UserViewDetail view : views.values()) {
      PrincipleRefType owner = (PrincipleRefType) Beans.get(view, "owner");
      if (owner != null && owner.getName().equals(nameOf(participant))) {
        list.getView().add(summary(view));
      }
    }
    return list;
  }

  public synchronized GrantedViewList getGrantedTaskViewList(IWorkflowContext context, Participant participant)
      throws WorkflowException {
    userOf(context);
    String name = nameOf(participant);
    Set<String> memberOf = groupsOf(name);
    GrantedViewList list = new GrantedViewList();
    for (UserViewDetail view : views.values()) {
      for (PrincipleRefType grantee : grantees(view)) {
        boolean group = "GROUP".equalsIgnoreCase((String) Beans.get(grantee, "type"));
        if (group ? memberOf.contains(grantee.getName()) : grantee.getName().equals(name)) {
          list.getViewGrant().add(Beans.make(ViewGrantType.class, "viewId", Beans.get(view, "id"),
                                             "originalName", Beans.get(view, "name"), "grantedName", Beans.get(view, "name")));
          break;
        }
      }
    }
    return list;
  }

  public synchronized UserViewList getStandardTaskViewList(IWorkflowContext context) throws WorkflowException {
    userOf(context);
    UserViewList list = new UserViewList();
    for (UserViewDetail view : views.values()) {
      if (Beans.get(view, "owner") == null) {
        list.getView().add(summary(view));
      }
    }
    return list;
  }

  public synchronized UserViewDetail getUserTaskViewDetails(IWorkflowContext context, String viewId)
      throws WorkflowException {
    userOf(context);
    return Beans.copy(view(viewId));
  }

  public synchronized void createUserTaskView(IWorkflowContext context, UserViewDetail view) throws WorkflowException {
    userOf(context);
    UserViewDetail stored = Beans.copy(view);
    String id = "view" + nextId++;
    Beans.set(stored, "id", id);
    views.put(id, stored);
  }

  public synchronized void deleteUserTaskView(IWorkflowContext context, String viewId) throws WorkflowException {
    userOf(context);
    view(viewId);
    views.remove(viewId);
  }

  public synchronized UserPreferences getUserPreferences(IWorkflowContext context, Participant participant)
      throws WorkflowException {
    userOf(context);
    UserPreferences result = new UserPreferences();
    result.getUserPreference().addAll(Beans.copy(preferences.getOrDefault(nameOf(participant), new ArrayList<>())));
    return result;
  }

  // ----- labels and payload mappings

  public synchronized AttributeLabelUsageList getAttributeLabelUsages(IWorkflowContext context, String taskAttribute)
      throws WorkflowException {
    userOf(context);
    AttributeLabelUsageList list = new AttributeLabelUsageList();
    for (AttributeLabel label : labels) {
      if (taskAttribute == null || taskAttribute.equalsIgnoreCase(label.getTaskAttribute())) {
        list.getAttributeLabelUsages().add(Beans.make(AttributeLabelUsages.class, "label", Beans.copy(label)));
      }
    }
    return list;
  }

  public synchronized void createAttributeLabel(IWorkflowContext context, AttributeLabel label) throws WorkflowException {
    userOf(context);
    AttributeLabel stored = Beans.copy(label);
    stored.setId("label" + nextId++);
    labels.add(stored);
  }

  public synchronized void deleteAttributeLabel(IWorkflowContext context, String labelId) throws WorkflowException {
    userOf(context);
    labels.removeIf(label -> label.getId().equals(labelId));
  }

  public synchronized PayloadMappingsList getWorkflowPayloadMappings(IWorkflowContext context, String taskDefinitionId)
      throws WorkflowException {
    userOf(context);
    PayloadMappingsList list = new PayloadMappingsList();
    for (PayloadMapping mapping : mappings) {
      if (Objects.equals(Beans.get(mapping, "workflowId"), taskDefinitionId)) {
        list.getPayloadMapping().add(Beans.copy(mapping));
      }
    }
    return list;
  }

  public synchronized void createPayloadMapping(IWorkflowContext context, PayloadMapping mapping) throws WorkflowException {
    userOf(context);
    mappings.add(Beans.copy(mapping));
  }

  public synchronized void deletePayloadMapping(IWorkflowContext context, PayloadMapping mapping) throws WorkflowException {
    userOf(context);
    mappings.removeIf(m -> Objects.equals(Beans.get(m, "workflowId"), Beans.get(mapping, "workflowId"))
                           && Objects.equals(m.getPayloadAttribute(), mapping.getPayloadAttribute()));
  }

  // ----- task definitions

  public synchronized List<TaskMetadata> listTaskMetadata(IWorkflowContext context, String namePattern,
      String domainPattern, String processPattern) throws TaskMetadataServiceException {
    try {
      userOf(context);
    } catch (WorkflowException e) {
      throw new TaskMetadataServiceException(e.getMessage());
    }
    List<TaskMetadata> result = new ArrayList<>();
    for (TaskMetadata definition : definitions) {
      if (Predicate.like(String.valueOf(Beans.get(definition, "name")), namePattern, false)
          && Predicate.like(String.valueOf(definition.getDomainId()), domainPattern, false)
          && Predicate.like(String.valueOf(definition.getProcessName()), processPattern, false)) {
        result.add(Beans.copy(definition));
      }
    }
    return result;
  }

  // ----- the client's services, all answered by this server

  public ITaskQueryService getTaskQueryService() {
    return this;
  }

  public ITaskService getTaskService() {
    return this;
  }

  public IUserMetadataService getUserMetadataService() {
    return this;
  }

  public IRuntimeConfigService getRuntimeConfigService() {
    return this;
  }

  public ITaskMetadataService getTaskMetadataService() {
    return this;
  }
}
