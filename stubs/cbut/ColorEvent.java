/*
 * Stand-in for the colour button library's ColorEvent; the new number is the button's.
 */
package cbut;

import com.ms.wfc.core.Event;

public class ColorEvent extends Event {
}
