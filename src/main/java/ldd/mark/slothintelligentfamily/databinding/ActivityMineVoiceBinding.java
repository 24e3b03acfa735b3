/*
 * Binds the voice settings screen, whose only own view is the voice switch image, next to an
 * included yellow title bar. On construction, mapBindings fills a three-slot array, the fields are
 * cast from it, and a full rebind is requested. The flag word is guarded by the object's lock: it
 * is set by invalidateAll or a title-bar change and is cleared by executeBindings, which then
 * hands off to the title bar. Static inflate and bind overloads supply the default component when
 * none is given.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ldd.mark.slothintelligentfamily.R;

public class ActivityMineVoiceBinding extends ViewDataBinding {
    /**
     * Root at 0, title bar at 1, and the switch image at 2; the 3 passed to mapBindings must
     * match.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivVoiceSwitch;
    public final LinearLayout root;
    public final TitileBarYellowBinding titleBar;
    private long mDirtyFlags = -1L;

    static {
        sIncludes.setIncludes(0, new String[]{"titile_bar_yellow"}, new int[]{1}, new int[]{R.layout.titile_bar_yellow});
        sViewsWithIds = new SparseIntArray();
        // Maps the switch image's id to slot 2, the first free slot after the root and the
        // include.
        sViewsWithIds.put(R.id.iv_voice_switch, 2);
    }

    public ActivityMineVoiceBinding(DataBindingComponent bindingComponent, View root) {
        // One local field is observed: the title bar at index 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivVoiceSwitch = (ImageView) bindings[2];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleBar = (TitileBarYellowBinding) bindings[1];
        // Makes the title bar a child of this binding.
        setContainedBinding(this.titleBar);

        setRootTag(root);
        // Called last, because it touches titleBar and requests a rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2L marks a full pass; 0x1L is the bit set when the title bar reports field 0.
            mDirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work in either this binding or the title bar makes the result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so any id yields false.
        switch (variableId) {
        }
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Index 0 is the only observed field, so any other index returns false.
                return onChangeTitleBar((TitileBarYellowBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeTitleBar(TitileBarYellowBinding TitleBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and reset happen under one lock, so concurrent flag updates are not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The pass only forwards to the title bar.
        ViewDataBinding.executeBindingsOn(titleBar);
    }

    public static ActivityMineVoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineVoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMineVoiceBinding>inflate(inflater, R.layout.activity_mine_voice, root, attachToRoot, bindingComponent);
    }

    public static ActivityMineVoiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineVoiceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_mine_voice, null, false), bindingComponent);
    }

    public static ActivityMineVoiceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineVoiceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Passes only for the root of activity_mine_voice tagged "layout/activity_mine_voice_0";
        // otherwise it throws, and the message includes the tag found.
        if (!"layout/activity_mine_voice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineVoiceBinding(bindingComponent, view);
    }
}
