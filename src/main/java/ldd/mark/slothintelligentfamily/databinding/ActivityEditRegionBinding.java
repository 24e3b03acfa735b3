/*
 * Binds the edit region screen's layout: a root LinearLayout, the included yellow title bar and a
 * RecyclerView. The constructor fills 3 binding slots and links the title bar as a child binding.
 * Invalidation, pending checks and executeBindings all route through mDirtyFlags and then on to
 * that child. The inflate and bind entry points all construct through the tag-checking bind or
 * DataBindingUtil.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import ldd.mark.slothintelligentfamily.R;

public class ActivityEditRegionBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Three slots: root at 0, title bar binding at 1, rv_list at 2. This count must agree with the
    // one passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // The include sits under the root (index 0) and lands in slot 1, so that slot holds a
    // TitileBarYellowBinding rather than a View.
    sIncludes.setIncludes(0, 
      new String[] {"titile_bar_yellow"},
      new int[] {1},
      new int[] {R.layout.titile_bar_yellow});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_list, 2);
  }
  // views
  public final android.widget.LinearLayout root;
  public final android.support.v7.widget.RecyclerView rvList;
  public final TitileBarYellowBinding titleBar;

  /**
   * Bit 0x1 is a title bar change and 0x2 a full invalidation; the initial -1 reads as pending
   * until the first pass clears it.
   */
  private long mDirtyFlags = -1;
  public ActivityEditRegionBinding(DataBindingComponent bindingComponent, View root) {
    // One observed local field, the title bar, whose id 0 is the case that onFieldChange handles.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.root = (android.widget.LinearLayout) bindings[0];
    this.root.setTag(null);
    this.rvList = (android.support.v7.widget.RecyclerView) bindings[2];
    this.titleBar = (TitileBarYellowBinding) bindings[1];
    // Without this link, changes inside the title bar would not mark this binding pending or
    // trigger a rebind.
    setContainedBinding(this.titleBar);
    setRootTag(root);
    // Sets the mask to 0x2 and requests the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Invalidates the child too, so a full rebind also refreshes the title bar.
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

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No layout variables exist, so this always returns false for any id.
    boolean variableSet = false;
      return variableSet;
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
      case 0: {
        synchronized(this) {
                // Keeps any existing bits: after invalidateAll the mask goes from 0x2 to 0x3.
                // Returning true asks the base class to rebind.
                mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Reading and clearing together under the lock means a flag set during the pass is not
        // wiped and leads to a fresh pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    executeBindingsOn(titleBar);
  }
  public static ActivityEditRegionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityEditRegionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (ActivityEditRegionBinding)DataBindingUtil.inflate(inflater, R.layout.activity_edit_region, root, attachToRoot, bindingComponent);
  }
  public static ActivityEditRegionBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityEditRegionBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Builds the tree with no parent and no attachment, then hands the root to bind for the tag
    // check.
    return bind(inflater.inflate(R.layout.activity_edit_region, null, false), bindingComponent);
  }
  public static ActivityEditRegionBinding bind(android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityEditRegionBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
    // Rejects any view that is not this layout's root, for example a child view or one whose tag
    // was already cleared by an earlier binding.
    if (!"layout/activity_edit_region_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityEditRegionBinding(bindingComponent, view);
  }
}
