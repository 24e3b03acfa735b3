/*
 * Holds the data-binding field ids used by this app's binding classes.
 */
package ldd.mark.slothintelligentfamily;

public class BR {
  public static final int _all = 0;
}
