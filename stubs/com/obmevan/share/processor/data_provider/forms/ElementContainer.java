// Stand-in for the host's form field.
package com.obmevan.share.processor.data_provider.forms;

import com.obmevan.share.processor.data_provider.Element;

public class ElementContainer implements Element {
	private final String label;
	private final Element element;
	private final boolean required;
	private final boolean editable;

	public ElementContainer(String label, Element element, boolean required, boolean editable) {
		this.label = label;
		this.element = element;
		this.required = required;
		this.editable = editable;
	}
}
