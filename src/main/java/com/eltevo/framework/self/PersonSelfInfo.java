/*
 * Holds a user id, a password and a map of named extra properties. createSelfPerson reads the
 * person class named in the framework config through the running FrameworkApplication. It builds
 * that class through its (String, String, Map) constructor; with no application or class, it
 * builds a plain PersonSelfInfo.
 */
package com.eltevo.framework.self;

import com.eltevo.framework.FrameworkConfig;
import com.eltevo.framework.FrameworkConfigManager;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class PersonSelfInfo {

	private String uid;
	private String password;
	private HashMap<String, Object> properties = new HashMap<String, Object>();

	public PersonSelfInfo(String uid, String password) {
		this.uid = uid;
		this.password = password;
	}

	/**
	 * Entries are copied into this object's own map, so later changes to the caller's map do not
	 * show here. A null map leaves the properties empty.
	 */
	public PersonSelfInfo(String uid, String password, Map<String, Object> properties) {
		this(uid, password);
		if (properties != null) {
			for (Map.Entry<String, Object> entry : properties.entrySet()) {
				this.properties.put(entry.getKey(), entry.getValue());
			}
		}
	}
	
	public String getUid() {
		return uid;
	}

	public String getPassword() {
		return password;
	}

	public Object getPropertyObject(String key) {
		return properties.get(key);
	}

	/**
	 * The cast is unchecked: a wrong T fails with ClassCastException where the caller assigns the
	 * result, not here. A missing key yields null.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getPropertyValue(String key) {
		return (T) getPropertyObject(key);
	}

	public static PersonSelfInfo createSelfPerson(String uid, String password) {
		return createSelfPerson(uid, password, null);
	}
	
	public static PersonSelfInfo createSelfPerson(String uid, String password, Map<String, Object> patchParameter) {
		FrameworkApplication application = FrameworkApplication
		        .getFrameworkApplication();
		if (application != null) {
			FrameworkConfig config = FrameworkConfigManager.LoadConfig(application);
			SelfElementConfig elementConfig = (SelfElementConfig) config
			        .GetTwoElement(FrameworkConfig.FRAMEWORK_CONFIG_SELF);
			String classAttribute = elementConfig.personElement.classAttribute;
			if (classAttribute != null) {
				// If the class cannot be loaded, lacks the three-argument constructor, throws, or
				// is not a PersonSelfInfo, the catch swallows the error and falls through to the
				// plain instance.
				try {
					Class<?> clazz = Class.forName(classAttribute);
					Constructor c = clazz.getConstructor(String.class, String.class,
					        Map.class);
					if (c != null) {
						return (PersonSelfInfo) c.newInstance(uid, password, patchParameter);
					}
				} catch (Exception e) {
				}
			}
		}
	    return new PersonSelfInfo(uid, password, patchParameter);
    }
}
