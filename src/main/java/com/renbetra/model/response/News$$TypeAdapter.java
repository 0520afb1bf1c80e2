/*
 * Maps a NewsResponse.News object to and from XML. The constructor fills two lookup tables, one
 * keyed by attribute name and one by child element name. fromXml consumes the tag's attributes
 * first and then loops over the child elements, passing each one to its binder; news items and
 * topic info are handed to the type adapters the config returns for those classes. toXml writes
 * the same names back and skips any null field.
 */
package com.renbetra.model.response;

import com.tickaroo.tikxml.TikXmlConfig;
import com.tickaroo.tikxml.XmlReader;
import com.tickaroo.tikxml.XmlWriter;
import com.tickaroo.tikxml.typeadapter.AttributeBinder;
import com.tickaroo.tikxml.typeadapter.ChildElementBinder;
import com.tickaroo.tikxml.typeadapter.TypeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class News$$TypeAdapter implements TypeAdapter<NewsResponse.News> {
  /**
   * Holds the handler for each known attribute of the tag; the constructor registers only
   * "topicstring".
   */
  private Map<String, AttributeBinder<NewsResponse.News>> attributeBinders = new HashMap<>();

  private Map<String, ChildElementBinder<NewsResponse.News>> childElementBinders = new HashMap<>();

  public News$$TypeAdapter() {
    attributeBinders.put("topicstring", new AttributeBinder<NewsResponse.News>() {
      @Override 
      public void fromXml(XmlReader reader, TikXmlConfig tikXml, NewsResponse.News object) throws IOException{
        object.topicstring = reader.nextAttributeValue();
      }
    });
    childElementBinders.put("newsitem", new ChildElementBinder<NewsResponse.News>() {
      @Override 
      public void fromXml(XmlReader reader, TikXmlConfig tikXml, NewsResponse.News object) throws IOException{
        // The list is created on the first newsitem, so a News with no newsitem children keeps a
        // null list, and each later newsitem is appended in document order.
        if(object.newsItem==null){
          object.newsItem=new ArrayList<>();
        }
        object.newsItem.add(tikXml.getTypeAdapter(NewsResponse.NewsItem.class).fromXml(reader, tikXml));
      }
    });
    childElementBinders.put("topicinfo", new ChildElementBinder<NewsResponse.News>() {
      @Override 
      public void fromXml(XmlReader reader, TikXmlConfig tikXml, NewsResponse.News object) throws IOException{
        object.topicinfo = tikXml.getTypeAdapter(NewsResponse.TopicInfo.class).fromXml(reader, tikXml);
      }
    });
    childElementBinders.put("newsitemcount", new ChildElementBinder<NewsResponse.News>() {
      @Override 
      public void fromXml(XmlReader reader, TikXmlConfig tikXml, NewsResponse.News object) throws IOException{
        // read attributes of a value that is not inline
        while (reader.hasAttribute()) {
          String attributeName = reader.nextAttributeName();
          if (!tikXml.exceptionOnUnreadXml() || attributeName.startsWith("xmlns")) {
                reader.skipAttributeValue();
                continue;
          }
          throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath());
        }
        // Reads the element's text as an int, so for <newsitemcount>12</newsitemcount> the field
        // becomes 12.
        object.newsItemCount=reader.nextTextContentAsInt();
      }
    });
  }

  @Override 
  public NewsResponse.News fromXml(XmlReader reader, TikXmlConfig tikXml) throws IOException {
    NewsResponse.News object = new NewsResponse.News();
    // first read all attributes of the current tag
     while (reader.hasAttribute()) {
      String attributeName = reader.nextAttributeName();
      AttributeBinder<NewsResponse.News> binder = attributeBinders.get(attributeName);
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
    // Runs until the reader reports neither a child element nor text, which marks the end of this
    // element's content.
    while (true) {
      if (reader.hasElement()) {
          reader.beginElement();
          String childElementName = reader.nextElementName();
          ChildElementBinder<NewsResponse.News> binder = childElementBinders.get(childElementName);
          if (binder != null) {
           binder.fromXml(reader, tikXml, object);
           // endElement closes the child after its binder has read it, so the next pass starts at
           // the following sibling.
           reader.endElement();
           continue;
          } else {
            if (!tikXml.exceptionOnUnreadXml()) {
              // An unmapped child is skipped whole, nested content included, so parsing carries on
              // with the next sibling.
              reader.skipRemainingElement();
              continue;
            }
            throw new IOException("Could not map the xml element with the tag name <" + childElementName + "> at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
         }
        } else if (reader.hasTextContent()) {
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
  public void toXml(XmlWriter writer, TikXmlConfig tikXml, NewsResponse.News object, String elementName)
        throws IOException {
    if (object == null) {
        return;
    }
    if (elementName == null) {
        writer.beginElement("news");
    } else {
        writer.beginElement(elementName);
    }
    // Attributes are written straight after the opening tag and before any child element, because
    // XML allows them only on the start tag.
    String value0 = object.topicstring;
    if (value0 != null) {
        writer.attribute("topicstring",value0);
    }
    List<NewsResponse.NewsItem> value1 = object.newsItem;
    if (value1 != null) {
        // Each item is written as its own newsitem element in list order, matching how fromXml
        // appends them, so a round trip keeps the order.
        int size= value1.size();
        for (int iterator = 0; iterator < size; iterator++) {
         NewsResponse.NewsItem value = value1.get(iterator);
        tikXml.getTypeAdapter(NewsResponse.NewsItem.class).toXml(writer, tikXml, value,"newsitem");
        }
    }
    if (object.topicinfo != null) {
       tikXml.getTypeAdapter(NewsResponse.TopicInfo.class).toXml(writer, tikXml, object.topicinfo,"topicinfo");
    }
    // The count is written as a child element holding text, not as an attribute, which mirrors the
    // newsitemcount binder; a null count leaves the element out.
    if (object.newsItemCount != null) {
        writer.beginElement("newsitemcount");
       Integer value = object.newsItemCount;
       if (value != null) {
           writer.textContent(value);
       }
       writer.endElement();
    }
    writer.endElement();
  }
}
