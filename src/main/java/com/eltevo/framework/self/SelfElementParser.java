/*
 * Turns the self section of the framework XML into a SelfElementConfig by walking pull-parser
 * events until that section closes.
 */
package com.eltevo.framework.self;

import com.eltevo.framework.IFrameworkElementConfig;
import com.eltevo.framework.IFrameworkElementParser;

import org.xmlpull.v1.XmlPullParser;

public class SelfElementParser implements IFrameworkElementParser {
	@Override
	public IFrameworkElementConfig createDefaultElement() {
		return new SelfElementConfig();
	}
	
	@Override
	public IFrameworkElementConfig parser(XmlPullParser parser) {
		SelfElementConfig config = new SelfElementConfig();
		// Any parser error ends the walk, and the settings gathered so far are returned.
		try {
			int eventType = parser.getEventType();
			while (true) {
				// Depth 2 is the section element itself. Its end tag, or an empty start tag, stops
				// the loop.
				if (parser.getDepth() == 2 && (eventType == XmlPullParser.END_TAG || (eventType == XmlPullParser.START_TAG && parser.isEmptyElementTag()))) {
					break;
				}
				// Only a person child at depth 3 is read. Its class is kept only if Class.forName
				// loads it; otherwise it stays null.
				if (parser.getDepth() == 3 && eventType == XmlPullParser.START_TAG && parser.getName().equals("person")) {
					SelfElementConfig.PersonElement person = config.personElement;
					String classAttributeStr = parser.getAttributeValue(null, "class");
					if (classAttributeStr != null) {
						try {
							Class.forName(classAttributeStr);
							person.classAttribute = classAttributeStr;
						} catch (Exception e) { // catch Class.forName() invoke 
						}
					}
				}
				eventType = parser.next();
			}
		} catch (Exception e) { // catch XmlPullParser invoke
		}
		return config;
	}
}
