/*
 * Reads the database section of the framework XML into a DatabaseElementConfig. It maps the
 * instance mode and path location strings to the integer codes that DatabaseOpenHelper compares
 * against, and copies password, externalDir and autoDetectPerson as they are. It starts on the
 * database start tag at depth 2 and consumes events until that element closes, so
 * FrameworkConfigParser resumes after the section.
 */
package com.eltevo.framework.db;

import com.eltevo.framework.IFrameworkElementConfig;
import com.eltevo.framework.IFrameworkElementParser;

import org.xmlpull.v1.XmlPullParser;

public class DatabaseElementParser implements IFrameworkElementParser{

	private static final String DATABASE_INSTANCE_MODE_DEFAULT_String = "Default";
	private static final String DATABASE_INSTANCE_MODE_Sqlcipher_String = "Sqlcipher";
	
	private static final String DATABASE_STROEE_LOCATION_DEFAULT_String = "Default";
	private static final String DATABASE_STROEE_LOCATION_EXTERNAL_String = "External";
	private static final String DATABASE_STROEE_LOCATION_INTERNAL_String = "Internal";
	private static final String DATABASE_STROEE_LOCATION_PRIORITY_EXTERNAL_String = "PriorityExternal";
	
	@Override
	public IFrameworkElementConfig parser(XmlPullParser parser) {
		
		DatabaseElementConfig databaseConfig = new DatabaseElementConfig();
		
		try {
			int eventType = parser.getEventType();
			// The loop stops only at depth 2, on an end tag or a self-closing start tag. For
			// example, <database/> ends at once, while <database>...</database> runs until its
			// closing tag.
			while ((parser.getDepth() != 2) ||
				(eventType != XmlPullParser.END_TAG && 
				(eventType != XmlPullParser.START_TAG || !parser.isEmptyElementTag()))) {
				
				// Only direct children of database are read, and the attributes of deeper elements
				// are ignored.
				if (parser.getDepth() == 3 && eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					//如果存在instance和path才赋值
					if (name.equals("instance")){
						DatabaseElementConfig.InstanceElement instanceElement = databaseConfig.instanceElement;
						String value = parser.getAttributeValue(null, "mode");
						try {
							// Matching ignores case, and Sqlcipher gives 1. A missing or
							// unrecognised mode keeps the current value, which starts at 0
							// (Default).
							if (DATABASE_INSTANCE_MODE_DEFAULT_String.equalsIgnoreCase(value)) {
								instanceElement.modeAttribute = 0;
							} else if (DATABASE_INSTANCE_MODE_Sqlcipher_String.equalsIgnoreCase(value)) {
								instanceElement.modeAttribute = 1;
							} 
						} catch (Exception ex) {
							//如果出错则忽略，不做错误处理
						}
						// The password is copied whatever the mode, and it is null when the
						// attribute is absent.
						instanceElement.passwordAttribute = parser.getAttributeValue(null, "password");
					}else if (name.equals("path")){
						DatabaseElementConfig.PathElement pathElement = databaseConfig.pathElement;
						String value = parser.getAttributeValue(null, "location");
						try {
							// Codes 0 to 3 equal DatabaseOpenHelper's DATABASE_STROEE_LOCATION
							// constants. For example, location="priorityexternal" gives 3, and any
							// other value leaves the field unchanged.
							if (DATABASE_STROEE_LOCATION_DEFAULT_String.equalsIgnoreCase(value)) {
								pathElement.locationAttribute = 0;
							} else if (DATABASE_STROEE_LOCATION_EXTERNAL_String
									.equalsIgnoreCase(value)) {
								pathElement.locationAttribute = 1;
							} else if (DATABASE_STROEE_LOCATION_INTERNAL_String
									.equalsIgnoreCase(value)) {
								pathElement.locationAttribute = 2;
							} 	else if (DATABASE_STROEE_LOCATION_PRIORITY_EXTERNAL_String
									.equalsIgnoreCase(value)) {
								pathElement.locationAttribute = 3;
							}
						} catch (Exception ex) {
							// 如果出错则忽略，不做错误处理
						}
						pathElement.externalDirAttribute = parser.getAttributeValue(null,"externalDir");
						String autoDetectPersonAttribute = parser.getAttributeValue(null,"autoDetectPerson");
						try {
							// parseBoolean gives true only for "true" in any case, and null or any
							// other text gives false.
							pathElement.autoDetectPersonAttribute = Boolean.parseBoolean(autoDetectPersonAttribute);
						} catch (Exception ex) {
						}				
					}
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			//仍可能有异常发生
		}
		// Values read before an exception stay in the returned config.
		return databaseConfig;
	}
	
	@Override
	public IFrameworkElementConfig createDefaultElement() {
		// The defaults are mode 0, location 0 and autoDetectPerson false, with password and
		// externalDir null.
		return new DatabaseElementConfig();
	}
}
