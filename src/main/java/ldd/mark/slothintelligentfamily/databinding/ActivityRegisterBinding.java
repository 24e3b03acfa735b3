/*
 * Gives typed access to the views of the register screen layout, so callers reach its button, text
 * inputs, images and row containers without looking them up. A static table maps each view id to a
 * slot in the array that mapBindings fills from the inflated tree, and the constructor casts each
 * slot into a public final field. The layout has no variables or observed fields, so a single
 * dirty bit only records that a rebind was requested, and executeBindings just clears it.
 * Instances come from the inflate or bind factories, which require the root view to carry this
 * layout's tag string.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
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

public class ActivityRegisterBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings looks for no include tags in this tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array; slot 0 is kept for the root, which is
     * found by its tag rather than by an id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnRegister;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final EditText etPicCode;
    @NonNull
    public final EditText etSmsCode;
    @NonNull
    public final EditText etUser;
    @NonNull
    public final ImageView ivAgree;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final ImageView ivPasswordShow;
    @NonNull
    public final ImageView ivPicCode;
    @NonNull
    public final LinearLayout llAgree;
    @NonNull
    public final LinearLayout llPassword;
    @NonNull
    public final LinearLayout llPicCoded;
    @NonNull
    public final LinearLayout llSmsCoded;
    @NonNull
    public final LinearLayout llUser;
    /**
     * Starts with every bit set so the binding counts as pending before the first pass; 0 means
     * nothing is left to bind.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView tvSmsCode;

    static {

        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the indexes the constructor reads: for example R.id.btn_register
        // goes to slot 16, which becomes btnRegister.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.iv_logo, 2);
        sViewsWithIds.put(R.id.ll_user, 3);
        sViewsWithIds.put(R.id.et_user, 4);
        sViewsWithIds.put(R.id.ll_pic_coded, 5);
        sViewsWithIds.put(R.id.et_pic_code, 6);
        sViewsWithIds.put(R.id.iv_pic_code, 7);
        sViewsWithIds.put(R.id.ll_sms_coded, 8);
        sViewsWithIds.put(R.id.et_sms_code, 9);
        sViewsWithIds.put(R.id.tv_sms_code, 10);
        sViewsWithIds.put(R.id.ll_password, 11);
        sViewsWithIds.put(R.id.et_password, 12);
        sViewsWithIds.put(R.id.iv_password_show, 13);
        sViewsWithIds.put(R.id.ll_agree, 14);
        sViewsWithIds.put(R.id.iv_agree, 15);
        sViewsWithIds.put(R.id.btn_register, 16);
    }

    public ActivityRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means this binding watches no observable fields, which is why onFieldChange never
        // has a case to handle.
        super(bindingComponent, root, 0);
        // 17 slots: the root in slot 0 plus the 16 id-mapped views in slots 1 to 16.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.btnRegister = (Button) bindings[16];
        this.etPassword = (EditText) bindings[12];
        this.etPicCode = (EditText) bindings[6];
        this.etSmsCode = (EditText) bindings[9];
        this.etUser = (EditText) bindings[4];
        this.ivAgree = (ImageView) bindings[15];
        this.ivBack = (ImageView) bindings[1];
        this.ivLogo = (ImageView) bindings[2];
        this.ivPasswordShow = (ImageView) bindings[13];
        this.ivPicCode = (ImageView) bindings[7];
        this.llAgree = (LinearLayout) bindings[14];
        this.llPassword = (LinearLayout) bindings[11];
        this.llPicCoded = (LinearLayout) bindings[5];
        this.llSmsCoded = (LinearLayout) bindings[8];
        this.llUser = (LinearLayout) bindings[3];
        this.root = (ConstraintLayout) bindings[0];
        // Clears the layout tag string from the root so it is not left on the view once mapping is
        // done.
        this.root.setTag(null);
        this.tvSmsCode = (TextView) bindings[10];
        // Associates this binding with the root view so the library can find it again from that
        // view.
        setRootTag(root);
        // Marks everything dirty and asks for the first binding pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit value 1 is the only flag this binding uses; it stands for "rebind everything".
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Pending while any dirty bit is still set; executeBindings is what drops it back to 0.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts no variable ids: every call returns false to tell the caller the variable is not
     * used by this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and resets the flags under the lock; with no expressions to evaluate, the pass only
     * makes hasPendingBindings report false.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The library picks the binding class from the layout id, so the cast holds only while
        // R.layout.activity_register maps to this class.
        return (ActivityRegisterBinding) DataBindingUtil.inflate(inflater, R.layout.activity_register, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent given, the inflated root is not attached, and its layout attributes are
        // not turned into LayoutParams until a caller adds it to a container.
        return bind(inflater.inflate(R.layout.activity_register, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag differs, or is null, fails the check and throws; the message shows the
        // tag actually found.
        if ("layout/activity_register_0".equals(view.getTag())) {
            return new ActivityRegisterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
