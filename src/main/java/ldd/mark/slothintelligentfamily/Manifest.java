/*
 * Declares the custom permission name this app uses for push messages.
 */
package ldd.mark.slothintelligentfamily;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "ldd.mark.slothintelligentfamily.permission.JPUSH_MESSAGE";
  }
}
