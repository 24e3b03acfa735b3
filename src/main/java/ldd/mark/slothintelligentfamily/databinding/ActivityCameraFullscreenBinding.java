/*
 * Gives typed access to the fifteen views of the activity_camera_fullscreen layout, a constraint
 * layout with a content image, a progress bar and rows of image controls. The constructor maps the
 * view tree into a 15-slot array and reads each view from its fixed slot. There are no variables,
 * includes or observed fields, so the dirty flag only records a requested rebind, and
 * executeBindings just clears it. Instances come from the static inflate and bind methods, which
 * check the root's layout tag.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import ldd.mark.slothintelligentfamily.R;

public class ActivityCameraFullscreenBinding extends ViewDataBinding {
    /**
     * Stays null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot, 1 to 14; slot 0 is the root, which has no id entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivCameraClose;
    @NonNull
    public final ImageView ivCameraContent;
    @NonNull
    public final ImageView ivCameraFluent;
    @NonNull
    public final ImageView ivCameraHighDefinition;
    @NonNull
    public final ImageView ivCameraIntercom;
    @NonNull
    public final ImageView ivCameraScreenshot;
    @NonNull
    public final ImageView ivCameraSuperclear;
    @NonNull
    public final ImageView ivCameraVoice;
    @NonNull
    public final ImageView ivCruiseDown;
    @NonNull
    public final ImageView ivCruiseLeft;
    @NonNull
    public final ImageView ivCruiseRight;
    @NonNull
    public final ImageView ivCruiseStop;
    @NonNull
    public final ImageView ivCruiseUp;
    /**
     * The root view is kept private; callers get it through the base class rather than a field.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final ProgressBar pb;
    /**
     * Only value 1, set by invalidateAll, is ever used; zero means no rebind is pending.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_camera_content, 1);
        sViewsWithIds.put(R.id.pb, 2);
        sViewsWithIds.put(R.id.iv_camera_close, 3);
        sViewsWithIds.put(R.id.iv_camera_intercom, 4);
        sViewsWithIds.put(R.id.iv_camera_superclear, 5);
        sViewsWithIds.put(R.id.iv_camera_high_definition, 6);
        sViewsWithIds.put(R.id.iv_camera_fluent, 7);
        sViewsWithIds.put(R.id.iv_camera_voice, 8);
        sViewsWithIds.put(R.id.iv_camera_screenshot, 9);
        sViewsWithIds.put(R.id.iv_cruise_up, 10);
        sViewsWithIds.put(R.id.iv_cruise_left, 11);
        sViewsWithIds.put(R.id.iv_cruise_stop, 12);
        sViewsWithIds.put(R.id.iv_cruise_right, 13);
        sViewsWithIds.put(R.id.iv_cruise_down, 14);
    }

    public ActivityCameraFullscreenBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so onFieldChange is never given a local id to react to.
        super(bindingComponent, root, 0);
        // Starts with all bits set until invalidateAll at the end of the constructor sets it to 1.
        this.mDirtyFlags = -1L;
        // 15 slots: the root plus the fourteen ids in sViewsWithIds; each cast below relies on
        // that numbering.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.ivCameraClose = (ImageView)bindings[3];
        this.ivCameraContent = (ImageView)bindings[1];
        this.ivCameraFluent = (ImageView)bindings[7];
        this.ivCameraHighDefinition = (ImageView)bindings[6];
        this.ivCameraIntercom = (ImageView)bindings[4];
        this.ivCameraScreenshot = (ImageView)bindings[9];
        this.ivCameraSuperclear = (ImageView)bindings[5];
        this.ivCameraVoice = (ImageView)bindings[8];
        this.ivCruiseDown = (ImageView)bindings[14];
        this.ivCruiseLeft = (ImageView)bindings[11];
        this.ivCruiseRight = (ImageView)bindings[13];
        this.ivCruiseStop = (ImageView)bindings[12];
        this.ivCruiseUp = (ImageView)bindings[10];
        this.mboundView0 = (ConstraintLayout)bindings[0];
        // Clearing the root's tag removes the layout marker once mapping has used it.
        this.mboundView0.setTag(null);
        this.pb = (ProgressBar)bindings[2];
        // Attaches this binding to the root view so it can be found from the view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Sets the flag and requests a rebind; there is no included binding to invalidate.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    /**
     * Depends on this binding's flag alone, read under the lock.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * No variables are declared, so every id is refused.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Nothing is observed, so every change report returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flag under the lock; there are no bound values or included bindings, so
     * the pass does nothing more.
     */
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ActivityCameraFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates activity_camera_fullscreen through DataBindingUtil and casts the binding it
     * returns.
     */
    @NonNull
    public static ActivityCameraFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityCameraFullscreenBinding)DataBindingUtil.<ActivityCameraFullscreenBinding>inflate(inflater, R.layout.activity_camera_fullscreen, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCameraFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached from any parent and hands the result to bind, which checks the root's tag.
     */
    @NonNull
    public static ActivityCameraFullscreenBinding inflate(@NonNull LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_camera_fullscreen, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCameraFullscreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A root whose tag is not exactly layout/activity_camera_fullscreen_0 makes this throw
     * RuntimeException; for example a root from activity_add_scene, tagged
     * layout/activity_add_scene_0, is refused.
     */
    @NonNull
    public static ActivityCameraFullscreenBinding bind(@NonNull View view, DataBindingComponent bindingComponent) {
        if(!"layout/activity_camera_fullscreen_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityCameraFullscreenBinding(bindingComponent, view);
        }
    }
}
