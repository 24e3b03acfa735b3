/*
 * Binds the activity_message_detail layout: five TextViews, two Buttons, an extra LinearLayout,
 * and the included titile_bar_yellow layout with its own nested binding. The constructor takes all
 * ten slots from one mapBindings walk and leaves the binding invalidated. With no variables,
 * invalidation and rebinding only decide when the title bar's bindings run, through
 * executeBindings. Build it with an inflate overload or with bind, which first checks the root
 * view's tag.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ldd.mark.slothintelligentfamily.R;

public class ActivityMessageDetailBinding extends ViewDataBinding {
    /**
     * Ten slots: the root at 0, the title bar at 1, and the eight id-mapped views at 2 to 9.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    /**
     * Assigns slots 2 to 9 in the order listed; for example, R.id.btn_unargee gets slot 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnArgee;
    @NonNull
    public final Button btnUnargee;
    @NonNull
    public final LinearLayout llArgee;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TitileBarYellowBinding titleBar;
    @NonNull
    public final TextView tvMessageDevice;
    @NonNull
    public final TextView tvMessageLinkageDevice;
    @NonNull
    public final TextView tvMessageTime;
    @NonNull
    public final TextView tvMessageType;
    @NonNull
    public final TextView tvTitle;
    /**
     * Starts at -1, with every bit set; after a pass it is 0 until invalidateAll sets 2 or a title
     * bar change sets 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityMessageDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Local field count 1: the title bar, observed as id 0.
        super(bindingComponent, root, 1);
        // bindings[8] and bindings[9] must be Buttons and bindings[2] to bindings[6] TextViews,
        // matching the casts below, or construction throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnArgee = (Button) bindings[8];
        this.btnUnargee = (Button) bindings[9];
        this.llArgee = (LinearLayout) bindings[7];
        this.root = (LinearLayout) bindings[0];
        // Clearing this tag makes the static bind reject this view from now on.
        this.root.setTag((Object) null);
        this.titleBar = (TitileBarYellowBinding) bindings[1];
        // Registers the title bar as contained in this binding, so executeBindingsOn can run it
        // during this binding's pass.
        this.setContainedBinding(this.titleBar);
        this.tvMessageDevice = (TextView) bindings[5];
        this.tvMessageLinkageDevice = (TextView) bindings[6];
        this.tvMessageTime = (TextView) bindings[4];
        this.tvMessageType = (TextView) bindings[3];
        this.tvTitle = (TextView) bindings[2];
        this.setRootTag(root);
        // Leaves the flags at 2 and schedules the first pass.
        this.invalidateAll();
    }

    static {
        sIncludes.setIncludes(0, new String[]{"titile_bar_yellow"}, new int[]{1}, new int[]{R.layout.titile_bar_yellow});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_message_type, 3);
        sViewsWithIds.put(R.id.tv_message_time, 4);
        sViewsWithIds.put(R.id.tv_message_device, 5);
        sViewsWithIds.put(R.id.tv_message_linkage_device, 6);
        sViewsWithIds.put(R.id.ll_argee, 7);
        sViewsWithIds.put(R.id.btn_argee, 8);
        sViewsWithIds.put(R.id.btn_unargee, 9);
    }

    /**
     * The flags become exactly 2 whatever they were; for example, 1 becomes 2 rather than 3.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.titleBar.invalidateAll();
        this.requestRebind();
    }

    /**
     * Checks its own flags under the lock, and asks the title bar only when they are 0.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.titleBar.hasPendingBindings();
    }

    /**
     * Rejects every variable id by returning false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * Dispatches by observed field: 0 goes to onChangeTitleBar, and anything else counts as no
     * change.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        switch (localFieldId) {
            case 0:
                changed = this.onChangeTitleBar((TitileBarYellowBinding) object, fieldId);
                break;
            default:
                changed = false;
        }

        return changed;
    }

    /**
     * Only field 0 of the title bar matters; it ORs in bit value 1 and reports a change.
     */
    private boolean onChangeTitleBar(TitileBarYellowBinding TitleBar, int fieldId) {
        boolean changed;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }

                changed = true;
                break;
            default:
                changed = false;
        }

        return changed;
    }

    /**
     * The snapshot and reset happen together under the lock; then the title bar's own bindings are
     * run through executeBindingsOn.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        this.executeBindingsOn(this.titleBar);
    }

    @NonNull
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMessageDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_message_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then passes the view through bind and
        // its tag check.
        return bind(inflater.inflate(R.layout.activity_message_detail, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMessageDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Anything but this exact tag, including null, throws with the found tag in the message.
        if (!"layout/activity_message_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityMessageDetailBinding(bindingComponent, view);
        }
    }
}
