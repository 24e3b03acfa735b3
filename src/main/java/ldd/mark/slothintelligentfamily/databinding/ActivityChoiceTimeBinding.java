/*
 * Binds a layout for picking a start and an end time. The layout has a root LinearLayout, an
 * included yellow title bar, and two rows, each with an icon and a text view, and the binding
 * holds each of these views as a final field. mapBindings fills an 8-slot array from the static
 * tables, and the constructor casts each slot to its field. After that, only the included title
 * bar is watched. Its changes raise bit 0 of mDirtyFlags, and executeBindings, after zeroing the
 * flags, only rebinds that title bar. The inflate overloads and bind create instances, and bind
 * insists the view's tag names this layout.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ldd.mark.slothintelligentfamily.R;

public class ActivityChoiceTimeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView ivIconOne;
    @NonNull
    public final ImageView ivIconTwo;
    @NonNull
    public final RelativeLayout rlEndTime;
    @NonNull
    public final RelativeLayout rlStartTime;
    @NonNull
    public final LinearLayout root;
    @Nullable
    public final TitileBarYellowBinding titleBar;
    @NonNull
    public final TextView tvEndTime;
    @NonNull
    public final TextView tvStartTime;
    private long mDirtyFlags;

    public ActivityChoiceTimeBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one observed field, the title bar, which is handled as local field 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // There are 8 slots: 0 is the root, 1 is the title bar, and 2 to 7 are the views put into
        // sViewsWithIds. For example, R.id.tv_start_time maps to 4, which is why tvStartTime reads
        // bindings[4].
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivIconOne = (ImageView) bindings[3];
        this.ivIconTwo = (ImageView) bindings[6];
        this.rlEndTime = (RelativeLayout) bindings[5];
        this.rlStartTime = (RelativeLayout) bindings[2];
        this.root = (LinearLayout) bindings[0];
        // The root's layout tag has served its purpose in bind and is cleared.
        this.root.setTag(null);
        this.titleBar = (TitileBarYellowBinding) bindings[1];
        // Makes the included title bar part of this binding, so it is tracked as a child.
        this.setContainedBinding(this.titleBar);
        this.tvEndTime = (TextView) bindings[7];
        this.tvStartTime = (TextView) bindings[4];
        // Ties this binding to the root view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This sets only bit 1, the full-invalidation flag. Bit 0 is left for title bar field
            // changes.
            this.mDirtyFlags = 2L;
        }

        // The child is invalidated as well, so the whole tree rebinds on the next pass.
        this.titleBar.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work exists if either this binding or the title bar has dirty flags.
        return this.titleBar.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared for this layout, so every variable id gets false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the only case, because the constructor told the base class
                // there is one observed field.
                return this.onChangeTitleBar((TitileBarYellowBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitleBar(TitileBarYellowBinding TitleBar, int fieldId) {
        switch (fieldId) {
            // Field id 0 stands for a change to the whole title bar object. It is the only id that
            // dirties this binding.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }

                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Zeroing the flags inside the lock means a concurrent change is not lost: it raises a
            // new bit after this point.
            this.mDirtyFlags = 0L;
        }

        // Rebinding the title bar is all this layout needs, because no other view here carries an
        // expression.
        executeBindingsOn(this.titleBar);
    }

    @NonNull
    public static ActivityChoiceTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChoiceTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent and then calling bind keeps the tag check in the path.
        return bind(inflater.inflate(R.layout.activity_choice_time, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityChoiceTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChoiceTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // This overload hands parent and attach handling to DataBindingUtil.
        return (ActivityChoiceTimeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_choice_time, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityChoiceTimeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChoiceTimeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The exact tag "layout/activity_choice_time_0" is required. Any other tag or a null tag
        // throws with the tag in the message.
        if (!"layout/activity_choice_time_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityChoiceTimeBinding(bindingComponent, view);
        }
    }

    static {
        // The 8 here matches the slot count used in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The title bar is included inside slot 0 and takes slot 1.
        sIncludes.setIncludes(0, new String[]{"titile_bar_yellow"}, new int[]{1}, new int[]{R.layout.titile_bar_yellow});
        // Views that have ids but no expressions are mapped by id, in slots 2 to 7.
        sViewsWithIds.put(R.id.rl_start_time, 2);
        sViewsWithIds.put(R.id.iv_icon_one, 3);
        sViewsWithIds.put(R.id.tv_start_time, 4);
        sViewsWithIds.put(R.id.rl_end_time, 5);
        sViewsWithIds.put(R.id.iv_icon_two, 6);
        sViewsWithIds.put(R.id.tv_end_time, 7);
    }
}
