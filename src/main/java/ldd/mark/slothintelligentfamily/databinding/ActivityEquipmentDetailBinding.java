/*
 * Binds the equipment detail screen's layout: a card with an icon and a name, another icon, a
 * device count text, a RecyclerView, an add button and the included yellow title bar. The
 * constructor maps 9 slots into public final fields and nests the title bar's binding. With no
 * layout variables, state is just the mDirtyFlags bitmask: invalidation sets it, title bar changes
 * OR into it, and executeBindings clears it before running the title bar's own bindings.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import ldd.mark.slothintelligentfamily.R;

public class ActivityEquipmentDetailBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Nine slots: root at 0, title bar at 1 and the seven id views at 2 through 8.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    // The include under the root (index 0) goes to slot 1 as a nested binding object.
    sIncludes.setIncludes(0, 
      new String[] {"titile_bar_yellow"},
      new int[] {1},
      new int[] {R.layout.titile_bar_yellow});
    // Each id maps to a fixed slot, for example btn_add_device to slot 8, which the constructor
    // casts to Button; a mismatched type here would fail at the cast.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cv_equipment, 2);
    sViewsWithIds.put(R.id.cv_equipment_icon, 3);
    sViewsWithIds.put(R.id.cv_equipment_name, 4);
    sViewsWithIds.put(R.id.iv_icon, 5);
    sViewsWithIds.put(R.id.tv_device_num, 6);
    sViewsWithIds.put(R.id.rv_list, 7);
    sViewsWithIds.put(R.id.btn_add_device, 8);
  }
  // views
  public final android.widget.Button btnAddDevice;
  public final android.support.v7.widget.CardView cvEquipment;
  public final android.widget.ImageView cvEquipmentIcon;
  public final android.widget.TextView cvEquipmentName;
  public final android.widget.ImageView ivIcon;
  public final android.widget.LinearLayout root;
  public final android.support.v7.widget.RecyclerView rvList;
  public final TitileBarYellowBinding titleBar;
  public final android.widget.TextView tvDeviceNum;

  /**
   * 0x1 marks a title bar change and 0x2 a full invalidation; -1 means all bits are set, so the
   * binding counts as pending from the start.
   */
  private long mDirtyFlags = -1;
  public ActivityEquipmentDetailBinding(DataBindingComponent bindingComponent, View root) {
    // The 1 tells the base class to track one observed field, the title bar, as local field 0.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.btnAddDevice = (android.widget.Button) bindings[8];
    this.cvEquipment = (android.support.v7.widget.CardView) bindings[2];
    this.cvEquipmentIcon = (android.widget.ImageView) bindings[3];
    this.cvEquipmentName = (android.widget.TextView) bindings[4];
    this.ivIcon = (android.widget.ImageView) bindings[5];
    this.root = (android.widget.LinearLayout) bindings[0];
    // Drops the layout tag from the root after mapping, so setRootTag can attach this binding to
    // it.
    this.root.setTag(null);
    this.rvList = (android.support.v7.widget.RecyclerView) bindings[7];
    this.titleBar = (TitileBarYellowBinding) bindings[1];
    // Lets the title bar's changes and pending work reach this binding through onFieldChange and
    // hasPendingBindings.
    setContainedBinding(this.titleBar);
    this.tvDeviceNum = (android.widget.TextView) bindings[6];
    setRootTag(root);
    // Ensures the first pass runs even though no variable has been set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns 0x2 outright, so any bits already set are replaced; the mask stays nonzero, so
        // the rebind requested below has work to run.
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
    // Reached only when this binding's own mask is 0; then the result is whatever the title bar
    // reports.
    if (titleBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // There are no variables to accept, so every call reports false.
    boolean variableSet = false;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the title bar; any other id falls through to false.
        return onChangeTitleBar((TitileBarYellowBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitleBar(TitileBarYellowBinding TitleBar, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                // Adds bit 0x1 without dropping others: 0x2 becomes 0x3. Returning true makes the
                // base class schedule a rebind.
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
        // Snapshot and clear under the lock, so a change that arrives mid-pass sets a bit again
        // and is handled in the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // The only binding work is the title bar's; nothing in this layout reads the flag snapshot.
    executeBindingsOn(titleBar);
  }
  public static ActivityEquipmentDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityEquipmentDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // Goes through DataBindingUtil, which honours root and attachToRoot before building this
    // class.
    return (ActivityEquipmentDetailBinding)DataBindingUtil.inflate(inflater, R.layout.activity_equipment_detail, root, attachToRoot, bindingComponent);
  }
  public static ActivityEquipmentDetailBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityEquipmentDetailBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates detached from any parent, then hands the root to bind.
    return bind(inflater.inflate(R.layout.activity_equipment_detail, null, false), bindingComponent);
  }
  public static ActivityEquipmentDetailBinding bind(android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityEquipmentDetailBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
    // Only this layout's root carries this tag; any other view, or a null tag, throws a
    // RuntimeException naming the tag found.
    if (!"layout/activity_equipment_detail_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityEquipmentDetailBinding(bindingComponent, view);
  }
}
