/*
 * Stand-in for the FlatBut of an outside controls library: the small flat image button.
 */
package FlatControl;

public class FlatBut extends FlatButton {
}
