/*
 * Contract for reading three stored strings: user phone, last sn and token.
 */
package ldd.mark.slothintelligentfamily.personal.model;

import android.content.Context;

public interface IUserManageModel {
    String getUserPhone(Context context);

    String getLastSn(Context context);

    String getToken(Context context);
}
