/*
 * Binds the yellow title bar layout: a root, a back image, a title, a right-hand image and a
 * right-hand text. The constructor maps the view tree into five slots using the id table built in
 * the static block, casts each slot to its field and then requests a first rebind. Because the
 * layout declares no variables, the rebind logic only clears a dirty flag, and hasPendingBindings
 * reports whether that flag is set.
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
import android.widget.TextView;

import ldd.mark.slothintelligentfamily.R;

/**
 * Binds titile_bar_yellow: five slots, where 0 is the root and 1 to 4 are the back image, the
 * title, the right image and the right text.
 */
public class TitileBarYellowBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final TextView tvTitle;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets a fixed slot: back image 1, title 2, right image 3, right text 4. The casts
        // in the constructor use these same numbers.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_right, 3);
        sViewsWithIds.put(R.id.tv_right, 4);
    }

    public TitileBarYellowBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits set marks everything dirty. invalidateAll at the end of the constructor then
        // sets the value to 1.
        this.mDirtyFlags = -1L;
        // 5 is the root plus the four views with ids. Every slot number in the static block must
        // stay below it.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivBack = (ImageView)bindings[1];
        this.ivRight = (ImageView)bindings[3];
        this.mboundView0 = (RelativeLayout)bindings[0];
        // The root stays private and only has its layout tag cleared. The four child views are the
        // public fields.
        this.mboundView0.setTag(null);
        this.tvRight = (TextView)bindings[4];
        this.tvTitle = (TextView)bindings[2];
        // Attaches this binding to the root view, so the binding can be looked up from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // With no variables, a single bit stands for "rebind needed".
            this.mDirtyFlags = 1L;
        }

        // Posts the rebind request after the flag is set, so executeBindings finds something to
        // clear.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id, since the title bar binds no variables.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // Taking and zeroing the flags happens under the same lock as in invalidateAll and
            // hasPendingBindings. After this, hasPendingBindings returns false until the next
            // invalidate.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static TitileBarYellowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitileBarYellowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (TitileBarYellowBinding)DataBindingUtil.<TitileBarYellowBinding>inflate(inflater, R.layout.titile_bar_yellow, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TitileBarYellowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitileBarYellowBinding inflate(@NonNull LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching; bind then checks the tag.
        return bind(inflater.inflate(R.layout.titile_bar_yellow, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static TitileBarYellowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitileBarYellowBinding bind(@NonNull View view, DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with no tag, fails here with a RuntimeException.
        // For example, a tag of null prints as "null".
        if(!"layout/titile_bar_yellow_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new TitileBarYellowBinding(bindingComponent, view);
        }
    }
}
