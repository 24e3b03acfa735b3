/*
 * Gives the personal page layout typed fields for its header, the two card groups and their row
 * containers, filled from one walk of the inflated views. Slot numbers come from a static id map,
 * and the constructor casts each slot into a field, then tags the root with this binding and
 * schedules a first pass. The static inflate and bind overloads all reach that constructor; bind
 * checks the layout tag first. No variables or observed fields exist, so executeBindings only
 * clears the dirty flags.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ldd.mark.slothintelligentfamily.R;

public class FragmentMainPersonalBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keyed by view resource id, valued by the index into the array returned from mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits set at first, so hasPendingBindings reports true before the first pass.
     */
    private long mDirtyFlags = -1;

    public final ConstraintLayout clPersonalInfo;
    public final CardView cvOne;
    public final CardView cvTwo;
    public final ImageView ivAdmin;
    public final ImageView ivIcon;
    public final LinearLayout llAbout;
    public final LinearLayout llHelp;
    public final LinearLayout llMineGateway;
    public final LinearLayout llMinePartner;
    public final LinearLayout llMineVoice;
    public final LinearLayout llQuestion;
    public final LinearLayout root;
    public final TextView tvName;
    public final TextView tvPhone;
    static {
        // Numbering starts at 1 because slot 0 holds the root. The values must stay unique and
        // below the array size of 14; for example, ll_help maps to 13, the last usable slot.
        sViewsWithIds.put(R.id.cl_personal_info, 1);
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_phone, 4);
        sViewsWithIds.put(R.id.iv_admin, 5);
        sViewsWithIds.put(R.id.cv_one, 6);
        sViewsWithIds.put(R.id.ll_mine_partner, 7);
        sViewsWithIds.put(R.id.ll_mine_gateway, 8);
        sViewsWithIds.put(R.id.ll_mine_voice, 9);
        sViewsWithIds.put(R.id.ll_about, 10);
        sViewsWithIds.put(R.id.cv_two, 11);
        sViewsWithIds.put(R.id.ll_question, 12);
        sViewsWithIds.put(R.id.ll_help, 13);
    }
    public FragmentMainPersonalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 14 is the 13 mapped ids plus the root; an id absent from the inflated layout leaves
        // a null slot and a null field.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.clPersonalInfo = (ConstraintLayout) bindings[1];
        this.cvOne = (CardView) bindings[6];
        this.cvTwo = (CardView) bindings[11];
        this.ivAdmin = (ImageView) bindings[5];
        this.ivIcon = (ImageView) bindings[2];
        this.llAbout = (LinearLayout) bindings[10];
        this.llHelp = (LinearLayout) bindings[13];
        this.llMineGateway = (LinearLayout) bindings[8];
        this.llMinePartner = (LinearLayout) bindings[7];
        this.llMineVoice = (LinearLayout) bindings[9];
        this.llQuestion = (LinearLayout) bindings[12];
        this.root = (LinearLayout) bindings[0];
        // Removes the layout marker tag from the root, so bind called again on this view throws
        // rather than binding twice.
        this.root.setTag(null);
        this.tvName = (TextView) bindings[3];
        this.tvPhone = (TextView) bindings[4];
        // Runs only after every field is assigned, so the stored binding is complete when the
        // library retrieves it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because the binding tracks nothing finer than "everything is
                // dirty".
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock that executeBindings uses to reset the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so this returns false for any input, including null.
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
            // Reads and zeroes the flags atomically under the lock; there are no views to update
            // afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentMainPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library creates this binding for the given layout, ending in the constructor.
        return (FragmentMainPersonalBinding)DataBindingUtil.<FragmentMainPersonalBinding>inflate(inflater, R.layout.fragment_main_personal, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMainPersonalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment and passes the result to bind, so the tag check
        // below still applies.
        return bind(inflater.inflate(R.layout.fragment_main_personal, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMainPersonalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainPersonalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root still tagged for this layout; a null tag, a foreign layout or an
        // already-bound view raises a RuntimeException.
        if (!"layout/fragment_main_personal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainPersonalBinding(bindingComponent, view);
    }
}
