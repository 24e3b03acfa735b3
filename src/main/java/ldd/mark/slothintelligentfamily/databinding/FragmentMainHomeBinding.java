/*
 * Binds the home screen layout to typed view references, so callers reach each widget through a
 * field instead of looking it up by id. A static block maps each view id to a slot number. The
 * constructor has the library walk the inflated tree once into an array indexed by those slots,
 * then casts each slot into its field. Every static inflate and bind overload ends in that
 * constructor. The layout has no variables or observed fields, so the rebind cycle only sets and
 * clears a dirty flag.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ldd.mark.slothintelligentfamily.R;

public class FragmentMainHomeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the bindings array; it is filled once at class
     * load, before any constructor can run.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so a new binding reports pending work. Afterwards only
     * invalidateAll sets it, and only to bit 0.
     */
    private long mDirtyFlags = -1;

    public final CardView cvEnvironmental;
    public final CardView cvRegion;
    public final ImageView ivAddDevice;
    public final ImageView ivLocation;
    public final ImageView ivNews;
    public final ImageView ivPoint;
    public final ImageView ivRegionSet;
    public final ImageView ivWeather;
    public final LinearLayout llAirBoxInfo;
    public final ConstraintLayout rlTitleBar;
    public final LinearLayout root;
    public final RecyclerView rvMainDevice;
    public final RecyclerView rvRegion;
    public final RecyclerView rvScene;
    public final TextView tvGreet;
    public final TextView tvLastNewsOne;
    public final TextView tvLastNewsTwo;
    public final TextView tvLocation;
    public final TextView tvRegionHumidity;
    public final TextView tvRegionName;
    public final TextView tvRegionPm;
    public final TextView tvRegionTemperature;
    public final TextView tvTemperature;
    public final TextView tvWeather;
    static {
        // Slot 0 is reserved for the root, which is found by its layout tag rather than by an id,
        // so numbering runs from 1 to 23. Each number must match the cast in the constructor: for
        // example, tv_region_pm maps to 22, and bindings[22] becomes tvRegionPm.
        sViewsWithIds.put(R.id.rl_title_bar, 1);
        sViewsWithIds.put(R.id.iv_add_device, 2);
        sViewsWithIds.put(R.id.iv_news, 3);
        sViewsWithIds.put(R.id.iv_point, 4);
        sViewsWithIds.put(R.id.tv_greet, 5);
        sViewsWithIds.put(R.id.tv_last_news_one, 6);
        sViewsWithIds.put(R.id.tv_last_news_two, 7);
        sViewsWithIds.put(R.id.iv_location, 8);
        sViewsWithIds.put(R.id.tv_location, 9);
        sViewsWithIds.put(R.id.iv_weather, 10);
        sViewsWithIds.put(R.id.tv_weather, 11);
        sViewsWithIds.put(R.id.tv_temperature, 12);
        sViewsWithIds.put(R.id.rv_scene, 13);
        sViewsWithIds.put(R.id.cv_region, 14);
        sViewsWithIds.put(R.id.rv_region, 15);
        sViewsWithIds.put(R.id.iv_region_set, 16);
        sViewsWithIds.put(R.id.cv_environmental, 17);
        sViewsWithIds.put(R.id.tv_region_name, 18);
        sViewsWithIds.put(R.id.ll_air_box_info, 19);
        sViewsWithIds.put(R.id.tv_region_temperature, 20);
        sViewsWithIds.put(R.id.tv_region_humidity, 21);
        sViewsWithIds.put(R.id.tv_region_pm, 22);
        sViewsWithIds.put(R.id.rv_main_device, 23);
    }
    /**
     * Passes 0 as the count of observed fields because the layout binds no data expressions.
     */
    public FragmentMainHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 24 is the 23 mapped ids plus the root. If an id is missing from the inflated
        // layout, its slot stays null and so does the matching field.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.cvEnvironmental = (CardView) bindings[17];
        this.cvRegion = (CardView) bindings[14];
        this.ivAddDevice = (ImageView) bindings[2];
        this.ivLocation = (ImageView) bindings[8];
        this.ivNews = (ImageView) bindings[3];
        this.ivPoint = (ImageView) bindings[4];
        this.ivRegionSet = (ImageView) bindings[16];
        this.ivWeather = (ImageView) bindings[10];
        this.llAirBoxInfo = (LinearLayout) bindings[19];
        this.rlTitleBar = (ConstraintLayout) bindings[1];
        this.root = (LinearLayout) bindings[0];
        // Clears the layout tag that marked the root, so a later bind on this same view fails the
        // tag check instead of building a second binding.
        this.root.setTag(null);
        this.rvMainDevice = (RecyclerView) bindings[23];
        this.rvRegion = (RecyclerView) bindings[15];
        this.rvScene = (RecyclerView) bindings[13];
        this.tvGreet = (TextView) bindings[5];
        this.tvLastNewsOne = (TextView) bindings[6];
        this.tvLastNewsTwo = (TextView) bindings[7];
        this.tvLocation = (TextView) bindings[9];
        this.tvRegionHumidity = (TextView) bindings[21];
        this.tvRegionName = (TextView) bindings[18];
        this.tvRegionPm = (TextView) bindings[22];
        this.tvRegionTemperature = (TextView) bindings[20];
        this.tvTemperature = (TextView) bindings[12];
        this.tvWeather = (TextView) bindings[11];
        // Stores this binding on the root view so the library can find it from the view later.
        setRootTag(root);
        // Marks the binding dirty and schedules a first executeBindings pass.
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
            // Stays true from construction or invalidateAll until executeBindings resets the flags
            // to 0; reads and writes share the same lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because the layout declares no variables, which tells the
        // caller the value was not taken.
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
            // Takes and clears the flags under the lock, so a concurrent invalidateAll is either
            // consumed here or left set for the next pass; no view is updated because nothing is
            // bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library inflates the layout under the given parent and creates the binding, which
        // ends in the constructor above.
        return (FragmentMainHomeBinding)DataBindingUtil.<FragmentMainHomeBinding>inflate(inflater, R.layout.fragment_main_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply; the view then goes through
        // the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_main_home, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMainHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag. A view from another layout, or one already bound
        // whose tag was cleared to null, throws with the tag that was found.
        if (!"layout/fragment_main_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainHomeBinding(bindingComponent, view);
    }
}
