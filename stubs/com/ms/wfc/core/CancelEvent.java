/*
 * Stand-in for WFC's com.ms.wfc.core.CancelEvent: an event whose handler may set cancel to stop
 * the action, such as closing a form.
 */
package com.ms.wfc.core;

public class CancelEvent extends Event {
    public boolean cancel;
}
