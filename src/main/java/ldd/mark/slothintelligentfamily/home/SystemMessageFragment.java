/*
 * Shows a paged list of system log messages, loading page one on pull-to-refresh, on first
 * becoming visible while empty and not loading, and on a delete-success event. Each reload nulls
 * data and asks LogViewModel for page "1". The view model replies through the ILogView callbacks:
 * getSuc stores the paging state, builds the list and adapter when data is null, then appends the
 * page. Reaching the bottom asks for nextPage while hasNextPage holds, and a tapped row goes to
 * MessageDetailActivity as a sticky event. A pull while a request is out only stops the spinner.
 */
package ldd.mark.slothintelligentfamily.home;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.api.model.LogMsg;
import ldd.mark.slothintelligentfamily.base.BaseChildFragment;
import ldd.mark.slothintelligentfamily.databinding.FragmentMessageBinding;
import ldd.mark.slothintelligentfamily.event.LogEvcent;
import ldd.mark.slothintelligentfamily.event.MessageEvent;
import ldd.mark.slothintelligentfamily.home.adapter.MessageAdapter;
import ldd.mark.slothintelligentfamily.home.view.ILogView;
import ldd.mark.slothintelligentfamily.home.viewmodel.LogViewModel;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemMessageFragment extends BaseChildFragment implements ILogView {

    /**
     * Inflated in initView; initData wires the refresh listener only when this is non-null.
     */
    private FragmentMessageBinding SystemBinding = null;
    private LogViewModel mViewModel;
    /**
     * Null means no list yet: reloads set it to null so the next getSuc builds a new list and
     * adapter rather than appending.
     */
    private List<LogMsg.ListBean> data;
    private MessageAdapter messageAdapter = null;

    private boolean loading = false;
    private boolean hasNextPage = false;
    private String firstPage = "1";
    private int nextPage = 0;
    /**
     * The last MessageEvent acted on. The sticky event is not removed, so EventBus hands the same
     * object over again at each onStart registration; comparing against this by identity makes
     * each posted event cause one reload.
     */
    private MessageEvent handledEvent = null;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        SystemBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_message, container, false);
        rootView = SystemBinding.getRoot();
        return rootView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mViewModel = new LogViewModel(getActivity());
        if (mViewModel != null) {
            mViewModel.attachView(this);
        }
        if (SystemBinding != null) {
            initListener();
            initRefresh();
        }
    }

    private void initListener() {
    }

    private void initRefresh() {
        SystemBinding.srlRoot.setColorSchemeResources(R.color.colorMain);
        SystemBinding.srlRoot.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a request is out, a pull only hides the spinner and sends no second
                // first-page request.
                if (loading) {
                    SystemBinding.srlRoot.setRefreshing(false);
                    return;
                }
                // loading is false here, so flipping it sets it to true.
                loading = !loading;
                data = null;
                mViewModel.getSystemMessageList(firstPage);
            }
        });
    }

    /**
     * Runs from getSuc only when data was null; clearOnScrollListeners stops the previous list's
     * listener from firing alongside the new one.
     */
    private void initSecurityMessage() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        SystemBinding.rvList.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter shares the list that getSuc fills, so notifyDataSetChanged shows appended
        // rows.
        messageAdapter = new MessageAdapter(getActivity(), data);
        SystemBinding.rvList.setItemAnimator(new DefaultItemAnimator());
        SystemBinding.rvList.setAdapter(messageAdapter);
        SystemBinding.rvList.clearOnScrollListeners();
        SystemBinding.rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("---", "onScrollStateChanged = " + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the last row is on screen.
                boolean isBottom = !SystemBinding.rvList.canScrollVertically(1);
                if (isBottom && !loading && hasNextPage) {
                    // Guarded by !loading, so this sets loading to true.
                    loading = !loading;
                    mViewModel.getSystemMessageList(String.valueOf(nextPage));
                }
            }
        });
        //条目点击事件
        messageAdapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                enterMeassageDetail(data.get(position));
            }
        });
    }

    private void enterMeassageDetail(LogMsg.ListBean msg) {
        Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
        // Posted sticky so the detail activity can receive the message after it starts and
        // registers.
        EventBus.getDefault().postSticky(new LogEvcent(Constants.EVENT_JUMP_LOG_DETAIL_CODE, msg));
        startActivity(intent);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // Also skipped while a request is out, such as one started by a pull, so showing the
            // tab sends no duplicate first-page request.
            if (data == null && !loading) {
                loading = !loading;
                mViewModel.getSystemMessageList(firstPage);
            }
        } else {
            SystemBinding.srlRoot.setRefreshing(false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewModel != null) {
            mViewModel.detachView();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Reference comparison: only the very object handled last is skipped; a new event with the
        // same code still reloads.
        if (messageEvent == handledEvent) {
            return;
        }
        handledEvent = messageEvent;
        switch (messageEvent.getRequestCode()) {
            case Constants.EVENT_DEL_MESSAGE_SUC_CODE:
                //重置
                loading=!loading;
                // As with a pull, clearing data makes the reply rebuild the list instead of
                // appending page one again.
                data=null;
                mViewModel.getSystemMessageList(firstPage);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showSnackBar(String message) {
        TopSnackBar.make(SystemBinding.srlRoot, message, -1).show();
    }

    @Override
    public void showProgress(boolean displayProgress) {
        SystemBinding.srlRoot.setRefreshing(displayProgress);
    }

    //get操作完成回调
    @Override
    public void getSuc(List<LogMsg.ListBean> msgList, boolean hasNext, int next) {
        loading = !loading;
        hasNextPage = hasNext;
        nextPage = next;
        // Trace: after a reload data is null, so a reply with 10 rows, hasNext true and next 2
        // creates the list and adapter, adds 10 rows, and lets the next bottom hit request "2".
        if (data == null) {
            data = new ArrayList<>();
            initSecurityMessage();
        }
        data.addAll(msgList);
        messageAdapter.notifyDataSetChanged();
    }
}
