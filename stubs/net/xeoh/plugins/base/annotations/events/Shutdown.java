// Stand-in for JSPF's shutdown marker.
package net.xeoh.plugins.base.annotations.events;

public @interface Shutdown {}
