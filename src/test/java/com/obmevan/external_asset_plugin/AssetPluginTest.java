/*
 * Runs AssetPlugin through the example Host: each test turns JSON text into a processor, lets Host
 * inject itself and fire start, then reads what Host kept in sent and registered. The waits are
 * fixed sleeps, so the assertions hold only if the processors finish within them.
 */
package com.obmevan.external_asset_plugin;

import static org.junit.Assert.*;

import com.obmevan.share.processor.Processor;
import com.obmevan.share.utils.json.parsing.StringMimeType;

import java.io.File;
import java.util.Arrays;

import example.Host;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AssetPluginTest {
	/**
	 * JUnit 4 makes a new instance for each test, so every test gets a fresh temporary folder,
	 * plugin and Host with empty records.
	 */
	@Rule public final TemporaryFolder _folder = new TemporaryFolder();
	private final AssetPlugin _plugin = new AssetPlugin();
	private final Host _host = new Host();

	@Test public void describesItself() throws Exception {
		assertTrue(_plugin.getOptions().get().toString().contains("\"label\":\"Asset\""));
		assertTrue(_plugin.getInputInterests().isEmpty());
		assertEquals("[ASSET]", _plugin.getOutputInterests().toString());
	}

	@Test public void refusesUnusableConfigurations() {
		for (final String text : new String[] {"not json", "{\"tags\": \"a\"}"}) {
			assertFalse(_plugin.verify(new StringMimeType(text)));
			assertEquals(Processor.STATUS.TYPE.FAILED, _plugin.make(new StringMimeType(text)).getStatus().getType());
		}
	}

	@Test public void registersAndSendsEachAsset() throws Exception {
		final String file = "{\"asset\": {\"file\": \"" + _folder.newFile("a.png");
		final File work = _folder.newFolder();
		// Four configurations share one working folder: an asset with id a and tags, one without
		// id, one whose asset is a number, and one whose file is the bare path x.
		for (final String config : new String[] {file + "\", \"id\": \"a\"}, \"tags\": \"b, c,d\"}", file + "\"}}", "{\"asset\": 1}", "{\"asset\": {\"file\": \"x\"}}"}) {
			_host.start(_plugin.make(new StringMimeType(config)), work);
		}
		Thread.sleep(800L);
		assertTrue(new File(work, "a.png").exists());
		assertEquals(3, _host.registered.size());
		assertTrue(_host.registered.keySet().containsAll(Arrays.asList("a", "a.png")));
		assertEquals(4, _host.sent.size());
		// Splitting "b, c,d" on commas keeps the space before c, so the tags print as [b,  c, d].
		assertTrue(_host.sent.get(0).endsWith(" [b,  c, d]"));
	}

	@Test public void failedCopyStopsOnce() throws Exception {
		// The working directory is a plain file, so a.png cannot be copied into it.
		_host.start(_plugin.make(new StringMimeType("{\"asset\": {\"file\": \"" + _folder.newFile("a.png") + "\"}}")), _folder.newFile("work"));
		Thread.sleep(300L);
		assertEquals(1, _host.sent.size());
		Thread.sleep(500L);
		assertEquals(1, _host.sent.size());
		assertTrue(_host.registered.isEmpty());
	}
}
