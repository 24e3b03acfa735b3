/*
 * Binds the activity_add_region_or_device layout: a root LinearLayout, a RecyclerView list, and
 * the included yellow title bar, spread over three slots. There are no variables, so
 * executeBindings only runs the title bar's bindings. The title bar is the single observed field,
 * and its changes set dirty bit 0x1. invalidateAll sets bit 0x2 and also invalidates the title
 * bar. bind accepts a view only if it carries this layout's root tag.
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

public class ActivityAddRegionOrDeviceBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts with every bit set. invalidateAll in the constructor then replaces this with 0x2.
   */
  private long mDirtyFlags = -1;
  public final LinearLayout root;
  public final RecyclerView rvList;
  public final TitileBarYellowBinding titleBar;

  static {
    // Three slots: 0 is the root, 1 is the title_bar_yellow include, and 2 is rv_list.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
      new String[] {"titile_bar_yellow"},
      new int[] {1},
      new int[] {ldd.mark.slothintelligentfamily.R.layout.titile_bar_yellow});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ldd.mark.slothintelligentfamily.R.id.rv_list, 2);
  }
  public ActivityAddRegionOrDeviceBinding(DataBindingComponent bindingComponent, View root) {
    // The 1 is the count of observed local fields: just the title bar.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.root = (LinearLayout) bindings[0];
    // Clears the layout tag so the root no longer looks like an unbound layout.
    this.root.setTag(null);
    this.rvList = (RecyclerView) bindings[2];
    this.titleBar = (TitileBarYellowBinding) bindings[1];
    // Links the title bar binding as a child, so its work runs through this binding.
    setContainedBinding(this.titleBar);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 marks a full rebind, distinct from bit 0x1 for title bar changes.
        mDirtyFlags = 0x2L;
    }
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
    // Pending work in the child title bar also counts as pending for this binding.
    if (titleBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {

    // The layout declares no variables, so no id is accepted.
    return false;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the title bar. Any other id falls through and returns false.
        return onChangeTitleBar((TitileBarYellowBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitleBar(TitileBarYellowBinding TitleBar, int fieldId) {
    switch (fieldId) {
      // fieldId 0 is BR._all, which means any change in the title bar. Only that case marks this
      // binding dirty.
      case 0 :
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The snapshot and reset happen under the lock, so changes made during execution are kept for
    // the next pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    executeBindingsOn(titleBar);
  }
  public static ActivityAddRegionOrDeviceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityAddRegionOrDeviceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (ActivityAddRegionOrDeviceBinding)DataBindingUtil.<ActivityAddRegionOrDeviceBinding>inflate(inflater, ldd.mark.slothintelligentfamily.R.layout.activity_add_region_or_device, root, attachToRoot, bindingComponent);
  }
  public static ActivityAddRegionOrDeviceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityAddRegionOrDeviceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates detached with no parent, then checks the tag through bind before wrapping the view.
    return bind(inflater.inflate(ldd.mark.slothintelligentfamily.R.layout.activity_add_region_or_device, null, false), bindingComponent);
  }
  public static ActivityAddRegionOrDeviceBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityAddRegionOrDeviceBinding bind(View view, DataBindingComponent bindingComponent) {
    // Only this layout's root view carries that tag. A child view or a view from another layout
    // makes bind throw.
    if (!"layout/activity_add_region_or_device_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityAddRegionOrDeviceBinding(bindingComponent, view);
  }
}
