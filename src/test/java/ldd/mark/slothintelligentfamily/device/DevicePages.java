/*
 * Prepares a logged-in Home and opens DeviceDetailActivity the way a Home row tap does: it posts a
 * sticky DeviceDetailEvent holding the device found by name in Constants.deviceList, then builds
 * the activity. Only one detail page is kept alive at a time. It is tracked in a static field that
 * main clears and detail tears down before building the next page. homeRows, pick, find and log
 * read Home's adapter, the latest dialog and Robolectric's captured log, without needing a drawn
 * screen.
 */
package ldd.mark.slothintelligentfamily.device;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.StandIns;
import ldd.mark.slothintelligentfamily.event.DeviceDetailEvent;
import ldd.mark.slothintelligentfamily.main.MainActivity;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.SpUtils;

import static org.junit.Assert.assertTrue;

/** Test helper: a logged-in Home on GW0001, a device's detail page, Home's rows, pickers and logs. */
final class DevicePages {
    /**
     * The detail page built last, or null. The field is static, so main clears it at the start of
     * each test; otherwise detail would try to tear down a page from an earlier test.
     */
    private static ActivityController<DeviceDetailActivity> shown;

    private DevicePages() {
    }

    /** Logged-in MainActivity whose tables (devices, other devices, security) have arrived. */
    static ActivityController<MainActivity> main() throws Exception {
        SpUtils sp = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        // Phone and MD5 password are stored before MainActivity is built, so Home starts with this
        // account.
        sp.put("uPh", StandIns.PHONE);
        sp.put("uPw", StandIns.PWD_MD5);
        shown = null;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Home counts as ready once both the security list and the other-device list are
        // non-empty. The extra 300 ms lets pending UI work settle.
        assertTrue(StandIns.idleUntil(20000, () -> !Constants.safeHList.isEmpty() && !Constants.otherDeviceList.isEmpty()));
        StandIns.idle(300);
        return main;
    }

    /**
     * Matches the display name exactly and returns the first match, or null. After a rename the
     * new name must be used.
     */
    static Device device(String name) {
        for (Device d : Constants.deviceList) {
            if (name.equals(d.getName())) {
                return d;
            }
        }
        return null;
    }

    /** The detail page as a Home row tap opens it, after leaving the page shown before. */
    static ActivityController<DeviceDetailActivity> detail(String name) throws Exception {
        if (shown != null) {
            // The previous page goes through pause, stop and destroy before the next one is built,
            // so only one detail page is alive at a time.
            shown.pause().stop().destroy();
        }
        // The sticky event is posted before setup because the page is built immediately after. A
        // name not in the list puts a null device in the event.
        EventBus.getDefault().postSticky(new DeviceDetailEvent(100042, device(name)));
        shown = Robolectric.buildActivity(DeviceDetailActivity.class).setup();
        StandIns.idle(200);
        return shown;
    }

    /** Home's device rows of the shown region, "name state" one a line. */
    static String homeRows(MainActivity main) {
        RecyclerView rv = main.findViewById(R.id.rv_main_device);
        RecyclerView.Adapter adapter = rv.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is created and bound directly through the adapter, so every item is read,
            // including those a RecyclerView would not lay out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            sb.append(((TextView) holder.itemView.findViewById(R.id.tv_name)).getText()).append(' ')
                    .append(((TextView) holder.itemView.findViewById(R.id.tv_state)).getText()).append('\n');
        }
        return sb.toString();
    }

    /** Picks the item at index on the picker showing and confirms it. */
    static void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // The first NumberPicker in the dialog's view tree gets the index. Then the first TextView
        // reading 确定 is clicked.
        find(root, NumberPicker.class, null).setValue(index);
        find(root, TextView.class, "确定").performClick();
    }

    static <T extends View> T find(View view, Class<T> type, String text) {
        // Depth-first, with the view itself checked before its children. When text is given, the
        // match must also have exactly that text. Returns null when nothing matches.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the stand-in SDK with this log tag reported, one a line. */
    static String log(String tag) {
        StringBuilder sb = new StringBuilder();
        // ShadowLog keeps the messages logged during the test, grouped by tag. They are joined one
        // per line, so callers can use contains.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }
}
