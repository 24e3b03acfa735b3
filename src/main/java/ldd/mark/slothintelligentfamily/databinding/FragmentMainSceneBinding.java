/*
 * Exposes the scene page views as typed fields: a title bar with two text tabs and an add button,
 * and a frame for the page content. One walk of the inflated tree fills an array, whose slots the
 * constructor casts into fields, then the binding tags the root and schedules a first pass. The
 * inflate and bind entry points all end in the constructor. With no variables, the rebind cycle
 * only clears a dirty flag.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ldd.mark.slothintelligentfamily.R;

public class FragmentMainSceneBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Set to all bits at first, so a pending pass is reported until executeBindings runs.
     */
    private long mDirtyFlags = -1;

    public final FrameLayout flSceneContent;
    public final ImageView ivAddSceneOrLinkage;
    public final RelativeLayout rlTitleBar;
    public final RelativeLayout root;
    public final TextView tvLinkage;
    public final TextView tvScene;
    static {
        // Slots 1 to 5 follow the root at slot 0; each value must equal the index cast in the
        // constructor, for example fl_scene_content goes to 5 and becomes flSceneContent.
        sViewsWithIds.put(R.id.rl_title_bar, 1);
        sViewsWithIds.put(R.id.tv_scene, 2);
        sViewsWithIds.put(R.id.tv_linkage, 3);
        sViewsWithIds.put(R.id.iv_add_scene_or_linkage, 4);
        sViewsWithIds.put(R.id.fl_scene_content, 5);
    }
    public FragmentMainSceneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array size of 6 covers the root plus the five mapped ids; a missing id leaves its
        // field null.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.flSceneContent = (FrameLayout) bindings[5];
        this.ivAddSceneOrLinkage = (ImageView) bindings[4];
        this.rlTitleBar = (RelativeLayout) bindings[1];
        this.root = (RelativeLayout) bindings[0];
        // Clearing the marker tag makes a second bind on the same root fail the check in bind.
        this.root.setTag(null);
        this.tvLinkage = (TextView) bindings[3];
        this.tvScene = (TextView) bindings[2];
        setRootTag(root);
        // Sets the dirty flag and schedules executeBindings through requestRebind.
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
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every setVariable call reports false.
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
            // Clears the flags under the lock; there is nothing else to update.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentMainSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMainSceneBinding)DataBindingUtil.<FragmentMainSceneBinding>inflate(inflater, R.layout.fragment_main_scene, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMainSceneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.fragment_main_scene, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMainSceneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainSceneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws if the tag is not exactly this string, including when it is null because the view
        // was already bound.
        if (!"layout/fragment_main_scene_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainSceneBinding(bindingComponent, view);
    }
}
