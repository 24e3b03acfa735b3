// Stand-in for the addapp pickers library (not served by any registry): only the members this app calls.
// Hour and minute wheels within the range set; the confirmed time goes to the listener as two-digit
// strings ("08", "05").
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * 时间选择器
 */
public class TimePicker extends WheelPicker {
    /**
     * 时间选择回调
     */
    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    private final int mode;
    private int startHour = 0;
    private int startMinute = 0;
    private int endHour = 23;
    private int endMinute = 59;
    private int selectedHour = 0;
    private int selectedMinute = 0;
    private int[] hours;
    private int[] minutes;
    private NumberPicker hourWheel;
    private NumberPicker minuteWheel;
    private OnTimePickListener onTimePickListener;

    /**
     * mode 3 为 24 小时制（只显示 24 小时制）
     */
    public TimePicker(Activity activity, int mode) {
        super(activity);
        // The mode is stored but never read, so every mode gets the same 24-hour wheels; in the
        // library the mode chooses the hour format.
        this.mode = mode;
    }

    public void setRangeStart(int startHour, int startMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
    }

    public void setRangeEnd(int endHour, int endMinute) {
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public void setSelectedItem(int hour, int minute) {
        selectedHour = hour;
        selectedMinute = minute;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        onTimePickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        // 结束小时早于开始小时时跨过零点
        int count = ((endHour - startHour + 24) % 24) + 1;
        hours = new int[count];
        for (int i = 0; i < count; i++) {
            hours[i] = (startHour + i) % 24;
        }
        hourWheel = new NumberPicker(activity);
        hourWheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setValues(hourWheel, hours, indexOf(hours, selectedHour));
        hourWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillMinutes(hours[newVal], minutes[minuteWheel.getValue()]);
            }
        });
        layout.addView(hourWheel);

        TextView colon = new TextView(activity);
        colon.setText(":");
        colon.setPadding(dp(8), 0, dp(8), 0);
        layout.addView(colon);

        minuteWheel = new NumberPicker(activity);
        minuteWheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        layout.addView(minuteWheel);
        fillMinutes(hours[hourWheel.getValue()], selectedMinute);
        return layout;
    }

    @Override
    protected void onSubmit() {
        selectedHour = hours[hourWheel.getValue()];
        selectedMinute = minutes[minuteWheel.getValue()];
        if (onTimePickListener != null) {
            onTimePickListener.onTimePicked(fillZero(selectedHour), fillZero(selectedMinute));
        }
    }

    /**
     * 开始小时从 startMinute 起，结束小时到 endMinute 止
     */
    private void fillMinutes(int hour, int keepMinute) {
        int from = hour == startHour ? startMinute : 0;
        int to = hour == endHour ? endMinute : 59;
        if (to < from) {
            to = 59;
        }
        minutes = new int[to - from + 1];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = from + i;
        }
        setValues(minuteWheel, minutes, indexOf(minutes, keepMinute));
    }

    private static void setValues(NumberPicker wheel, int[] values, int index) {
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            names[i] = fillZero(values[i]);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(index);
    }

    private static int indexOf(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return 0;
    }

    private static String fillZero(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
