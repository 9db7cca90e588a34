// Stand-in for the host's single-value element.
package com.obmevan.share.processor.data_provider.elements;

import com.obmevan.share.processor.data_provider.Element;

public class Primitive implements Element {
	private final String value;

	public Primitive(String value) { this.value = value; }

	public String asString() { return value; }
}
