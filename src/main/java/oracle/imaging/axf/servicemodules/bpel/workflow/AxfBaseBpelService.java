/*
 * Holds the connection setup and cached service handles that subclasses use to reach the BPEL
 * workflow task query, task, user metadata, task metadata and runtime config services.
 * initialize() has to run first: it reads credentials and a provider URL from a property map and
 * fills the connection environment. Each lazy getter passes that environment to
 * WorkflowServiceClientFactory, asking for a SOAP or REMOTE client according to the BPEL_CLIENT
 * property. Workflow contexts come from logging in as the admin user and then acting on behalf of
 * a named user or the proxy user. The session context is cached in workflowContext, replaced when
 * a different user is requested, and destroyed by dispose() or finalization.
 */
package oracle.imaging.axf.servicemodules.bpel.workflow;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bpel.services.workflow.WorkflowException;
import oracle.bpel.services.workflow.client.IWorkflowServiceClient;
import oracle.bpel.services.workflow.client.IWorkflowServiceClientConstants.CONNECTION_PROPERTY;
import oracle.bpel.services.workflow.client.WorkflowServiceClientFactory;
import oracle.bpel.services.workflow.metadata.ITaskMetadataService;
import oracle.bpel.services.workflow.query.ITaskQueryService;
import oracle.bpel.services.workflow.runtimeconfig.IRuntimeConfigService;
import oracle.bpel.services.workflow.task.ITaskService;
import oracle.bpel.services.workflow.user.IUserMetadataService;
import oracle.bpel.services.workflow.verification.IWorkflowContext;
import oracle.imaging.axf.dmslogging.AxfTimingLogPoint;
import oracle.imaging.axf.resources.AxfException;

public abstract class AxfBaseBpelService implements Serializable {
    
    private static final Logger logger = Logger.getLogger("oracle.imaging.axf");
    
    /** BPEL API handles */
    private ITaskQueryService queryService;
    private ITaskService taskService;
    private IRuntimeConfigService runtimeConfigService;
    private IUserMetadataService userMetaService;
    private ITaskMetadataService taskMetaService;
    
    /**
     * Connection settings shared by every service getter; initialize() clears and refills them,
     * but service handles cached before a later initialize() keep the client they were built with.
     */
    private Map<CONNECTION_PROPERTY, String> env = new HashMap<CONNECTION_PROPERTY, String>();
    
    /** fields for service initialization */
    private String username = null;
    /**
     * Used as the SOAP endpoint root or as the EJB provider URL, depending on useSoapClient.
     */
    private String providerUrl = null;
    /**
     * Kept as a String and turned into a char array at each admin login; it goes into env only for
     * the EJB (REMOTE) client.
     */
    private String password = null;
    
    //initialize fields
    protected String proxyUser;
    // Identity context. default set to "jazn.com".
    protected String identityContext = "jazn.com";
    /**
     * Parsed from USE_AUTOTASK_LOCKING; Boolean.parseBoolean gives false for a missing value or
     * anything other than a case-insensitive "true".
     */
    protected boolean autoTaskLocking = false;
    
    /** Work fields */
    protected String authenticatedUser;
    /**
     * Session context cached by getBpelWorkflowContext and cleared to null by dispose().
     */
    protected IWorkflowContext workflowContext;
    protected TaskInfo taskInfo;
    
    // Flag to indicate if a web service client should be returned by WorkflowServiceClientFactory
    protected boolean useSoapClient = false;
    
    /**
     * Reads all settings from the map, validates them in order (admin user, then password, then
     * provider URL), and only then rebuilds env. Because the checks come first, a failed call
     * leaves the previous env untouched. A missing or empty ADMIN_USER or PROVIDER_URL fails, but
     * an empty ADMIN_PASSWORD is accepted; only a missing one fails.
     */
    public void initialize(Map<String, String> properties) throws AxfException {
        if (logger.isLoggable(Level.FINER))
            logger.entering(getClass().getName(), "initialize");
        
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        username = properties.get("ADMIN_USER");
        password = properties.get("ADMIN_PASSWORD");
        identityContext = properties.get("IDENTITY_CONTEXT");
        providerUrl = properties.get("PROVIDER_URL");
        proxyUser = properties.get("PROXY_USER");
        autoTaskLocking = Boolean.parseBoolean(properties.get("USE_AUTOTASK_LOCKING"));
        // Any BPEL_CLIENT value other than "SOAP" (case-insensitive), including none, selects the
        // REMOTE client.
        useSoapClient = "SOAP".equalsIgnoreCase(properties.get("BPEL_CLIENT"));
        
        if (username == null || username.length() < 1)
            throw new AxfException("TCM-91206");
        
        if (password == null)
            throw new AxfException("TCM-91207");
        
        if (providerUrl == null || providerUrl.length() < 1)
            throw new AxfException("TCM-91208");
        
        env.clear();
        env.put(CONNECTION_PROPERTY.MODE, "dynamic");
        // The SOAP branch stores only the endpoint root. The EJB branch also stores the admin
        // principal and credentials for the remote connection.
        if (useSoapClient) {
            env.put(CONNECTION_PROPERTY.SOAP_END_POINT_ROOT, providerUrl);
        } else {
            env.put(CONNECTION_PROPERTY.EJB_PROVIDER_URL, providerUrl);
            env.put(CONNECTION_PROPERTY.EJB_SECURITY_CREDENTIALS, password);
            env.put(CONNECTION_PROPERTY.EJB_SECURITY_PRINCIPAL, username);
        }
        logPoint.exit();
        if (logger.isLoggable(Level.FINER))
            logger.exiting(getClass().getName(), "initialize");
    }

    /** Retrieve the appropriate query service */
    protected ITaskQueryService getBpelTaskQueryService() throws AxfException {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        // Built on first use only; each getter creates its own client from env rather than sharing
        // one, and keeps just the one service it needs.
        if (queryService == null) {
            IWorkflowServiceClient client = null;
            if (useSoapClient) {
                client = WorkflowServiceClientFactory.getWorkflowServiceClient("SOAP", env, null);
            } else {
                client = WorkflowServiceClientFactory.getWorkflowServiceClient("REMOTE", env, null);
            }
            queryService = client.getTaskQueryService();
        }
        logPoint.exit();
        return queryService;
    }

    /** Retrieve the appropriate task service */
    protected ITaskService getBpelTaskService() {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        if (taskService == null) {
            IWorkflowServiceClient client = null;
            if (useSoapClient) {
                client = WorkflowServiceClientFactory.getWorkflowServiceClient("SOAP", env, null);
            } else {
                client = WorkflowServiceClientFactory.getWorkflowServiceClient("REMOTE", env, null);
            }
            taskService = client.getTaskService();
        }
        logPoint.exit();
        return taskService;
    }

    /** Retrieve the appropriate user metadata service */
    protected IUserMetadataService getBpelUserMetadataService() {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        if (userMetaService == null) {
            IWorkflowServiceClient client = null;
            if (useSoapClient) {
                client = WorkflowServiceClientFactory.getWorkflowServiceClient("SOAP", env, null);
            } else {
                client = WorkflowServiceClientFactory.getWorkflowServiceClient("REMOTE", env, null);
            }
            userMetaService = client.getUserMetadataService();
        }
        logPoint.exit();
        return userMetaService;
    }

    /** Retrieve the appropriate task metadata service */
    protected ITaskMetadataService getBpelTaskMetadataService() {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        if (taskMetaService == null) {
            IWorkflowServiceClient client = null;
            if (useSoapClient) {
                client = WorkflowServiceClientFactory.getWorkflowServiceClient("SOAP", env, null);
            } else {
                client = WorkflowServiceClientFactory.getWorkflowServiceClient("REMOTE", env, null);
            }
            taskMetaService = client.getTaskMetadataService();
        }
        logPoint.exit();
        return taskMetaService;
    }

    /** Retrieve a runtime configuration service */
    protected IRuntimeConfigService getBpelRuntimeConfigService() {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        if (runtimeConfigService == null) {
            IWorkflowServiceClient client = null;
            if (useSoapClient) {
                client = WorkflowServiceClientFactory.getWorkflowServiceClient("SOAP", env, null);
            } else {
                client = WorkflowServiceClientFactory.getWorkflowServiceClient("REMOTE", env, null);
            }
            runtimeConfigService = client.getRuntimeConfigService();
        }
        logPoint.exit();
        return runtimeConfigService;
    }

    /** Retrieve an appropriate workflow context, using a proxy */
    protected IWorkflowContext getBpelWorkflowContext() throws AxfException {
        // With a null user, authenticate() acts for proxyUser if one is set, otherwise it keeps
        // the admin context itself.
        return getBpelWorkflowContext(null);
    }

    /** Retrieve an appropriate workflow context */
    protected IWorkflowContext getBpelWorkflowContext(String user) throws AxfException {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        
        // The cached context is reused unless none exists, or both it and the request name a user
        // and the names differ ignoring case. For example, with a context for "alice", a request
        // for "ALICE" or null reuses it, while "bob" disposes it and logs in again.
        if (workflowContext == null || (workflowContext.getUser() != null && user != null && !user.equalsIgnoreCase(workflowContext.getUser()))) {
            // Check if trying to authenticate as a different user
            if (workflowContext != null) {
                // Clean up existing context
                dispose();
            }
            workflowContext = authenticate(user);
        }
        logPoint.exit();
        return workflowContext;
    }

    /** Retrieve an appropriate workflow context - for administrative deployment purposes */
    protected IWorkflowContext getBpelAdminWorkflowContext() throws Exception {
        // A fresh admin context is created on every call. It is not cached and dispose() does not
        // touch it, so the caller must destroy it.
        return authenticateAsAdmin();
    }

    /**
     * Authenticate as the configured admin user. No proxy user is
     * used.
     */
    private IWorkflowContext authenticateAsAdmin() throws Exception {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        IWorkflowContext context = null;
        context = getBpelTaskQueryService().authenticate(username, password.toCharArray(), identityContext);
        logPoint.exit();
        return context;
    }

    /**
     * Authenticate the application in a system so that a worklist
     * application user can be authenticated as a proxy.
     *
     * @param user
     * @return IWorkflowContext
     * @throws AxfException
     */
    private IWorkflowContext authenticate(String user) throws AxfException {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        IWorkflowContext admincontext = null;
        IWorkflowContext context = null;
        try {
            // An explicit user wins over proxyUser, which wins over the admin itself. The admin
            // context is destroyed once a proxy context exists or the proxy login fails, and is kept
            // as the session context when there is no user to act for.
            admincontext = getBpelTaskQueryService().authenticate(username, password.toCharArray(), identityContext);
            if (user != null) {
                context = getBpelTaskQueryService().authenticateOnBehalfOf(admincontext, user);
                destroyWorkflow(admincontext);
            } else {
                if (proxyUser != null) {
                    context = getBpelTaskQueryService().authenticateOnBehalfOf(admincontext, proxyUser);
                    destroyWorkflow(admincontext);
                } else {
                    context = admincontext;
                }
            }
            // Records the user the resulting context represents: the named user, the proxy user,
            // or the admin.
            this.authenticatedUser = context.getUser();
        } catch (WorkflowException wf) {
            logger.log(Level.SEVERE, wf.getMessage());
            destroyWorkflow(admincontext);
            throw new AxfException("TCM-91209", wf);
        } finally {
            logPoint.exit();
        }
        return context;
    }

    /**
     * No-op hook; nothing in this class calls it.
     */
    protected void destroyBpelWorkflowContext(IWorkflowContext workflow) { }
    
    /** Destroy a workflow context */
    private void destroyWorkflow(IWorkflowContext workflow) {
        AxfTimingLogPoint logPoint = new AxfTimingLogPoint(true);
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(getClass().getName(), "destroyWorkflow", workflow);
        }
        try {
            if (workflow != null) {
                getBpelTaskQueryService().destroyWorkflowContext(workflow);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            workflow = null;
            logPoint.exit();
            if (logger.isLoggable(Level.FINER)) {
                logger.exiting(getClass().getName(), "destroyWorkflow");
            }
        }
    }

    /** Destroy the session's workflow context */
    protected void dispose() {
        try {
            IWorkflowContext context = workflowContext;
            ITaskQueryService service;
            if (context != null && (service = getBpelTaskQueryService()) != null) {
                try {
                    service.destroyWorkflowContext(context);
                } catch (Exception e) {}
            }
            workflowContext = null;
        } catch (Exception e) {
            workflowContext = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        dispose();
        super.finalize();
    }

}
