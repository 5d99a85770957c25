/*
 * Builds a fake workflow task in memory, and the workflow simulator returns these for its task
 * lookups. Each construction assigns an ID, one attachment, a parsed XML payload and seven display
 * attributes, all into fields inherited from TaskInfo. Each attribute key put into taskAttributes
 * is appended to sortedAttribute right after, giving a fixed order from TASKNUMBER to STATE. Apart
 * from the ID, only CREATEDATE and PRIORITY vary between instances.
 */
package oracle.imaging.axf.servicemodules.bpel.sim;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.GregorianCalendar;
import java.util.UUID;

import oracle.imaging.axf.servicemodules.bpel.workflow.TaskAttachmentAttribute;
import oracle.imaging.axf.servicemodules.bpel.workflow.TaskAttribute;
import oracle.imaging.axf.servicemodules.bpel.workflow.TaskInfo;
import oracle.xml.parser.v2.DOMParser;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Class responsible for building a simulated task.
 */
public class TaskInfoSim extends TaskInfo {

  private static final long serialVersionUID = -2177617980552041724L;

  /**
   * Sample payload document, parsed anew for every task: the root payload element in the workflow
   * task namespace wraps a conversation ID, a document classification, invoice scan details,
   * routing and assignment values, and an invoice transaction with three distribution lines.
   */
  private static final String xmlPayloadString =
    "<?xml version = '1.0' encoding = 'UTF-8'?>\n<payload xmlns=\"http://xmlns.oracle.com/bpel/workflow/task\"><ns0:axf_GlobalConversationInfo xmlns=\"http://xmlns.oracle.com/imaging/axf/DocumentRouting\" xmlns:ns0=\"http://xmlns.oracle.com/bpel/workflow/task\">\n<globalConversationID xmlns=\"http://xmlns.oracle.com/imaging/axf/solutionTypes\">a832cbedea0626cb:-1caec424:11d7f15fcbe:-7077</globalConversationID>\n</ns0:axf_GlobalConversationInfo>\n<documentType>\n  <classification xmlns=\"http://xmlns.oracle.com/imaging/axf/documentContentTypes\">INVOICE</classification>\n</documentType>\n<invoice xmlns=\"http://xmlns.oracle.com/bpel/workflow/task\">\n  <scanArchiveID xmlns=\"http://xmlns.oracle.com/imaging/axf/documentContentTypes\">A1</scanArchiveID>\n  <scanBatchID xmlns=\"http://xmlns.oracle.com/imaging/axf/documentContentTypes\">B1</scanBatchID>\n  <scanDocumentID xmlns=\"http://xmlns.oracle.com/imaging/axf/documentContentTypes\">D1</scanDocumentID>\n  <scanDate xmlns=\"http://xmlns.oracle.com/imaging/axf/documentContentTypes\">2008-01-01T00:00:00</scanDate>\n  <status xmlns=\"http://xmlns.oracle.com/imaging/axf/documentContentTypes\">Account Distribution</status>\n  <priority xmlns=\"http://xmlns.oracle.com/imaging/axf/documentContentTypes\">1</priority>\n  <organization xmlns=\"http://xmlns.oracle.com/imaging/axf/documentContentTypes\">DOMESTIC</organization>\n</invoice>\n  <processingGroup xmlns=\"http://xmlns.oracle.com/bpel/workflow/task\">North</processingGroup>\n  <routeToAssignment xmlns=\"http://xmlns.oracle.com/bpel/workflow/task\">North</routeToAssignment>\n<assignment>mtwain</assignment><ns0:axf_InvoiceTransaction xmlns=\"http://xmlns.oracle.com/imaging/axf/InvoiceProcessing\" xmlns:ns0=\"http://xmlns.oracle.com/bpel/workflow/task\">\n<documentLinked xmlns=\"http://xmlns.oracle.com/imaging/axf/solutionTypes\">1</documentLinked>\n<invoiceID xmlns=\"http://xmlns.oracle.com/imaging/axf/solutionTypes\">64082</invoiceID>\n<supplierNumber xmlns=\"http://xmlns.oracle.com/imaging/axf/solutionTypes\">600</supplierNumber>\n<supplierName xmlns=\"http://xmlns.oracle.com/imaging/axf/solutionTypes\">3M Health Care</supplierName>\n<supplierSiteNumber xmlns=\"http://xmlns.oracle.com/imaging/axf/solutionTypes\">1414</supplierSiteNumber>\n<supplierSiteName xmlns=\"http://xmlns.oracle.com/imaging/axf/solutionTypes\">CORP HQ</supplierSiteName>\n<invoiceNumber xmlns=\"http://xmlns.oracle.com/imaging/axf/solutionTypes\">1110-1</invoiceNumber>\n<invoiceAmount xmlns=\"http://xmlns.oracle.com/imaging/axf/solutionTypes\">100</invoiceAmount>\n<invoiceDate xmlns=\"http://xmlns.oracle.com/imaging/axf/solutionTypes\">2008-11-12T00:00:00.000-07:00</invoiceDate>\n<DistributionLines xmlns=\"http://xmlns.oracle.com/imaging/axf/solutionTypes\"><solution:DistributionLineItem xmlns:solution=\"http://xmlns.oracle.com/imaging/axf/solutionTypes\"><solution:ItemType>ITEM</solution:ItemType><solution:LineNumber>1</solution:LineNumber><solution:Amount>50.50</solution:Amount><solution:DistributionAccount>01-000-2225-0000-000</solution:DistributionAccount></solution:DistributionLineItem><solution:DistributionLineItem xmlns:solution=\"http://xmlns.oracle.com/imaging/axf/solutionTypes\"><solution:ItemType>ITEM</solution:ItemType><solution:LineNumber>2</solution:LineNumber><solution:Amount>25.34</solution:Amount><solution:DistributionAccount>01-000-2226-0000-000</solution:DistributionAccount></solution:DistributionLineItem><solution:DistributionLineItem xmlns:solution=\"http://xmlns.oracle.com/imaging/axf/solutionTypes\"><solution:ItemType>ITEM</solution:ItemType><solution:LineNumber>3</solution:LineNumber><solution:Amount>17.32</solution:Amount><solution:DistributionAccount>01-000-2227-0000-000</solution:DistributionAccount></solution:DistributionLineItem></DistributionLines>\n</ns0:axf_InvoiceTransaction>\n</payload>";

  /**
   * Uses a random type-4 UUID string as the task ID, so tasks built this way are practically
   * unique.
   */
  public TaskInfoSim() {
    this( UUID.randomUUID().toString() );
  }

  /**
   * Accepts the ID as given without checking it; the simulator's acquireTask and getTaskDetails
   * reject null or empty IDs before calling this.
   */
  public TaskInfoSim( String id ) {
    this.taskID = id;
    // Every task gets the same single attachment titled Test.
    this.attachments.add( new TaskAttachmentAttribute( "Test",
                                                       "http://imaging-host.example:7001/imaging/faces/Pages/UrlTools.jspx?ToolName=AWVWR&DocumentId=4.IPM_000038" ) );
    // Parsed before the attributes are set; a parse failure only prints a stack trace, so
    // construction still succeeds.
    initPayload();
    // Defaults to "0" for every task; getTasks overwrites it with the task's list position.
    this.taskAttributes.put( "TASKNUMBER", new TaskAttribute<String>( "TASKNUMBER", "Task Number", "0" ) );
    this.sortedAttribute.add( "TASKNUMBER" );
    this.taskAttributes.put( "TASKDEFINITIONNAME", new TaskAttribute<String>( "TASKDEFINITIONNAME", "Task Def",
                                                                              "Test Task Def" ) );
    this.sortedAttribute.add( "TASKDEFINITIONNAME" );
    this.taskAttributes.put( "TITLE", new TaskAttribute<String>( "TITLE", "Title", "Test Title" ) );
    this.sortedAttribute.add( "TITLE" );
    this.taskAttributes.put( "ASSIGNEDGROUP", new TaskAttribute<String>( "ASSIGNEDGROUP", "Assigned Group",
                                                                         "California" ) );
    this.sortedAttribute.add( "ASSIGNEDGROUP" );
    // Stamps the construction time in Date.toString form, so the value is a formatted string
    // rather than a date object.
    this.taskAttributes.put( "CREATEDATE",
                             new TaskAttribute<String>( "CREATEDATE", "Create Date",
                                                        GregorianCalendar.getInstance().getTime().toString() ) );
    this.sortedAttribute.add( "CREATEDATE" );

    // nextInt(10) yields 0 to 9 inclusive, for example 7, which is stored as an Integer, the only
    // attribute that is not a String.
    SecureRandom securePRNG = new SecureRandom();
    int priority = securePRNG.nextInt( 10 );

    this.taskAttributes.put( "PRIORITY", new TaskAttribute<Integer>( "PRIORITY", "Priority", priority ) );
    this.sortedAttribute.add( "PRIORITY" );
    // Every simulated task starts in the ASSIGNED state.
    this.taskAttributes.put( "STATE", new TaskAttribute<String>( "STATE", "State", "ASSIGNED" ) );
    this.sortedAttribute.add( "STATE" );
  }

  /**
   * Encodes the constant as UTF-8 bytes to match the encoding its XML declaration names, parses it
   * with a fresh DOMParser, and keeps the root element, so every task owns a separate DOM tree and
   * changes to one payload never reach another.
   */
  private void initPayload() {
    try {
      DOMParser parser = new DOMParser();
      InputStream is = new ByteArrayInputStream( xmlPayloadString.getBytes( "UTF-8" ) );
      InputSource source = new InputSource( is );

      parser.parse( source );
      Document doc = parser.getDocument();
      payload = doc.getDocumentElement();
    } catch ( Exception e ) {
      e.printStackTrace();
    }
  }
}
