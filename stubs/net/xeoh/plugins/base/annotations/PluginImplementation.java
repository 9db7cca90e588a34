// Stand-in for JSPF's plug-in marker.
package net.xeoh.plugins.base.annotations;

public @interface PluginImplementation {}
