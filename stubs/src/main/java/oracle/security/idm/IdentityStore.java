// Stand-in for the identity store (the real oracle.security.idm store cannot be had here). It
// holds the users and the groups, as roles, of a workflow state file: the file named by the
// system property idm.state.file, or else the sample state file of the stand-ins. The file is
// read afresh for each search.
package oracle.security.idm;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class IdentityStore {
  private static final String STATE_FILE_PROPERTY = "idm.state.file";
  private static final String SAMPLE_STATE_FILE = "/sample-workflow-state.xml";

  private final List<User> users = new ArrayList<>();
  private final List<Role> roles = new ArrayList<>();

  public static IdentityStore getStore() throws IMException {
    String file = System.getProperty(STATE_FILE_PROPERTY);
    try (InputStream in = file != null ? new FileInputStream(file)
                                       : IdentityStore.class.getResourceAsStream(SAMPLE_STATE_FILE)) {
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
      IdentityStore store = new IdentityStore();
      NodeList nodes = root.getElementsByTagName("user");
      for (int i = 0; i < nodes.getLength(); i++) {
        Map<String, String> fields = new HashMap<>();
        NamedNodeMap attributes = nodes.item(i).getAttributes();
        for (int j = 0; j < attributes.getLength(); j++) {
          fields.put(attributes.item(j).getNodeName(), attributes.item(j).getNodeValue());
        }
        store.users.add(new User(new UserProfile(fields)));
      }
      nodes = root.getElementsByTagName("group");
      for (int i = 0; i < nodes.getLength(); i++) {
        Element group = (Element) nodes.item(i);
        store.roles.add(new Role(group.getAttribute("name"), group.getAttribute("displayName"),
                                 group.getAttribute("description")));
      }
      return store;
    } catch (Exception e) {
      throw new IMException("cannot read the identity store " + (file != null ? file : SAMPLE_STATE_FILE), e);
    }
  }

  public List<User> getUsers() {
    return users;
  }

  public List<Role> getRoles() {
    return roles;
  }
}
