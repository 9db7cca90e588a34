// Stand-in for JSPF's start marker.
package net.xeoh.plugins.base.annotations.events;

public @interface Init {}
