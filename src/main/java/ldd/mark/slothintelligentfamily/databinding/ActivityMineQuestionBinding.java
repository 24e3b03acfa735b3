/*
 * Wraps the inflated question form. The constructor maps the view tree once into an array and
 * casts the slots into public fields: the title, content and phone inputs, the submit button and
 * the included yellow title bar. It then marks everything dirty. Pending work is tracked in
 * mDirtyFlags under this object's lock: invalidateAll and title-bar field changes set bits, and
 * executeBindings clears them and forwards the pass to the title bar's binding. Every inflate
 * overload and bind ends in the tag-checked constructor.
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

import ldd.mark.slothintelligentfamily.R;

public class ActivityMineQuestionBinding extends ViewDataBinding {
    /**
     * Six slots: 0 is the root, 1 the included title bar, and 2 to 5 the views listed in
     * sViewsWithIds; mapBindings is given the same count.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;
    public final Button btnSubmit;
    public final EditText etContent;
    public final EditText etPhone;
    public final EditText etTitle;
    public final LinearLayout root;
    public final TitileBarYellowBinding titleBar;
    private long mDirtyFlags = -1L;

    static {
        // Declares the title bar layout as included at slot 1 inside the root at index 0, so
        // mapBindings puts a binding object there rather than a plain view.
        sIncludes.setIncludes(0, new String[]{"titile_bar_yellow"}, new int[]{1}, new int[]{R.layout.titile_bar_yellow});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_title, 2);
        sViewsWithIds.put(R.id.et_content, 3);
        sViewsWithIds.put(R.id.et_phone, 4);
        sViewsWithIds.put(R.id.btn_submit, 5);
    }

    public ActivityMineQuestionBinding(DataBindingComponent bindingComponent, View root) {
        // The final 1 reserves one observed local field, index 0, which onFieldChange routes to
        // the title bar.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnSubmit = (Button) bindings[5];
        this.etContent = (EditText) bindings[3];
        this.etPhone = (EditText) bindings[4];
        this.etTitle = (EditText) bindings[2];
        this.root = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so calling bind again on this root would throw.
        this.root.setTag(null);
        this.titleBar = (TitileBarYellowBinding) bindings[1];
        setContainedBinding(this.titleBar);

        setRootTag(root);
        // Must come after titleBar is assigned, since invalidateAll dereferences it.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the starting -1L (all bits set) with 0x2L; bit 0x1 stays free for title bar
            // changes, and any non-zero value makes hasPendingBindings report true.
            mDirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks this binding's own bits first, then the title bar, so a change only in the
            // child still counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // With no cases, every variable id is rejected with false.
        switch (variableId) {
        }
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeTitleBar((TitileBarYellowBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeTitleBar(TitileBarYellowBinding TitleBar, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0x1 and returns true; any other id leaves the flags
            // unchanged and returns false.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the flags in one locked step, so a change that arrives during the
            // pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view here is bound to an expression, so the pass only runs the title bar's pending
        // bindings.
        ViewDataBinding.executeBindingsOn(titleBar);
    }

    public static ActivityMineQuestionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineQuestionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMineQuestionBinding>inflate(inflater, R.layout.activity_mine_question, root, attachToRoot, bindingComponent);
    }

    public static ActivityMineQuestionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineQuestionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no parent layout params, then goes through the
        // tag check in bind.
        return bind(inflater.inflate(R.layout.activity_mine_question, null, false), bindingComponent);
    }

    public static ActivityMineQuestionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineQuestionBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root inflated from activity_mine_question carries "layout/activity_mine_question_0"
        // and passes; any other tag, including null on a root already bound, throws a
        // RuntimeException.
        if (!"layout/activity_mine_question_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineQuestionBinding(bindingComponent, view);
    }
}
