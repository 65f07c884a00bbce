/*
 * Builds a book-browsing screen in code on the base view model's root ConstraintLayout: a title
 * bar with search, a two-item filter bar, a book list, a bottom action bar with a running total
 * and a buy button, and a detail overlay that is created on first use. Each view is added and then
 * positioned with a ConstraintSet, anchored to views that were placed before it. The
 * activity-scoped UserStore holds the shared state. Filter confirmations and searches call
 * loadBookListData, and LiveData observers on BookListData and BookItemData redraw the list, the
 * total and the detail overlay. Selection and quantity edits change list items in place and
 * republish the same list, which triggers a full redraw.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.BookListAdapter;
import com.quavelor.phamacist.Components.BookListComponent;
import com.quavelor.phamacist.Components.CommonFilterParamComponent;
import com.quavelor.phamacist.Components.CommonFilterSelectComponent;
import com.quavelor.phamacist.Dtos.UserGetBookListDataResponseDataItem;
import com.quavelor.phamacist.Dtos.UserSubmitBookOrderDataRequest;
import com.quavelor.phamacist.Dtos.UserSubmitBookOrderDataRequestDataItem;
import com.quavelor.phamacist.Loaders.GlideImageLoader;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BookListViewModel extends BaseViewModel {
    /**
     * Obtained from the activity's ViewModelProvider, so every fragment of the same activity that
     * asks for UserStore gets this same instance, including its list and search LiveData.
     */
    UserStore user;
    private CommonTitleBar titleBar;
    /**
     * Category panel, built the first time the first filter item is tapped and reused after that
     * by toggling its visibility.
     */
    private CommonFilterParamComponent categoryFilter;
    private CommonFilterParamComponent isBoughtFilter;
    private ConstraintLayout bookDetail;
    /**
     * Kept in a field so that a later onCreateView can detach the previous observer before
     * registering a new one; otherwise both would run on every list change.
     */
    private Observer<List<UserGetBookListDataResponseDataItem>> bookListObserver;
    /**
     * Held for the same reason as bookListObserver: showBookDetail replaces it on each call so
     * that only one detail observer is registered at a time.
     */
    private Observer<UserGetBookListDataResponseDataItem> bookItemObserver;

    /**
     * Type code from the last confirmed category choice. It is null until a choice is confirmed
     * and empty for the first, all-types entry. It is passed to every reload, including those
     * triggered by the other filter and by search.
     */
    private String type;
    /**
     * Purchase-status code from the last confirmed status choice. Like type, it is null at first
     * and empty for the all entry, and it is sent together with type so the two filters combine.
     */
    private String isBought;

    @Override
    public void onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Must run before the filter bar is laid out, because the filter bar's top constraint
        // reads titleBar.getId().
        this.setupTitleBar();

        this.user = ViewModelProviders.of(getActivity()).get(UserStore.class);

        {
            // The filter bar sits directly under the title bar and spans the full width. Its two
            // items open the category panel and the status panel.
            CommonFilterSelectComponent commonFilterSelectComponent = new CommonFilterSelectComponent(getContext());
            commonFilterSelectComponent.getRootView().setBackgroundColor(AppUtil.getResources().getColor(R.color.colorWhite));
            commonFilterSelectComponent.getItem1().getTitleTextView().setText("类型");
            commonFilterSelectComponent.getItem2().getTitleTextView().setText("状态");
            commonFilterSelectComponent.setId(IdUtil.generateViewId());
            // The view is added before the ConstraintSet clones the layout, so the clone includes
            // the new child and applyTo can position it.
            getRootView().addView(commonFilterSelectComponent.getRootView());
            ConstraintSet set = new ConstraintSet();
            set.clone(getRootView());
            set.connect(commonFilterSelectComponent.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
            set.connect(commonFilterSelectComponent.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            set.connect(commonFilterSelectComponent.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            set.constrainHeight(commonFilterSelectComponent.getId(), ConstraintSet.WRAP_CONTENT);
            set.constrainWidth(commonFilterSelectComponent.getId(), ConstraintSet.MATCH_CONSTRAINT);
            set.applyTo(getRootView());

            // The list fills the space from the filter bar down to the parent's bottom edge.
            BookListComponent bookList = new BookListComponent(getContext());
            bookList.setId(IdUtil.generateViewId());
            getRootView().addView(bookList.getRootView());
            ConstraintSet set1 = new ConstraintSet();
            set1.clone(getRootView());
            set1.connect(bookList.getId(), ConstraintSet.TOP, commonFilterSelectComponent.getId(), ConstraintSet.BOTTOM, 0);
            set1.connect(bookList.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            set1.connect(bookList.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            set1.connect(bookList.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            set1.constrainHeight(bookList.getId(), ConstraintSet.MATCH_CONSTRAINT);
            set1.constrainWidth(bookList.getId(), ConstraintSet.MATCH_CONSTRAINT);
            set1.applyTo(getRootView());

            commonFilterSelectComponent.setListener(new CommonFilterSelectComponent.CourseFilterListener() {
                @Override
                public void onItem1Selected(View view) {
                    if (categoryFilter == null) {
                        // The first entry has an empty code and starts selected. Confirming it
                        // clears the type filter and restores the default label.
                        categoryFilter = new CommonFilterParamComponent((getContext()));
                        categoryFilter.AddFilterItem(new CommonFilterParamComponent.FilterItem("", "全部类型", true));
                        categoryFilter.AddFilterItem(new CommonFilterParamComponent.FilterItem("JXJY", "继续学习", false));
                        categoryFilter.AddFilterItem(new CommonFilterParamComponent.FilterItem("KSYS", "考试用书", false));
                        categoryFilter.AddFilterItem(new CommonFilterParamComponent.FilterItem("ZGYD", "中国药典", false));
                        categoryFilter.AddFilterItem(new CommonFilterParamComponent.FilterItem("YXSJ", "药学书籍", false));
                        categoryFilter.AddFilterItem(new CommonFilterParamComponent.FilterItem("Other", "其他", false));
                        categoryFilter.SetupFilterList();
                    }

                    // A view that is already in a parent cannot be added again, so the panel is
                    // attached only when the root does not yet contain a view with its id. Later
                    // taps only toggle its visibility.
                    if (getRootView().findViewById(categoryFilter.getId()) == null) {
                        getRootView().addView(categoryFilter.getRootView());
                        ConstraintSet set1 = new ConstraintSet();
                        set1.clone(getRootView());
                        // The panel covers the area below the filter bar, over the list, down to
                        // the bottom edge.
                        set1.connect(categoryFilter.getId(), ConstraintSet.TOP, commonFilterSelectComponent.getId(), ConstraintSet.BOTTOM, 0);
                        set1.connect(categoryFilter.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
                        set1.connect(categoryFilter.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
                        set1.connect(categoryFilter.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
                        set1.constrainHeight(categoryFilter.getId(), ConstraintSet.MATCH_CONSTRAINT);
                        set1.constrainWidth(categoryFilter.getId(), ConstraintSet.MATCH_CONSTRAINT);
                        set1.applyTo(getRootView());
                    }

                    // Each tap on the first filter item shows the panel if it is hidden and hides
                    // it if it is shown.
                    if (((ConstraintLayout) categoryFilter.getRootView()).getVisibility() == View.VISIBLE) {
                        ((ConstraintLayout) categoryFilter.getRootView()).setVisibility(View.GONE);
                    } else {
                        ((ConstraintLayout) categoryFilter.getRootView()).setVisibility(View.VISIBLE);
                    }

                    ((RecyclerView) bookList.getRootView()).setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Returning true consumes the touch event, so the list under the open
                            // panel neither scrolls nor receives clicks. The listener checks
                            // visibility on every event, so it stops blocking once the panel is
                            // hidden by a second tap.
                            return ((ConstraintLayout) categoryFilter.getRootView()).getVisibility() == View.VISIBLE;
                        }
                    });

                    // Set again on every tap. Each new listener replaces the previous one, so only
                    // one set of callbacks is active at a time.
                    categoryFilter.setEventListener(new CommonFilterParamComponent.EventListener() {
                        @Override
                        public void onCancel(View view) {
                            ((ConstraintLayout) categoryFilter.getRootView()).setVisibility(View.GONE);
                            ((RecyclerView) bookList.getRootView()).setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // Returning false lets touches reach the list again now that
                                    // the panel is hidden.
                                    return false;
                                }
                            });

                            commonFilterSelectComponent.setInActive();
                        }

                        @Override
                        public void onConfirm(View view, String code, String name) {
                            ((ConstraintLayout) categoryFilter.getRootView()).setVisibility(View.GONE);
                            ((RecyclerView) bookList.getRootView()).setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return false;
                                }
                            });

                            commonFilterSelectComponent.setInActive();

                            // The code is stored before loading so that later reloads from the
                            // status filter or from search keep this type.
                            type = code;

                            showLoading("加载中");
                            // Sends both filters. For example, if status was confirmed earlier
                            // with code "1", choosing a type here loads that type limited to
                            // status "1".
                            user.loadBookListData(type, isBought, new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
                                    // An empty code means the all entry was chosen, so the label
                                    // goes back to its default text instead of showing the entry's
                                    // name. The label changes only after a successful load.
                                    if (!code.equals("")) {
                                        commonFilterSelectComponent.getItem1().getTitleTextView().setText(name);
                                    } else {
                                        commonFilterSelectComponent.getItem1().getTitleTextView().setText("类型");
                                    }

                                    hideLoading();
                                }

                                @Override
                                public void onError(String message) {
                                    showError(message);
                                }

                                @Override
                                public void onFailed() {
                                    showError("加载失败, 请重试");
                                }
                            });
                        }
                    });
                }

                @Override
                public void onItem2Selected(View view) {
                    // Status panel. It is built the same way as the category panel, and its first
                    // entry has an empty code that clears the filter.
                    if (isBoughtFilter == null) {
                        isBoughtFilter = new CommonFilterParamComponent((getContext()));
                        isBoughtFilter.AddFilterItem(new CommonFilterParamComponent.FilterItem("", "全部", true));
                        isBoughtFilter.AddFilterItem(new CommonFilterParamComponent.FilterItem("1", "已购", false));
                        isBoughtFilter.AddFilterItem(new CommonFilterParamComponent.FilterItem("0", "未购", false));
                        isBoughtFilter.SetupFilterList();
                    }

                    // Same single-attach guard as for the category panel, for the same reason.
                    if (getRootView().findViewById(isBoughtFilter.getId()) == null) {
                        getRootView().addView(isBoughtFilter.getRootView());
                        ConstraintSet set1 = new ConstraintSet();
                        set1.clone(getRootView());
                        set1.connect(isBoughtFilter.getId(), ConstraintSet.TOP, commonFilterSelectComponent.getId(), ConstraintSet.BOTTOM, 0);
                        set1.connect(isBoughtFilter.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
                        set1.connect(isBoughtFilter.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
                        set1.connect(isBoughtFilter.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
                        set1.constrainHeight(isBoughtFilter.getId(), ConstraintSet.MATCH_CONSTRAINT);
                        set1.constrainWidth(isBoughtFilter.getId(), ConstraintSet.MATCH_CONSTRAINT);
                        set1.applyTo(getRootView());
                    }

                    // Each tap on the second filter item toggles this panel's visibility. The
                    // category panel is not closed here.
                    if (((ConstraintLayout) isBoughtFilter.getRootView()).getVisibility() == View.VISIBLE) {
                        ((ConstraintLayout) isBoughtFilter.getRootView()).setVisibility(View.GONE);
                    } else {
                        ((ConstraintLayout) isBoughtFilter.getRootView()).setVisibility(View.VISIBLE);
                    }

                    ((RecyclerView) bookList.getRootView()).setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Installing this listener replaces the one set by the category panel,
                            // so after this point only the status panel's visibility decides
                            // whether the list receives touches.
                            return ((ConstraintLayout) isBoughtFilter.getRootView()).getVisibility() == View.VISIBLE;
                        }
                    });

                    isBoughtFilter.setEventListener(new CommonFilterParamComponent.EventListener() {
                        @Override
                        public void onCancel(View view) {
                            ((ConstraintLayout) isBoughtFilter.getRootView()).setVisibility(View.GONE);
                            ((RecyclerView) bookList.getRootView()).setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // Returning false lets touches reach the list again.
                                    return false;
                                }
                            });

                            commonFilterSelectComponent.setInActive();
                        }

                        @Override
                        public void onConfirm(View view, String code, String name) {
                            ((ConstraintLayout) isBoughtFilter.getRootView()).setVisibility(View.GONE);
                            ((RecyclerView) bookList.getRootView()).setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return false;
                                }
                            });

                            commonFilterSelectComponent.setInActive();

                            // Stored so that later category changes and searches keep this status.
                            isBought = code;

                            showLoading("加载中");
                            user.loadBookListData(type, isBought, new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
                                    // An empty code restores the default status label. Any other
                                    // code shows the chosen entry's name.
                                    if (!code.equals("")) {
                                        commonFilterSelectComponent.getItem2().getTitleTextView().setText(name);
                                    } else {
                                        commonFilterSelectComponent.getItem2().getTitleTextView().setText("状态");
                                    }

                                    hideLoading();
                                }

                                @Override
                                public void onError(String message) {
                                    showError(message);
                                }

                                @Override
                                public void onFailed() {
                                    showError("加载失败, 请重试");
                                }
                            });
                        }
                    });
                }
            });

            // Inflated without attaching to the root so that it can be given a generated id before
            // addView. It is then pinned to the bottom edge at its own height.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.com_book_action, getRootView(), false);
            view.setId(IdUtil.generateViewId());
            getRootView().addView(view);
            ConstraintSet set2 = new ConstraintSet();
            set2.clone(getRootView());
            set2.connect(view.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            set2.connect(view.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            set2.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            set2.constrainHeight(view.getId(), ConstraintSet.WRAP_CONTENT);
            set2.constrainWidth(view.getId(), ConstraintSet.MATCH_CONSTRAINT);
            set2.applyTo(getRootView());

            view.findViewById(R.id.com_book_action_btn_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the current contents of the shared list. Selection flags and
                    // quantities are changed in place by the adapter callbacks, so they are
                    // current here.
                    List<UserGetBookListDataResponseDataItem> list = user.BookListData.getValue();

                    UserSubmitBookOrderDataRequest request = new UserSubmitBookOrderDataRequest();

                    List<UserSubmitBookOrderDataRequestDataItem> items = new ArrayList<UserSubmitBookOrderDataRequestDataItem>();

                    double price = 0;

                    for (UserGetBookListDataResponseDataItem item : list) {
                        if (item.selected == true) {
                            // Each price is a string parsed as a double and multiplied by the
                            // item's quantity. For example, "12.5" with quantity 2 adds 25.0.
                            price += Double.valueOf(item.price) * item.quantity;

                            // Only the book id and quantity of each selected item go into the
                            // order request. The price is used only for the check below.
                            UserSubmitBookOrderDataRequestDataItem bookItem = new UserSubmitBookOrderDataRequestDataItem();
                            bookItem.bookId = item.bookId;
                            bookItem.amount = item.quantity;

                            items.add(bookItem);
                        }
                    }

                    // A total of zero stops submission. This covers the case where no item is
                    // selected, and also the case where every selected item is priced at zero.
                    if (price == 0) {
                        showError("请至少选择一本书籍");
                        return;
                    }

                    request.setItems(items);

                    showLoading("正在提交");
                    user.submitBookOrderData(request, new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            // The pay screen is pushed only after the store reports a successful
                            // submission.
                            AppUtil.getRouter().pushFragment("user/book/fee/pay");
                            hideLoading();
                        }

                        @Override
                        public void onError(String message) {
                            showError(message);
                        }

                        @Override
                        public void onFailed() {
                            showError("提交失败, 请重试");
                        }
                    });
                }
            });

            // Detaches the observer from an earlier onCreateView so that this build's observer is
            // the only one updating views.
            if (bookListObserver != null) {
                user.BookListData.removeObserver(bookListObserver);
            }
            // Runs on every BookListData update. It hands the list to the component, recomputes
            // the total of the selected items, and binds the adapter callbacks to this exact list
            // instance.
            bookListObserver = (list) -> {
                bookList.setItems(list);

                // Recomputed from the selected items only, the same way the buy button computes
                // its total.
                double price = 0;

                for (UserGetBookListDataResponseDataItem item : list) {
                    if (item.selected == true) {
                        price += Double.valueOf(item.price) * item.quantity;
                    }
                }

                // The pattern keeps at most two decimals and drops trailing zeros. For example,
                // 55.0 shows as ￥55 and 3.456 shows as ￥3.46, using DecimalFormat's default
                // half-even rounding.
                DecimalFormat df  = new DecimalFormat("￥###.##");
                if (price > 0) {
                    ((TextView) view.findViewById(R.id.com_book_action_tv_amount)).setText(df.format(price));
                } else {
                    ((TextView) view.findViewById(R.id.com_book_action_tv_amount)).setText("￥0");
                }

                // The listener is rebound on every update, so each callback indexes the list that
                // was just displayed.
                bookList.getAdapter().setEventListener(new BookListAdapter.EventListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Toggles the flag in place and republishes the same list. The observer
                        // then runs again, redraws the rows and updates the total.
                        list.get(position).selected = !list.get(position).selected;
                        user.BookListData.setValue(list);
                    }

                    @Override
                    public void onViewDetail(View view, int position) {
                        // The item must be stored before showBookDetail registers its observer.
                        // LiveData passes the current value to an observer that is added while its
                        // lifecycle is active, so the overlay fills with this item.
                        user.BookItemData.setValue(user.BookListData.getValue().get(position));
                        showBookDetail();
                    }

                    @Override
                    public void onAddQuantity(View view, int position) {
                        // Quantity has no upper bound here. Republishing the list recomputes the
                        // total if the item is selected.
                        list.get(position).quantity++;
                        user.BookListData.setValue(list);
                    }

                    @Override
                    public void onSubQuantity(View view, int position) {
                        // Quantities stop at 1. A tap that would go lower does nothing and does
                        // not republish the list.
                        if (list.get(position).quantity <= 1) {
                            return;
                        }

                        list.get(position).quantity--;
                        user.BookListData.setValue(list);
                    }
                });
            };
            user.BookListData.observe(getActivity(), bookListObserver);
        }
    }

    private void setupTitleBar() {
        // The title bar comes from the base layout and is made visible here. Its id is later used
        // to anchor the filter bar.
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_search_none);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterSearchEditText().setHint("书名");

        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // The left button goes back through the app router.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }
                // A submitted search, or a cleared one (the key is then empty), reloads the list
                // with the key and the filters last chosen.
                if (action == CommonTitleBar.ACTION_SEARCH_SUBMIT || action == CommonTitleBar.ACTION_SEARCH_DELETE) {
                    // loadBookListData takes no search-key argument, so the key is written to the
                    // store's BookSearchText before the load call.
                    user.BookSearchText.setValue(titleBar.getSearchKey());
                    showLoading("加载中");
                    user.loadBookListData(type, isBought, new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            hideLoading();
                        }

                        @Override
                        public void onError(String message) {
                            showError(message);
                        }

                        @Override
                        public void onFailed() {
                            showError("加载失败, 请重试");
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the detail overlay for the item currently held in BookItemData. It is called from the
     * list's view-detail callback after that item has been set.
     */
    final void showBookDetail() {
        if (bookDetail == null) {
            // Inflated once without a parent, given a generated id, and stretched over the whole
            // root so it covers every other view.
            bookDetail = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.com_book_detail, null);
            bookDetail.setId(IdUtil.generateViewId());

            getRootView().addView(bookDetail);
            ConstraintSet set = new ConstraintSet();
            set.clone(getRootView());
            set.connect(bookDetail.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
            set.connect(bookDetail.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            set.connect(bookDetail.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            set.connect(bookDetail.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            set.constrainHeight(bookDetail.getId(), ConstraintSet.MATCH_CONSTRAINT);
            set.constrainWidth(bookDetail.getId(), ConstraintSet.MATCH_CONSTRAINT);
            set.applyTo(getRootView());
        }

        // Later calls skip the block above and only make the existing overlay visible again.
        bookDetail.setVisibility(View.VISIBLE);

        View v = bookDetail.findViewById(R.id.com_book_detail_v_mask);
        // The mask is made partly transparent so the screen behind it stays visible.
        v.setAlpha(0.2f);

        ((View) bookDetail.findViewById(R.id.com_book_detail_v_mask)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the mask only hides the overlay. Its views and observer stay in place
                // for the next call.
                bookDetail.setVisibility(View.GONE);
            }
        });

        // Each call replaces the previous observer, so repeated opens do not stack observers that
        // would all rebind the same views.
        if (bookItemObserver != null) {
            user.BookItemData.removeObserver(bookItemObserver);
        }
        // Fills the overlay from the observed item on registration and again on every later
        // BookItemData change while it stays registered.
        bookItemObserver = (item) -> {
            ImageView cover = (ImageView) bookDetail.findViewById(R.id.com_book_detail_iv_cover);
            TextView tvTitle = (TextView) bookDetail.findViewById(R.id.com_book_detail_tv_title);
            TextView tvAuthor = (TextView) bookDetail.findViewById(R.id.com_book_detail_tv_author);
            TextView tvEditor = (TextView) bookDetail.findViewById(R.id.com_book_detail_tv_editor);
            TextView tvPublisher = (TextView) bookDetail.findViewById(R.id.com_book_detail_tv_publisher);
            TextView tvPublishTime = (TextView) bookDetail.findViewById(R.id.com_book_detail_tv_publish_time);
            TextView tvStock = (TextView) bookDetail.findViewById(R.id.com_book_detail_tv_stock);
            TextView tvPrice = (TextView) bookDetail.findViewById(R.id.com_book_detail_tv_price);
            TextView tvIntro = (TextView) bookDetail.findViewById(R.id.com_book_detail_tv_intro);

            // The cover image is loaded from the item's photo field into the overlay's image view.
            new GlideImageLoader().displayImage(getContext(), item.photo, cover);
            tvTitle.setText(item.name);
            tvAuthor.setText(item.author);
            tvEditor.setText(item.editor);
            tvPublisher.setText(item.publisher);
            tvPublishTime.setText(item.publishTime);
            tvStock.setText(item.stock);
            // The price string is shown exactly as it arrives from the store, with the currency
            // sign prefixed and no reformatting.
            tvPrice.setText("￥" + item.price);

            // The introduction is parsed as HTML, so markup in it is rendered as styled text
            // instead of being shown literally.
            tvIntro.setText(Html.fromHtml(item.introduce));
        };
        user.BookItemData.observe(getActivity(), bookItemObserver);
    }

    private void hideBookDetail() {

    }
}
