/*
 * Binds the find detail screen's layout, made of a root LinearLayout, the included yellow title
 * bar and a WebView in the content field. The constructor maps 3 slots and links the title bar's
 * binding. The dirty mask mDirtyFlags, together with the title bar's own pending state, decides
 * whether a rebind is due. executeBindings clears the mask and then runs only the title bar's
 * bindings. Every inflate and bind overload reaches the constructor through DataBindingUtil or the
 * tag check in bind.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import ldd.mark.slothintelligentfamily.R;

public class ActivityFindDetailBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Three slots: root at 0, title bar binding at 1 and the content WebView at 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
      new String[] {"titile_bar_yellow"},
      new int[] {1},
      new int[] {R.layout.titile_bar_yellow});
    // The content id is mapped to slot 2, which the constructor casts to WebView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content, 2);
  }
  // views
  public final android.webkit.WebView content;
  public final android.widget.LinearLayout root;
  public final TitileBarYellowBinding titleBar;

  /**
   * 0x1 means the title bar changed and 0x2 means everything was invalidated; -1 counts as pending
   * until the first executeBindings.
   */
  private long mDirtyFlags = -1;
  public ActivityFindDetailBinding(DataBindingComponent bindingComponent, View root) {
    // One observed local field, the title bar with id 0, as handled in onFieldChange.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.content = (android.webkit.WebView) bindings[2];
    this.root = (android.widget.LinearLayout) bindings[0];
    this.root.setTag(null);
    this.titleBar = (TitileBarYellowBinding) bindings[1];
    // Connects the title bar so that its invalidations and pending checks go through this binding.
    setContainedBinding(this.titleBar);
    setRootTag(root);
    // Sets the mask to 0x2 and asks for the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The mask is assigned, not ORed, so earlier bits are replaced by 0x2, which still reads
        // as pending.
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
    // Checked only when this binding's own mask is 0, so nested work alone still counts as
    // pending.
    if (titleBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout has no variables, so every id is rejected with false.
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
                // Keeps earlier bits: 0x2 ORed with 0x1 gives 0x3. Returning true makes the base
                // class queue a rebind.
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
        // Reading and resetting in one locked step keeps a concurrent change from being cleared
        // unseen.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    executeBindingsOn(titleBar);
  }
  public static ActivityFindDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityFindDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (ActivityFindDetailBinding)DataBindingUtil.inflate(inflater, R.layout.activity_find_detail, root, attachToRoot, bindingComponent);
  }
  public static ActivityFindDetailBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityFindDetailBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Builds the tree with no parent, then checks and wraps the root through bind.
    return bind(inflater.inflate(R.layout.activity_find_detail, null, false), bindingComponent);
  }
  public static ActivityFindDetailBinding bind(android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityFindDetailBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
    // Only this layout's root carries this tag; a child view or a null tag leads to a
    // RuntimeException.
    if (!"layout/activity_find_detail_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityFindDetailBinding(bindingComponent, view);
  }
}
