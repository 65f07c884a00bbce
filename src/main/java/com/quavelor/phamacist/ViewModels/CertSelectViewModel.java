/*
 * Builds and edits the certificate-selection form for a user profile, in one of two modes picked
 * by the current router URL: a single practising-pharmacist certificate item
 * ("user/credit/zhiye/select") or a growing list of professional-title certificate items
 * ("user/credit/zhicheng/select"). The view model reads and writes the activity-scoped UserStore.
 * Each change to UserProfileSubmitData rebuilds the whole SuperFormComponent item list. Form
 * events arrive through a SuperFormAdapter.EventListener whose row codes carry list indices, for
 * example "certNumber_0" or "timeGet_1_0". The listener writes the edit into the observed data
 * object and sets it back on the store. The title bar's save action validates that data and
 * navigates back.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SuperFormAdapter;
import com.quavelor.phamacist.Components.SuperFormComponent;
import com.quavelor.phamacist.Dtos.UserGetMyProfileBaseDataResponseData;
import com.quavelor.phamacist.Dtos.UserGetMyProfileBaseDataResponseDataKeyValue;
import com.quavelor.phamacist.Dtos.UserSubmitMyProfileDataRequestCertData;
import com.quavelor.phamacist.Dtos.UserSubmitMyProfileDataRequestCertItem;
import com.quavelor.phamacist.Models.SuperFormItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

/**
 * Screen logic for the certificate form; layout, form rows and title-bar actions are all added in
 * code onto the root view supplied by BaseViewModel.
 */
public class CertSelectViewModel extends BaseViewModel {
    /**
     * Held as a field because setupSuperForm anchors the form's top constraint to this bar's id,
     * so it must be assigned first.
     */
    private CommonTitleBar titleBar;
    /**
     * When true, every editable row is created disabled and, in title-certificate mode, the
     * add-item action bar is hidden.
     */
    private boolean disable;
    /**
     * Activity-scoped store shared with other screens, including the upload screens these rows
     * route to, so edits made here survive navigating back.
     */
    UserStore user;

    /**
     * Resolves the store and the read-only flag, then builds the title bar and the form; the title
     * bar must come first because the form's constraints reference its id.
     */
    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Scoped to the activity, not this view model, so every screen in the activity sees the
        // same profile data instance.
        user = ViewModelProviders.of(getActivity()).get(UserStore.class);
        // Read-only once an ID card number is on file and editing is not allowed
        disable = !"".equals(user.UserProfileData.getValue().idCardNumber) && !user.UserProfileData.getValue().allowEditIDCardInfo.equals("1");
        setupTitleBar();
        setupSuperForm();
    }

    /**
     * Creates the form view, pins it under the title bar, and then, depending on the router URL,
     * subscribes one of two builders to UserProfileSubmitData; each builder rebuilds the full item
     * list on every emission.
     */
    private void setupSuperForm() {
        SuperFormComponent superForm = new SuperFormComponent(getContext());
        superForm.setId(IdUtil.generateViewId());
        getRootView().addView(superForm.getRootView());
        // The initial constraints stretch the form from the title bar's bottom to the parent's
        // bottom; title-certificate mode later re-anchors the bottom above its action bar.
        ConstraintSet set = new ConstraintSet();
        set.clone(getRootView());
        set.connect(superForm.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(superForm.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(superForm.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        set.connect(superForm.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        set.constrainHeight(superForm.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.constrainWidth(superForm.getId(), ConstraintSet.MATCH_CONSTRAINT);
        set.applyTo(getRootView());

        // Practising-certificate mode: the data holds a single zhiye item with a studyType picker
        // plus one four-row block per entry in its certData list.
        if(AppUtil.getRouter().getToUrl().equals("user/credit/zhiye/select")) {
            // The listener is replaced on each emission so that its callbacks close over the
            // latest data object rather than a stale one.
            observeWhileAttached(user.UserProfileSubmitData, (data) -> {
                superForm.getAdapter().setEventListener(new SuperFormAdapter.EventListener() {
                    @Override
                    public void onOptionPickerSelected(String code, int i1Idx, String i1, int i2Idx, String i2, int i3Idx, String i3) {
                        // Only the studyType picker is handled here; picker index 0, 1 or 2 is
                        // stored as 1, 2 or 3, leaving 0 to mean "not chosen".
                        if(code.equals("studyType")) {
                            if(data.getZhiYeCertItem() == null) {
                                // Creates the item on first selection, because the picker can fire
                                // before any certificate item exists.
                                data.setZhiYeCertItem(new UserSubmitMyProfileDataRequestCertItem());
                            }
                            UserSubmitMyProfileDataRequestCertItem d = data.getZhiYeCertItem();
                            d.setStudyType(i1Idx + 1);
                            data.setZhiYeCertItem(d);
                            // Setting the same mutated object back on the store is what triggers
                            // this observer again and redraws the rows.
                            user.UserProfileSubmitData.setValue(data);
                        }
                    }

                    @Override
                    public void onDatePickerSelected(String code, Date d, String s) {
                        // Codes here have the form type_index, where index is the position in
                        // certData; "timeGet_2" updates the date of the third entry. Codes without
                        // an underscore are ignored.
                        if(code.contains("_")) {
                            String type = code.split("_")[0];
                            int studyTypeIdx = Integer.parseInt(code.split("_")[1]);
                            UserSubmitMyProfileDataRequestCertData zhiye = data.getZhiYeCertItem().getCertData().get(studyTypeIdx);

                            // Dates are stored as text in year-month-day order with dashes, and
                            // are shown back unchanged as the detail of the timeGet row.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            if (type.equals("timeGet")) {
                                zhiye.setTimeGet(format.format(d));
                            }

                            user.UserProfileSubmitData.setValue(data);
                        }
                    }

                    @Override
                    public void onTextChanged(String code, String value) {
                        // Text rows use the same type_index scheme: "certNumber_i" sets the
                        // certificate number and "getByCompany_i" sets the issuing unit of entry
                        // i.
                        if(code.contains("_")) {
                            String type = code.split("_")[0];
                            int studyTypeIdx = Integer.parseInt(code.split("_")[1]);
                            UserSubmitMyProfileDataRequestCertData zhiye = data.getZhiYeCertItem().getCertData().get(studyTypeIdx);

                            if (type.equals("certNumber")) {
                                zhiye.setCerNumber(value);
                            }

                            if (type.equals("getByCompany")) {
                                zhiye.setGetByCompany(value);
                            }

                            user.UserProfileSubmitData.setValue(data);
                        }
                    }
                });

                List<SuperFormItemModel> items = new ArrayList<>();
                // Guarantees a zhiye item exists before its studyType is read below; a new item
                // reports 0 and so shows the placeholder.
                if(data.getZhiYeCertItem() == null) {
                    data.setZhiYeCertItem(new UserSubmitMyProfileDataRequestCertItem());
                }
                SuperFormItemModel studyType = new SuperFormItemModel();
                studyType.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                studyType.setCode("studyType");
                studyType.setTitle("执业药师证书");
                List<String> studyTypeItems = new ArrayList<>();
                studyTypeItems.add("中药");
                studyTypeItems.add("西药");
                studyTypeItems.add("中药、西药");
                // A stored value is the picker index plus one: choosing the second option stores
                // 2, and studyTypeItems.get(2 - 1) redisplays that option.
                if(data.getZhiYeCertItem().getStudyType() == 0) {
                    studyType.setDetail("请选择");
                } else {
                    studyType.setDetail(studyTypeItems.get(data.getZhiYeCertItem().getStudyType() - 1));
                }
                studyType.setOptionPicker(true);
                studyType.setOptionPickerItems1(studyTypeItems);
                studyType.setMarginTop(10);
                studyType.setUnderline(false);
                studyType.setDisable(disable);

                items.add(studyType);

                // Builds four rows per certData entry: certificate number, date obtained, issuing
                // unit, and a photo row that routes to the upload screen. The loop index i is
                // embedded in each code so that events map back to the same entry.
                if(data.getZhiYeCertItem().getCertData() != null && data.getZhiYeCertItem().getCertData().size() > 0) {
                    List<UserSubmitMyProfileDataRequestCertData> zhiyeCerts = data.getZhiYeCertItem().getCertData();
                    for (int i=0; i< zhiyeCerts.size(); i++) {
                        UserSubmitMyProfileDataRequestCertData zhiye = zhiyeCerts.get(i);
                        SuperFormItemModel certNumber = new SuperFormItemModel();
                        certNumber.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
                        // Entries whose studyType is "C1" get the first label; every other value
                        // gets the second.
                        if(zhiye.getStudyType().equals("C1")) {
                            certNumber.setTitle("中药");
                        } else {
                            certNumber.setTitle("西药");
                        }
                        certNumber.setCode("certNumber_" + i);
                        certNumber.setDetail(zhiye.getCerNumber());
                        certNumber.setHint("执业证书编号");
                        certNumber.setMarginTop(10);
                        certNumber.setDisable(disable);
                        items.add(certNumber);

                        SuperFormItemModel takeTime = new SuperFormItemModel();
                        takeTime.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                        takeTime.setDatePicker(true);
                        takeTime.setTitle("");
                        takeTime.setCode("timeGet_" + i);
                        takeTime.setDetail(zhiye.getTimeGet());
                        takeTime.setHint("取得时间选择");
                        takeTime.setDisable(disable);

                        items.add(takeTime);

                        SuperFormItemModel takeCompany = new SuperFormItemModel();
                        takeCompany.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
                        takeCompany.setTitle("");
                        takeCompany.setCode("getByCompany_" + i);
                        takeCompany.setDetail(zhiye.getGetByCompany());
                        takeCompany.setHint("取得资格时所在单位");
                        takeCompany.setUnderline(true);
                        takeCompany.setDisable(disable);

                        items.add(takeCompany);

                        SuperFormItemModel licPhoto = new SuperFormItemModel();
                        licPhoto.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                        licPhoto.setTitle("证件照");
                        // The photo row shows not-uploaded text when the entry has no images, and
                        // uploaded text in the primary color otherwise.
                        if(zhiye.getImgs().size() == 0) {
                            licPhoto.setDetail("未上传");
                        } else {
                            licPhoto.setDetail("已上传");
                            licPhoto.setDetailTextColor(R.color.colorPrimary);
                        }
                        licPhoto.setRoute(true);
                        // The upload screen receives the entry's index as "studyTypeIdx" plus a
                        // title text, which tells it which certData entry to attach photos to.
                        Dictionary<String, String> photoParams = new Hashtable<>();
                        photoParams.put("studyTypeIdx", String.valueOf(i));
                        if(zhiye.getStudyType().equals("C1")) {
                            photoParams.put("title", "中药执业药师证件照");
                        }
                        else {
                            photoParams.put("title", "西药执业药师证件照");
                        }
                        licPhoto.setRouteParams(photoParams);
                        licPhoto.setRouteUrl("user/credit/zhiye/upload");

                        items.add(licPhoto);
                    }
                }

                superForm.setItems(items);
            });
        }

        // Title-certificate mode: the data holds a list of cert items; an action bar at the bottom
        // adds blank items, and the form is re-anchored to end above it.
        if(AppUtil.getRouter().getToUrl().equals("user/credit/zhicheng/select")) {
            View aLayout = LayoutInflater.from(getContext()).inflate(R.layout.com_cert_select_action, null);
            aLayout.setId(IdUtil.generateViewId());
            getRootView().addView(aLayout.getRootView());

            // Clones the constraints already applied, then moves the form's bottom from the parent
            // onto the action bar's top, so the two views stack instead of overlapping.
            ConstraintSet set2 = new ConstraintSet();
            set2.clone(getRootView());
            set2.connect(superForm.getId(), ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
            set2.connect(superForm.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            set2.connect(superForm.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            set2.connect(superForm.getId(), ConstraintSet.BOTTOM, aLayout.getId(), ConstraintSet.TOP, 0);
            set2.constrainHeight(superForm.getId(), ConstraintSet.MATCH_CONSTRAINT);
            set2.constrainWidth(superForm.getId(), ConstraintSet.MATCH_CONSTRAINT);

            set2.connect(aLayout.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            set2.connect(aLayout.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            set2.connect(aLayout.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            set2.constrainHeight(aLayout.getId(), ConstraintSet.WRAP_CONTENT);
            set2.constrainWidth(aLayout.getId(), ConstraintSet.MATCH_CONSTRAINT);

            set2.applyTo(getRootView());

            // The base profile data supplies the selectable title-certificate values and keys; it
            // is read once here and captured by the listeners and the row builder.
            final UserGetMyProfileBaseDataResponseData baseData = user.UserProfileBaseData.getValue();
            // A read-only profile hides the add action, so no new items can be created.
            if(disable) {
                aLayout.setVisibility(View.GONE);
            }

            observeWhileAttached(user.UserProfileSubmitData, (data) -> {
                superForm.getAdapter().setEventListener(new SuperFormAdapter.EventListener() {
                    @Override
                    public void onOptionPickerSelected(String code, int i1Idx, String i1, int i2Idx, String i2, int i3Idx, String i3) {
                        // Picker codes here are "cerMark_j" or "studyType_j", where j indexes the
                        // zhicheng item list.
                        if(code.contains("_")) {
                            String type = code.split("_")[0];
                            int i = Integer.parseInt(code.split("_")[1]);
                            UserSubmitMyProfileDataRequestCertItem z = data.getZhiChengCertItem().get(i);

                            if(type.equals("cerMark")) {
                                // The picker's first option is the "无" entry, and choosing it
                                // removes item j from the list instead of setting a value.
                                if(i1Idx == 0) {
                                    data.getZhiChengCertItem().remove(i);
                                    user.UserProfileSubmitData.setValue(data);
                                    return;
                                }

                                // Rejects the choice when any item already holds the same value,
                                // including item j itself, so re-picking an item's current value
                                // also shows the error.
                                boolean repeat = false;
                                for(UserSubmitMyProfileDataRequestCertItem item : data.getZhiChengCertItem()) {
                                    if(item.getCerMark() == i1Idx + 1) {
                                        repeat = true;
                                    }
                                }

                                if(repeat) {
                                    showError("不能上传两个相同职称证书");
                                    return;
                                }

                                // Picker index k is stored as k + 1. Index k corresponds to
                                // baseData.CerMark[k - 1], because the "无" entry shifts the list:
                                // choosing k = 2 stores 3 and takes the key of CerMark[1], and the
                                // row builder shows cerMarks.get(3 - 1), which is that same value.
                                z.setCerMark(i1Idx + 1);
                                z.setCerMarkKey(baseData.CerMark.get(i1Idx - 1).key);
                                user.UserProfileSubmitData.setValue(data);
                            }

                            // studyType is stored as picker index plus one, in the same way as in
                            // practising-certificate mode.
                            if(type.equals("studyType")) {
                                z.setStudyType(i1Idx + 1);
                                user.UserProfileSubmitData.setValue(data);
                            }
                        }
                    }

                    @Override
                    public void onDatePickerSelected(String code, Date d, String s) {
                        // Date and text codes have three parts, type_m_n: m selects the zhicheng
                        // item and n selects the certData entry inside it. For example,
                        // "timeGet_1_0" updates the first entry of the second item.
                        if(code.contains("_")) {
                            String type = code.split("_")[0];
                            int m = Integer.parseInt(code.split("_")[1]);
                            int n = Integer.parseInt(code.split("_")[2]);
                            UserSubmitMyProfileDataRequestCertItem z = data.getZhiChengCertItem().get(m);

                            UserSubmitMyProfileDataRequestCertData zhiye = z.getCertData().get(n);

                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            if (type.equals("timeGet")) {
                                zhiye.setTimeGet(format.format(d));
                            }

                            user.UserProfileSubmitData.setValue(data);
                        }
                    }

                    @Override
                    public void onTextChanged(String code, String value) {
                        if(code.contains("_")) {
                            String type = code.split("_")[0];
                            int m = Integer.parseInt(code.split("_")[1]);
                            int n = Integer.parseInt(code.split("_")[2]);
                            UserSubmitMyProfileDataRequestCertItem z = data.getZhiChengCertItem().get(m);

                            UserSubmitMyProfileDataRequestCertData zhiye = z.getCertData().get(n);

                            if (type.equals("certNumber")) {
                                zhiye.setCerNumber(value);
                            }

                            if (type.equals("getByCompany")) {
                                zhiye.setGetByCompany(value);
                            }

                            user.UserProfileSubmitData.setValue(data);
                        }
                    }
                });

                // Ensures a list exists before the add button and the row loop use it.
                if(data.getZhiChengCertItem() == null) {
                    data.setZhiChengCertItem(new ArrayList<>());
                }

                Button btnAction = aLayout.getRootView().findViewById(R.id.com_cert_select_action_btn_action);
                // Appending an empty item and setting the data back causes a rebuild, which
                // renders a new blank title-certificate picker at the end.
                btnAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        data.getZhiChengCertItem().add(new UserSubmitMyProfileDataRequestCertItem());
                        user.UserProfileSubmitData.setValue(data);
                    }
                });

                List<SuperFormItemModel> items = new ArrayList<>();
                // Inside this loop the name user refers to this local item list, which shadows the
                // store field.
                List<UserSubmitMyProfileDataRequestCertItem> user = data.getZhiChengCertItem();
                for(int j=0; j<user.size(); j++) {
                    UserSubmitMyProfileDataRequestCertItem z = user.get(j);
                    SuperFormItemModel cerMark = new SuperFormItemModel();
                    cerMark.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                    cerMark.setCode("cerMark_" + j);
                    cerMark.setTitle("职称证书");
                    cerMark.setOptionPicker(true);
                    List<String> cerMarks = new ArrayList<>();
                    cerMarks.add("无");
                    for(UserGetMyProfileBaseDataResponseDataKeyValue item : baseData.CerMark) {
                        cerMarks.add(item.value);
                    }
                    // An unset title value (0) shows an empty detail; a value v shows
                    // cerMarks.get(v - 1).
                    if(z.getCerMark() > 0) {
                        cerMark.setDetail(cerMarks.get(z.getCerMark() - 1));
                    } else {
                        cerMark.setDetail("");
                    }
                    cerMark.setOptionPickerItems1(cerMarks);
                    cerMark.setMarginTop(10);
                    cerMark.setDisable(disable);
                    items.add(cerMark);

                    // The category picker appears only after a title value is chosen, and the
                    // certificate rows appear only after a category is chosen.
                    if(z.getCerMark() > 0) {
                        SuperFormItemModel studyType = new SuperFormItemModel();
                        studyType.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                        studyType.setCode("studyType_" + j);
                        studyType.setTitle("职称类别");
                        studyType.setOptionPicker(true);
                        List<String> studyTypes = new ArrayList<>();
                        studyTypes.add("中药");
                        studyTypes.add("西药");
                        studyTypes.add("中药、西药");
                        if(z.getStudyType() > 0) {
                            studyType.setDetail(studyTypes.get(z.getStudyType() - 1));
                        } else {
                            studyType.setDetail("");
                        }
                        studyType.setOptionPickerItems1(studyTypes);
                        studyType.setMarginTop(10);
                        studyType.setDisable(disable);
                        items.add(studyType);
                    }

                    // Each certData entry of item j becomes four rows whose codes carry both j and
                    // i, matching the three-part parsing in the listener.
                    if(z.getStudyType() > 0) {
                        List<UserSubmitMyProfileDataRequestCertData> zhicheng = data.getZhiChengCertItem().get(j).getCertData();
                        for(int i=0; i < zhicheng.size(); i++) {
                            UserSubmitMyProfileDataRequestCertData zhiye = zhicheng.get(i);
                            SuperFormItemModel certNumber = new SuperFormItemModel();
                            certNumber.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
                            if(zhiye.getStudyType().equals("C1")) {
                                certNumber.setTitle("中药");
                            } else {
                                certNumber.setTitle("西药");
                            }
                            certNumber.setCode("certNumber_" + j + "_" + i);
                            certNumber.setDetail(zhiye.getCerNumber());
                            certNumber.setHint("职称证书编号");
                            certNumber.setMarginTop(10);
                            certNumber.setDisable(disable);
                            items.add(certNumber);

                            SuperFormItemModel takeTime = new SuperFormItemModel();
                            takeTime.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                            takeTime.setDatePicker(true);
                            takeTime.setTitle("");
                            takeTime.setCode("timeGet_" + j + "_" + i);
                            takeTime.setDetail(zhiye.getTimeGet());
                            takeTime.setHint("取得时间选择");
                            takeTime.setDisable(disable);
                            items.add(takeTime);

                            SuperFormItemModel takeCompany = new SuperFormItemModel();
                            takeCompany.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
                            takeCompany.setTitle("");
                            takeCompany.setCode("getByCompany_" + j + "_" + i);
                            takeCompany.setDetail(zhiye.getGetByCompany());
                            takeCompany.setHint("取得资格时所在单位");
                            takeCompany.setUnderline(true);
                            takeCompany.setDisable(disable);
                            items.add(takeCompany);

                            SuperFormItemModel licPhoto = new SuperFormItemModel();
                            licPhoto.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                            licPhoto.setTitle("证件照");
                            if(zhiye.getImgs().size() == 0) {
                                licPhoto.setDetail("未上传");
                            } else {
                                licPhoto.setDetail("已上传");
                                licPhoto.setDetailTextColor(R.color.colorPrimary);
                            }
                            licPhoto.setRoute(true);
                            // The upload screen receives both the item index "cerMarkIdx" and the
                            // entry index "studyTypeIdx" so it can locate the exact entry.
                            Dictionary<String, String> photoParams = new Hashtable<>();
                            photoParams.put("cerMarkIdx", String.valueOf(j));
                            photoParams.put("studyTypeIdx", String.valueOf(i));
                            if(zhiye.getStudyType().equals("C1")) {
                                photoParams.put("title", "拍照上传");
                            }
                            else {
                                photoParams.put("title", "拍照上传");
                            }
                            licPhoto.setRouteParams(photoParams);
                            licPhoto.setRouteUrl("user/credit/zhicheng/upload");

                            items.add(licPhoto);
                        }
                    }
                }
                // Adds bottom spacing only to the final row, and only when the list is non-empty.
                if(items.size() > 0) {
                    items.get(items.size() - 1).setMarginBottom(10);
                }
                superForm.setItems(items);
                // Scrolls to the end so that an item just added with the action button is brought
                // into view.
                superForm.getRecyclerView().scrollToPosition(items.size() - 1);
            });
        }
    }

    /**
     * Sets the mode-specific title and the save text, and wires the back and save actions. Saving
     * only validates the store's data and returns; the edits already live in the shared UserStore.
     */
    private void setupTitleBar() {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
        titleBar.setVisibility(View.VISIBLE);

        if(AppUtil.getRouter().getToUrl().equals("user/credit/zhiye/select")) {
            titleBar.getCenterTextView().setText("执业药师证书");
        }
        else if(AppUtil.getRouter().getToUrl().equals("user/credit/zhicheng/select")) {
            titleBar.getCenterTextView().setText("职称证书");
        }

        titleBar.getRightTextView().setText("保存");
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if(action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }

                // Save checks the validator that matches the current mode. On failure it shows an
                // error and stays on the screen; on success it falls through to the back
                // navigation below.
                if(action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    if(AppUtil.getRouter().getToUrl().equals("user/credit/zhiye/select")) {
                        if(!user.UserProfileSubmitData.getValue().isZhiYeValid()) {
                            showError("所有信息必填");
                            return;
                        }
                    }
                    else if(AppUtil.getRouter().getToUrl().equals("user/credit/zhicheng/select")) {
                        if(!user.UserProfileSubmitData.getValue().isZhiChengValid()) {
                            showError("所有信息必填或选择'无'删除未填写的职称证书");
                            return;
                        }
                    }

                    AppUtil.getRouter().back();
                }
            }
        });
    }
}
