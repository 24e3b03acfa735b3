/*
 * View holder for the intro screen layout, created through inflate or bind. The constructor maps
 * the layout's views into slots once and exposes the pager, dot box and button as fields. It
 * declares no variables, so setVariable rejects every id and executeBindings only clears the dirty
 * flag. requestRebind and hasPendingBindings still follow that flag. bind accepts only a view
 * whose tag marks it as this layout's root.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ldd.mark.slothintelligentfamily.R;

/**
 * Binds activity_introduce: four slots, where 0 is the root, 1 the guide pager, 2 the box of page
 * dots and 3 the enter button.
 */
public class ActivityIntroduceBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnEnterMain;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final LinearLayout tipsBox;
    @NonNull
    public final ViewPager vpContent;
    /**
     * Pending-work flag: 1 means everything must rebind, 0 means nothing is pending.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root,
        // so the numbering starts at 1.
        sViewsWithIds.put(R.id.vp_content, 1);
        sViewsWithIds.put(R.id.tips_box, 2);
        sViewsWithIds.put(R.id.btn_enter_main, 3);
    }

    public ActivityIntroduceBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The 4 must match the number of slots; the casts below rely on each slot holding the view
        // type the layout declares, or a ClassCastException is thrown here.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnEnterMain = (Button)bindings[3];
        this.mboundView0 = (RelativeLayout)bindings[0];
        // Clears the tag on the root now that it has been matched; setRootTag then records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        this.tipsBox = (LinearLayout)bindings[2];
        this.vpContent = (ViewPager)bindings[1];
        this.setRootTag(root);
        // Marks everything dirty and schedules a rebind, which for this class only resets the
        // flag.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is reported as unknown.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // The flags are swapped out under the lock so that a concurrent invalidateAll is not
            // lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil so the view can be attached to root; the two-argument
        // inflate instead inflates detached and binds directly.
        return (ActivityIntroduceBinding)DataBindingUtil.<ActivityIntroduceBinding>inflate(inflater, R.layout.activity_introduce, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_introduce, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ActivityIntroduceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityIntroduceBinding bind(@NonNull View view, DataBindingComponent bindingComponent) {
        // Rejects a view from another layout; e.g. passing the login screen's root fails here,
        // with that view's tag in the message.
        if(!"layout/activity_introduce_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityIntroduceBinding(bindingComponent, view);
        }
    }
}
