/*
 * Binds the activity_security_detail layout, a LinearLayout root holding an included
 * titile_bar_yellow bar and a RecyclerView. mapBindings fills a three-slot array using the static
 * tables. The constructor copies those slots into public fields, attaches the bar as a contained
 * binding and marks everything dirty. No variables are bound, so a rebind only forwards to the
 * bar. The methods share the mDirtyFlags bitmask, which is read and written under the instance
 * lock.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ldd.mark.slothintelligentfamily.R;

public class ActivitySecurityDetailBinding extends ViewDataBinding {
    
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 3 matches mapBindings below: slot 0 is the root, slot 1 the included bar and
        // slot 2 the list. setIncludes says the root's include goes to slot 1.
        sIncludes =
            new IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"titile_bar_yellow"},
            new int[] {1},
            new int[] {R.layout.titile_bar_yellow});
        sViewsWithIds = new SparseIntArray();
        // Only views whose ids are listed here get a slot. rv_list takes slot 2, so any new index
        // must stay below the count passed to mapBindings.
        sViewsWithIds.put(R.id.rv_list, 2);
    }
    // views
    public final TitileBarYellowBinding titleBar;

    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it at once to 0x2.
     * Bit 0x1 marks a change reported by the bar.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public final LinearLayout root;
    public final RecyclerView rvList;
    public ActivitySecurityDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed local fields: only the bar, which is local field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        // Clearing the plain tag means a later bind on this same view fails the tag check.
        this.root.setTag(null);
        this.rvList = (RecyclerView) bindings[2];
        this.titleBar = (TitileBarYellowBinding) bindings[1];
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so 0x1 becomes 0x2, not 0x3.
                mDirtyFlags = 0x2L;
        }
        // The bar keeps its own flags, so without this call its views would not refresh.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The layout declares no variables, so every id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Do nothing.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((TitileBarYellowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(TitileBarYellowBinding TitleBar, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    // Only field id 0 sets bit 0x1 and returns true, which asks for a rebind.
                    // Other field ids are ignored.
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a change that arrives during the
            // rebind sets fresh bits instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // There are no views of its own to fill, so only the bar's pending bindings run.
        executeBindingsOn(titleBar);
    }
    public static ActivitySecurityDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySecurityDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivitySecurityDetailBinding)DataBindingUtil.<ActivitySecurityDetailBinding>inflate(inflater, ldd.mark.slothintelligentfamily.R.layout.activity_security_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivitySecurityDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySecurityDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no parent layout parameters, then goes through
        // bind's tag check.
        return bind(inflater.inflate(ldd.mark.slothintelligentfamily.R.layout.activity_security_detail, null, false), bindingComponent);
    }
    public static ActivitySecurityDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySecurityDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Calling equals on the constant keeps a null tag from causing a NullPointerException. A
        // null tag still ends in the RuntimeException.
        if (!"layout/activity_security_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySecurityDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
