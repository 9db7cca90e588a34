// Stand-in for the host's map of named elements.
package com.obmevan.share.processor.data_provider;

import com.google.common.base.Optional;

import java.util.LinkedHashMap;

public class ElementMap extends LinkedHashMap<String, Element> implements Element {
	public Optional<Element> getElement(String key) { return Optional.fromNullable(get(key)); }

	public <T extends Element> Optional<T> getElement(String key, Class<T> type) {
		final Element element = get(key);
		return type.isInstance(element) ? Optional.of(type.cast(element)) : Optional.<T>absent();
	}
}
