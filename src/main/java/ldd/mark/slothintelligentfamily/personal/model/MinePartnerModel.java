/*
 * Reads stored strings through SpUtils, parses JSON with Gson, and builds the UserBean list that
 * MinePartnerAdapter displays. Each Users record is copied into a bean, and the bean's admin and
 * online flags are worked out from phone matches.
 */
package ldd.mark.slothintelligentfamily.personal.model;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.api.model.Users;
import ldd.mark.slothintelligentfamily.entity.UserBean;
import ldd.mark.slothintelligentfamily.mqtt.model.OnlineUser;
import ldd.mark.slothintelligentfamily.utils.SpUtils;

public class MinePartnerModel implements IMinePartnerModel {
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

    @Override
    public Object JSONToObject(String jsonString, Class cls) {
        // A new Gson is made on every call. The result is an instance of cls typed as Object, so
        // callers must cast it.
        Gson gson = new Gson();
        Object res = gson.fromJson(jsonString, cls);
        return res;
    }

    @Override
    public List<UserBean> getMinePartner(List<Users> usersList, String mAdmin, OnlineUser onlineUser) {
        // Output keeps the order of usersList, with one bean per entry. An empty usersList gives
        // an empty list.
        List<UserBean> userBeanList = new ArrayList<>();
        List<String> olUser = onlineUser.getUsers();
        for (Users users:usersList){
            UserBean userBean = new UserBean();
            userBean.setAid(users.getAid());
            userBean.setCreatetime(users.getCreatetime());
            userBean.setHeadpic(users.getHeadpic());
            userBean.setName(users.getName());
            userBean.setNick(users.getNick());
            userBean.setPhone(users.getPhone());
            userBean.setPwd(users.getPwd());
            userBean.setUid(users.getUid());
            userBean.setUpdatetime(users.getUpdatetime());
            // Both flags start at "2" and switch to "1" only on a match. Every bean therefore ends
            // with "1" or "2", which the adapter compares against "1".
            userBean.setAdmin("2");
            userBean.setOnline("2");
            // getPhone must not be null, since equals is called on it. If mAdmin is null, no user
            // becomes admin.
            if (users.getPhone().equals(mAdmin)){
                userBean.setAdmin("1");
            }
            // Every online phone is scanned with no early exit. Duplicate entries do no harm,
            // because the flag only ever turns to "1". For example, with online phones ["a", "b"],
            // a user whose phone is "b" ends with online "1".
            for (String phone:olUser){
                if (users.getPhone().equals(phone)){
                    userBean.setOnline("1");
                }
            }
            userBeanList.add(userBean);
        }

        return userBeanList;
    }
}
