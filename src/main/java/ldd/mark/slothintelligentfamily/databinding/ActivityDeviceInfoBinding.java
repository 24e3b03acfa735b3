/*
 * Binds the device info screen's layout to typed view fields. The constructor maps the inflated
 * tree into 16 slots, keeps each view in a public final field, and nests the yellow title bar's
 * binding so that its changes reach this one. The layout declares no variables, so rebinding only
 * tracks a dirty mask in mDirtyFlags and hands the real work to the title bar. The static inflate
 * and bind methods both end in the constructor, which marks everything dirty and requests a first
 * rebind.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import ldd.mark.slothintelligentfamily.R;

public class ActivityDeviceInfoBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // The slot count of 16 covers the root (slot 0), the included title bar (slot 1) and the 14 id
    // views in slots 2 to 15. It must equal the count passed to mapBindings in the constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    // Puts the titile_bar_yellow layout, included directly under the root (index 0), into slot 1,
    // so mapBindings returns its binding there rather than a bare view.
    sIncludes.setIncludes(0, 
      new String[] {"titile_bar_yellow"},
      new int[] {1},
      new int[] {R.layout.titile_bar_yellow});
    // Maps each view id to the slot the constructor casts. If a slot number here changes without
    // the matching cast, the cast throws ClassCastException or a field gets the wrong view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_device_id, 2);
    sViewsWithIds.put(R.id.rl_device_region, 3);
    sViewsWithIds.put(R.id.tv_device_region, 4);
    sViewsWithIds.put(R.id.icon_one, 5);
    sViewsWithIds.put(R.id.rl_device_name, 6);
    sViewsWithIds.put(R.id.tv_device_name, 7);
    sViewsWithIds.put(R.id.icon_two, 8);
    sViewsWithIds.put(R.id.rl_device_ip, 9);
    sViewsWithIds.put(R.id.tv_device_ip, 10);
    sViewsWithIds.put(R.id.icon_thr, 11);
    sViewsWithIds.put(R.id.rl_device_port, 12);
    sViewsWithIds.put(R.id.tv_device_port, 13);
    sViewsWithIds.put(R.id.icon_four, 14);
    sViewsWithIds.put(R.id.btn_submit, 15);
  }
  // views
  public final android.widget.Button btnSubmit;
  public final android.widget.ImageView iconFour;
  public final android.widget.ImageView iconOne;
  public final android.widget.ImageView iconThr;
  public final android.widget.ImageView iconTwo;
  public final android.widget.RelativeLayout rlDeviceIp;
  public final android.widget.RelativeLayout rlDeviceName;
  public final android.widget.RelativeLayout rlDevicePort;
  public final android.widget.RelativeLayout rlDeviceRegion;
  public final android.widget.LinearLayout root;
  public final TitileBarYellowBinding titleBar;
  public final android.widget.TextView tvDeviceId;
  public final android.widget.TextView tvDeviceIp;
  public final android.widget.TextView tvDeviceName;
  public final android.widget.TextView tvDevicePort;
  public final android.widget.TextView tvDeviceRegion;

  /**
   * Bit 0x1 marks a title bar change and 0x2 a full invalidation. Starting at -1 keeps
   * hasPendingBindings true even before invalidateAll runs.
   */
  private long mDirtyFlags = -1;
  public ActivityDeviceInfoBinding(DataBindingComponent bindingComponent, View root) {
    // The 1 is the number of observed local fields; the title bar is local field 0, which matches
    // onFieldChange.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
    this.btnSubmit = (android.widget.Button) bindings[15];
    this.iconFour = (android.widget.ImageView) bindings[14];
    this.iconOne = (android.widget.ImageView) bindings[5];
    this.iconThr = (android.widget.ImageView) bindings[11];
    this.iconTwo = (android.widget.ImageView) bindings[8];
    this.rlDeviceIp = (android.widget.RelativeLayout) bindings[9];
    this.rlDeviceName = (android.widget.RelativeLayout) bindings[6];
    this.rlDevicePort = (android.widget.RelativeLayout) bindings[12];
    this.rlDeviceRegion = (android.widget.RelativeLayout) bindings[3];
    this.root = (android.widget.LinearLayout) bindings[0];
    // Clears the layout tag that bind checked, now that mapping is done; setRootTag below then
    // stores this binding on the root.
    this.root.setTag(null);
    this.titleBar = (TitileBarYellowBinding) bindings[1];
    // Registers the title bar as a child binding, so its invalidation and pending state pass
    // through this one.
    setContainedBinding(this.titleBar);
    this.tvDeviceId = (android.widget.TextView) bindings[2];
    this.tvDeviceIp = (android.widget.TextView) bindings[10];
    this.tvDeviceName = (android.widget.TextView) bindings[7];
    this.tvDevicePort = (android.widget.TextView) bindings[13];
    this.tvDeviceRegion = (android.widget.TextView) bindings[4];
    setRootTag(root);
    // Marks everything dirty so that the first pass runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the mask rather than ORing into it: a pending 0x1 becomes 0x2, still nonzero,
        // so a rebind still follows.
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
    // The own mask was zero, so the answer now rests only on the title bar still having work.
    if (titleBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables, so every id is reported as not handled by returning false.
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
                // ORs in bit 0x1 so that a pending full invalidation is kept: 0x2 | 0x1 gives 0x3.
                // Returning true tells the base class to schedule a rebind.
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
        // Takes a snapshot and resets under the lock, so a change flagged while this pass runs
        // sets a fresh bit and triggers another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // No expression in this layout reads the flags; the only work here is running the title bar's
    // pending bindings.
    executeBindingsOn(titleBar);
  }
  public static ActivityDeviceInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityDeviceInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (ActivityDeviceInfoBinding)DataBindingUtil.inflate(inflater, R.layout.activity_device_info, root, attachToRoot, bindingComponent);
  }
  public static ActivityDeviceInfoBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityDeviceInfoBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates without a parent, so no parent layout params apply, then checks the tag and wraps
    // the root through bind.
    return bind(inflater.inflate(R.layout.activity_device_info, null, false), bindingComponent);
  }
  public static ActivityDeviceInfoBinding bind(android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityDeviceInfoBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
    // Only this layout's root carries this tag. Any other view, including one with a null tag,
    // gets a RuntimeException such as "view tag isn't correct on view:null".
    if (!"layout/activity_device_info_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityDeviceInfoBinding(bindingComponent, view);
  }
}
