/*
 * A place-picking screen that lists either stored search history or AMap POI search results
 * through SearchHistoryAdapter. It reports the user's choices to other screens through EventBus
 * events or ARouter navigation. onCreate reads the hideAddress argument and creates the disposable
 * container, initViews builds the views and adapter, and onLazyLoad then loads history;
 * loadHistory needs both earlier steps to have run. searchPoi either reloads history or starts an
 * asynchronous POI search, and skipSearchResults stops a late search answer from replacing the
 * history. History is written only when a row's go-here icon is tapped, and the write runs on a
 * background executor.
 */
package app.busline.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.BaseFragment2;
import app.media.ToastUtils;
import app.busline.dao.SearchPoiHistoryDao;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fenvolin.xixianbus.busline.R;
import com.fenvolin.xixianbus.busline.db.PlanHistoryDatabase;
import com.fenvolin.xixianbus.busline.model.SearchPoiHistoryEntity;
import com.fenvolin.xixianbus.common.model.EventBusNotifyEvent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * 去哪里页面
 */
public class SearchHistoryFragment2 extends BaseFragment2 implements View.OnClickListener , PoiSearch.OnPoiSearchListener {
    public View userAddressView;
    public View currentPositionView;
    public View selectPositionView;
    public View dividerView;
    public LinearLayout historyLayout; // 已输入底部历史记录
    public LinearLayout emptyLayout; // 已输入 底部 无历史记录
    public RecyclerView recyclerView;
    public TextView clearHistoryView;
    public SearchHistoryAdapter adapter;

    public boolean isStart;
    public boolean skipSearchResults; // 搜索输入 “我的位置” 时跳过搜索结果
    public boolean hideAddress = false;
    public ArrayList<PoiItem> poiItems;
    public CompositeDisposable disposables;

    /**
     * The flag travels in the arguments bundle so it survives re-creation of the fragment, and
     * onCreate reads it back before initViews uses it.
     */
    public static SearchHistoryFragment2 newInstance(boolean hideAddress){
        SearchHistoryFragment2 fragment=new SearchHistoryFragment2();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hideAddress", hideAddress);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * saveToHistory calls this off the main thread. Trimming runs before the insert, so this
     * call's trim cannot remove the row it is about to add.
     */
    private void saveHistory(final SearchPoiHistoryEntity entity) {
        SearchPoiHistoryDao dao = PlanHistoryDatabase.getInstance(getContext()).getSearchPoiHistoryDao();
        dao.trimOld(); // 限制长度
        dao.insert(entity);
    }

    private void clearHistoryDb() {
        PlanHistoryDatabase.getInstance(getContext()).getSearchPoiHistoryDao().deleteAll();
    }

    public final void saveToHistory(PoiItem poiItem) {
        // Title goes into address and snippet into addressName. loadHistory maps them back the
        // same way, so a saved place reappears with the same title and snippet.
        final SearchPoiHistoryEntity entity = new SearchPoiHistoryEntity();
        entity.setAddress(poiItem.getTitle());
        entity.setAddressName(poiItem.getSnippet());
        entity.setLat(poiItem.getLatLonPoint().getLatitude());
        entity.setLng(poiItem.getLatLonPoint().getLongitude());
        entity.setLastQueryTimes(System.currentTimeMillis());
        // Each call starts a new single-thread executor, so the database write does not block the
        // caller.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> saveHistory(entity));
    }

    public final void clearHistory() {
        // The database delete runs in the background while the on-screen list is cleared at once.
        // With a null or emptied list, showList then shows the empty-history layout.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> clearHistoryDb());
        if (poiItems != null) {
            poiItems.clear(); // 清空后更新列表
        }
        showList(poiItems, true);
    }
    public void loadHistory() {
        // The DAO query runs on the io scheduler, and the result is delivered on the main thread,
        // where views can be updated.
        Single<List<SearchPoiHistoryEntity>> historySingle = PlanHistoryDatabase
                .getInstance(getContext())
                .getSearchPoiHistoryDao()
                .getHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<List<SearchPoiHistoryEntity>> disposableObserver = new DisposableSingleObserver<List<SearchPoiHistoryEntity>>() {
            @Override
            public void onSuccess(@NonNull List<SearchPoiHistoryEntity> searchPoiHistoryEntities) {
                // Each entity becomes a PoiItem with an empty id and its stored coordinates, using
                // address as the title and addressName as the snippet.
                ArrayList<PoiItem> poiItems = new ArrayList<>();
                for (SearchPoiHistoryEntity entity : searchPoiHistoryEntities) {
                   PoiItem poiItem = new PoiItem("",new LatLonPoint(entity.getLat(), entity .getLng()),entity.getAddress(),entity.getAddressName());
                   poiItems.add(poiItem);
                }
                // The field is replaced with the new list, so a later clearHistory clears the list
                // that is being shown.
                setPoiItems(poiItems);
                showList(poiItems, true);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }
        };
        historySingle.subscribeWith(disposableObserver);
        // The observer is kept in disposables so that onDestroy can cancel an unfinished load.
        // disposables is created in onCreate, so this line must run after onCreate.
        disposables.add(disposableObserver);
    }

    private ArrayList setPoiItems(ArrayList poiItems){
        this.poiItems=poiItems;
        return poiItems;
    }

    /**
     * 开始搜索poi
     */
    public void searchPoi(String text) {
        // Empty input or the my-location label switches the view back to history and sets
        // skipSearchResults, so a search already in flight is ignored when its answer arrives.
        if (TextUtils.isEmpty(text) || TextUtils.equals("我的位置", text)) {
            skipSearchResults = true;
            loadHistory();
        } else {
            skipSearchResults = false;
            // The keyword is the input text, the category is empty, and the third argument is
            // passed as the city.
            PoiSearch.Query query = new PoiSearch.Query(text, "", "西咸");
            query.setPageSize(20);// 设置每页最多返回多少条poiitem
            query.setPageNum(1);// 设置查第一页
            PoiSearch poiSearch = new PoiSearch(getContext(), query);

            poiSearch.setOnPoiSearchListener(this);
            // Results come back through onPoiSearched.
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Loads the list into the adapter and sets three areas from two facts: whether this is
     * history, and whether the list has rows. History with no rows shows only emptyLayout, and
     * history with rows shows historyLayout and the clear button. Search results with rows show
     * only historyLayout, while empty search results hide all three areas.
     */
    public final void showList(ArrayList<PoiItem> poiItems, boolean isHistory) {
        adapter.setHistoryMode(isHistory);
        adapter.setItems(poiItems);
        adapter.notifyDataSetChanged();

        boolean show = (poiItems != null && !poiItems.isEmpty());
        historyLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(isHistory && !show ? View.VISIBLE : View.GONE);
        clearHistoryView.setVisibility(isHistory && show ? View.VISIBLE : View.GONE);
    }

    /**
     * isStart is passed on as an extra every time PickPositionActivity is opened.
     */
    public void setStart(boolean start) {
        isStart = start;

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_history;
    }

    /**
     * Fragment哪个页面需要懒加载
     */
    @Override
    public void onLazyLoad() {
        loadHistory();
    }

    @Override
    public void onPageHidden() {
    }

    @Override
    public void onReleaseResources() {
    }



    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        userAddressView=rootView.findViewById(R.id.ll_user_address);
        currentPositionView=rootView.findViewById(R.id.ll_current_position);
        selectPositionView=rootView.findViewById(R.id.ll_select_position);
        dividerView = rootView.findViewById(R.id.line1);
        historyLayout = (LinearLayout) rootView.findViewById(R.id.ll_history);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.history_recycler_view);
        clearHistoryView = (TextView) rootView.findViewById(R.id.tv_clear_history);
        emptyLayout = rootView.findViewById(R.id.ll_empty);

        clearHistoryView.setOnClickListener(this);
        userAddressView.setOnClickListener(this);
        currentPositionView.setOnClickListener(this);
        selectPositionView.setOnClickListener(this);

        userAddressView.setVisibility(hideAddress ? View.GONE : View.VISIBLE);
        dividerView.setVisibility(hideAddress ? View.GONE : View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // poiItems may still be null at this point, which gives zero rows until loadHistory fills
        // the list.
        adapter = new SearchHistoryAdapter(poiItems);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new SearchHistoryAdapter.ItemClickListener() {


            @Override
            public void onItemClick(View view, int position) {
                // A plain row tap opens PickPositionActivity with the place and sourceType 0, and
                // does not save the place to history.
                PoiItem poiItem = adapter.getItem(position);
                ARouter.getInstance() .build("/busline/PickPositionActivity") .withBoolean("isStart",isStart) .withInt("sourceType", 0)
                        .withParcelable("poiItem",poiItem).navigation();
            }

            @Override
            public void onGoHereClick(View view, int position) {
                // 保存到历史记录
                PoiItem poiItem = adapter.getItem(position);
                // The save is started before the SELECT_POSITION event is posted, but the write
                // itself finishes later on its executor.
                saveToHistory(poiItem);
                EventBus.getDefault().post(new EventBusNotifyEvent("SELECT_POSITION",poiItem));

            }
        });



    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches by view id among the four click targets registered in initViews.
        if (id == R.id.tv_clear_history) {
            clearHistory();
        }else if (id == R.id.ll_user_address){
            Map map=new HashMap<>();
            map.put("SELECT_ADDRESS_POSITION_TO_LINE_PLAN",true);
            ARouter.getInstance().build("/busline/OftenUseAddressActivity").withBoolean("select_address_position_type",true).navigation();
        }else if (id== R.id.ll_select_position){
            // Opens the picker without a place, unlike a row tap.
            ARouter.getInstance().build("/busline/PickPositionActivity").withBoolean("isStart",isStart) .navigation();
        }else if (id == R.id.ll_current_position){
            // 选择当前位置
            EventBus.getDefault().post(new EventBusNotifyEvent("SELECT_CURRENT_POSITION"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new CompositeDisposable();
        if (getArguments() != null){
            hideAddress = getArguments().getBoolean("hideAddress");
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.in);
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.out);
        }
    }

    @Override
    public void onDestroy() {
        // Disposing here stops a pending history load from calling showList on views after the
        // fragment is destroyed.
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // On success the results are shown unless the input has since switched back to history.
        // Any failure code shows a toast, even when results would have been skipped.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (skipSearchResults) { // 已切换为显示历史记录时忽略搜索结果
                return;
            }
            showList(poiResult.getPois(), false);
        } else {
            ToastUtils.showToast("Poi搜索失败");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
