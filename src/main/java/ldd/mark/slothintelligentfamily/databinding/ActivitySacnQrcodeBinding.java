/*
 * Gives typed access to the views of the QR scan screen layout: a light toggle image, a ZXingView
 * scanner, the root RelativeLayout and an included yellow title bar with its own binding. The
 * static tables tell mapBindings which slot holds the included bar and which hold the id-mapped
 * views; the constructor casts the slots into fields and registers the bar as a contained binding.
 * Dirty bit 0 tracks changes reported by the title bar and bit 1 stands for a full rebind; a
 * rebind pass clears them and then runs the title bar's pending bindings.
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
import android.widget.RelativeLayout;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import ldd.mark.slothintelligentfamily.R;

public class ActivitySacnQrcodeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivLight;
    /**
     * Starting at -1L makes both bits set, so a pass is pending even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout rlContent;
    @NonNull
    public final TitileBarYellowBinding titleBar;
    @NonNull
    public final ZXingView zxingview;

    static {

        // Sized to the 4 slots; the include entry says the view in slot 0 contains a
        // "titile_bar_yellow" include that fills slot 1 with R.layout.titile_bar_yellow.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"titile_bar_yellow"}, new int[]{1}, new int[]{R.layout.titile_bar_yellow});
        // Slots 2 and 3 follow the include's slot 1, so the scanner and the light image come after
        // the title bar in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.zxingview, 2);
        sViewsWithIds.put(R.id.iv_light, 3);
    }

    public ActivitySacnQrcodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field slot, index 0, is used to watch the included title bar binding.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivLight = (ImageView) bindings[3];
        this.rlContent = (RelativeLayout) bindings[0];
        this.rlContent.setTag(null);
        this.titleBar = (TitileBarYellowBinding) bindings[1];
        // Registers the title bar as a child binding, so its changes reach onFieldChange with
        // local id 0.
        setContainedBinding(this.titleBar);
        this.zxingview = (ZXingView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit value 2 is the full-rebind bit; bit value 1 is reserved for title bar changes.
            this.mDirtyFlags = 2;
        }
        // Invalidating the child as well makes the next pass rebind the title bar too.
        this.titleBar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released: own flags come first, then any work still pending in
        // the title bar.
        return this.titleBar.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 exists, and it is the title bar; every other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeTitleBar((TitileBarYellowBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitleBar(TitileBarYellowBinding TitleBar, int fieldId) {
        switch (fieldId) {
            // Field id 0 from the child sets dirty bit 1 and returns true, which lets the library
            // schedule a rebind.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs the title bar's pending bindings as part of this pass, so the child updates in step
        // with this screen.
        executeBindingsOn(this.titleBar);
    }

    @NonNull
    public static ActivitySacnQrcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySacnQrcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySacnQrcodeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_sacn_qrcode, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySacnQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySacnQrcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_sacn_qrcode, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySacnQrcodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySacnQrcodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string; any other tag, null included, throws with
        // the tag found.
        if ("layout/activity_sacn_qrcode_0".equals(view.getTag())) {
            return new ActivitySacnQrcodeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
