package com.renbetra.model.response;

import com.tickaroo.tikxml.TikXmlConfig;
import com.tickaroo.tikxml.XmlReader;
import com.tickaroo.tikxml.XmlWriter;
import com.tickaroo.tikxml.typeadapter.ChildElementBinder;
import com.tickaroo.tikxml.typeadapter.TypeAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class NewsResponse$$TypeAdapter implements TypeAdapter<NewsResponse> { 
 
 private Map<String, ChildElementBinder<NewsResponse>> childElementBinders = new HashMap<String, ChildElementBinder<NewsResponse>>(); 
 
 /** 
 * Constructor of TypeAdapter. It binds all children element converters
 */

 public NewsResponse$$TypeAdapter() { 
	 
	 
	 // The nested news element is handed to the adapter TikXml holds for News, which reads its
	 // content.
	 childElementBinders.put("news",  
			new ChildElementBinder<NewsResponse>() { 
				@Override 
				public void fromXml(XmlReader reader, TikXmlConfig tikXml, NewsResponse entity) throws IOException { 
					 entity.news = (NewsResponse.News) tikXml.getTypeAdapter(NewsResponse.News.class).fromXml(reader, tikXml);
				} 
			}
	); 
	 
	 childElementBinders.put("copyright",  
			new ChildElementBinder<NewsResponse>() { 
				@Override 
				public void fromXml(XmlReader reader, TikXmlConfig tikXml, NewsResponse entity) throws IOException {
				 // The element's own attributes are skipped. xmlns ones are always skipped; any
				 // other one throws when exceptionOnUnreadXml is on.
				 while(reader.hasAttribute()) { // attribute 
				  String attributeName = reader.nextAttributeName();
				  if(tikXml.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns") ) { 
				   throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath()); 
				  } 
				  reader.skipAttributeValue(); 
				 } 
				 entity.copyright = reader.nextTextContent();
				} 
			}
	); 
	 
	 childElementBinders.put("topiccount",  
			new ChildElementBinder<NewsResponse>() { 
				@Override 
				public void fromXml(XmlReader reader, TikXmlConfig tikXml, NewsResponse entity) throws IOException {
				 while(reader.hasAttribute()) { // attribute 
				  String attributeName = reader.nextAttributeName();
				  if(tikXml.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns") ) { 
				   throw new IOException("Unread attribute '" + attributeName + "' at path " + reader.getPath()); 
				  } 
				  reader.skipAttributeValue(); 
				 } 
				 // Stays null when no topiccount element is present.
				 entity.topicCount = reader.nextTextContent();
				} 
			}
	); 
	 
 } 
 
 /** 
 * Reads a {@code NewsResponse} from the current xml element.
 * @param reader {@code XmlReader} to read from 
 * @param tikXml Needed to type converters for nested objects 
 * @return the read {@code NewsResponse}
 */
@Override 
 public NewsResponse fromXml(XmlReader reader, TikXmlConfig tikXml) throws IOException { 

 // Fields whose element is absent stay null.
 final NewsResponse entity = new NewsResponse(); 
 
 
 
 // attributes 
 while (reader.hasAttribute()) { 
   String name = reader.nextAttributeName();
   
   if (tikXml.exceptionOnUnreadXml() &&  ! name.startsWith("xmlns") ) {
      throw new IOException("Could not map the xml attribute with the name '" +  name + "' at path " + reader.getPath() + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."); 
   }
   
   reader.skipAttributeValue(); // Only mark as read, if no error is thrown above
   
  } // end attributes 

 // child elements and text content, in any order, until the element ends
 while (true) { 
  // Each pass handles one child element or one run of text. When neither is left, the element has
  // ended.
  if (reader.hasElement()) { 
	reader.beginElement(); 
	String element = reader.nextElementName(); 
    ChildElementBinder<NewsResponse> childElementBinder = childElementBinders.get(element); 
   if (childElementBinder != null) { 
	   childElementBinder.fromXml(reader, tikXml, entity); 
   	   // The binder leaves the reader inside the child, and closing it here returns to the
   	   // parent's level.
   	   reader.endElement(); // close the child element
	} else if (tikXml.exceptionOnUnreadXml()) { 
	   throw new IOException("Could not map the xml element with the tag name <" + element + "> at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."); 
	} else { 
	   // Unknown tags are dropped only when exceptionOnUnreadXml is off.
	   reader.skipRemainingElement(); // skips the element with all its children
	} 
  } else if (reader.hasTextContent()) { 
   if (tikXml.exceptionOnUnreadXml() ) { 
	  throw new IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build()."); 
   } else { 
      reader.skipTextContent();
	} 
  } else { 
   // There is no check that any field was found, so an empty element yields an all-null entity.
   return entity; 
  } 
 } 
} 

/** 
 * Serialize {@code NewsResponse}-argument to XML
 * @param writer {@code XmlWriter} to write to
 * @param tikXml Needed for nested objects
 * @param value NewsResponse object which value should be serialized
 * @param rootTag if {@code null} root tag defaults to results
 */
 @Override 
 public void toXml(XmlWriter writer, TikXmlConfig tikXml, NewsResponse value, String rootTag) throws IOException { // write Open Tag
 // A null value writes nothing at all, not even the root tag.
 if (value == null) {
 return;

 }
 // The root tag defaults to results when none is given.
 if (rootTag == null) {
    writer.beginElement("results"); // open tag <results>
 } else {
    writer.beginElement(rootTag); // open tag 
 }


 
 
 
 // Null fields are omitted rather than written as empty elements, so reading the output back
 // leaves them null.
 if (value.news != null) { 
	tikXml.getTypeAdapter(NewsResponse.News.class).toXml(writer, tikXml, value.news, "news"); 
} 

  // element
 if (value.copyright != null) { 
 writer.beginElement("copyright"); // open tag <copyright>

 if (value.copyright != null) { 
     writer.textContent(value.copyright); 
   } 

writer.endElement(); // close tag </copyright>
} 

  // element
 if (value.topicCount != null) { 
 writer.beginElement("topiccount"); // open tag <topiccount>

 if (value.topicCount != null) { 
     writer.textContent(value.topicCount); 
   } 

writer.endElement(); // close tag </topiccount>
} 

 // Closes the root tag opened above.
 writer.endElement(); // close tag
} 

}
