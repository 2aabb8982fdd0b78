/*
 * Parsed settings for the self section. A null class attribute makes createSelfPerson build a
 * plain PersonSelfInfo.
 */
package com.eltevo.framework.self;

import com.eltevo.framework.IFrameworkElementConfig;

public class SelfElementConfig implements IFrameworkElementConfig {
	PersonElement personElement = new PersonElement();
	public PersonElement getPersonElement() {
		return personElement;
	}

	public static class PersonElement {
		String classAttribute;
		public String getClassAttribute() {
			return classAttribute;
		}
	}
}
