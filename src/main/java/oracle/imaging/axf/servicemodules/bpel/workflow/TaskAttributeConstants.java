/*
 * Collects string constants for BPEL task attributes: key names such as TASKNUMBER, readable
 * labels such as Task Number, the attachments key and label, and the flex field keys. The class
 * has no state and no methods; it only supplies a shared vocabulary. Keys and labels are paired
 * only through their similar constant names. Every field is a static final String set from a
 * literal, so the compiler copies each value into the classes that use it, and a changed value
 * takes effect there only after those classes are recompiled.
 */
package oracle.imaging.axf.servicemodules.bpel.workflow;

/**
 * Contains task attribute constant variables.
 */

public class TaskAttributeConstants
{
  /**
   * Most key values are the constant name without its leading prefix; for example, COLUMN_TITLE
   * holds TITLE. String comparison is case-sensitive, so code that matches keys must use these
   * exact upper-case strings.
   */
  public static final String COLUMN_TASKNUMBER = "TASKNUMBER";

  public static final String COLUMN_TITLE = "TITLE";

  public static final String COLUMN_CREATEDATE = "CREATEDATE";

  public static final String COLUMN_EXPIREDDATE = "EXPIREDDATE";

  public static final String COLUM_STARTDATE = "STARTDATE";

  public static final String COLUMN_ENDDATE = "ENDDATE";

  public static final String COLUMN_UPDATEDATE = "UPDATEDATE";

  public static final String COLUMN_ASSIGNEDDATE = "ASSIGNEDDATE";

  public static final String COLUMN_DUEDATE = "DUEDATE";

  public static final String COLUMN_ACQUIREDBY = "ACQUIREDBY";

  public static final String COLUMN_PRIORITY = "PRIORITY";

  public static final String COLUMN_ASSIGNEDUSER = "ASSIGNEDUSER";

  public static final String COLUMN_ASSIGNEDGROUP = "ASSIGNEDGROUP";

  public static final String COLUMN_ASSIGNEES = "ASSIGNEES";

  public static final String COLUMN_TASKDEFINITIONNAME = "TASKDEFINITIONNAME";

  public static final String COLUMN_STATE = "STATE";

  public static final String COLUMN_APPROVERS = "APPROVERS";

  public static final String COLUMN_OWNERUSER = "OWNERUSER";

  public static final String COLUMN_OWNERROLE = "OWNERROLE";

  public static final String COLUMN_OWNERGROUP = "OWNERGROUP";

  public static final String COLUMN_FROMUSER = "FROMUSER";

  public static final String COLUMN_UPDATEDBY = "UPDATEDBY";

  public static final String COLUMN_CREATOR = "CREATOR";

  public static final String COLUMN_TASKID = "TASKID";

  public static final String COLUMN_OUTCOME = "OUTCOME";
 
  /**
   * Unlike most keys, this value and the next keep the COLUMN_ prefix. COLUMN_COMPSITE_VER holds
   * the full string COLUMN_COMPSITE_VER, so a lookup built from the shorter form COMPSITE_VER
   * would not match.
   */
  public static final String COLUMN_COMPSITE_VER = "COLUMN_COMPSITE_VER"; 
  
  public static final String COLUMN_PERCENTAGE_COMP = "COLUMN_PERCENTAGE_COMP";  
  
  /**
   * Multi-word keys from here on separate words with underscores, as in
   * COMPOSITE_DISTINGUISHED_NAME, while earlier keys such as TASKDEFINITIONNAME run them together.
   */
  public static final String COLUMN_COMPOSITE = "COMPOSITE"; 
   
  public static final String COLUMN_COMPOSITE_DISTINGUISHED_NAME =  "COMPOSITE_DISTINGUISHED_NAME";
  
  public static final String COLUMN_TASK_DISPLAY_URL = "TASK_DISPLAY_URL";
  
  public static final String COLUMN_TASK_NAMESPACE = "TASK_NAMESPACE";
  
  public static final String COLUMN_APPLICATION_CONTEXT = "APPLICATION_CONTEXT";
    
  public static final String COLUMN_IDENTIFIER = "IDENTIFIER";
  
  public static final String COLUMN_CATEGORY = "CATEGORY";
  
  public static final String COLUMN_ORIGINALASSIGNEEUSER = "ORIGINALASSIGNEEUSER";
  
  public static final String COLUMN_COMPONENT = "COMPONENT";
      
  public static final String COLUMN_DOMAIN = "DOMAIN";
  
  public static final String COLUMN_ACTIONS = "ACTIONS";
  
  public static final String COLUMN_PAYLOAD = "PAYLOAD";


  /**
   * Display labels begin here. Each holds the title-case text with spaces shown for the key whose
   * constant name matches; for example, COLUMN_DISPLAY_DUEDATE gives Due Date for DUEDATE. Adding
   * a column therefore means adding both a key constant and a label constant.
   */
  public static final String COLUMN_DISPLAY_TASKNUMBER = "Task Number";
  public static final String COLUMN_DISPLAY_TITLE = "Title";
  public static final String COLUMN_DISPLAY_CREATEDATE = "Create Date";
  public static final String COLUMN_DISPLAY_STARTDATE = "Start Date";
  public static final String COLUMN_DISPLAY_EXPIREDDATE = "Expired Date";
  public static final String COLUMN_DISPLAY_UPDATEDATE = "Updated Date";
  public static final String COLUMN_DISPLAY_ENDDATE = "End Date";
  public static final String COLUMN_DISPLAY_ASSIGNEDDATE = "Assigned Date";
  public static final String COLUMN_DISPLAY_DUEDATE = "Due Date";  

  public static final String COLUMN_DISPLAY_ACQUIREDBY = "Acquired By";

  public static final String COLUMN_DISPLAY_PRIORITY = "Priority";
  public static final String COLUMN_DISPLAY_ASSIGNEDUSER = "Assigned User";
  public static final String COLUMN_DISPLAY_ASSIGNEDGROUP = "Assigned Group";
  public static final String COLUMN_DISPLAY_ASSIGNEES = "Assignees";

  /**
   * This label has no key constant with a matching name in this class, so the naming convention
   * does not pair it the way it pairs the other labels.
   */
  public static final String COLUMN_DISPALY_ASSIGNEESDISPLAYNAME = "Assignees Display Name";

  public static final String COLUMN_DISPLAY_TASKDEFINITIONNAME = "Task Definition Name";
  public static final String COLUMN_DISPLAY_STATE = "State";
  public static final String COLUMN_DISPLAY_APPROVERS = "Approvers";

  public static final String COLUMN_DISPLAY_OWNERUSER = "Owner User";
  public static final String COLUMN_DISPLAY_OWNERROLE = "Owner Role";
  public static final String COLUMN_DISPLAY_OWNERGROUP = "Owner Group";
  public static final String COLUMN_DISPLAY_FROMUSER = "From User";
  public static final String COLUMN_DISPLAY_UPDATEDBY = "Updated By";
  public static final String COLUMN_DISPLAY_CREATOR = "Creator";

  public static final String COLUMN_DISPLAY_TASKID = "Task ID";

  public static final String COLUMN_DISPLAY_OUTCOME = "Outcome";

  /**
   * The labels for the two prefixed keys read as plain words, Composite Version and Percentage
   * Complete, and do not repeat the COLUMN_ prefix that their key values carry.
   */
  public static final String COLUMN_DISPLAY_COMPSITE_VER = "Composite Version"; 
  public static final String COLUMN_DISPLAY_PERCENTAGE_COMP = "Percentage Complete";  
  public static final String COLUMN_DISPLAY_COMPOSITE = "Composite"; 
  public static final String COLUMN_DISPLAY_COMPOSITE_DISTINGUISHED_NAME = "Composite Distinguished Name";
  public static final String COLUMN_DISPLAY_TASK_DISPLAY_URL = "Task Display URL";
  public static final String COLUMN_DISPLAY_TASK_NAMESPACE = "Task Namespace";  
  public static final String COLUMN_DISPLAY_APPLICATION_CONTEXT = "Application Context";      
  public static final String COLUMN_DISPLAY_IDENTIFIER = "Identifier";  
  public static final String COLUMN_DISPLAY_CATEGORY = "Category";  
  public static final String COLUMN_DISPLAY_ORIGINALASSIGNEEUSER = "Original Assignee User";  
  public static final String COLUMN_DISPLAY_COMPONENT = "Component";
  public static final String COLUMN_DISPLAY_DOMAIN =  "Domain";    
  public static final String COLUMN_DISPLAY_ACTIONS =  "Actions";
  public static final String COLUMN_DISPLAY_PAYLOAD =  "Payload";
  
  /**
   * The attachments key and label are named with ATTRIBUTE_ rather than COLUMN_, so a search by
   * the COLUMN_ prefix does not find them. The label again follows the title-case form.
   */
  public static final String ATTRIBUTE_ATTACHMENTS = "ATTACHMENTS";
  public static final String DISPLAY_ATTRIBUTE_ATTACHMENTS = "Attachments";
  
  
  // Flex field attribute entries.  There are 10 text, 5 number, 5 date, 5 form and 5 url fields.
  
  public static final String FLEX_TEXT_ATTRIBUTE1 = "TEXTATTRIBUTE1";
  /**
   * Each flex value is the type word, then ATTRIBUTE, then the index, as in TEXTATTRIBUTE2. The
   * values carry no FLEX_ prefix and no underscores, unlike their constant names.
   */
  public static final String FLEX_TEXT_ATTRIBUTE2 = "TEXTATTRIBUTE2";
  public static final String FLEX_TEXT_ATTRIBUTE3 = "TEXTATTRIBUTE3";
  public static final String FLEX_TEXT_ATTRIBUTE4 = "TEXTATTRIBUTE4";
  public static final String FLEX_TEXT_ATTRIBUTE5 = "TEXTATTRIBUTE5";
  public static final String FLEX_TEXT_ATTRIBUTE6 = "TEXTATTRIBUTE6";
  public static final String FLEX_TEXT_ATTRIBUTE7 = "TEXTATTRIBUTE7";
  public static final String FLEX_TEXT_ATTRIBUTE8 = "TEXTATTRIBUTE8";
  public static final String FLEX_TEXT_ATTRIBUTE9 = "TEXTATTRIBUTE9";
  public static final String FLEX_TEXT_ATTRIBUTE10 = "TEXTATTRIBUTE10";
  /**
   * Numbering starts again at 1 for each type, so NUMBERATTRIBUTE1 follows TEXTATTRIBUTE10.
   */
  public static final String FLEX_NUMBER_ATTRIBUTE1 = "NUMBERATTRIBUTE1";
  public static final String FLEX_NUMBER_ATTRIBUTE2 = "NUMBERATTRIBUTE2";
  public static final String FLEX_NUMBER_ATTRIBUTE3 = "NUMBERATTRIBUTE3";
  public static final String FLEX_NUMBER_ATTRIBUTE4 = "NUMBERATTRIBUTE4";
  public static final String FLEX_NUMBER_ATTRIBUTE5 = "NUMBERATTRIBUTE5";
  /**
   * Date flex keys follow the same pattern, from DATEATTRIBUTE1 to DATEATTRIBUTE5.
   */
  public static final String FLEX_DATE_ATTRIBUTE1 = "DATEATTRIBUTE1";
  public static final String FLEX_DATE_ATTRIBUTE2 = "DATEATTRIBUTE2";
  public static final String FLEX_DATE_ATTRIBUTE3 = "DATEATTRIBUTE3";
  public static final String FLEX_DATE_ATTRIBUTE4 = "DATEATTRIBUTE4";
  public static final String FLEX_DATE_ATTRIBUTE5 = "DATEATTRIBUTE5";
  /**
   * Form flex keys follow the same pattern, from FORMATTRIBUTE1 to FORMATTRIBUTE5.
   */
  public static final String FLEX_FORM_ATTRIBUTE1 = "FORMATTRIBUTE1";
  public static final String FLEX_FORM_ATTRIBUTE2 = "FORMATTRIBUTE2";
  public static final String FLEX_FORM_ATTRIBUTE3 = "FORMATTRIBUTE3";
  public static final String FLEX_FORM_ATTRIBUTE4 = "FORMATTRIBUTE4";
  public static final String FLEX_FORM_ATTRIBUTE5 = "FORMATTRIBUTE5";
  /**
   * URL flex keys follow the same pattern, from URLATTRIBUTE1 to URLATTRIBUTE5, and close the set
   * of flex keys.
   */
  public static final String FLEX_URL_ATTRIBUTE1 = "URLATTRIBUTE1";
  public static final String FLEX_URL_ATTRIBUTE2 = "URLATTRIBUTE2";
  public static final String FLEX_URL_ATTRIBUTE3 = "URLATTRIBUTE3";
  public static final String FLEX_URL_ATTRIBUTE4 = "URLATTRIBUTE4";
  public static final String FLEX_URL_ATTRIBUTE5 = "URLATTRIBUTE5";

}
