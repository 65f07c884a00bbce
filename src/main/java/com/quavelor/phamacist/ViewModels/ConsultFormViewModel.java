/*
 * Builds the consult submission screen: a title bar with back and submit actions, above a form
 * whose rows are rebuilt from the activity-scoped UserStore's SubmitConsultData each time it is
 * observed. Typed text and picker choices go from the form's event listener back into that same
 * request. The request is therefore the one piece of state that display, input and submission all
 * share. The title bar must be set up before the form, because the form is constrained to sit
 * below it.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SuperFormAdapter;
import com.quavelor.phamacist.Components.SuperFormComponent;
import com.quavelor.phamacist.Dtos.UserSubmitConsultDataRequest;
import com.quavelor.phamacist.Models.SuperFormItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConsultFormViewModel extends BaseViewModel
{
    private CommonTitleBar titleBar;

    /**
     * Taken from the activity, so this UserStore instance is shared with the activity's other
     * fragments, including the list screen that seeds SubmitConsultData before opening this form.
     */
    UserStore user;

    /**
     * openKeyOptions and openValueOptions are parallel lists: the key at position i is what gets
     * stored, and the label at position i is what the picker shows.
     */
    List<String> openKeyOptions;
    private List<String> openValueOptions;

    /**
     * Parallel to typeValueOptions in the same way; the key at the chosen picker index becomes the
     * request's category.
     */
    List<String> typeKeyOptions;
    private List<String> typeValueOptions;



    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        user = ViewModelProviders.of(getActivity()).get(UserStore.class);

        // Order matters: setupSuperList anchors the form to titleBar's id, so titleBar must
        // already be assigned.
        setupTitleBar();
        setupSuperList();
    }

    private void setupSuperList()
    {
        // The picker shows these labels and reports a row index, which selects the key at the same
        // index; for example, index 5 shows 药师注册相关 and stores YSZC. Both lists must keep the same
        // length and order.
        typeValueOptions = new ArrayList<>();
        typeValueOptions.add("在线投稿相关");
        typeValueOptions.add("网上教育相关");
        typeValueOptions.add("网上答题相关");
        typeValueOptions.add("人才交流相关");
        typeValueOptions.add("其他有关问题");
        typeValueOptions.add("药师注册相关");
        typeValueOptions.add("药师书店相关");
        typeValueOptions.add("协会会员相关");
        typeValueOptions.add("面授培训相关");

        typeKeyOptions = new ArrayList<>();
        typeKeyOptions.add("ZXTG");
        typeKeyOptions.add("WSJY");
        typeKeyOptions.add("WSDT");
        typeKeyOptions.add("RCJL");
        typeKeyOptions.add("QTWT");
        typeKeyOptions.add("YSZC");
        typeKeyOptions.add("YSSD");
        typeKeyOptions.add("XHHY");
        typeKeyOptions.add("MSPX");

        openKeyOptions = new ArrayList<>();
        openKeyOptions.add("yes");
        openKeyOptions.add("no");

        openValueOptions = new ArrayList<>();
        openValueOptions.add("对外公开");
        openValueOptions.add("不对外公开");

        SuperFormComponent superFormComponent = new SuperFormComponent(getContext());
        // ConstraintSet addresses views by id, so the component gets a unique id before the
        // constraints below are built.
        superFormComponent.setId(IdUtil.generateViewId());
        getRootView().addView(superFormComponent.getRootView());

        ConstraintSet set = new ConstraintSet();
        set.clone(getRootView());

        // Pinned under the title bar and to the parent's other three edges; MATCH_CONSTRAINT
        // sizing makes the form fill the remaining space.
        set.connect(superFormComponent.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(superFormComponent.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(superFormComponent.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.connect(superFormComponent.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        set.constrainHeight(superFormComponent.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(superFormComponent.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.applyTo(getRootView());

        // Rebuilds every form row from each observed SubmitConsultData value, so the rows show
        // what is stored in the request.
        observeWhileAttached(user.SubmitConsultData, data -> {
            // The listener is installed only on the first emission, and later emissions reuse it.
            // It reads the store's current value rather than the captured data, so it always edits
            // the latest request.
            if(superFormComponent.getAdapter().getEventListener() == null)
            {
                superFormComponent.getAdapter().setEventListener(new SuperFormAdapter.EventListener() {
                    @Override
                    public void onDatePickerSelected(String code, Date date, String dateString)
                    {

                    }

                    @Override
                    public void onOptionPickerSelected(String code, int index1, String value1, int index2, String value2, int index3, String value3)
                    {
                        // The field is written onto the stored request, which is then set back on
                        // SubmitConsultData so the observer above can rebuild the rows from it.
                        UserSubmitConsultDataRequest newData = user.SubmitConsultData.getValue();

                        // index1 is the row chosen in the first picker column and is mapped
                        // through the key list; for example, row 1 in consult_open stores no. A
                        // code with no branch still sets the request back, unchanged.
                        if(code.equals("consult_open"))
                        {
                            newData.setIsAgreeOpen(openKeyOptions.get(index1));
                        }
                        else if(code.equals("consult_type"))
                        {
                            newData.setCategory(typeKeyOptions.get(index1));
                        }

                        user.SubmitConsultData.setValue(newData);
                    }

                    @Override
                    public void onTextChanged(String code, String value)
                    {
                        UserSubmitConsultDataRequest newData = user.SubmitConsultData.getValue();

                        // Each code here matches the code given to one input row below; an
                        // unmatched code leaves the request as it was.
                        if(code.equals("consult_name"))
                        {
                            newData.setName(value);
                        }
                        else if(code.equals("consult_phone"))
                        {
                            newData.setContactWay(value);
                        }
                        else if(code.equals("consult_title"))
                        {
                            newData.setTitle(value);
                        }
                        else if(code.equals("consult_content"))
                        {
                            newData.setContent(value);
                        }

                        user.SubmitConsultData.setValue(newData);
                    }
                });
            }

            List<SuperFormItemModel> items = new ArrayList<>();

            // Row order here is display order. Each row's code must match a branch in the listener
            // above, or edits to that row are not saved.
            SuperFormItemModel consultName = new SuperFormItemModel();
            consultName.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            consultName.setCode("consult_name");
            consultName.setTitle("姓名");
            consultName.setDetail(data.getName());
            consultName.setHint("填写姓名");
            consultName.setMarginTop(10);
            consultName.setUnderline(true);
            items.add(consultName);

            SuperFormItemModel consultPhone = new SuperFormItemModel();
            consultPhone.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            consultPhone.setCode("consult_phone");
            consultPhone.setTitle("联系方式");
            consultPhone.setDetail(data.getContactWay());
            consultPhone.setHint("填写手机号");
            consultPhone.setUnderline(true);
            items.add(consultPhone);

            SuperFormItemModel consultOpen = new SuperFormItemModel();
            consultOpen.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            consultOpen.setCode("consult_open");
            consultOpen.setTitle("是否公开");
            // The stored key is turned back into its label through the parallel lists: for
            // example, no gives index 1 and shows 不对外公开, while an empty key shows nothing. Any
            // non-empty key must be in openKeyOptions, because an indexOf result of -1 makes get
            // throw.
            consultOpen.setDetail(data.getIsAgreeOpen().equals("") ? "" : openValueOptions.get(openKeyOptions.indexOf(data.getIsAgreeOpen())));
            consultOpen.setOptionPicker(true);
            consultOpen.setOptionPickerItems1(openValueOptions);
            consultOpen.setUnderline(true);
            items.add(consultOpen);

            SuperFormItemModel consultType = new SuperFormItemModel();
            consultType.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
            consultType.setCode("consult_type");
            consultType.setTitle("问题类型");
            // The same key-to-label mapping, using the category lists; for example, YSZC is index
            // 5 and shows 药师注册相关.
            consultType.setDetail(data.getCategory().equals("") ? "" : typeValueOptions.get(typeKeyOptions.indexOf(data.getCategory())));
            consultType.setOptionPicker(true);
            consultType.setOptionPickerItems1(typeValueOptions);
            consultType.setUnderline(true);
            items.add(consultType);

            SuperFormItemModel consultTitle = new SuperFormItemModel();
            consultTitle.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
            consultTitle.setCode("consult_title");
            consultTitle.setTitle("问题标题");
            consultTitle.setDetail(data.getTitle());
            consultTitle.setHint("填写标题");
            consultTitle.setUnderline(true);
            items.add(consultTitle);

            SuperFormItemModel consultConent = new SuperFormItemModel();
            // The content row uses the second input layout and is marked multiline for longer
            // text.
            consultConent.setItemViewType(SuperFormAdapter.ITEM_INPUT2);
            consultConent.setCode("consult_content");
            consultConent.setTitle("问题内容");
            consultConent.setMultline(true);
            consultConent.setDetail(data.getContent());
            consultConent.setUnderline(true);
            consultConent.setHint("填写内容");
            items.add(consultConent);

            // Replaces all of the form's rows with this newly built list on each emission.
            superFormComponent.setItems(items);
        });
    }

    private void setupTitleBar()
    {
        // This title bar variant has text on the right, which this screen uses as the submit
        // action.
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_text);

        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("我要咨询");
        titleBar.getRightTextView().setText("提交");

        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 左边项
                if(action == CommonTitleBar.ACTION_LEFT_BUTTON)
                {
                    AppUtil.getRouter().back();
                }

                if(action == CommonTitleBar.ACTION_RIGHT_TEXT)
                {
                    // No data is passed to the store, because the form's edits were already
                    // written into user.SubmitConsultData by the listener. On success the screen
                    // closes and the loading indicator is dismissed.
                    showLoading("正在提交");

                    user.submitConsultData(new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            AppUtil.getRouter().back();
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
            }
        });
    }
}
