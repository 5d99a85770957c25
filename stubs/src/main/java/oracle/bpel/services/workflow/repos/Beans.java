// Part of the in-memory workflow server behind the stand-in for the workflow server's client API,
// which cannot be had here: reads, fills and copies the model beans by their field names.
package oracle.bpel.services.workflow.repos;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.bpel.services.workflow.common.model.PrincipleRefType;
import oracle.bpel.services.workflow.task.model.IdentityType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

final class Beans {
  private static final Object ABSENT = new Object();

  private Beans() {
  }

  /** A new bean with the given fields set: make(ActionType.class, "action", "ACQUIRE"). */
  static <T> T make(Class<T> type, Object... fieldsAndValues) {
    try {
      T bean = type.getDeclaredConstructor().newInstance();
      for (int i = 0; i < fieldsAndValues.length; i += 2) {
        set(bean, (String) fieldsAndValues[i], fieldsAndValues[i + 1]);
      }
      return bean;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  static void set(Object bean, String name, Object value) {
    try {
      field(bean.getClass(), name).set(bean, value);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The value of the named property of a bean: its getter, or else its field; null when it has neither. */
  static Object get(Object bean, String name) {
    Object value = read(bean, name);
    return value == ABSENT ? null : value;
  }

  /** The value of the named property of the first of the beans that has it. */
  static Object get(Object[] beans, String name) {
    for (Object bean : beans) {
      Object value = read(bean, name);
      if (value != ABSENT) {
        return value;
      }
    }
    return null;
  }

  private static Object read(Object bean, String name) {
    try {
      Method getter = bean.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
      return getter.invoke(bean);
    } catch (NoSuchMethodException e) {
      try {
        return field(bean.getClass(), name).get(bean);
      } catch (ReflectiveOperationException e2) {
        return ABSENT;
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  private static Field field(Class<?> type, String name) throws NoSuchFieldException {
    for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
      try {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        return field;
      } catch (NoSuchFieldException e) {
        // look in the superclass
      }
    }
    throw new NoSuchFieldException(name);
  }

  /** Sets the fields named by the element's attributes, on the first of the beans that has each. */
  static void fill(Element element, Object... beans) {
    NamedNodeMap attributes = element.getAttributes();
    next:
    for (int i = 0; i < attributes.getLength(); i++) {
      Node attribute = attributes.item(i);
      if (attribute.getNodeName().startsWith("xmlns")) {
        continue;
      }
      for (Object bean : beans) {
        try {
          Field field = field(bean.getClass(), attribute.getNodeName());
          field.set(bean, convert(attribute.getNodeValue(), field.getType()));
          continue next;
        } catch (NoSuchFieldException e) {
          // try the next bean
        } catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
      }
      throw new IllegalArgumentException("unknown attribute " + attribute.getNodeName() + " of " + element.getTagName());
    }
  }

  private static Object convert(String text, Class<?> type) {
    if (type == int.class) {
      return Integer.valueOf(text.trim());
    } else if (type == double.class) {
      return Double.valueOf(text.trim());
    } else if (type == boolean.class || type == Boolean.class) {
      return Boolean.valueOf(text.trim());
    } else if (type == Calendar.class) {
      return toCalendar(text);
    } else if (type == IdentityType.class) {
      return make(IdentityType.class, "id", text);
    } else if (type == PrincipleRefType.class) {
      return make(PrincipleRefType.class, "name", text, "type", "USER");
    }
    return text;
  }

  /** An ISO date and time, with or without its zone, or an ISO date. */
  static Calendar toCalendar(String text) {
    String s = text.trim();
    ZonedDateTime time;
    if (s.length() <= 10) {
      time = LocalDate.parse(s).atStartOfDay(ZoneId.systemDefault());
    } else if (s.endsWith("Z") || s.matches(".*[+-]\\d\\d:\\d\\d$")) {
      time = ZonedDateTime.parse(s);
    } else {
      time = LocalDateTime.parse(s).atZone(ZoneId.systemDefault());
    }
    return GregorianCalendar.from(time);
  }

  /** A deep copy of a bean, with its lists, dates and payload element copied too. */
  @SuppressWarnings("unchecked")
  static <T> T copy(T value) {
    if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
      return value;
    } else if (value instanceof Calendar) {
      return (T) ((Calendar) value).clone();
    } else if (value instanceof Element) {
      return (T) detach((Element) value);
    } else if (value instanceof List) {
      List<Object> list = new ArrayList<>();
      for (Object item : (List<?>) value) {
        list.add(copy(item));
      }
      return (T) list;
    }
    try {
      T copy = (T) value.getClass().getDeclaredConstructor().newInstance();
      for (Class<?> c = value.getClass(); c != Object.class; c = c.getSuperclass()) {
        for (Field field : c.getDeclaredFields()) {
          if (!Modifier.isStatic(field.getModifiers())) {
            field.setAccessible(true);
            field.set(copy, copy(field.get(value)));
          }
        }
      }
      return copy;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** A copy of the element as the root of a document of its own. */
  static Element detach(Element element) {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      Document document = factory.newDocumentBuilder().newDocument();
      document.appendChild(document.importNode(element, true));
      return document.getDocumentElement();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
