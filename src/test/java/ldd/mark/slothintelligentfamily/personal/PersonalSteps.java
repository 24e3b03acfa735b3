package ldd.mark.slothintelligentfamily.personal;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.StandIns;
import ldd.mark.slothintelligentfamily.main.MainActivity;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the personal tests share: a logged-in start and the Personal tab's entries. */
final class PersonalSteps {
    private PersonalSteps() {
    }

    /** Starts the app logged in as phone (password abc123); waits for its gateway's tables when it has one. */
    static ActivityController<MainActivity> login(String phone) throws Exception {
        SpUtils sp = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        sp.put("uPh", phone);
        sp.put("uPw", StandIns.PWD_MD5);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(StandIns.idleUntil(20000, () -> !pref("uT").isEmpty()
                && (Constants.snsBeanList.isEmpty() || Constants.sceneHList.size() > 0)));
        return main;
    }

    static String pref(String key) {
        return (String) SpUtils.getInstance(RuntimeEnvironment.getApplication()).getSharedPreference(key, "");
    }

    /** Opens the Personal tab and taps one of its entries (a view id of fragment_main_personal). */
    static <T extends Activity> ActivityController<T> open(MainActivity main, int entry, Class<T> type) throws Exception {
        main.findViewById(R.id.ll_personal).performClick();
        StandIns.idle(200);
        main.findViewById(entry).performClick();
        return started(main, type);
    }

    /** Builds and shows the activity that from started last, which must be of the given type. */
    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
