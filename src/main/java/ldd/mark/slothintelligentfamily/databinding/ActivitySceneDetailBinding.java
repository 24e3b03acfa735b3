/*
 * Gives typed access to the views of the scene detail screen layout: five card rows for name,
 * type, time, week and picture with their icons and text, a device count, a RecyclerView, an
 * add-device button and an included yellow title bar. A static include table and a 22-entry id
 * table tell mapBindings where each view lands in a 24-slot array, and the constructor casts every
 * slot into a public final field. The included bar is a contained binding watched through local
 * field 0, with dirty bit 0 for its changes and bit 1 for a full rebind. A rebind pass clears both
 * bits and forwards execution to the title bar; the factories require the layout's tag on the root
 * view.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ldd.mark.slothintelligentfamily.R;

public class ActivitySceneDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnAddDevice;
    @NonNull
    public final CardView cvSceneName;
    @NonNull
    public final CardView cvScenePic;
    @NonNull
    public final CardView cvSceneTime;
    @NonNull
    public final CardView cvSceneType;
    @NonNull
    public final CardView cvSceneWeek;
    @NonNull
    public final ImageView ivIconFour;
    @NonNull
    public final ImageView ivIconOne;
    @NonNull
    public final ImageView ivIconThr;
    @NonNull
    public final ImageView ivIconThree;
    @NonNull
    public final ImageView ivIconTwo;
    @NonNull
    public final ImageView ivPic;
    @NonNull
    public final ImageView ivSceneDeviceIcon;
    @NonNull
    public final ImageView ivScenePicIcon;
    @NonNull
    public final ImageView ivSceneTimeIcon;
    @NonNull
    public final ImageView ivSceneWeekIcon;
    /**
     * Starts with every bit set, so the binding reports pending work before the first pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TitileBarYellowBinding titleBar;
    @NonNull
    public final TextView tvDeviceNum;
    @NonNull
    public final TextView tvSceneName;
    @NonNull
    public final TextView tvSceneType;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvWeek;

    static {

        // Sized to all 24 slots; the include entry places the "titile_bar_yellow" layout under the
        // root in slot 0 and its binding in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0, new String[]{"titile_bar_yellow"}, new int[]{1}, new int[]{R.layout.titile_bar_yellow});
        // Each id maps to a fixed slot from 2 to 23, which the constructor reads back by the same
        // index: R.id.tv_device_num goes to slot 21, which becomes tvDeviceNum.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_scene_name, 2);
        sViewsWithIds.put(R.id.iv_icon_one, 3);
        sViewsWithIds.put(R.id.tv_scene_name, 4);
        sViewsWithIds.put(R.id.cv_scene_type, 5);
        sViewsWithIds.put(R.id.iv_icon_three, 6);
        sViewsWithIds.put(R.id.tv_scene_type, 7);
        sViewsWithIds.put(R.id.cv_scene_time, 8);
        sViewsWithIds.put(R.id.iv_scene_time_icon, 9);
        // The time card's views take slots 8 to 11 in tree order: card 8, time icon 9, iv_icon_two
        // 10, text 11.
        sViewsWithIds.put(R.id.iv_icon_two, 10);
        sViewsWithIds.put(R.id.tv_time, 11);
        sViewsWithIds.put(R.id.cv_scene_week, 12);
        sViewsWithIds.put(R.id.iv_scene_week_icon, 13);
        // The week card follows the same pattern in slots 12 to 15, with iv_icon_thr in slot 14,
        // distinct from iv_icon_three in slot 6.
        sViewsWithIds.put(R.id.iv_icon_thr, 14);
        sViewsWithIds.put(R.id.tv_week, 15);
        sViewsWithIds.put(R.id.cv_scene_pic, 16);
        sViewsWithIds.put(R.id.iv_scene_pic_icon, 17);
        sViewsWithIds.put(R.id.iv_icon_four, 18);
        // The picture card uses slots 16 to 19, with the picture itself in slot 19.
        sViewsWithIds.put(R.id.iv_pic, 19);
        sViewsWithIds.put(R.id.iv_scene_device_icon, 20);
        sViewsWithIds.put(R.id.tv_device_num, 21);
        sViewsWithIds.put(R.id.rv_list, 22);
        sViewsWithIds.put(R.id.btn_add_device, 23);
    }

    public ActivitySceneDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 gives this binding one local field observer, used for the title bar at index 0.
        super(bindingComponent, root, 1);
        // 24 slots: the root in 0, the title bar in 1 and the 22 id-mapped views in 2 to 23.
        Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.btnAddDevice = (Button) bindings[23];
        this.cvSceneName = (CardView) bindings[2];
        this.cvScenePic = (CardView) bindings[16];
        this.cvSceneTime = (CardView) bindings[8];
        this.cvSceneType = (CardView) bindings[5];
        this.cvSceneWeek = (CardView) bindings[12];
        this.ivIconFour = (ImageView) bindings[18];
        this.ivIconOne = (ImageView) bindings[3];
        this.ivIconThr = (ImageView) bindings[14];
        this.ivIconThree = (ImageView) bindings[6];
        this.ivIconTwo = (ImageView) bindings[10];
        this.ivPic = (ImageView) bindings[19];
        this.ivSceneDeviceIcon = (ImageView) bindings[20];
        this.ivScenePicIcon = (ImageView) bindings[17];
        this.ivSceneTimeIcon = (ImageView) bindings[9];
        this.ivSceneWeekIcon = (ImageView) bindings[13];
        this.root = (LinearLayout) bindings[0];
        // Only the root's tag is reset; the other views keep whatever tags they have.
        this.root.setTag(null);
        this.rvList = (RecyclerView) bindings[22];
        this.titleBar = (TitileBarYellowBinding) bindings[1];
        // Makes the included bar a child of this binding, so its field changes are reported
        // through onFieldChange.
        setContainedBinding(this.titleBar);
        this.tvDeviceNum = (TextView) bindings[21];
        this.tvSceneName = (TextView) bindings[4];
        this.tvSceneType = (TextView) bindings[7];
        this.tvTime = (TextView) bindings[11];
        this.tvWeek = (TextView) bindings[15];
        // Ties this binding to the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the full-rebind bit; it replaces any earlier flags, including a pending
            // title-bar bit.
            this.mDirtyFlags = 2;
        }
        // Invalidating the child too means the next pass rebinds the title bar as well as this
        // screen.
        this.titleBar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are 0; the title bar's pending state then
        // decides.
        return this.titleBar.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids are bound by this layout, so every call returns false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only watched field; anything else is reported as unchanged.
        switch (localFieldId) {
            case 0:
                return onChangeTitleBar((TitileBarYellowBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitleBar(TitileBarYellowBinding TitleBar, int fieldId) {
        switch (fieldId) {
            // Field id 0 on the title bar sets bit value 1 and asks for a rebind by returning
            // true; other ids return false.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared together under the lock, so changes made during the
            // pass are kept for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs the title bar's bindings within this pass so both update together.
        executeBindingsOn(this.titleBar);
    }

    @NonNull
    public static ActivitySceneDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySceneDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Returns the binding the library builds for R.layout.activity_scene_detail; the cast
        // holds only while that layout maps to this class.
        return (ActivitySceneDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_scene_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySceneDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySceneDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates the root's tag through
        // bind.
        return bind(inflater.inflate(R.layout.activity_scene_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySceneDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySceneDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root whose tag is not this layout's tag string, null included, throws and reports
        // the tag it found.
        if ("layout/activity_scene_detail_0".equals(view.getTag())) {
            return new ActivitySceneDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
