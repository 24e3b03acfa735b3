/*
 * Binds a device detail layout and exposes 23 id'd views plus the root and an included yellow
 * title bar as final fields. These include a header with a device icon, a camera header with an
 * image and control icons, rows for device id, region and name, a configure row, a "more" section
 * and a delete button. mapBindings fills a 25-slot array using the static tables, and the
 * constructor casts each slot to its field type. The title bar is the only observed child: its
 * changes set bit 0 of mDirtyFlags, and executeBindings clears the flags and rebinds only that
 * child. bind, directly or through the two-argument inflate overload, rejects a view whose tag is
 * not this layout's.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ldd.mark.slothintelligentfamily.R;

public class ActivityDeviceDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final Button btnDelete;
    @NonNull
    public final ConstraintLayout clCameraHeader;
    @NonNull
    public final ConstraintLayout clHeader;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView ivCameraClose;
    @NonNull
    public final ImageView ivCameraContent;
    @NonNull
    public final ImageView ivCameraFluent;
    @NonNull
    public final ImageView ivCameraFullscreen;
    @NonNull
    public final ImageView ivCameraHighDefinition;
    @NonNull
    public final ImageView ivCameraPlay;
    @NonNull
    public final ImageView ivCameraSuperclear;
    @NonNull
    public final ImageView ivCameraVoice;
    @NonNull
    public final ImageView ivDeviceIcon;
    @NonNull
    public final View line;
    @NonNull
    public final LinearLayout llInfo;
    @NonNull
    public final LinearLayout llMore;
    @NonNull
    public final RelativeLayout rlCameraConfigure;
    @NonNull
    public final RelativeLayout rlDeviceName;
    @NonNull
    public final RelativeLayout rlDeviceRegion;
    @NonNull
    public final LinearLayout root;
    @Nullable
    public final TitileBarYellowBinding titleBar;
    @NonNull
    public final TextView tvDeviceId;
    @NonNull
    public final TextView tvDeviceName;
    @NonNull
    public final TextView tvDeviceRegion;
    private long mDirtyFlags;

    public ActivityDeviceDetailBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed fields. The title bar is that field, at local id 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // There are 25 slots. Slot 0 is the root, slot 1 is the included title bar, and slots 2 to
        // 24 are the views listed in the static block, each cast below from its own slot.
        Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        // btnDelete reads slot 24 because R.id.btn_delete is put at 24 in the static block.
        this.btnDelete = (Button) bindings[24];
        this.clCameraHeader = (ConstraintLayout) bindings[5];
        this.clHeader = (ConstraintLayout) bindings[2];
        this.iconOne = (ImageView) bindings[17];
        this.iconTwo = (ImageView) bindings[20];
        this.ivCameraClose = (ImageView) bindings[7];
        // The camera image is at slot 6, and the close, play and quality icons follow at 7 to 11.
        // The voice and fullscreen icons are at 12 and 13.
        this.ivCameraContent = (ImageView) bindings[6];
        this.ivCameraFluent = (ImageView) bindings[11];
        this.ivCameraFullscreen = (ImageView) bindings[13];
        this.ivCameraHighDefinition = (ImageView) bindings[10];
        this.ivCameraPlay = (ImageView) bindings[8];
        this.ivCameraSuperclear = (ImageView) bindings[9];
        this.ivCameraVoice = (ImageView) bindings[12];
        this.ivDeviceIcon = (ImageView) bindings[3];
        // The line view is mapped as a plain View, so no narrower cast is made.
        this.line = (View) bindings[21];
        this.llInfo = (LinearLayout) bindings[4];
        this.llMore = (LinearLayout) bindings[23];
        this.rlCameraConfigure = (RelativeLayout) bindings[22];
        this.rlDeviceName = (RelativeLayout) bindings[18];
        this.rlDeviceRegion = (RelativeLayout) bindings[15];
        this.root = (LinearLayout) bindings[0];
        // The root's layout tag is removed once bind has checked it.
        this.root.setTag(null);
        this.titleBar = (TitileBarYellowBinding) bindings[1];
        // The title bar is registered as a child, so it is tracked as part of this binding.
        this.setContainedBinding(this.titleBar);
        this.tvDeviceId = (TextView) bindings[14];
        this.tvDeviceName = (TextView) bindings[19];
        this.tvDeviceRegion = (TextView) bindings[16];
        // Links this binding to the root view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the full-invalidation flag. Bit 0 is set only by onChangeTitleBar.
            this.mDirtyFlags = 2L;
        }

        // The child is invalidated too, so the whole tree rebinds on the next pass.
        this.titleBar.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Nothing is pending here, so the title bar decides the result.
        return this.titleBar.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables, so any variable id is rejected.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the title bar. There is no other observed field to dispatch.
                return this.onChangeTitleBar((TitileBarYellowBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitleBar(TitileBarYellowBinding TitleBar, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the title bar object as a whole changed. Other ids return false
            // without marking anything dirty.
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
            // Taking and zeroing the flags in one locked step means a change that arrives during
            // the rebind raises fresh bits for the next pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Only the included title bar has binding work. The other 23 id'd views are handed out as
        // fields and are not bound here.
        executeBindingsOn(this.titleBar);
    }

    @NonNull
    public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent and passing the view to bind keeps the tag check.
        return bind(inflater.inflate(R.layout.activity_device_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil handles inflation, attaching to root and mapping for this overload.
        return (ActivityDeviceDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_device_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityDeviceDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeviceDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view's tag must equal "layout/activity_device_detail_0". Any other tag, or none,
        // throws with the tag in the message.
        if (!"layout/activity_device_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityDeviceDetailBinding(bindingComponent, view);
        }
    }

    static {
        // Sized 25 to match the slot count passed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        // The title bar layout is included inside the view at slot 0, and its binding takes slot
        // 1.
        sIncludes.setIncludes(0, new String[]{"titile_bar_yellow"}, new int[]{1}, new int[]{R.layout.titile_bar_yellow});
        // The id'd views take slots 2 to 24 in the order listed, which is the order the
        // constructor's casts rely on. Changing a number here without changing its matching cast
        // gives a field the wrong view or a ClassCastException.
        sViewsWithIds.put(R.id.cl_header, 2);
        sViewsWithIds.put(R.id.iv_device_icon, 3);
        sViewsWithIds.put(R.id.ll_info, 4);
        sViewsWithIds.put(R.id.cl_camera_header, 5);
        sViewsWithIds.put(R.id.iv_camera_content, 6);
        sViewsWithIds.put(R.id.iv_camera_close, 7);
        sViewsWithIds.put(R.id.iv_camera_play, 8);
        sViewsWithIds.put(R.id.iv_camera_superclear, 9);
        sViewsWithIds.put(R.id.iv_camera_high_definition, 10);
        sViewsWithIds.put(R.id.iv_camera_fluent, 11);
        sViewsWithIds.put(R.id.iv_camera_voice, 12);
        sViewsWithIds.put(R.id.iv_camera_fullscreen, 13);
        sViewsWithIds.put(R.id.tv_device_id, 14);
        sViewsWithIds.put(R.id.rl_device_region, 15);
        sViewsWithIds.put(R.id.tv_device_region, 16);
        sViewsWithIds.put(R.id.icon_one, 17);
        sViewsWithIds.put(R.id.rl_device_name, 18);
        sViewsWithIds.put(R.id.tv_device_name, 19);
        sViewsWithIds.put(R.id.icon_two, 20);
        sViewsWithIds.put(R.id.line, 21);
        sViewsWithIds.put(R.id.rl_camera_configure, 22);
        sViewsWithIds.put(R.id.ll_more, 23);
        sViewsWithIds.put(R.id.btn_delete, 24);
    }
}
