/*
 * Reads three strings through SpUtils for the given Context: "uPh", "uLsn" and "uT", each with ""
 * passed as the default. MinePartnerModel uses the same keys and defaults for its matching
 * getters.
 */
package ldd.mark.slothintelligentfamily.personal.model;

import android.content.Context;

import ldd.mark.slothintelligentfamily.utils.SpUtils;

public class UserManageModel implements IUserManageModel {
    @Override
    public String getUserPhone(Context context) {
        return (String) SpUtils.getInstance(context).getSharedPreference("uPh","");
    }

    @Override
    public String getLastSn(Context context) {
        return (String) SpUtils.getInstance(context).getSharedPreference("uLsn","");
    }

    @Override
    public String getToken(Context context) {
        return (String) SpUtils.getInstance(context).getSharedPreference("uT","");
    }
}
