/*
 * Maps a NewsResponse.NewsItem to and from XML. The constructor registers handlers for five
 * attributes and for two child elements that hold only text. fromXml reads every attribute of the
 * tag through those handlers, then walks the children, giving each known one to its handler and
 * skipping or rejecting the rest according to the config's exceptionOnUnreadXml setting. toXml
 * writes the same attribute and element names back and leaves out each null field, so a parsed
 * item round-trips to the same names.
 */
package com.renbetra.model.response;

import com.tickaroo.tikxml.TikXmlConfig;
import com.tickaroo.tikxml.XmlReader;
import com.tickaroo.tikxml.XmlWriter;
import com.tickaroo.tikxml.typeadapter.AttributeBinder;
import com.tickaroo.tikxml.typeadapter.ChildElementBinder;
import com.tickaroo.tikxml.typeadapter.TypeAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class NewsItem$$TypeAdapter implements TypeAdapter<NewsResponse.NewsItem> {
  /**
   * Keys must match exactly, so sttNewsId with its capital letters is a different key from
   * all-lowercase names such as newsid.
   */
  private Map<String, AttributeBinder<NewsResponse.NewsItem>> attributeBinders = new HashMap<>();

  /**
   * Only the headline and thumbnailurl elements have handlers, and any other child name finds no
   * entry here.
   */
  private Map<String, ChildElementBinder<NewsResponse.NewsItem>> childElementBinders = new HashMap<>();

  public NewsItem$$TypeAdapter() {
    attributeBinders.put("datetime", new AttributeBinder<NewsResponse.NewsItem>() {
      @Override 
      public void fromXml(XmlReader reader, TikXmlConfig tikXml, NewsResponse.NewsItem object) throws IOException{
        object.datetime = reader.nextAttributeValue();
      }
    });
    attributeBinders.put("newsid", new AttributeBinder<NewsResponse.NewsItem>() {
      @Override 
      public void fromXml(XmlReader reader, TikXmlConfig tikXml, NewsResponse.NewsItem object)
            throws IOException {
        object.newsId = reader.nextAttributeValue();
      }
    });
    attributeBinders.put("source", new AttributeBinder<NewsResponse.NewsItem>() {
      @Override 
      public void fromXml(XmlReader reader, TikXmlConfig tikXml, NewsResponse.NewsItem object) throws IOException{
        object.source = reader.nextAttributeValue();
      }
    });
    attributeBinders.put("sttNewsId", new AttributeBinder<NewsResponse.NewsItem>() {
      @Override 
      public void fromXml(XmlReader reader, TikXmlConfig tikXml, NewsResponse.NewsItem object)
            throws IOException {
        // The attribute is parsed to an int rather than kept as text, so sttNewsId="42" sets the
        // field to 42.
        object.sttNewsId = reader.nextAttributeValueAsInt();
      }
    });
    attributeBinders.put("lang", new AttributeBinder<NewsResponse.NewsItem>() {
      @Override 
      public void fromXml(XmlReader reader, TikXmlConfig tikXml, NewsResponse.NewsItem object) throws IOException{
        object.lang = reader.nextAttributeValue();
      }
    });
    childElementBinders.put("headline", new ChildElementBinder<NewsResponse.NewsItem>() {
      @Override 
      public void fromXml(XmlReader reader, TikXmlConfig tikXml, NewsResponse.NewsItem object) throws IOException{
        // read attributes of a value that is not inline
        while (reader.hasAttribute()) {
          String attributeName = reader.nextAttributeName();
          if (!tikXml.exceptionOnUnreadXml() || attributeName.startsWith("xmlns")) {
                reader.skipAttributeValue();
                continue;
          }
          throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
        }
        // Reads the element's text after its attributes, so for <headline>Markets rise</headline>
        // the field becomes Markets rise.
        object.headline=reader.nextTextContent();
      }
    });
    childElementBinders.put("thumbnailurl", new ChildElementBinder<NewsResponse.NewsItem>() {
      @Override 
      public void fromXml(XmlReader reader, TikXmlConfig tikXml, NewsResponse.NewsItem object)
            throws IOException {
        // read attributes of a value that is not inline
        while (reader.hasAttribute()) {
          String attributeName = reader.nextAttributeName();
          if (!tikXml.exceptionOnUnreadXml() || attributeName.startsWith("xmlns")) {
                reader.skipAttributeValue();
                continue;
          }
          throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
        }
        object.thumbnailUrl=reader.nextTextContent();
      }
    });
  }

  @Override 
  public NewsResponse.NewsItem fromXml(XmlReader reader, TikXmlConfig tikXml) throws IOException {
    NewsResponse.NewsItem object = new NewsResponse.NewsItem();
    // first read all attributes of the current tag
     while (reader.hasAttribute()) {
      String attributeName = reader.nextAttributeName();
      AttributeBinder<NewsResponse.NewsItem> binder = attributeBinders.get(attributeName);
      if (binder != null) {
         binder.fromXml(reader, tikXml, object);
      } else {
           if (!tikXml.exceptionOnUnreadXml() || attributeName.startsWith("xmlns")) {
               reader.skipAttributeValue();
               continue;
         }
         throw new IOException("Could not map the xml attribute with the name '" + attributeName + "' at path " + reader.getPath() + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
      }
    }
    // Loops over the element's content until the reader sees neither a child element nor text,
    // which ends this item.
    while (true) {
      if (reader.hasElement()) {
          reader.beginElement();
          String childElementName = reader.nextElementName();
          ChildElementBinder<NewsResponse.NewsItem> binder = childElementBinders.get(childElementName);
          if (binder != null) {
           // The handler reads the child's body, and endElement then closes it so the loop resumes
           // at the next sibling.
           binder.fromXml(reader, tikXml, object);
           reader.endElement();
           continue;
          } else {
                 if (!tikXml.exceptionOnUnreadXml()) {
                   // Under lenient config, unknown children are skipped whole, so extra elements
                   // in the input do not break parsing.
                   reader.skipRemainingElement();
                   continue;
                 }
                 throw new IOException("Could not map the xml element with the tag name <" + childElementName + "> at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
         }
      } else if (reader.hasTextContent()) {
          // Text placed directly inside the item, outside any child, matches no field and is
          // dropped or rejected in the same way.
          if (!tikXml.exceptionOnUnreadXml()) {
               reader.skipTextContent();
               continue;
          }
          throw new IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
      } else {
         break;
        }
     } 
     return object;
  }

  @Override 
  public void toXml(XmlWriter writer, TikXmlConfig tikXml, NewsResponse.NewsItem object, String elementName)
        throws IOException {
    if (object == null) {
        return;
    }
    if (elementName == null) {
        // there is no name value for this field, so we take the default element name.
        writer.beginElement("newsitem");
    } else {
        writer.beginElement(elementName);
    }
    // Attributes go out first, right after the opening tag, and each only when its field is
    // non-null, so an item with only newsId set writes just newsid.
    String value0 = object.datetime;
    if (value0 != null) {
        writer.attribute("datetime",value0);
    }
    String value1 = object.newsId;
    if (value1 != null) {
        writer.attribute("newsid",value1);
    }
    String value2 = object.source;
    if (value2 != null) {
        writer.attribute("source",value2);
    }
    Integer value3 = object.sttNewsId;
    if (value3 != null) {
        // The Integer is handed to the writer as a number, which is the reverse of the int parse
        // in its binder.
        writer.attribute("sttNewsId",value3);
    }
    String value4 = object.lang;
    if (value4 != null) {
        writer.attribute("lang",value4);
    }
    // Child elements follow the attributes, and a null headline or thumbnail URL leaves out its
    // element instead of writing an empty one.
    if (object.headline != null) {
        writer.beginElement("headline");
       String value = object.headline;
       if (value != null) {
           writer.textContent(value);
       }
       writer.endElement();
    }
    if (object.thumbnailUrl != null) {
        writer.beginElement("thumbnailurl");
       String value = object.thumbnailUrl;
       if (value != null) {
           writer.textContent(value);
       }
       writer.endElement();
    }
    writer.endElement();
  }
}
