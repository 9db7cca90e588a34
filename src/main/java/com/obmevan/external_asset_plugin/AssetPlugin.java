/*
 * Builds AssetLink processors from a configuration that needs an "asset" element and may hold a
 * comma-separated "tags" value. verify parses the configuration and checks for the asset; make
 * calls verify, parses the configuration again and hands the asset and the split tags to a new
 * AssetLink. getOptions describes the one asset field a user fills in. The factory declares no
 * input element types and ASSET as its only output type.
 */
package com.obmevan.external_asset_plugin;

import com.obmevan.share.processor.Processor;
import com.obmevan.share.processor.data_provider.Element;
import com.obmevan.share.processor.data_provider.ElementMap;
import com.obmevan.share.processor.data_provider.elements.Asset;
import com.obmevan.share.processor.data_provider.elements.Primitive;
import com.obmevan.share.processor.data_provider.forms.ElementContainer;
import com.obmevan.share.utils.json.parsing.StringMimeType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import net.xeoh.plugins.base.annotations.PluginImplementation;
import net.xeoh.plugins.base.annotations.events.Init;
import net.xeoh.plugins.base.annotations.events.Shutdown;

@PluginImplementation
public class AssetPlugin extends Processor.Factory.Default {
	/**
	 * Also returned by AssetLink as its plugin ID and used as the logger name.
	 */
	public static final String NAME = AssetPlugin.class.getName();
	public static final Logger LOGGER = Logger.getLogger(NAME);
	static final Processor.TYPE TYPE = Processor.TYPE.READ;

	final Element.Serializer _serializer = new Element.Serializer.Default();

	public AssetPlugin() {
		super(NAME, TYPE);
	}

	@Init public boolean init() { return true; }

	@Override
	public boolean verify(StringMimeType configuration) {
		// Null or invalid configurations are rejected before any parsing.
		if (configuration == null || !configuration.isValid()) {
			return false;
		}
		// Assumes the configuration's top level parses to a map.
		final ElementMap config = (ElementMap) _serializer.mapFromString(configuration).get();
		return config.getElement("asset").isPresent();
	}

	@Override
	public final Processor make(StringMimeType configuration, String... sites) {
		if (!verify(configuration)) {
			// Bad configuration yields the INVALID option's processor rather than an exception.
			return Processor.Factory.Option.INVALID.make(configuration);
		}
		final ElementMap config = (ElementMap) _serializer.mapFromString(configuration).get();
		final Element asset = config.getElement("asset").get();
		// Splitting "a,b" gives ["a", "b"]; the parts are not trimmed, so "a, b" gives "a" and "
		// b", and String.split drops trailing empty parts, so "a,b," gives ["a", "b"].
		final List<String> tags = Lists.newArrayList(config.getElement("tags", Primitive.class).or(new Primitive("")).asString().split(","));
		return new AssetLink(asset, tags);
	}

	@Override
	public ListenableFuture<StringMimeType> getOptions(StringMimeType... parentOutputs) {
		final ElementMap options = new ElementMap();
		options.put("asset", new ElementContainer("Asset", new Asset(), true, true));
		// The options are built synchronously, so the future is already complete when returned.
		return Futures.immediateFuture(_serializer.mapToString(options).get());
	}

	/**
	 * No input types are declared, so the processor takes nothing from parent outputs.
	 */
	@Override public List<Element.TYPE> getInputInterests() {
		return Collections.emptyList();
	}

	@Override public List<Element.TYPE> getOutputInterests() {
		return ImmutableList.of(Element.TYPE.ASSET);
	}

	@Shutdown
	public final void onShutdown() {}
}
