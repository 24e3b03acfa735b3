/*
 * Shows a paged list of security log messages and reloads it from page one on pull-to-refresh, on
 * first becoming visible while empty, and on a delete-success event. Each reload sets loading,
 * nulls data and asks LogViewModel for page "1". The view model answers through the ILogView
 * callbacks: getSuc stores the paging state, builds the list and adapter when data is null, then
 * appends the page. Scrolling to the bottom asks for nextPage while hasNextPage holds, and tapping
 * a row hands that row to MessageDetailActivity through a sticky event.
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

public class SecurityMessageFragment extends BaseChildFragment implements ILogView{

    /**
     * Inflated in initView; initData wires the refresh listener only when this is non-null.
     */
    private FragmentMessageBinding securityBinding=null;
    private LogViewModel mViewModel;
    /**
     * Null means no list yet: reloads set it to null so the next getSuc makes a new list and
     * adapter instead of appending to the old rows.
     */
    private List<LogMsg.ListBean> data;
    private MessageAdapter messageAdapter=null;

    /**
     * Set when a request starts and cleared in getSuc. While it is true, the scroll listener asks
     * for nothing.
     */
    private boolean loading = false;
    private boolean hasNextPage=false;
    /**
     * firstPage is sent for every reload; nextPage holds the page number from the last getSuc and
     * is sent as a string by the scroll listener, e.g. next = 2 gives "2".
     */
    private String firstPage="1";
    private int nextPage=0;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        securityBinding= DataBindingUtil.inflate(inflater, R.layout.fragment_message,container,false);
        rootView=securityBinding.getRoot();
        return rootView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The view model keeps this fragment as its view until onDestroy calls detachView.
        mViewModel=new LogViewModel(getActivity());
        if (mViewModel!=null){
            mViewModel.attachView(this);
        }
        if (securityBinding!=null){
            initListener();
            initRefresh();
        }
    }

    private void initListener() {
    }

    private void initRefresh() {
        securityBinding.srlRoot.setColorSchemeResources(R.color.colorMain);
        securityBinding.srlRoot.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loading=true;
                // Clearing data makes the reply replace the shown rows rather than add page one
                // again below them.
                data=null;
                mViewModel.getSecurityMessageList(firstPage);
            }
        });
    }

    /**
     * Runs from getSuc only when data was null, so each reload builds a fresh adapter over the new
     * list; clearOnScrollListeners stops the previous list's scroll listener from firing alongside
     * the new one.
     */
    private void initSecurityMessage(){
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(getActivity());
        securityBinding.rvList.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter gets the same list object that getSuc fills, so notifyDataSetChanged shows
        // appended rows without passing them again.
        messageAdapter=new MessageAdapter(getActivity(),data);
        securityBinding.rvList.setItemAnimator(new DefaultItemAnimator());
        securityBinding.rvList.setAdapter(messageAdapter);
        securityBinding.rvList.clearOnScrollListeners();
        securityBinding.rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("---", "onScrollStateChanged = " + newState );
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list cannot scroll further down, i.e.
                // its last row is on screen.
                boolean isBottom = !securityBinding.rvList.canScrollVertically(1 );
                // Only one next-page request goes out per bottom hit, because loading blocks
                // repeats until getSuc clears it.
                if (isBottom&&!loading&&hasNextPage){
                    loading=true;
                    mViewModel.getSecurityMessageList(String.valueOf(nextPage));
                }
            }
        });
        //条目点击事件
        messageAdapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes data directly, the list shared with the adapter.
                enterMeassageDetail(data.get(position));
            }
        });
    }

    private void enterMeassageDetail(LogMsg.ListBean msg){
        Intent intent=new Intent(getActivity(),MessageDetailActivity.class);
        // Posted sticky so the detail activity can still receive the message after it starts and
        // registers.
        EventBus.getDefault().postSticky(new LogEvcent(Constants.EVENT_JUMP_LOG_DETAIL_CODE,msg));
        startActivity(intent);
    }


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible){
            // Only an empty fragment loads when shown, so returning to it keeps the pages already
            // loaded; hiding it stops the refresh spinner.
            if (data==null){
                loading=true;
                mViewModel.getSecurityMessageList(firstPage);
            }
        }else {
            securityBinding.srlRoot.setRefreshing(false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewModel!=null){
            mViewModel.detachView();
        }
    }

    /**
     * Sticky, so a delete-success event posted while this fragment was unregistered, between
     * onStop and onStart, arrives when it registers again.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getRequestCode()) {
            case Constants.EVENT_DEL_MESSAGE_SUC_CODE:
                //重置
                EventBus.getDefault().removeStickyEvent(messageEvent);
                loading=true;
                data=null;
                mViewModel.getSecurityMessageList(firstPage);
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
        TopSnackBar.make(securityBinding.srlRoot,message,-1).show();
    }

    @Override
    public void showProgress(boolean displayProgress) {
        // The view model drives the spinner of the same SwipeRefreshLayout used for
        // pull-to-refresh.
        securityBinding.srlRoot.setRefreshing(displayProgress);
    }

    //get操作完成回调
    @Override
    public void getSuc(List<LogMsg.ListBean> msgList, boolean hasNext, int next) {
        // Trace: a first reply with 10 rows, hasNext true and next 2 finds data null, so a list
        // and adapter are made and 10 rows added; reaching the bottom then requests "2", whose
        // rows are appended after them.
        loading=false;
        hasNextPage=hasNext;
        nextPage=next;
        if (data==null){
            data=new ArrayList<>();
            initSecurityMessage();
        }
        data.addAll(msgList);
        messageAdapter.notifyDataSetChanged();
    }
}
