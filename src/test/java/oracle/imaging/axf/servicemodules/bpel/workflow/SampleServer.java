package oracle.imaging.axf.servicemodules.bpel.workflow;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.imaging.axf.resources.AxfException;

/**
 * Connects modules to a workflow server stand-in that holds a fresh copy of the sample state.
 */
final class SampleServer
{
  private SampleServer()
  {
  }

  /** Copies the sample state file into the folder and returns its path, the server's provider URL. */
  static String copy(Path folder) throws IOException
  {
    Path state = folder.resolve("state.xml");
    try (InputStream in = SampleServer.class.getResourceAsStream("/sample-workflow-state.xml"))
    {
      Files.copy(in, state);
    }
    return state.toString();
  }

  /** A module initialized as weblogic, working for the proxy user; more properties come in name, value pairs. */
  static AxfWorkflowServiceModule connect(AxfWorkflowServiceModule module, String url, String proxyUser,
                                          String... more) throws AxfException
  {
    Map<String, String> properties = new HashMap<String, String>();
    properties.put("ADMIN_USER", "weblogic");
    properties.put("ADMIN_PASSWORD", "welcome1");
    properties.put("PROXY_USER", proxyUser);
    properties.put("PROVIDER_URL", url);
    for (int i = 0; i < more.length; i += 2)
    {
      properties.put(more[i], more[i + 1]);
    }
    module.initialize(properties);
    return module;
  }

  /** What the call prints to standard output. */
  static String printedBy(Runnable call)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream console = System.out;
    System.setOut(new PrintStream(out, true));
    try
    {
      call.run();
    }
    finally
    {
      System.setOut(console);
    }
    return out.toString();
  }

  static List<Object> numbers(List<TaskInfo> tasks)
  {
    List<Object> numbers = new ArrayList<Object>();
    for (TaskInfo task : tasks)
    {
      numbers.add(task.getTaskAttributeValue("TASKNUMBER"));
    }
    return numbers;
  }
}
