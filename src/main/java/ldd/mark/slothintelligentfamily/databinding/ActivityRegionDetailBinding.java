/*
 * Binds the region detail screen: a card for renaming the region and a list view, under an
 * included yellow title bar. Construction maps four slots in one pass, casts them into fields,
 * makes the title bar a child and invalidates all. mDirtyFlags holds the pending state under the
 * object lock, and executeBindings empties it before running the title bar's bindings. The inflate
 * and bind overloads fill in the default component and end at the tag-checked constructor.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ldd.mark.slothintelligentfamily.R;

public class ActivityRegionDetailBinding extends ViewDataBinding {
    /**
     * Four slots: root 0, title bar 1, card 2 and list 3.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;
    public final CardView cvChangeRegionName;
    public final LinearLayout root;
    public final RecyclerView rvList;
    public final TitileBarYellowBinding titleBar;
    private long mDirtyFlags = -1L;

    static {
        // Declares the title bar include at slot 1, under the root at index 0.
        sIncludes.setIncludes(0, new String[]{"titile_bar_yellow"}, new int[]{1}, new int[]{R.layout.titile_bar_yellow});
        sViewsWithIds = new SparseIntArray();
        // Card and list take slots 2 and 3, which the constructor's casts must match.
        sViewsWithIds.put(R.id.cv_change_region_name, 2);
        sViewsWithIds.put(R.id.rv_list, 3);
    }

    public ActivityRegionDetailBinding(DataBindingComponent bindingComponent, View root) {
        // One local field, index 0, is observed for the title bar.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cvChangeRegionName = (CardView) bindings[2];
        this.root = (LinearLayout) bindings[0];
        // Removes the layout tag, so bind rejects this root if it is bound again.
        this.root.setTag(null);
        this.rvList = (RecyclerView) bindings[3];
        this.titleBar = (TitileBarYellowBinding) bindings[1];
        // Registers the title bar as a child binding.
        setContainedBinding(this.titleBar);

        setRootTag(root);
        // Last step, because it reads titleBar.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2L replaces the initial -1L; bit 0x1 is kept for title bar field changes.
            mDirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        // requestRebind schedules executeBindings rather than running it inline.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True when either this binding or the title bar has pending work.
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
        // Any variable id returns false, since none are declared.
        switch (variableId) {
        }
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Local field 0 is the title bar, the only registered one.
                return onChangeTitleBar((TitileBarYellowBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeTitleBar(TitileBarYellowBinding TitleBar, int fieldId) {
        switch (fieldId) {
            // Field 0 sets bit 0x1 and returns true; other ids return false.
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
            // Snapshot and reset happen atomically under the lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The title bar's pending bindings are the only work in the pass.
        ViewDataBinding.executeBindingsOn(titleBar);
    }

    public static ActivityRegionDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRegionDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRegionDetailBinding>inflate(inflater, R.layout.activity_region_detail, root, attachToRoot, bindingComponent);
    }

    public static ActivityRegionDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRegionDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.activity_region_detail, null, false), bindingComponent);
    }

    public static ActivityRegionDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRegionDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/activity_region_detail_0" is accepted; anything else throws a
        // RuntimeException that shows the tag found.
        if (!"layout/activity_region_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegionDetailBinding(bindingComponent, view);
    }
}
