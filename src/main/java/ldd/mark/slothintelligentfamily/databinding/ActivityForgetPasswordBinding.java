/*
 * Binds the activity_forget_password layout: one walk of the inflated tree fills the public view
 * fields and wraps the included titile_bar_yellow layout in a nested binding. No variables are
 * bound, so a rebind only forwards to that title bar, and mDirtyFlags records whether one is
 * pending. Instances come from the inflate overloads or from bind, which checks the root tag
 * first.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ldd.mark.slothintelligentfamily.R;

public class ActivityForgetPasswordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(14);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnChangePassword;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final EditText etPicCode;
    @NonNull
    public final EditText etSmsCode;
    @NonNull
    public final EditText etUser;
    @NonNull
    public final ImageView ivPasswordShow;
    @NonNull
    public final ImageView ivPicCode;
    @NonNull
    public final LinearLayout llPassword;
    @NonNull
    public final LinearLayout llPicCoded;
    @NonNull
    public final LinearLayout llSmsCoded;
    @NonNull
    public final LinearLayout llUser;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TitileBarYellowBinding titleBar;
    @NonNull
    public final TextView tvSmsCode;
    /**
     * Bit value 1 marks a change in the title bar's field 0, and bit value 2 marks a full
     * invalidation; the initial -1 sets every bit, so the binding is pending from the start.
     */
    private long mDirtyFlags = -1L;

    public ActivityForgetPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields; its only slot, id 0, is the title bar.
        super(bindingComponent, root, 1);
        // Returns 14 objects: the root at 0, the nested title bar binding at 1, and the rest at
        // the slots set in sViewsWithIds; each cast below must match its slot's view type, e.g.
        // slot 13 must be a Button.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.btnChangePassword = (Button) bindings[13];
        this.etPassword = (EditText) bindings[11];
        this.etPicCode = (EditText) bindings[5];
        this.etSmsCode = (EditText) bindings[8];
        this.etUser = (EditText) bindings[3];
        this.ivPasswordShow = (ImageView) bindings[12];
        this.ivPicCode = (ImageView) bindings[6];
        this.llPassword = (LinearLayout) bindings[10];
        this.llPicCoded = (LinearLayout) bindings[4];
        this.llSmsCoded = (LinearLayout) bindings[7];
        this.llUser = (LinearLayout) bindings[2];
        this.root = (LinearLayout) bindings[0];
        // Clears the root's plain tag after mapping, so calling bind again on this same view fails
        // the tag check and throws.
        this.root.setTag((Object) null);
        this.titleBar = (TitileBarYellowBinding) bindings[1];
        // Makes titleBar part of this binding, so its rebinds run from this binding's
        // executeBindings.
        this.setContainedBinding(this.titleBar);
        this.tvSmsCode = (TextView) bindings[9];
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes.setIncludes(0, new String[]{"titile_bar_yellow"}, new int[]{1}, new int[]{R.layout.titile_bar_yellow});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_user, 2);
        sViewsWithIds.put(R.id.et_user, 3);
        sViewsWithIds.put(R.id.ll_pic_coded, 4);
        sViewsWithIds.put(R.id.et_pic_code, 5);
        sViewsWithIds.put(R.id.iv_pic_code, 6);
        sViewsWithIds.put(R.id.ll_sms_coded, 7);
        sViewsWithIds.put(R.id.et_sms_code, 8);
        sViewsWithIds.put(R.id.tv_sms_code, 9);
        sViewsWithIds.put(R.id.ll_password, 10);
        sViewsWithIds.put(R.id.et_password, 11);
        sViewsWithIds.put(R.id.iv_password_show, 12);
        sViewsWithIds.put(R.id.btn_change_password, 13);
    }

    /**
     * Replaces all flags with the full-invalidation bit and invalidates the title bar too, then
     * schedules one pass for both.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.titleBar.invalidateAll();
        this.requestRebind();
    }

    /**
     * A change pending only inside the title bar still counts as pending here.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.titleBar.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        switch (localFieldId) {
            case 0:
                changed = this.onChangeTitleBar((TitileBarYellowBinding) object, fieldId);
                break;
            default:
                changed = false;
        }

        return changed;
    }

    /**
     * Only field id 0 sets bit value 1 and returns true, which is what requests a rebind; other
     * field ids are ignored.
     */
    private boolean onChangeTitleBar(TitileBarYellowBinding TitleBar, int fieldId) {
        boolean changed;
        switch (fieldId) {
            case 0:
                // This is the same lock that invalidateAll and executeBindings take, so this bit
                // is not lost between their read and clear.
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }

                changed = true;
                break;
            default:
                changed = false;
        }

        return changed;
    }

    /**
     * Takes and clears the flags under the lock, then runs the title bar's pending bindings; no
     * view of this layout is set here.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        this.executeBindingsOn(this.titleBar);
    }

    @NonNull
    public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates the layout and attaches it to root only when
        // attachToRoot is true.
        return (ActivityForgetPasswordBinding) DataBindingUtil.inflate(inflater, R.layout.activity_forget_password, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent, the layout is inflated detached and passed to bind, so its tag check
        // applies.
        return bind(inflater.inflate(R.layout.activity_forget_password, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityForgetPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityForgetPasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with exactly this string is accepted; a null tag or another layout's
        // tag, such as layout/activity_message_0, throws with that tag in the message.
        if (!"layout/activity_forget_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityForgetPasswordBinding(bindingComponent, view);
        }
    }
}
