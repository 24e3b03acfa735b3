/*
 * Integer codes for error kinds, passed to OnPlayListener.onError.
 */
package ldd.mark.slothintelligentfamily.device.camera.util;

public class ErrorType {
    public static final int OPENFAILED = 1;
    public static final int READFAILED = 2;
}
