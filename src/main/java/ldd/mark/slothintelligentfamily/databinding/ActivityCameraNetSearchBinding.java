/*
 * Gives typed access to the views of the camera net-search screen, so callers use fields instead
 * of looking views up by id. The static tables give each view id and the included yellow title bar
 * a fixed slot, and the constructor casts each slot into a public field. The inflate and bind
 * factories either inflate the layout or wrap an existing view whose tag matches. The layout
 * declares no variables, so a binding pass only clears the dirty flags and runs the included title
 * bar's bindings, whose changes arrive through the one observed field.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ldd.mark.slothintelligentfamily.R;

public class ActivityCameraNetSearchBinding extends ViewDataBinding {
    /**
     * Include table: the root view in slot 0 holds the title bar layout, whose binding is placed
     * in slot 1.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 2 to 10, and the constructor casts each slot to its field, so an id
     * and its slot must always change together.
     */
    private static final SparseIntArray sViewsWithIds;
    public final Button btnSearch;
    public final EditText etWifiPwd;
    public final LinearLayout llAddCameraNetsearch;
    public final LinearLayout llAddCameraWifisearch;
    public final LinearLayout llNetSearching;
    public final LinearLayout llTitle;
    /**
     * Bit value 1 marks a title bar change and bit value 2 marks a full invalidate; zero means
     * nothing is pending.
     */
    private long mDirtyFlags;
    public final LinearLayout root;
    public final TitileBarYellowBinding titleBar;
    public final TextView tvTime;
    public final TextView tvUuid;
    public final TextView tvWifi;

    static {
        // Eleven slots: the root, the included bar and the nine views with ids.
        sIncludes = new IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"titile_bar_yellow"}, new int[]{1}, new int[]{R.layout.titile_bar_yellow});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_add_camera_wifisearch, 2);
        sViewsWithIds.put(R.id.ll_title, 3);
        sViewsWithIds.put(R.id.tv_wifi, 4);
        sViewsWithIds.put(R.id.tv_uuid, 5);
        sViewsWithIds.put(R.id.et_wifi_pwd, 6);
        sViewsWithIds.put(R.id.btn_search, 7);
        sViewsWithIds.put(R.id.ll_add_camera_netsearch, 8);
        sViewsWithIds.put(R.id.ll_net_searching, 9);
        sViewsWithIds.put(R.id.tv_time, 10);
    }

    public ActivityCameraNetSearchBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observed field, the title bar, which onFieldChange
        // receives as localFieldId 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Walks the view tree once and fills an 11-element array by slot; for example, btnSearch
        // comes from slot 7 because R.id.btn_search maps to 7.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnSearch = (Button) bindings[7];
        this.etWifiPwd = (EditText) bindings[6];
        this.llAddCameraNetsearch = (LinearLayout) bindings[8];
        this.llAddCameraWifisearch = (LinearLayout) bindings[2];
        this.llNetSearching = (LinearLayout) bindings[9];
        this.llTitle = (LinearLayout) bindings[3];
        this.root = (LinearLayout) bindings[0];
        // Clears the layout tag that bind used to recognise this root, which leaves the view's tag
        // free once mapping is done.
        this.root.setTag(null);
        this.titleBar = (TitileBarYellowBinding) bindings[1];
        // Registers the title bar as a child binding, so its rebinds are driven through this
        // binding.
        setContainedBinding(this.titleBar);
        this.tvTime = (TextView) bindings[10];
        this.tvUuid = (TextView) bindings[5];
        this.tvWifi = (TextView) bindings[4];
        setRootTag(root);
        // Replaces the -1 starting value with 2 and schedules the first binding pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR drops any pending title bar bit, because the full
            // pass covers that change as well.
            this.mDirtyFlags = 2;
        }
        this.titleBar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included bar counts as pending here, even when this binding's own
        // flags are zero.
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is reported as not handled.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitleBar((TitileBarYellowBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitleBar(TitileBarYellowBinding TitleBar, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Sets bit value 1, so flags of 2 become 3; returning true asks the base class
                    // to schedule a rebind.
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        // The flags are zeroed under the same lock that invalidateAll and onChangeTitleBar use, so
        // a change that arrives after this point sets a fresh bit for the next pass.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only the included title bar has bindings to run; nothing is set on this layout's own
        // views.
        executeBindingsOn(this.titleBar);
    }

    public static ActivityCameraNetSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCameraNetSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The parent supplies layout params for the inflated root, and the root is attached to it
        // only when attachToRoot is true.
        return (ActivityCameraNetSearchBinding) DataBindingUtil.inflate(inflater, R.layout.activity_camera_net_search, root, attachToRoot, bindingComponent);
    }

    public static ActivityCameraNetSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCameraNetSearchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so root layout params that need a parent are not resolved, and
        // then checks the tag through bind.
        return bind(inflater.inflate(R.layout.activity_camera_net_search, null, false), bindingComponent);
    }

    public static ActivityCameraNetSearchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCameraNetSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout tag is accepted; any other view, including one with a
        // null tag, throws the exception below.
        if ("layout/activity_camera_net_search_0".equals(view.getTag())) {
            return new ActivityCameraNetSearchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
