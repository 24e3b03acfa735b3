/*
 * Binds the bottom navigation bar layout to typed fields for four tabs, each made of a container,
 * an icon and a label, plus the bar's own root. A static map assigns every id a slot, the
 * constructor has the library fill an array in one pass over the views and casts each slot into
 * its field, then stores the binding on the root and schedules a first pass. All inflate and bind
 * overloads end in the constructor after a layout tag check. No variables or observed fields
 * exist, so rebinding only clears a flag.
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
import android.widget.TextView;

import ldd.mark.slothintelligentfamily.R;

public class MainBottomBarBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Every bit is set at first; invalidateAll later sets only bit 0, and executeBindings resets
     * the flags to 0.
     */
    private long mDirtyFlags = -1;

    public final ImageView ivFindBottombar;
    public final ImageView ivHomeBottombar;
    public final ImageView ivPersonalBottombar;
    public final ImageView ivSceneBottombar;
    /**
     * The bar's root view, which comes from slot 0 rather than from the id map.
     */
    public final LinearLayout llBottomRoot;
    public final LinearLayout llFind;
    public final LinearLayout llHome;
    public final LinearLayout llPersonal;
    public final LinearLayout llScene;
    public final TextView tvFindBottombar;
    public final TextView tvHomeBottombar;
    public final TextView tvPersonalBottombar;
    public final TextView tvSceneBottombar;
    static {
        // Each tab takes three consecutive slots, in the order container, icon, label: home uses 1
        // to 3, scene 4 to 6, find 7 to 9 and personal 10 to 12. For example, iv_find_bottombar
        // maps to 8, and bindings[8] becomes ivFindBottombar.
        sViewsWithIds.put(R.id.ll_home, 1);
        sViewsWithIds.put(R.id.iv_home_bottombar, 2);
        sViewsWithIds.put(R.id.tv_home_bottombar, 3);
        sViewsWithIds.put(R.id.ll_scene, 4);
        sViewsWithIds.put(R.id.iv_scene_bottombar, 5);
        sViewsWithIds.put(R.id.tv_scene_bottombar, 6);
        sViewsWithIds.put(R.id.ll_find, 7);
        sViewsWithIds.put(R.id.iv_find_bottombar, 8);
        sViewsWithIds.put(R.id.tv_find_bottombar, 9);
        sViewsWithIds.put(R.id.ll_personal, 10);
        sViewsWithIds.put(R.id.iv_personal_bottombar, 11);
        sViewsWithIds.put(R.id.tv_personal_bottombar, 12);
    }
    public MainBottomBarBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, because nothing in this layout is bound to data.
        super(bindingComponent, root, 0);
        // The size 13 is the root plus the 12 mapped ids; if the size were smaller, the highest
        // slots would be left out. An id missing from the layout leaves its field null.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.ivFindBottombar = (ImageView) bindings[8];
        this.ivHomeBottombar = (ImageView) bindings[2];
        this.ivPersonalBottombar = (ImageView) bindings[11];
        this.ivSceneBottombar = (ImageView) bindings[5];
        this.llBottomRoot = (LinearLayout) bindings[0];
        // Clears the marker tag on the root so the same view cannot be bound a second time through
        // bind.
        this.llBottomRoot.setTag(null);
        this.llFind = (LinearLayout) bindings[7];
        this.llHome = (LinearLayout) bindings[1];
        this.llPersonal = (LinearLayout) bindings[10];
        this.llScene = (LinearLayout) bindings[4];
        this.tvFindBottombar = (TextView) bindings[9];
        this.tvHomeBottombar = (TextView) bindings[3];
        this.tvPersonalBottombar = (TextView) bindings[12];
        this.tvSceneBottombar = (TextView) bindings[6];
        // Stores this binding on the root only after all fields are assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Stays true until executeBindings consumes the flags under this same lock.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is refused with false, because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the flags in one locked step; no views are updated.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static MainBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library inflates under the given parent and creates the binding through the
        // constructor.
        return (MainBottomBarBinding)DataBindingUtil.<MainBottomBarBinding>inflate(inflater, R.layout.main_bottom_bar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MainBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, then validates the root
        // through bind.
        return bind(inflater.inflate(R.layout.main_bottom_bar, null, false), bindingComponent);
    }
    @NonNull
    public static MainBottomBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainBottomBarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must equal this exact string; a view from another layout, or a root whose
        // tag was cleared by an earlier bind, throws and reports the tag it carried.
        if (!"layout/main_bottom_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainBottomBarBinding(bindingComponent, view);
    }
}
