// Stand-in for the host's JSON element.
package com.obmevan.share.processor.data_provider;

import com.obmevan.share.processor.data_provider.elements.Asset;
import com.obmevan.share.processor.data_provider.elements.Primitive;
import com.obmevan.share.utils.json.parsing.StringMimeType;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Map;

public interface Element {
	enum TYPE { ASSET }

	default String getID() { return null; }

	default StringMimeType to(String mimeType) { return new StringMimeType(new Gson().toJson(this)); }

	interface Serializer {
		Optional<Element> mapFromString(StringMimeType text);

		Optional<StringMimeType> mapToString(Element element);

		class Default implements Serializer {
			@Override public Optional<Element> mapFromString(StringMimeType text) {
				return text.isValid() ? Optional.of(read(JsonParser.parseString(text.toString()))) : Optional.absent();
			}

			@Override public Optional<StringMimeType> mapToString(Element element) { return Optional.of(element.to("")); }

			private static Element read(JsonElement json) {
				if (!json.isJsonObject()) {
					return new Primitive(json.isJsonPrimitive() ? json.getAsString() : json.toString());
				}
				final ElementMap map = new ElementMap();
				for (final Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
					final JsonElement value = entry.getValue();
					map.put(entry.getKey(), value.isJsonObject() && value.getAsJsonObject().has("file") ? new Gson().fromJson(value, Asset.class) : read(value));
				}
				return map;
			}
		}
	}
}
