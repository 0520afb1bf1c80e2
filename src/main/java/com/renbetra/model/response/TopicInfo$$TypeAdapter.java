package com.renbetra.model.response;

import com.tickaroo.tikxml.TikXmlConfig;
import com.tickaroo.tikxml.XmlReader;
import com.tickaroo.tikxml.XmlWriter;
import com.tickaroo.tikxml.typeadapter.ChildElementBinder;
import com.tickaroo.tikxml.typeadapter.TypeAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps NewsResponse.TopicInfo, whose only mapped child element is <name>. Without an explicit tag
 * name, it writes <topicinfo>.
 */
public class TopicInfo$$TypeAdapter implements TypeAdapter<NewsResponse.TopicInfo>{

  private Map<String, ChildElementBinder<NewsResponse.TopicInfo>> childElementBinders;

  /**
  * Creates a new type adapter for {@link NewsResponse.TopicInfo}
  */
  public TopicInfo$$TypeAdapter() {
    childElementBinders = new HashMap<>();
      // An attribute on <name> throws when config.exceptionOnUnreadXml() is true, unless its name starts with xmlns.
      // Otherwise it does not stop the text from being stored in value.name.
      childElementBinders.put("name", new ChildElementBinder<NewsResponse.TopicInfo>() {
        @Override public void fromXml(XmlReader reader, TikXmlConfig config, NewsResponse.TopicInfo value) throws IOException {
          while (reader.hasAttribute()) {
            String attrName = reader.nextAttributeName();
            if (config.exceptionOnUnreadXml() && !attrName.startsWith("xmlns")) {
              throw new IOException("Unread attribute '" + attrName + "' at path " + reader.getPath());
            }
            reader.skipAttributeValue();
          }
          value.name = reader.nextTextContent();
        }
      });
  }

  /**
  * {@inheritDoc}
  */
  @Override public NewsResponse.TopicInfo fromXml(XmlReader reader, TikXmlConfig config) throws IOException {

    NewsResponse.TopicInfo result = new NewsResponse.TopicInfo();
    String currentAttributeSomeString = null;

    while (reader.hasAttribute()) { // loop cycle for xml attributes
      currentAttributeSomeString = reader.nextAttributeName();

      // Names starting with xmlns never throw, so namespace declarations pass even when config.exceptionOnUnreadXml()
      // is true.
      if (config.exceptionOnUnreadXml() && !currentAttributeSomeString.startsWith("xmlns")) {
        throw new IOException("Could not map the xml attribute with the name '" + currentAttributeSomeString + "' at path " + reader.getPath() + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
      }

      reader.skipAttributeValue(); // we are not interested / want to ignore the value of the attribute
    }

    String currentElementSomeString = null;

    // child elements and text content may be mixed, so keep reading until neither is left
    while (true) {
      if (reader.hasElement()) {
        reader.beginElement();
        currentElementSomeString = reader.nextElementName();
        // The lookup is by exact tag name, and only "name" has a binder. Any other child element
        // throws when config.exceptionOnUnreadXml() is true and is skipped otherwise.
        ChildElementBinder<NewsResponse.TopicInfo> currentBinder = childElementBinders.get(currentElementSomeString);

        if (currentBinder != null) {
          currentBinder.fromXml(reader, config, result);
          reader.endElement();
        } else {
          if (config.exceptionOnUnreadXml()) {
            throw new IOException("Could not map the xml element with the tag name <" + currentElementSomeString + "> at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
          }

          // unread elements get skipped
          reader.skipRemainingElement();
        }
      } else if (reader.hasTextContent()) {

        if (!config.exceptionOnUnreadXml()) { // unread text content is skipped unless exceptions on unread xml are enabled
          reader.skipTextContent();
        } else {
          throw new IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
        }
      } else {
        break;
      }
    }

    // If no <name> child was present, result.name stays null.
    return result;
  }

  /**
  * {@inheritDoc}
  */
  @Override public void toXml(XmlWriter writer, TikXmlConfig config, NewsResponse.TopicInfo value, String name) throws IOException {

    // A null value writes nothing, not even an empty element.
    if (value != null) {

      if(name == null) {
        writer.beginElement("topicinfo");
      } else {
        writer.beginElement(name);
      }

      // A null name omits <name> entirely, so it reads back as null rather than as an empty
      // string.
      if (value.name != null) {
        writer.beginElement("name");
        String nameValue = value.name;
        if (nameValue != null) {
          writer.textContent(nameValue);
        }
        writer.endElement();
      }

      writer.endElement();
    }
  }
}
