/*
 * Holds typed references to the views of the activity_add_scene layout and keeps the included
 * titile_bar_yellow binding in step with this one. The static tables tell the library which slot
 * of the bindings array each view lands in, and the constructor reads the views out of that array
 * once. The static inflate and bind methods are the ways to get an instance. Dirty flags record
 * pending work: invalidateAll and a title-bar change set bits, hasPendingBindings reports them
 * together with the title bar's own state, and executeBindings clears them and then rebinds the
 * title bar.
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

public class ActivityAddSceneBinding extends ViewDataBinding {
    /**
     * Describes the one include: under the root's slot 0 the titile_bar_yellow layout is inflated,
     * and its binding is stored at slot 1 of the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its fixed slot in the bindings array; slots 2 to 23 are listed here,
     * slot 0 is the root and slot 1 is the included title bar.
     */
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
    /**
     * Value 1 is set when the title bar reports a change to its field 0, value 2 by invalidateAll,
     * and zero means nothing is pending; every read and write is made under synchronized(this).
     */
    private long mDirtyFlags;

    static {
        // 24 is the total slot count and must equal the size passed to mapBindings in the
        // constructor, or views would land in the wrong slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0, new String[] {"titile_bar_yellow"}, new int[] {1}, new int[] {R.layout.titile_bar_yellow});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_scene_name, 2);
        sViewsWithIds.put(R.id.iv_icon_one, 3);
        sViewsWithIds.put(R.id.tv_scene_name, 4);
        sViewsWithIds.put(R.id.cv_scene_type, 5);
        sViewsWithIds.put(R.id.iv_icon_three, 6);
        sViewsWithIds.put(R.id.tv_scene_type, 7);
        sViewsWithIds.put(R.id.cv_scene_time, 8);
        sViewsWithIds.put(R.id.iv_scene_time_icon, 9);
        sViewsWithIds.put(R.id.iv_icon_two, 10);
        sViewsWithIds.put(R.id.tv_time, 11);
        sViewsWithIds.put(R.id.cv_scene_week, 12);
        sViewsWithIds.put(R.id.iv_scene_week_icon, 13);
        sViewsWithIds.put(R.id.iv_icon_thr, 14);
        sViewsWithIds.put(R.id.tv_week, 15);
        sViewsWithIds.put(R.id.cv_scene_pic, 16);
        sViewsWithIds.put(R.id.iv_scene_pic_icon, 17);
        sViewsWithIds.put(R.id.iv_icon_four, 18);
        sViewsWithIds.put(R.id.iv_pic, 19);
        sViewsWithIds.put(R.id.iv_scene_device_icon, 20);
        sViewsWithIds.put(R.id.tv_device_num, 21);
        sViewsWithIds.put(R.id.rv_list, 22);
        sViewsWithIds.put(R.id.btn_add_device, 23);
    }

    public ActivityAddSceneBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observed field, local id 0, which onFieldChange uses for
        // the title bar.
        super(bindingComponent, root, 1);
        // Starts with every bit set; invalidateAll at the end of the constructor then replaces the
        // value with 2.
        this.mDirtyFlags = -1L;
        // Walks the view tree under root and fills 24 slots by the two static tables, so each
        // index read below must match them.
        Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.btnAddDevice = (Button)bindings[23];
        this.cvSceneName = (CardView)bindings[2];
        this.cvScenePic = (CardView)bindings[16];
        this.cvSceneTime = (CardView)bindings[8];
        this.cvSceneType = (CardView)bindings[5];
        this.cvSceneWeek = (CardView)bindings[12];
        this.ivIconFour = (ImageView)bindings[18];
        this.ivIconOne = (ImageView)bindings[3];
        this.ivIconThr = (ImageView)bindings[14];
        this.ivIconThree = (ImageView)bindings[6];
        this.ivIconTwo = (ImageView)bindings[10];
        this.ivPic = (ImageView)bindings[19];
        this.ivSceneDeviceIcon = (ImageView)bindings[20];
        this.ivScenePicIcon = (ImageView)bindings[17];
        this.ivSceneTimeIcon = (ImageView)bindings[9];
        this.ivSceneWeekIcon = (ImageView)bindings[13];
        // Slot 0 is the layout's outer LinearLayout; clearing its tag removes the layout marker
        // that bind checked.
        this.root = (LinearLayout)bindings[0];
        this.root.setTag(null);
        this.rvList = (RecyclerView)bindings[22];
        this.titleBar = (TitileBarYellowBinding)bindings[1];
        // Marks this binding as the container of the title bar's binding, tying the two together
        // for rebinding.
        this.setContainedBinding(this.titleBar);
        this.tvDeviceNum = (TextView)bindings[21];
        this.tvSceneName = (TextView)bindings[4];
        this.tvSceneType = (TextView)bindings[7];
        this.tvTime = (TextView)bindings[11];
        this.tvWeek = (TextView)bindings[15];
        // Stores this binding on the root view so the view can later be mapped back to it.
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * The title bar is invalidated as well because its pending state also counts in
     * hasPendingBindings and is run by executeBindings.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.titleBar.invalidateAll();
        this.requestRebind();
    }

    /**
     * This binding's own flags are checked first under the lock; the title bar is asked only when
     * they are zero.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if(this.titleBar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * No layout variables exist, so every variable id is rejected with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Only local field 0, the title bar, is observed; case 0 falls into default, which returns the
     * result of onChangeTitleBar, and any other id returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        switch(localFieldId) {
            case 0:
                changed = this.onChangeTitleBar((TitileBarYellowBinding)object, fieldId);
            default:
                return changed;
        }
    }

    /**
     * Only property id 0 of the title bar counts: it sets flag value 1 and returns true so a
     * rebind is wanted; any other id leaves the flags unchanged and returns false.
     */
    private boolean onChangeTitleBar(TitileBarYellowBinding TitleBar, int fieldId) {
        boolean changed = false;
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 1L;
                }

                return true;
            default:
                return changed;
        }
    }

    /**
     * Flags are read and zeroed under the lock so a change arriving during the pass sets them
     * anew; this layout binds no values of its own, so only the title bar's pending bindings run.
     */
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.titleBar);
    }

    /**
     * This overload and the other short ones fill in the library's default DataBindingComponent.
     */
    @NonNull
    public static ActivityAddSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityAddSceneBinding)DataBindingUtil.<ActivityAddSceneBinding>inflate(inflater, R.layout.activity_add_scene, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAddSceneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and then goes through bind, so the root tag check applies here
     * too.
     */
    @NonNull
    public static ActivityAddSceneBinding inflate(@NonNull LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_add_scene, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAddSceneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root must carry the tag layout/activity_add_scene_0; any other tag, null included,
     * throws RuntimeException. Example: a root inflated from activity_bind_sn has tag
     * layout/activity_bind_sn_0 and is rejected.
     */
    @NonNull
    public static ActivityAddSceneBinding bind(@NonNull View view, DataBindingComponent bindingComponent) {
        if(!"layout/activity_add_scene_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityAddSceneBinding(bindingComponent, view);
        }
    }
}
