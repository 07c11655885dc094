/*
 * Stand-in for WFC's com.ms.wfc.core.Event (Microsoft's WFC library is served by no registry):
 * the plain event argument that handlers receive.
 */
package com.ms.wfc.core;

public class Event {
}
