/*
 * Contract for reading the stored token and saving a password string.
 */
package ldd.mark.slothintelligentfamily.personal.model;

import android.content.Context;

public interface IChangePasswordModel {
    String getToken(Context context);

    void setPwd(Context context, String s);
}
