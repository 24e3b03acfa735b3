/*
 * Contract for reading the stored phone, last sn and token, parsing a JSON string into a given
 * class, and merging a users list with an admin phone and an online-user list into UserBean rows.
 */
package ldd.mark.slothintelligentfamily.personal.model;

import android.content.Context;

import java.util.List;

import ldd.mark.slothintelligentfamily.api.model.Users;
import ldd.mark.slothintelligentfamily.entity.UserBean;
import ldd.mark.slothintelligentfamily.mqtt.model.OnlineUser;

public interface IMinePartnerModel {
    String getUserPhone(Context context);

    String getLastSn(Context context);

    String getToken(Context context);

    Object JSONToObject(String jsonString, Class cls);

    List<UserBean> getMinePartner(List<Users> usersList, String admin, OnlineUser onlineUser);

}
