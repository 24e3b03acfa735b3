package ldd.mark.slothintelligentfamily.scene;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

/** Test helper for the scene area: a logged-in MainActivity on the Scene tab and lookups in its fragments. */
final class Scenes {
    /** The screens shown, bottom first, as a device's task keeps them. */
    private static final List<ActivityController<?>> STACK = new ArrayList<>();

    private Scenes() {
    }

    /** Logs in, waits for GW0001's tables, then opens the Scene tab. */
    static MainActivity mainOnSceneTab() throws Exception {
        SpUtils sp = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        sp.put("uPh", StandIns.PHONE);
        sp.put("uPw", StandIns.PWD_MD5);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        STACK.clear();
        STACK.add(controller);
        MainActivity main = controller.get();
        assertTrue(StandIns.idleUntil(20000, () -> !Constants.doubleCList.isEmpty() && !Constants.connList.isEmpty()));
        StandIns.idle(300);
        main.findViewById(R.id.ll_scene).performClick();
        StandIns.idle(300);
        return main;
    }

    /**
     * Shows the activity that the top screen started last; the screen below is paused and stopped
     * as on a device.
     */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        ActivityController<?> below = STACK.get(STACK.size() - 1);
        assertEquals(from, below.get());
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        below.pause();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        below.stop();
        STACK.add(controller);
        return controller.get();
    }

    /** Runs the looper a little; finished screens are destroyed and the one below comes back, as on a device. */
    static void settle() throws InterruptedException {
        StandIns.idle(100);
        while (STACK.size() > 1 && STACK.get(STACK.size() - 1).get().isFinishing()) {
            ActivityController<?> top = STACK.remove(STACK.size() - 1);
            top.pause();
            STACK.get(STACK.size() - 1).restart().resume();
            top.stop().destroy();
            StandIns.idle(100);
        }
    }

    /** The first fragment of the given type, searched through the activity's fragments and their children. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T t = find(f.getChildFragmentManager().getFragments(), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The row at position of a RecyclerView, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The laid-out row of list that has a TextView showing text. */
    static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (withText(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static boolean shows(Activity activity, String text) {
        return StandIns.texts(activity).contains(text);
    }

    /** GW0001's rows of a table as the gateway stand-in keeps them (read through reflection). */
    @SuppressWarnings("unchecked")
    static List<String> rows(int table) throws Exception {
        Field gateways = StandIns.gateway.getClass().getDeclaredField("gateways");
        gateways.setAccessible(true);
        Object gw = ((List<Object>) gateways.get(StandIns.gateway)).get(0);
        Field tables = gw.getClass().getDeclaredField("tables");
        tables.setAccessible(true);
        return new ArrayList<>(((Map<Integer, List<String>>) tables.get(gw)).get(table));
    }

    /** The window shown last: a popup or a picker dialog. */
    static View topWindow() {
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.get(views.size() - 1);
    }

    /** Clicks the first TextView under root that shows text. */
    static void click(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        v.performClick();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** In the picker shown last, turns its wheels to the given indexes and confirms. */
    static void pick(int... indexes) throws InterruptedException {
        View root = topWindow();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(root, wheels);
        for (int i = 0; i < indexes.length; i++) {
            wheels.get(i).setValue(indexes[i]);
        }
        click(root, "确定");
        StandIns.idle(100);
    }

    private static void wheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Types name into the popup_dialog shown last and submits it. */
    static void enterName(String name) throws InterruptedException {
        View popup = topWindow();
        ((EditText) popup.findViewById(R.id.et_content)).setText(name);
        popup.findViewById(R.id.btn_submit).performClick();
        StandIns.idle(100);
    }
}
