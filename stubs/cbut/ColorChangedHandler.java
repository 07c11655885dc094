/*
 * Stand-in for the colour button library's ColorChangedHandler: calls the named method
 * (Object, ColorEvent).
 */
package cbut;

import com.ms.wfc.core.EventHandler;

public class ColorChangedHandler extends EventHandler {
    public ColorChangedHandler(Object target, String methodName) {
        super(target, methodName, ColorEvent.class);
    }
}
