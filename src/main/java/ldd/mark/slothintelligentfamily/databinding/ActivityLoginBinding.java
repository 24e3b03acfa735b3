/*
 * View holder for the login screen. The constructor maps the root and ten id'd views into slots
 * once and exposes them as fields: back and logo images, the user and password rows with their
 * edit fields, the password-show toggle, the login button and the two text links. No variables are
 * declared, so setVariable rejects every id and executeBindings only clears the dirty flag that
 * invalidateAll sets. inflate and bind are the entry points, and bind refuses a view whose tag
 * does not mark it as this layout's root.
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

/**
 * Binds activity_login: eleven slots, where 0 is the root and 1 to 10 are the id'd views below.
 */
public class ActivityLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final EditText etUser;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final ImageView ivPasswordShow;
    @NonNull
    public final LinearLayout llPassword;
    @NonNull
    public final LinearLayout llUser;
    /**
     * Shadows the constructor's root parameter; the field is the layout's LinearLayout root, while
     * the parameter is the View that was passed in.
     */
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView tvForgetPassword;
    @NonNull
    public final TextView tvRegister;
    /**
     * 1 while a rebind is pending, 0 after executeBindings has run.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers are fixed, and the casts in the constructor use the same numbers; adding an
        // id'd view needs a new entry here, a larger slot count and a new cast.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.iv_logo, 2);
        sViewsWithIds.put(R.id.ll_user, 3);
        sViewsWithIds.put(R.id.et_user, 4);
        sViewsWithIds.put(R.id.ll_password, 5);
        sViewsWithIds.put(R.id.et_password, 6);
        sViewsWithIds.put(R.id.iv_password_show, 7);
        sViewsWithIds.put(R.id.btn_login, 8);
        sViewsWithIds.put(R.id.tv_forget_password, 9);
        sViewsWithIds.put(R.id.tv_register, 10);
    }

    public ActivityLoginBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 11 is the root plus ten id'd views; it must equal the highest slot plus one, or
        // mapBindings has no room for slot 10.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnLogin = (Button)bindings[8];
        this.etPassword = (EditText)bindings[6];
        this.etUser = (EditText)bindings[4];
        this.ivBack = (ImageView)bindings[1];
        this.ivLogo = (ImageView)bindings[2];
        this.ivPasswordShow = (ImageView)bindings[7];
        this.llPassword = (LinearLayout)bindings[5];
        this.llUser = (LinearLayout)bindings[3];
        // Here root is the field and, two lines below, the parameter; the field is cast from slot
        // 0, its tag is cleared, and setRootTag then receives the original View.
        this.root = (LinearLayout)bindings[0];
        this.root.setTag(null);
        this.tvForgetPassword = (TextView)bindings[9];
        this.tvRegister = (TextView)bindings[10];
        this.setRootTag(root);
        // Marks everything dirty and schedules a rebind, which only resets the flag.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is reported as unknown.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // The flags are swapped out under the lock so that a concurrent invalidateAll is not
            // lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil so the view can be attached to root if requested.
        return (ActivityLoginBinding)DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then binds, so the tag check below applies.
        return bind(inflater.inflate(R.layout.activity_login, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, DataBindingComponent bindingComponent) {
        // Only a view tagged as this layout's root is accepted; e.g. the intro screen's root
        // throws here, with its own tag in the message.
        if(!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityLoginBinding(bindingComponent, view);
        }
    }
}
